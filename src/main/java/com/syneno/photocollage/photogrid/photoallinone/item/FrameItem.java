/*
 * Holds two strings for a frame, a full image and a preview, stored as given and unchecked. The
 * constructor takes the full image first.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

public class FrameItem implements DisplaybleItem {

  private String full_image;
  private String preview;

  public FrameItem(String full_image, String preview) {
    this.full_image = full_image;
    this.preview = preview;
  }

  public String getFull_image() {
    return full_image;
  }

  public void setFull_image(String full_image) {
    this.full_image = full_image;
  }

  public String getPreview() {
    return preview;
  }

  public void setPreview(String preview) {
    this.preview = preview;
  }
}
