package com.syneno.photocollage.photogrid.photoallinone.item;

/**
 * Grid layout entry on the collage start screen: its asset icon, how many photos it takes and
 * which layout it is. New items start unselected.
 */
public class CollageGridHomeItem implements DisplaybleItem {

  private String name;
  private int type;
  private String assetIcon;
  private int number;
  private int position;
  private boolean isSelect;

  public CollageGridHomeItem(String name, int type, String assetIcon, int number, int position) {
    this.name = name;
    this.type = type;
    this.assetIcon = assetIcon;
    this.number = number;
    this.position = position;
    this.isSelect = false;
  }

  public String getAssetIcon() {
    return assetIcon;
  }

  public int getNumber() {
    return number;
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
