/*
 * Groups a sticker category's name and image with two lists of IOperation entries, one for full
 * images and one for thumbnails. Both lists sit behind plain getters and setters.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.model;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

import java.util.ArrayList;

public class ShapeSticker
{
    public ArrayList<IOperation> arrayListFullImageArray;
    public ArrayList<IOperation> arrayListThumbURLs;
    public String categoryImage;
    public String categoryName;

    /**
     * Starts both lists empty and both strings empty, so the getters return non-null values until
     * a setter stores null.
     */
    public ShapeSticker ()
    {
        this.arrayListThumbURLs = new ArrayList<>();
        this.arrayListFullImageArray = new ArrayList<>();
        this.categoryName = "";
        this.categoryImage = "";
    }

    public ArrayList<IOperation> getArrayListFullImageArray() {
        return this.arrayListFullImageArray;
    }

    public ArrayList<IOperation> getArrayListThumbURLs() {
        return this.arrayListThumbURLs;
    }

    public String getCategoryImage() {
        return this.categoryImage;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    /**
     * Stores the caller's list reference instead of copying its elements, so later changes to that
     * list show through this object; the thumbnail setter works the same way.
     */
    public void setArrayListFullImageArray(ArrayList<IOperation> arrayListFullImageArray) {
        this.arrayListFullImageArray = arrayListFullImageArray;
    }

    public void setArrayListThumbURLs(ArrayList<IOperation> arrayListThumbURLs) {
        this.arrayListThumbURLs = arrayListThumbURLs;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
