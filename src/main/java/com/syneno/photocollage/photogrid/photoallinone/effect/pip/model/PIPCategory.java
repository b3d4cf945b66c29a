/*
 * Serializable holder pairing a category name with its list of PIP sub-categories; both are set in
 * the constructor, and the class itself offers no setters.
 */
package com.syneno.photocollage.photogrid.photoallinone.effect.pip.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PIPCategory implements Serializable{


    ArrayList<PIPSubCategory> pipImages;

    String name;


    public PIPCategory(String name, ArrayList<PIPSubCategory> pipImages) {
        this.name = name;
        this.pipImages = pipImages;
    }


    public String getName() {
        return name;
    }

    public ArrayList<PIPSubCategory> getPipImages() {
        return pipImages;
    }



}
