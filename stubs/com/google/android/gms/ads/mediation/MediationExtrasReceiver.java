// Stand-in for the Google Mobile Ads SDK (pre-v20 API), which can't be had here: ads never fill.
package com.google.android.gms.ads.mediation;

/** Marks an adapter class that network extras can be addressed to. */
public interface MediationExtrasReceiver {
}
