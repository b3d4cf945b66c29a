package com.syneno.photocollage.photogrid.photoallinone.item;

/**
 * Left menu entry: a title, an icon resource and the type number the home screen switches on.
 */
public class MenuLeftItem implements DisplaybleItem {

  private String title;
  private int iconDrawable;
  private int type;

  public MenuLeftItem(String title, int iconDrawable, int type) {
    this.title = title;
    this.iconDrawable = iconDrawable;
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public int getIconDrawable() {
    return iconDrawable;
  }

  public int getType() {
    return type;
  }
}
