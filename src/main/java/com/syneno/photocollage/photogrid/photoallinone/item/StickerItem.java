/*
 * Mutable holder for one sticker category: a name, an image string, a colour code string, a
 * JSONArray of entries and two independent flags, selected and show-icon. Values are stored as
 * given, and the colour code is not parsed here.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

import org.json.JSONArray;

public class StickerItem implements DisplaybleItem {

  private String categoryName;
  private String categoryImage;
  private String categoryColorCode;
  /**
   * Kept by reference, so edits made through getCategoryJsonList change this item's array too.
   */
  private JSONArray categoryJsonList;
  private boolean isSelected;
  private boolean isShowIcon;

  /**
   * The caller sets isSelected, but isShowIcon always starts false and changes only through
   * setShowIcon.
   */
  public StickerItem(String categoryName, String categoryImage, String categoryColorCode,
      JSONArray categoryJsonList, boolean isSelected) {
    this.categoryName = categoryName;
    this.categoryImage = categoryImage;
    this.categoryColorCode = categoryColorCode;
    this.categoryJsonList = categoryJsonList;
    this.isSelected = isSelected;
    this.isShowIcon = false;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public String getCategoryColorCode() {
    return categoryColorCode;
  }

  public void setCategoryColorCode(String categoryColorCode) {
    this.categoryColorCode = categoryColorCode;
  }

  public String getCategoryImage() {
    return categoryImage;
  }

  public void setCategoryImage(String categoryImage) {
    this.categoryImage = categoryImage;
  }

  public JSONArray getCategoryJsonList() {
    return categoryJsonList;
  }

  public void setCategoryJsonList(JSONArray categoryJsonList) {
    this.categoryJsonList = categoryJsonList;
  }

  public boolean isShowIcon() {
    return isShowIcon;
  }

  public void setShowIcon(boolean showIcon) {
    isShowIcon = showIcon;
  }
}
