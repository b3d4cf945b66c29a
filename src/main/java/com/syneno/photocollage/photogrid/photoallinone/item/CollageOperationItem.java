/*
 * Mutable holder for one collage operation entry: a name, a String type, an int icon and a
 * selection flag. Unlike CollageBGItem, its type is text. Fields are stored as given.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

public class CollageOperationItem implements DisplaybleItem {

  private String name;
  private String type;
  private int drawableIcon;
  private boolean isSelect;

  /**
   * The short form leaves isSelect false; the four-argument constructor lets the caller set it.
   */
  public CollageOperationItem(String name, String type, int drawableIcon) {
    this.name = name;
    this.type = type;
    this.drawableIcon = drawableIcon;
    this.isSelect = false;
  }

  public CollageOperationItem(String name, String type, int drawableIcon, boolean isSelect) {
    this.name = name;
    this.type = type;
    this.drawableIcon = drawableIcon;
    this.isSelect = isSelect;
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

  public int getDrawableIcon() {
    return drawableIcon;
  }

  public void setDrawableIcon(int drawableIcon) {
    this.drawableIcon = drawableIcon;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }
}
