// Stand-in for the Google Mobile Ads SDK (pre-v20 API), which can't be had here: ads never fill.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdMobAdapter implements MediationExtrasReceiver {
}
