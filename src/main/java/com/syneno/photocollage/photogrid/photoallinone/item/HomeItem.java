/*
 * Holds a name, an int image value and a String type, each stored as given.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

public class HomeItem implements DisplaybleItem {

  private String type;
  private String name;
  private int imageStatic;

  /**
   * Copies name into type. A later setName does not update type, so the two can drift apart.
   */
  public HomeItem(String name, int imageStatic) {
    this.name = name;
    this.imageStatic = imageStatic;
    this.type = name;
  }

  /**
   * Sets type separately from name, so the two may differ from the start.
   */
  public HomeItem(String name, int imageStatic, String type) {
    this.name = name;
    this.imageStatic = imageStatic;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public int getImageStatic() {
    return imageStatic;
  }

  public void setImageStatic(int imageStatic) {
    this.imageStatic = imageStatic;
  }
}
