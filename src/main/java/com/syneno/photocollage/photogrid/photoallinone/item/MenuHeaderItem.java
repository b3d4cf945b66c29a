package com.syneno.photocollage.photogrid.photoallinone.item;

/**
 * Header row of the left menu, holding only its title.
 */
public class MenuHeaderItem implements DisplaybleItem {

  private String title;

  public MenuHeaderItem(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
