package com.syneno.photocollage.photogrid.photoallinone.item;

/**
 * Frame entry with its asset icon. Type 2 is the "Download" entry, 1 an asset frame. New items
 * start unselected.
 */
public class CollageFrameItem implements DisplaybleItem {

  private int id;
  private String name;
  private int type;
  private String assetIcon;
  private boolean isSelect;

  public CollageFrameItem(int id, String name, int type, String assetIcon) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.assetIcon = assetIcon;
    this.isSelect = false;
  }

  public int getId() {
    return id;
  }

  public int getType() {
    return type;
  }

  public String getAssetIcon() {
    return assetIcon;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }
}
