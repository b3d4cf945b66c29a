/*
 * Wraps one NativeContentAd from the Google Mobile Ads formats package as a DisplaybleItem; the
 * setter swaps in another ad.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeContentAdItem implements DisplaybleItem {

  private NativeContentAd contentAd;

  public NativeContentAdItem(NativeContentAd contentAd) {
    this.contentAd = contentAd;
  }

  public NativeContentAd getContentAd() {
    return contentAd;
  }

  public void setContentAd(NativeContentAd contentAd) {
    this.contentAd = contentAd;
  }
}
