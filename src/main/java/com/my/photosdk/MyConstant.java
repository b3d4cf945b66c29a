/*
 * Holds static tables of drawable resource ids for a photo editor: paired full-size and thumbnail
 * arrays for heart, flower and night overlays and for frames, plus a list of font names and a
 * watermark string. Each thumbnail array lines up by index with its full-size array, so a picker
 * that shows thumb[i] should apply full[i]. The uppercase fields at the end hold references to
 * these same array objects rather than copies.
 */
package com.my.photosdk;

public class MyConstant {
    /**
     * Public, static and not final, so any code can reassign it at runtime, and every later reader
     * sees the new value.
     */
    public static String watermarkText = "Edited by @PixelCraftLab";
    //heart stickers
    public static final int[] heartThumbIds = new int[]{R.drawable.imgly_overlay_heart_1_thumb, R.drawable.imgly_overlay_heart_2_thumb, R.drawable.imgly_overlay_heart_3_thumb,
    R.drawable.imgly_overlay_heart_4_thumb, R.drawable.imgly_overlay_heart_5_thumb, R.drawable.imgly_overlay_heart_6_thumb,
    R.drawable.imgly_overlay_heart_7_thumb, R.drawable.imgly_overlay_heart_8_thumb, R.drawable.imgly_overlay_heart_9_thumb,
    R.drawable.imgly_overlay_heart_10_thumb, R.drawable.imgly_overlay_heart_11_thumb, R.drawable.imgly_overlay_heart_12_thumb,
    R.drawable.imgly_overlay_heart_13_thumb, R.drawable.imgly_overlay_heart_14_thumb, R.drawable.imgly_overlay_heart_15_thumb};

    /**
     * Index i here matches heartThumbIds[i], and both hold 15 entries; adding, removing or
     * reordering an entry in only one of the two arrays shifts which overlay a thumbnail applies.
     */
    public static final int[] heartIds = new int[]{R.drawable.imgly_overlay_heart_1, R.drawable.imgly_overlay_heart_2, R.drawable.imgly_overlay_heart_3,
            R.drawable.imgly_overlay_heart_4, R.drawable.imgly_overlay_heart_5, R.drawable.imgly_overlay_heart_6,
            R.drawable.imgly_overlay_heart_7, R.drawable.imgly_overlay_heart_8, R.drawable.imgly_overlay_heart_9,
            R.drawable.imgly_overlay_heart_10, R.drawable.imgly_overlay_heart_11, R.drawable.imgly_overlay_heart_12,
            R.drawable.imgly_overlay_heart_13, R.drawable.imgly_overlay_heart_14, R.drawable.imgly_overlay_heart_15};

    public static final int[] flowerThumbIds = new int[]{R.drawable.imgly_overlay_flower_1_thumb, R.drawable.imgly_overlay_flower_2_thumb, R.drawable.imgly_overlay_flower_3_thumb,
    R.drawable.imgly_overlay_flower_4_thumb, R.drawable.imgly_overlay_flower_5_thumb, R.drawable.imgly_overlay_flower_6_thumb,
    R.drawable.imgly_overlay_flower_7_thumb, R.drawable.imgly_overlay_flower_8_thumb, R.drawable.imgly_overlay_flower_9_thumb,
    R.drawable.imgly_overlay_flower_10_thumb, R.drawable.imgly_overlay_flower_11_thumb, R.drawable.imgly_overlay_flower_12_thumb,
    R.drawable.imgly_overlay_flower_13_thumb, R.drawable.imgly_overlay_flower_14_thumb, R.drawable.imgly_overlay_flower_15_thumb};

    /**
     * The trailing comma is allowed in a Java array initializer and adds no element, so this still
     * holds 15 entries to match flowerThumbIds.
     */
    public static final int[] flowerIds = new int[]{R.drawable.imgly_overlay_flower_1, R.drawable.imgly_overlay_flower_2, R.drawable.imgly_overlay_flower_3,
    R.drawable.imgly_overlay_flower_4, R.drawable.imgly_overlay_flower_5, R.drawable.imgly_overlay_flower_6,
    R.drawable.imgly_overlay_flower_7, R.drawable.imgly_overlay_flower_8, R.drawable.imgly_overlay_flower_9,
    R.drawable.imgly_overlay_flower_10, R.drawable.imgly_overlay_flower_11, R.drawable.imgly_overlay_flower_12,
    R.drawable.imgly_overlay_flower_13, R.drawable.imgly_overlay_flower_14, R.drawable.imgly_overlay_flower_15,};

