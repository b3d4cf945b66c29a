/*
 * Mutable holder for one collage background choice: an id, a name, an int type, two int drawable
 * values and a selection flag. No argument is checked, so anything passed is stored as is.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

public class CollageBGItem implements DisplaybleItem {

  private int type;
  private String name;
  private int id;
  private int drawableThumb;
  private int drawableFull;
  private boolean isSelect;

  /**
   * Arguments run id, name, type, thumb, full, which is not field order, so positional calls must
   * follow this list. Every new item starts unselected.
   */
  public CollageBGItem(int id, String name, int type, int drawableThumb, int drawableFull) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.drawableThumb = drawableThumb;
    this.drawableFull = drawableFull;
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

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getDrawableThumb() {
    return drawableThumb;
  }

  public void setDrawableThumb(int drawableThumb) {
    this.drawableThumb = drawableThumb;
  }

  public int getDrawableFull() {
    return drawableFull;
  }

  public void setDrawableFull(int drawableFull) {
    this.drawableFull = drawableFull;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }
}
