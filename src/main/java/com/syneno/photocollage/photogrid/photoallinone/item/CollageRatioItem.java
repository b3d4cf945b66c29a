/*
 * Mutable holder for one aspect ratio choice: an id, a name, a width and height as floats, an int
 * icon and a selection flag. The pair is stored as two numbers and is never reduced or checked, so
 * 16 by 9 and 32 by 18 stay distinct items.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

public class CollageRatioItem implements DisplaybleItem {

  private int id;
  private String name;
  private float sizeWidth;
  private float sizeHeight;
  private int drawableIcon;
  private boolean isSelect;

  /**
   * Width comes before height in the argument list, and the item always starts unselected.
   */
  public CollageRatioItem(int id, String name, float sizeWidth, float sizeHeight, int drawableIcon) {
    this.id = id;
    this.name = name;
    this.sizeWidth = sizeWidth;
    this.sizeHeight = sizeHeight;
    this.drawableIcon = drawableIcon;
    this.isSelect = false;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public float getSizeWidth() {
    return sizeWidth;
  }

  public void setSizeWidth(float sizeWidth) {
    this.sizeWidth = sizeWidth;
  }

  public float getSizeHeight() {
    return sizeHeight;
  }

  public void setSizeHeight(float sizeHeight) {
    this.sizeHeight = sizeHeight;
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
