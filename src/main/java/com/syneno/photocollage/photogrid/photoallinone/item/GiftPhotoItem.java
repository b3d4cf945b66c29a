/*
 * Mutable holder for a gift photo entry: a default URL string, a name, a list of image strings and
 * a selection flag.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

import java.util.ArrayList;

public class GiftPhotoItem implements DisplaybleItem {

  private String defaultUrl;
  private String name;
  /**
   * Both constructors overwrite this empty list with their argument, so a null argument leaves the
   * field null.
   */
  private ArrayList<String> imageArray = new ArrayList<String>();
  private boolean isSelected;

  /**
   * The list is kept by reference, so later changes the caller makes show through getImageArray.
   * isSelected stays false here.
   */
  public GiftPhotoItem(String defaultUrl, String name, ArrayList<String> imageArray) {
    this.defaultUrl = defaultUrl;
    this.name = name;
    this.imageArray = imageArray;
  }

  public GiftPhotoItem(String defaultUrl, String name, ArrayList<String> imageArray,
      boolean isSelected) {
    this.defaultUrl = defaultUrl;
    this.name = name;
    this.imageArray = imageArray;
    this.isSelected = isSelected;
  }

  public String getDefaultUrl() {
    return defaultUrl;
  }

  public void setDefaultUrl(String defaultUrl) {
    this.defaultUrl = defaultUrl;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ArrayList<String> getImageArray() {
    return imageArray;
  }

  public void setImageArray(ArrayList<String> imageArray) {
    this.imageArray = imageArray;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
