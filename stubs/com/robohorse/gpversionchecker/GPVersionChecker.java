// Stand-in for GPVersionChecker, an app-store check for a newer version of the app, which can't be
// had here: the check finds no update, so nothing is shown.
package com.robohorse.gpversionchecker;

import android.app.Activity;

public class GPVersionChecker {

    public static class Builder {
        public Builder(Activity activity) {
        }

        /** Runs the check: no newer version is found. */
        public GPVersionChecker create() {
            return new GPVersionChecker();
        }
    }
}