    /**
     * Numbers 3 and 4 are absent, so this holds 13 entries and an index no longer equals the
     * number minus one; for example, index 2 is night_5.
     */
    public static final int[] nightThumbIds = new int[] {R.drawable.imgly_overlay_night_1_thumb, R.drawable.imgly_overlay_night_2_thumb,
    R.drawable.imgly_overlay_night_5_thumb, R.drawable.imgly_overlay_night_6_thumb,R.drawable.imgly_overlay_night_7_thumb, R.drawable.imgly_overlay_night_8_thumb,
    R.drawable.imgly_overlay_night_9_thumb, R.drawable.imgly_overlay_night_10_thumb,R.drawable.imgly_overlay_night_11_thumb, R.drawable.imgly_overlay_night_12_thumb,
    R.drawable.imgly_overlay_night_13_thumb, R.drawable.imgly_overlay_night_14_thumb,R.drawable.imgly_overlay_night_15_thumb};

    /**
     * Kept in the same order as nightThumbIds, so the two arrays stay paired by index.
     */
    public static final int[] nightIds = new int[] {R.drawable.imgly_overlay_night_1, R.drawable.imgly_overlay_night_2,
    R.drawable.imgly_overlay_night_5, R.drawable.imgly_overlay_night_6, R.drawable.imgly_overlay_night_7, R.drawable.imgly_overlay_night_8,
    R.drawable.imgly_overlay_night_9, R.drawable.imgly_overlay_night_10, R.drawable.imgly_overlay_night_11, R.drawable.imgly_overlay_night_12,
    R.drawable.imgly_overlay_night_13, R.drawable.imgly_overlay_night_14, R.drawable.imgly_overlay_night_15};

    /**
     * There are 23 plain names here; nothing in this class ties them to font files.
     */
    public static final String[] fontNames  = new String[] {
            "AbeatFont", "Airpine", "AlaskanNights", "AlphaWood", "Anderson", "AuntJudy", "Autograf", "Barron", "BatmanFont", "BlackJack",
            "BladeTwo", "BlazedFont", "Brannboll", "Christmas", "Halloween", "LoveSong", "Mexcelle", "PaquetCadeaux", "Parisish",
            "Regency", "SerreriaSobria", "StarStud", "WaltoGraph"};

    /**
     * Holds 16 entries whose numbers are not contiguous; frameThumbIds lists the matching _tn
     * thumbnails in the same order.
     */
    public static final int[] frameIds = new int[] {R.drawable.frames_3, R.drawable.frames_4, R.drawable.frames_18, R.drawable.frames_27,
            R.drawable.frames_42, R.drawable.frames_45,R.drawable.frames_66, R.drawable.frames_67,
    R.drawable.frames_68, R.drawable.frames_69, R.drawable.frames_74,  R.drawable.frames_75,R.drawable.frames_77,
    R.drawable.frames_82, R.drawable.frames_84, R.drawable.frames_85};
    public static final int[] frameThumbIds = new int[] {R.drawable.frames_3_tn, R.drawable.frames_4_tn, R.drawable.frames_18_tn, R.drawable.frames_27_tn,
            R.drawable.frames_42_tn, R.drawable.frames_45_tn,R.drawable.frames_66_tn, R.drawable.frames_67_tn,
    R.drawable.frames_68_tn, R.drawable.frames_69_tn, R.drawable.frames_74_tn,  R.drawable.frames_75_tn,R.drawable.frames_77_tn,
    R.drawable.frames_82_tn, R.drawable.frames_84_tn, R.drawable.frames_85_tn};

    // The names MyUtils reads, pointed at the arrays above.
    public static final int[] FRAMES = frameIds;
    /**
     * These fields are final, so they can't be pointed elsewhere, but the array contents can still
     * be written, and a write through an alias also shows through the original field because both
     * name one array.
     */
    public static final int[] FRAME_PREVIEWS = frameThumbIds;
    public static final int[] HEART_OVERLAYS = heartIds;
    public static final int[] HEART_OVERLAY_PREVIEWS = heartThumbIds;
    public static final int[] FLOWER_OVERLAYS = flowerIds;
    public static final int[] FLOWER_OVERLAY_PREVIEWS = flowerThumbIds;
    public static final int[] NIGHT_OVERLAYS = nightIds;
    public static final int[] NIGHT_OVERLAY_PREVIEWS = nightThumbIds;
    public static final String[] FONT_NAMES = fontNames;
}
