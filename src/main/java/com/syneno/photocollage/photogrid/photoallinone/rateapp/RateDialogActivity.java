package com.syneno.photocollage.photogrid.photoallinone.rateapp;

import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyAppRatePopup;

/**
 * The rate prompt (MyAppRatePopup's dialog). Opened from the drawer it carries EXTRA_RATE_FLAG;
 * opened by Back (RateAppHelper) it has none, and closing it asks the home screen to finish.
 */
public class RateDialogActivity extends MyAppRatePopup {
    public static final String EXTRA_RATE_FLAG = "rate_flag";

    @Override
    public void finish() {
        if (!getIntent().hasExtra(EXTRA_RATE_FLAG)) {
            RateAppHelper.setFinishRequested(true);
        }
        super.finish();
    }
}
