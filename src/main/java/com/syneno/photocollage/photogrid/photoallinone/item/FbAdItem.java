/*
 * Wraps one NativeAd from the com.facebook.ads library as a DisplaybleItem; the setter replaces
 * the held ad.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

import com.facebook.ads.NativeAd;

public class FbAdItem implements DisplaybleItem {

  private NativeAd contentAd;

  public FbAdItem(NativeAd contentAd) {
    this.contentAd = contentAd;
  }

  public NativeAd getContentAd() {
    return contentAd;
  }

  public void setContentAd(NativeAd contentAd) {
    this.contentAd = contentAd;
  }
}
