package com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One category of server images (cards, cakes, stickers, overlays, blend backgrounds): its name,
 * its thumbnail and its image URLs. Same JSON shape as mirrorphoto.model.Gifs.
 */
public class BirthdayImages {
    /**
     * Gson maps the JSON key "default" here, since default is a reserved word in Java.
     */
    @SerializedName("default")
    private String defaultImage;
    private String name;
    private ArrayList<String> images;

    public String getDefaultImage() {
        return defaultImage;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
