/*
 * Serializable record of three image URLs (thumbnail, sample and original) for one PIP entry, each
 * readable and replaceable through its own getter and setter.
 */
package com.syneno.photocollage.photogrid.photoallinone.effect.pip.model;

import java.io.Serializable;

public class PIPSubCategory implements Serializable{


    String thumbURL;
    String sampleURL;
    String origURL;


    /**
     * Arguments come in sample, thumbnail, original order, which differs from the field order, so
     * callers must match this signature rather than the declarations.
     */
    public PIPSubCategory(String sampleURL, String thumbURL, String origURL) {
        this.sampleURL = sampleURL;
        this.thumbURL = thumbURL;
        this.origURL = origURL;
    }


    public String getOrigURL() {
        return origURL;
    }

    public String getSampleURL() {
        return sampleURL;
    }

    public String getThumbURL() {
        return thumbURL;
    }



    public void setOrigURL(String imageURL) {
        this.origURL = imageURL;
    }

    public void setSampleURL(String sampleURL) {
        this.sampleURL = sampleURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }


}
