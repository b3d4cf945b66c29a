package com.syneno.photocollage.photogrid.photoallinone.item;

/**
 * Grid layout entry with its asset icon, its index in the list (id) and its layout number
 * (position). New items start unselected.
 */
public class CollageGridItem implements DisplaybleItem {

  private String name;
  private int type;
  private String assetIcon;
  private int position;
  private int id;
  private boolean isSelect;

  public CollageGridItem(String name, int type, String assetIcon, int id, int position) {
    this.name = name;
    this.type = type;
    this.assetIcon = assetIcon;
    this.position = position;
    this.id = id;
    this.isSelect = false;
  }

  public String getAssetIcon() {
    return assetIcon;
  }

  public int getPosition() {
    return position;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }
}
