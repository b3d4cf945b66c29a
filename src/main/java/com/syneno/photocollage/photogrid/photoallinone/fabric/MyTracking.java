/*
 * Static helpers that forward events to FlurryAgent, either bare or with a single name/value
 * parameter.
 */
package com.syneno.photocollage.photogrid.photoallinone.fabric;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class MyTracking {

    public static void logEventWithParam(String eventName, String param_name, String param_value){
        // A fresh map is built per call, so each event carries exactly one parameter.
        HashMap<String, String> eventParams = new HashMap<>();

        eventParams.put(param_name, param_value);

        FlurryAgent.logEvent(eventName, eventParams);
    }

    public static void logEvent(String eventName){
        FlurryAgent.logEvent(eventName);
    }

}
