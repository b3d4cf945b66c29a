/*
 * Holds a named GIF entry that Gson can fill from JSON, mapping the "default" key to defaultUrl
 * and the "images" key to a list of image strings.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Gifs {
    /**
     * The annotation is needed because default is a Java keyword and cannot be a field name.
     */
    @SerializedName("default")
   public String defaultUrl;

    @SerializedName(value = "images")
    public ArrayList<String> imageArray;
    public String name;

    public Gifs(String defaultUrl,String name,ArrayList<String> imageArray)
    {
        this.defaultUrl = defaultUrl;
        this.name =name;
        this.imageArray = imageArray;
    }


    public String getDefaultUrl() {
        return defaultUrl;
    }

    public ArrayList<String> getImageArray() {
        return imageArray;
    }

    public String getName() {
        return name;
    }
}
