/*
 * App-wide values: a default count of 3 and four string keys, all public, static and non-final, so
 * any code may reassign them.
 */
package com.syneno.photocollage.photogrid.photoallinone.util;

public class Constants {
    public static int defaultCount = 3;
    public static String intentFromNotificationKey = "intent_from_notification_key";
    public static String intentFromBirthdayKey = "intent_from_birthday_main_key";
    public static String intentFromFrameCollageKey = "intent_from_frame_collage_all_key";
    public static String intentFromMessageKey = "intent_from_msg_key";
}
