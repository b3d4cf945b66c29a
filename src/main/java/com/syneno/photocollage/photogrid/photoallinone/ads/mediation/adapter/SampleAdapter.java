/*
 * Declares the two extra keys an ad request's mediation extras carry for this adapter, and a
 * builder that packs them into a Bundle.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads.mediation.adapter;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/**
 * Mediation adapter that native ad requests address their extras to.
 */
public class SampleAdapter implements MediationExtrasReceiver {
    public static final String INT_EXTRA = "int_extra";
    public static final String BOOLEAN_EXTRA = "boolean_extra";

    /**
     * Builds the extras bundle this adapter reads from a request.
     */
    public static class MediationExtrasBundleBuilder {
        /**
         * Unset values go into the bundle as 0 and false, since build always writes both keys.
         */
        private int intExtra;
        private boolean booleanExtra;

        /**
         * Setters return the builder so calls can be chained before build.
         */
        public MediationExtrasBundleBuilder setIntExtra(int intExtra) {
            this.intExtra = intExtra;
            return this;
        }

        public MediationExtrasBundleBuilder setBooleanExtra(boolean booleanExtra) {
            this.booleanExtra = booleanExtra;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putInt(INT_EXTRA, intExtra);
            extras.putBoolean(BOOLEAN_EXTRA, booleanExtra);
            return extras;
        }
    }
}
