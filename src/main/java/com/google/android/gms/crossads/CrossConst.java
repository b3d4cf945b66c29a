/*
 * Shared constants: two string keys, a debug flag that is off, and fixed encoded strings.
 */
package com.google.android.gms.crossads;

public class CrossConst {

    public static final String DATA_ENC = "DATA_ENC";
    public static final String DATA_PLA = "DATA_PLA";

    public static final boolean isDebug = false;

    public static char[] mZ = {':', '-', '|', 'X', 'Y', 'z'};

    public static String mE = "A2MxeoDvgrSqJ/tMbX1HKzlvjutvtyvJCZBMQMprNN6QMnmqeoEgaimq4jEzjm9yctgRpaqAqqGoP5tbnDFExPWh9id/jq6qmyVISJkGpLhvzbX9zOpztH9RDYpOMxXLl2ImZj04Q0kgqbz6e/YLNaqaYeC12ou11GHK/HSeh74=";

    public static String mQ = "V1ZoT2EyVnVhR3BhTTFwcC1VZHdkV0V5TUhoTlp8MDk=";

    public static String mW = "TFRBNWFFMUdUblpoVlZaUVlYeG9iMDR5T1hOT2R6MDk=";

    /**
     * Tracking ids are this prefix, then a CrossState value, then the entity id: CROSS_EXIT_ plus
     * DISPLAY_ plus 12 gives CROSS_EXIT_DISPLAY_12.
     */
    public interface CrossTracking {
        String CROSS_MORE = "CROSS_MORE_";
        String CROSS_NATIVE = "CROSS_NATIVE_";
        String CROSS_BANNER = "CROSS_BANNER_";
        String CROSS_ICON = "CROSS_ICON_";
        String CROSS_POPUP = "CROSS_POPUP_";
        String CROSS_EXIT = "CROSS_EXIT_";
    }

    public interface CrossState {
        String DISPLAY = "DISPLAY_";
        String CLICK = "CLICK_";
        String CLOSE = "CLOSE_";

    }
}
