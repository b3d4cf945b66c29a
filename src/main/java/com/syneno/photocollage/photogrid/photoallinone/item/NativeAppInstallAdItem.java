/*
 * Wraps one NativeAppInstallAd from the Google Mobile Ads formats package so it can be held as a
 * DisplaybleItem; the setter replaces it.
 */
package com.syneno.photocollage.photogrid.photoallinone.item;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class NativeAppInstallAdItem implements DisplaybleItem {

  private NativeAppInstallAd installAd;

  public NativeAppInstallAdItem(NativeAppInstallAd installAd) {
    this.installAd = installAd;
  }

  public NativeAppInstallAd getInstallAd() {
    return installAd;
  }

  public void setInstallAd(NativeAppInstallAd installAd) {
    this.installAd = installAd;
  }
}
