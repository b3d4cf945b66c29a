package com.syneno.photocollage.photogrid.photoallinone.item;

import java.io.File;

/**
 * A saved photo shown in the gallery grid.
 */
public class PhotoItem implements DisplaybleItem {

  private File file;

  public PhotoItem(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }
}
