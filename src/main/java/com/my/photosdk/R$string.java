/*
 * Assigns a fixed int identifier to each named string, so other code can refer to a piece of text
 * through a compile-time constant rather than a literal. One final class holds only public static
 * final int fields and nothing else, so there is no mutable state and no call order to respect.
 * The names are declared in alphabetical order and their values rise strictly with that order,
 * which makes every value distinct.
 */
package com.my.photosdk;

/**
 * Each field is a static final int set from a literal, which makes it a compile-time constant:
 * javac copies the number into every class that reads it. Editing a value here therefore reaches
 * already compiled callers only once they are rebuilt, while renaming or removing a field stops
 * them compiling. Because the values are distinct, any set of them can serve as case labels in one
 * switch without a duplicate-label error. The class is final, so it cannot be subclassed. No
 * constructor is declared, so an instance could be created, but it would carry no state; read the
 * fields statically.
 */
public final class R$string {
    /**
     * The first run has 39 entries, from abc_action_bar_home_description through
     * abc_toolbar_collapse_description. It counts up by exactly one, from 2131820544 to
     * 2131820582, which is 2131820544 + 38, so within this run each name sits one above the name
     * before it.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_font_family_body_1_material = 2131820552;
    public static final int abc_font_family_body_2_material = 2131820553;
    public static final int abc_font_family_button_material = 2131820554;
    public static final int abc_font_family_caption_material = 2131820555;
    public static final int abc_font_family_display_1_material = 2131820556;
    public static final int abc_font_family_display_2_material = 2131820557;
    public static final int abc_font_family_display_3_material = 2131820558;
    public static final int abc_font_family_display_4_material = 2131820559;
    public static final int abc_font_family_headline_material = 2131820560;
    public static final int abc_font_family_menu_material = 2131820561;
    public static final int abc_font_family_subhead_material = 2131820562;
    public static final int abc_font_family_title_material = 2131820563;
    public static final int abc_menu_alt_shortcut_label = 2131820564;
    public static final int abc_menu_ctrl_shortcut_label = 2131820565;
    public static final int abc_menu_delete_shortcut_label = 2131820566;
    public static final int abc_menu_enter_shortcut_label = 2131820567;
    public static final int abc_menu_function_shortcut_label = 2131820568;
    public static final int abc_menu_meta_shortcut_label = 2131820569;
    public static final int abc_menu_shift_shortcut_label = 2131820570;
    public static final int abc_menu_space_shortcut_label = 2131820571;
    public static final int abc_menu_sym_shortcut_label = 2131820572;
    public static final int abc_prepend_shortcut_label = 2131820573;
    public static final int abc_search_hint = 2131820574;
    public static final int abc_searchview_description_clear = 2131820575;
    public static final int abc_searchview_description_query = 2131820576;
    public static final int abc_searchview_description_search = 2131820577;
    public static final int abc_searchview_description_submit = 2131820578;
    public static final int abc_searchview_description_voice = 2131820579;
    public static final int abc_shareactionprovider_share_with = 2131820580;
    public static final int abc_shareactionprovider_share_with_application = 2131820581;
    public static final int abc_toolbar_collapse_description = 2131820582;
    /**
     * The value jumps here from 2131820582 to 2131820591, a step of 9, and app_version_hint then
     * steps a further 7 to 2131820598. Neighbouring entries are therefore not always one apart,
     * and no identifier should be derived from another by adding an offset; refer to each field by
     * name.
     */
    public static final int app_name = 2131820591;
    public static final int app_version_hint = 2131820598;
    /**
     * The longest unbroken run starts here: 284 entries from 2131820820 through 2131821103, which
     * is 2131820820 + 283, each one above the last. Entries group by their shared name prefix
     * (brush, camera, color filter, crop, focus and so on) only because of alphabetical order, not
     * because of any grouping by feature.
     */
    public static final int imgly_brush_buffer_overflow_warning = 2131820820;
    public static final int imgly_brush_option_backwards = 2131820821;
    public static final int imgly_brush_option_bring_to_front = 2131820822;
    public static final int imgly_brush_option_color = 2131820823;
    public static final int imgly_brush_option_hardness = 2131820824;
    public static final int imgly_brush_option_size = 2131820825;
    public static final int imgly_camera_preview_flash_auto = 2131820826;
    public static final int imgly_camera_preview_flash_off = 2131820827;
    public static final int imgly_camera_preview_flash_on = 2131820828;
    public static final int imgly_camera_preview_hdr_off = 2131820829;
    public static final int imgly_camera_preview_hdr_on = 2131820830;
    /**
     * There are 63 filter names, valued 2131820831 through 2131820893. Their order is plain
     * character order of the names, so it matches neither numeric nor visual order wherever digits
     * appear, as the next entries show.
     */
    public static final int imgly_color_filter_name_ad1920 = 2131820831;
    public static final int imgly_color_filter_name_ancient = 2131820832;
    public static final int imgly_color_filter_name_bleached = 2131820833;
    public static final int imgly_color_filter_name_bleachedblue = 2131820834;
    public static final int imgly_color_filter_name_blues = 2131820835;
    public static final int imgly_color_filter_name_blueshadows = 2131820836;
    public static final int imgly_color_filter_name_breeze = 2131820837;
    public static final int imgly_color_filter_name_bw = 2131820838;
    public static final int imgly_color_filter_name_celsius = 2131820839;
    public static final int imgly_color_filter_name_chest = 2131820840;
    public static final int imgly_color_filter_name_classic = 2131820841;
    public static final int imgly_color_filter_name_colorful = 2131820842;
    public static final int imgly_color_filter_name_cool = 2131820843;
    public static final int imgly_color_filter_name_cottoncandy = 2131820844;
    public static final int imgly_color_filter_name_creamy = 2131820845;
    public static final int imgly_color_filter_name_default = 2131820846;
    public static final int imgly_color_filter_name_eighties = 2131820847;
    public static final int imgly_color_filter_name_elder = 2131820848;
    public static final int imgly_color_filter_name_evening = 2131820849;
    public static final int imgly_color_filter_name_fall = 2131820850;
    public static final int imgly_color_filter_name_fixie = 2131820851;
    public static final int imgly_color_filter_name_food = 2131820852;
    public static final int imgly_color_filter_name_fridge = 2131820853;
    public static final int imgly_color_filter_name_front = 2131820854;
    public static final int imgly_color_filter_name_glam = 2131820855;
    public static final int imgly_color_filter_name_gobblin = 2131820856;
    public static final int imgly_color_filter_name_highcarb = 2131820857;
    public static final int imgly_color_filter_name_highcontrast = 2131820858;
    public static final int imgly_color_filter_name_identity = 2131820859;
    /**
     * Here k1 (2131820860), k2 (2131820861) and k6 (2131820862) come before kdynamic (2131820863)
     * because the digit characters sort below the lowercase letters: '1' is 49 and 'd' is 100.
     * Then keen (2131820864) follows kdynamic because 'e' comes after 'd'.
     */
    public static final int imgly_color_filter_name_k1 = 2131820860;
    public static final int imgly_color_filter_name_k2 = 2131820861;
    public static final int imgly_color_filter_name_k6 = 2131820862;
    public static final int imgly_color_filter_name_kdynamic = 2131820863;
    public static final int imgly_color_filter_name_keen = 2131820864;
    public static final int imgly_color_filter_name_lenin = 2131820865;
    public static final int imgly_color_filter_name_litho = 2131820866;
    public static final int imgly_color_filter_name_lomo = 2131820867;
    /**
     * When one name extends another, the longer name sorts right after it. So lomo100 takes
     * 2131820868, one above lomo at 2131820867. Likewise pola669 sorts before polasx, because '6'
     * sorts below 's'.
     */
    public static final int imgly_color_filter_name_lomo100 = 2131820868;
    public static final int imgly_color_filter_name_lucid = 2131820869;
    public static final int imgly_color_filter_name_mellow = 2131820870;
    public static final int imgly_color_filter_name_neat = 2131820871;
    public static final int imgly_color_filter_name_nogreen = 2131820872;
    public static final int imgly_color_filter_name_orchid = 2131820873;
    public static final int imgly_color_filter_name_pale = 2131820874;
    public static final int imgly_color_filter_name_pitched = 2131820875;
    public static final int imgly_color_filter_name_plate = 2131820876;
    public static final int imgly_color_filter_name_pola669 = 2131820877;
    public static final int imgly_color_filter_name_polasx = 2131820878;
    public static final int imgly_color_filter_name_pro400 = 2131820879;
    public static final int imgly_color_filter_name_quozi = 2131820880;
    public static final int imgly_color_filter_name_sepiahigh = 2131820881;
    public static final int imgly_color_filter_name_settled = 2131820882;
    public static final int imgly_color_filter_name_seventies = 2131820883;
    public static final int imgly_color_filter_name_sin = 2131820884;
    public static final int imgly_color_filter_name_soft = 2131820885;
    public static final int imgly_color_filter_name_steel = 2131820886;
    public static final int imgly_color_filter_name_summer = 2131820887;
    public static final int imgly_color_filter_name_sunset = 2131820888;
    public static final int imgly_color_filter_name_tender = 2131820889;
    public static final int imgly_color_filter_name_texas = 2131820890;
    public static final int imgly_color_filter_name_twilight = 2131820891;
    public static final int imgly_color_filter_name_winter = 2131820892;
    public static final int imgly_color_filter_name_x400 = 2131820893;
    /**
     * This entry follows every filter name because "value" sorts after "name". Its value,
     * 2131820894, is one above the last filter, x400, at 2131820893.
     */
    public static final int imgly_color_filter_value = 2131820894;
    public static final int imgly_color_picker_hint = 2131820895;
    public static final int imgly_crop_name_custom = 2131820896;
    public static final int imgly_crop_ratio_value = 2131820897;
    public static final int imgly_focus_name_linear = 2131820898;
    public static final int imgly_focus_name_none = 2131820899;
    public static final int imgly_focus_name_radial = 2131820900;
    /**
     * The frame entries run from 2131820901 to 2131820906. Here none falls between dia and
     * wood_passepartoute by spelling alone, and frame_new_noname comes last because "name_" sorts
     * before "new_" ('a' below 'e').
     */
    public static final int imgly_frame_name_art_decor = 2131820901;
    public static final int imgly_frame_name_black_passepartout = 2131820902;
    public static final int imgly_frame_name_dia = 2131820903;
    public static final int imgly_frame_name_none = 2131820904;
    public static final int imgly_frame_name_wood_passepartoute = 2131820905;
    public static final int imgly_frame_new_noname = 2131820906;
    /**
     * Redo (2131820907) is declared before undo (2131820908) purely by alphabet. Declaration order
     * here reflects names, not the order of any on-screen controls.
     */
    public static final int imgly_history_redo = 2131820907;
    public static final int imgly_history_undo = 2131820908;
    public static final int imgly_issue_gallery_not_found = 2131820909;
    /**
     * The four orientation entries run 2131820910 to 2131820913 in the order ccw, cw, flip_h,
     * flip_v. Here "ccw" precedes "cw" because 'c' sorts below 'w' at the second character.
     */
    public static final int imgly_orientation_name_ccw = 2131820910;
    public static final int imgly_orientation_name_cw = 2131820911;
    public static final int imgly_orientation_name_flip_h = 2131820912;
    public static final int imgly_orientation_name_flip_v = 2131820913;
    /**
     * The nine overlay blend-mode names take 2131820914 through 2131820922. They sort before the
     * overlay_name entries that follow because "mode" sorts before "name".
     */
    public static final int imgly_overlay_mode_color_burn = 2131820914;
    public static final int imgly_overlay_mode_darken = 2131820915;
    public static final int imgly_overlay_mode_hard_light = 2131820916;
    public static final int imgly_overlay_mode_lighten = 2131820917;
    public static final int imgly_overlay_mode_multiply = 2131820918;
    public static final int imgly_overlay_mode_normal = 2131820919;
    public static final int imgly_overlay_mode_overlay = 2131820920;
    public static final int imgly_overlay_mode_screen = 2131820921;
    public static final int imgly_overlay_mode_soft_light = 2131820922;
    public static final int imgly_overlay_name_golden = 2131820923;
    public static final int imgly_overlay_name_lightleak1 = 2131820924;
    public static final int imgly_overlay_name_mosaic = 2131820925;
    public static final int imgly_overlay_name_none = 2131820926;
    public static final int imgly_overlay_name_paper = 2131820927;
    public static final int imgly_overlay_name_rain = 2131820928;
    public static final int imgly_overlay_name_vintage = 2131820929;
    public static final int imgly_overlay_new_flower = 2131820930;
    public static final int imgly_overlay_new_grassgreen = 2131820931;
    public static final int imgly_overlay_new_heart = 2131820932;
    public static final int imgly_overlay_new_hemlock = 2131820933;
    public static final int imgly_overlay_new_lightppl = 2131820934;
    public static final int imgly_overlay_new_magic = 2131820935;
    public static final int imgly_overlay_new_night = 2131820936;
    public static final int imgly_overlay_new_noname = 2131820937;
    public static final int imgly_overlay_new_vintage1 = 2131820938;
    public static final int imgly_overlay_new_vintage2 = 2131820939;
    public static final int imgly_overlay_new_wood = 2131820940;
    public static final int imgly_overlay_value = 2131820941;
    /**
     * The ten photo-editor entries run from accept at 2131820942 to title at 2131820951. The four
     * cancel_image entries sit between cancel and export_progress because a name sorts directly
     * after any name that is its prefix.
     */
    public static final int imgly_photo_editor_accept = 2131820942;
    public static final int imgly_photo_editor_cancel = 2131820943;
    public static final int imgly_photo_editor_cancel_image_content = 2131820944;
    public static final int imgly_photo_editor_cancel_image_no = 2131820945;
    public static final int imgly_photo_editor_cancel_image_title = 2131820946;
    public static final int imgly_photo_editor_cancel_image_yes = 2131820947;
    public static final int imgly_photo_editor_export_progress = 2131820948;
    public static final int imgly_photo_editor_export_progress_unknown = 2131820949;
    public static final int imgly_photo_editor_save = 2131820950;
    public static final int imgly_photo_editor_title = 2131820951;
    /**
     * The two category names, 2131820952 and 2131820953, precede all sticker names because
     * "category" sorts before "name". The emoticon names begin at 2131820954.
     */
    public static final int imgly_sticker_category_name_emoticons = 2131820952;
    public static final int imgly_sticker_category_name_shapes = 2131820953;
    public static final int imgly_sticker_name_emoticons_alien = 2131820954;
    public static final int imgly_sticker_name_emoticons_angel = 2131820955;
    public static final int imgly_sticker_name_emoticons_angry = 2131820956;
    public static final int imgly_sticker_name_emoticons_anxious = 2131820957;
    public static final int imgly_sticker_name_emoticons_asleep = 2131820958;
    public static final int imgly_sticker_name_emoticons_attention = 2131820959;
    public static final int imgly_sticker_name_emoticons_baby_chicken = 2131820960;
    public static final int imgly_sticker_name_emoticons_batman = 2131820961;
    public static final int imgly_sticker_name_emoticons_beer = 2131820962;
    public static final int imgly_sticker_name_emoticons_blush = 2131820963;
    public static final int imgly_sticker_name_emoticons_boxer = 2131820964;
    public static final int imgly_sticker_name_emoticons_business = 2131820965;
    public static final int imgly_sticker_name_emoticons_chicken = 2131820966;
    public static final int imgly_sticker_name_emoticons_cool = 2131820967;
    public static final int imgly_sticker_name_emoticons_cry = 2131820968;
    public static final int imgly_sticker_name_emoticons_deceased = 2131820969;
    public static final int imgly_sticker_name_emoticons_devil = 2131820970;
    public static final int imgly_sticker_name_emoticons_duckface = 2131820971;
    public static final int imgly_sticker_name_emoticons_furious = 2131820972;
    public static final int imgly_sticker_name_emoticons_grin = 2131820973;
    public static final int imgly_sticker_name_emoticons_guitar = 2131820974;
    public static final int imgly_sticker_name_emoticons_harry_potter = 2131820975;
    public static final int imgly_sticker_name_emoticons_hippie = 2131820976;
    public static final int imgly_sticker_name_emoticons_hitman = 2131820977;
    public static final int imgly_sticker_name_emoticons_humourous = 2131820978;
    public static final int imgly_sticker_name_emoticons_idea = 2131820979;
    public static final int imgly_sticker_name_emoticons_impatient = 2131820980;
    public static final int imgly_sticker_name_emoticons_kiss = 2131820981;
    public static final int imgly_sticker_name_emoticons_kisses = 2131820982;
    public static final int imgly_sticker_name_emoticons_laugh = 2131820983;
    public static final int imgly_sticker_name_emoticons_loud_cry = 2131820984;
    public static final int imgly_sticker_name_emoticons_loving = 2131820985;
    public static final int imgly_sticker_name_emoticons_masked = 2131820986;
    public static final int imgly_sticker_name_emoticons_music = 2131820987;
    public static final int imgly_sticker_name_emoticons_nerd = 2131820988;
    public static final int imgly_sticker_name_emoticons_ninja = 2131820989;
    public static final int imgly_sticker_name_emoticons_not_speaking_to_you = 2131820990;
    public static final int imgly_sticker_name_emoticons_pig = 2131820991;
    public static final int imgly_sticker_name_emoticons_pumpkin = 2131820992;
    public static final int imgly_sticker_name_emoticons_question = 2131820993;
    public static final int imgly_sticker_name_emoticons_rabbit = 2131820994;
    public static final int imgly_sticker_name_emoticons_sad = 2131820995;
    public static final int imgly_sticker_name_emoticons_sick = 2131820996;
    public static final int imgly_sticker_name_emoticons_skateboard = 2131820997;
    public static final int imgly_sticker_name_emoticons_skull = 2131820998;
    public static final int imgly_sticker_name_emoticons_sleepy = 2131820999;
    public static final int imgly_sticker_name_emoticons_smile = 2131821000;
    public static final int imgly_sticker_name_emoticons_smoking = 2131821001;
    public static final int imgly_sticker_name_emoticons_sobbing = 2131821002;
    public static final int imgly_sticker_name_emoticons_star = 2131821003;
    public static final int imgly_sticker_name_emoticons_steaming_furious = 2131821004;
    public static final int imgly_sticker_name_emoticons_sunbathing = 2131821005;
    public static final int imgly_sticker_name_emoticons_tired = 2131821006;
    public static final int imgly_sticker_name_emoticons_tongue_out_wink = 2131821007;
    public static final int imgly_sticker_name_emoticons_wave = 2131821008;
    public static final int imgly_sticker_name_emoticons_wide_grin = 2131821009;
    public static final int imgly_sticker_name_emoticons_wink = 2131821010;
    public static final int imgly_sticker_name_emoticons_wrestler = 2131821011;
    /**
     * After the emoticons, the word following name_ decides the order: emoticons, glasses, hat,
     * heart, mustache and so on. The glasses entries begin at 2131821012, one above
     * emoticons_wrestler at 2131821011.
     */
    public static final int imgly_sticker_name_glasses_nerd = 2131821012;
    public static final int imgly_sticker_name_glasses_normal = 2131821013;
    public static final int imgly_sticker_name_glasses_shutter_green = 2131821014;
    public static final int imgly_sticker_name_glasses_shutter_yellow = 2131821015;
    public static final int imgly_sticker_name_glasses_sun = 2131821016;
    public static final int imgly_sticker_name_hat_cap = 2131821017;
    public static final int imgly_sticker_name_hat_party = 2131821018;
    public static final int imgly_sticker_name_hat_sherrif = 2131821019;
    public static final int imgly_sticker_name_hat_zylinder = 2131821020;
    /**
     * Here heart (2131821021) follows hat_zylinder (2131821020) because "ha" sorts before "he".
     */
    public static final int imgly_sticker_name_heart = 2131821021;
    /**
     * Entries mustache1 to mustache3 take 2131821022 to 2131821024, and mustache_long takes
     * 2131821025. That is because '_' (95) sorts above the digits (48 to 57).
     */
    public static final int imgly_sticker_name_mustache1 = 2131821022;
    public static final int imgly_sticker_name_mustache2 = 2131821023;
    public static final int imgly_sticker_name_mustache3 = 2131821024;
    public static final int imgly_sticker_name_mustache_long = 2131821025;
    public static final int imgly_sticker_name_pipe = 2131821026;
    /**
     * The shape numbers are zero-padded to two digits, so text order matches numeric order. For
     * example, badge_04 (2131821030) comes before badge_11 (2131821033); without padding, "11"
     * would sort before "4".
     */
    public static final int imgly_sticker_name_shapes_arrow_02 = 2131821027;
    public static final int imgly_sticker_name_shapes_arrow_03 = 2131821028;
    public static final int imgly_sticker_name_shapes_badge_01 = 2131821029;
    public static final int imgly_sticker_name_shapes_badge_04 = 2131821030;
    public static final int imgly_sticker_name_shapes_badge_06 = 2131821031;
    public static final int imgly_sticker_name_shapes_badge_08 = 2131821032;
    public static final int imgly_sticker_name_shapes_badge_11 = 2131821033;
    public static final int imgly_sticker_name_shapes_badge_12 = 2131821034;
    public static final int imgly_sticker_name_shapes_badge_13 = 2131821035;
    public static final int imgly_sticker_name_shapes_badge_15 = 2131821036;
    public static final int imgly_sticker_name_shapes_badge_18 = 2131821037;
    public static final int imgly_sticker_name_shapes_badge_19 = 2131821038;
    public static final int imgly_sticker_name_shapes_badge_20 = 2131821039;
    public static final int imgly_sticker_name_shapes_badge_28 = 2131821040;
    public static final int imgly_sticker_name_shapes_badge_32 = 2131821041;
    public static final int imgly_sticker_name_shapes_badge_35 = 2131821042;
    public static final int imgly_sticker_name_shapes_badge_36 = 2131821043;
    public static final int imgly_sticker_name_shapes_spray_01 = 2131821044;
    public static final int imgly_sticker_name_shapes_spray_03 = 2131821045;
    public static final int imgly_sticker_name_shapes_spray_04 = 2131821046;
    public static final int imgly_sticker_name_snowflake = 2131821047;
    public static final int imgly_sticker_name_star = 2131821048;
    public static final int imgly_sticker_name_sticker = 2131821049;
    public static final int imgly_sticker_new_name_grass = 2131821050;
    public static final int imgly_sticker_new_name_hair = 2131821051;
    public static final int imgly_sticker_new_name_hat = 2131821052;
    public static final int imgly_sticker_new_name_heart = 2131821053;
    public static final int imgly_sticker_new_name_mustache = 2131821054;
    public static final int imgly_sticker_new_name_other = 2131821055;
    public static final int imgly_sticker_new_name_sport = 2131821056;
    /**
     * The eleven sticker options run from add at 2131821057 to to_front at 2131821067. They follow
     * the sticker_new_name entries because "option" sorts after "new".
     */
    public static final int imgly_sticker_option_add = 2131821057;
    public static final int imgly_sticker_option_brightness = 2131821058;
    public static final int imgly_sticker_option_color = 2131821059;
    public static final int imgly_sticker_option_contrast = 2131821060;
    public static final int imgly_sticker_option_delete = 2131821061;
    public static final int imgly_sticker_option_edit = 2131821062;
    public static final int imgly_sticker_option_flip_h = 2131821063;
    public static final int imgly_sticker_option_flip_v = 2131821064;
    public static final int imgly_sticker_option_saturation = 2131821065;
    public static final int imgly_sticker_option_straighten = 2131821066;
    public static final int imgly_sticker_option_to_front = 2131821067;
    public static final int imgly_text_option_align = 2131821068;
    public static final int imgly_text_option_bg_color = 2131821069;
    public static final int imgly_text_option_color = 2131821070;
    public static final int imgly_text_option_delete = 2131821071;
    public static final int imgly_text_option_flip_h = 2131821072;
    public static final int imgly_text_option_flip_v = 2131821073;
    public static final int imgly_text_option_font = 2131821074;
    public static final int imgly_text_option_to_front = 2131821075;
    public static final int imgly_text_panel_edit_text_placeholder = 2131821076;
    /**
     * The 26 tool names span 2131821077 to 2131821102. The bare adjust entry comes before
     * adjust_brightness because a name sorts ahead of any longer name it begins.
     */
    public static final int imgly_tool_name_adjust = 2131821077;
    public static final int imgly_tool_name_adjust_brightness = 2131821078;
    public static final int imgly_tool_name_adjust_claity = 2131821079;
    public static final int imgly_tool_name_adjust_contrast = 2131821080;
    public static final int imgly_tool_name_adjust_exposure = 2131821081;
    public static final int imgly_tool_name_adjust_gamma = 2131821082;
    public static final int imgly_tool_name_adjust_highlight = 2131821083;
    public static final int imgly_tool_name_adjust_saturation = 2131821084;
    public static final int imgly_tool_name_adjust_shadow = 2131821085;
    public static final int imgly_tool_name_brush = 2131821086;
    public static final int imgly_tool_name_brush_color = 2131821087;
    public static final int imgly_tool_name_crop = 2131821088;
    public static final int imgly_tool_name_filter = 2131821089;
    public static final int imgly_tool_name_focus = 2131821090;
    public static final int imgly_tool_name_frame = 2131821091;
    public static final int imgly_tool_name_magic = 2131821092;
    public static final int imgly_tool_name_orientation = 2131821093;
    public static final int imgly_tool_name_overlay = 2131821094;
    public static final int imgly_tool_name_sticker = 2131821095;
    public static final int imgly_tool_name_sticker_options = 2131821096;
    public static final int imgly_tool_name_text = 2131821097;
    public static final int imgly_tool_name_text_add = 2131821098;
    public static final int imgly_tool_name_text_color = 2131821099;
    public static final int imgly_tool_name_text_edit = 2131821100;
    public static final int imgly_tool_name_text_font = 2131821101;
    public static final int imgly_tool_name_text_options = 2131821102;
    /**
     * This is the last and largest value of the long run, at 2131821103. The next entry starts 16
     * higher, at 2131821119.
     */
    public static final int imgly_transform_rotation_slider_value = 2131821103;
    /**
     * These three entries are contiguous, at 2131821119, 2131821120 and 2131821121, in the order
     * done, export, undo given by their names.
     */
    public static final int iui_done_button_text = 2131821119;
    public static final int iui_export_button_text = 2131821120;
    public static final int iui_undo_button_text = 2131821121;
    /**
     * The value jumps by 234 here, from 2131821121 to 2131821355. It is a further reminder that
     * the gap between adjacent fields is not fixed.
     */
    public static final int search_menu_title = 2131821355;
    /**
     * This is the largest value in the class, 2131821369, still 15662278 below Integer.MAX_VALUE
     * (2147483647). Every value here is therefore a positive int, and any literal added above that
     * maximum would fail to compile as an int.
     */
    public static final int status_bar_notification_info_overflow = 2131821369;
}
