/*
 * Builds the editor SDK configuration and launches the editor or camera screens with it.
 * buildSettings creates a fresh SettingsList and appends sticker categories, frames, overlays and
 * fonts to its config, taking most of the resource arrays from MyConstant. openEditor and
 * openCameraPreview each build their own list, add export settings and start an activity for
 * result, so no launches share settings state. When that activity returns, the caller's
 * onActivityResult is expected to pass the result code and Intent to handleEditorResult or
 * getSavedImageUri. Those read the returned Uri extras, ask the media scanner to index the files
 * and hand back the result image Uri.
 */
package com.my.photosdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.config.FrameConfig;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.StickerCategoryConfig;
import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.ui.activities.CameraPreviewBuilder;
import ly.img.android.ui.activities.PhotoEditorBuilder;

/**
 * Stateless helper: every member is static and nothing is cached between calls, so each call does
 * its own work.
 */
public class MyUtils {

    /**
     * Returns a newly built SettingsList on every call; the sticker, frame, overlay and font
     * entries appear in the editor in the order they are appended here.
     */
    public static SettingsList buildSettings() {
        // A new SettingsList per call means changes made by one session, such as openEditor
        // setting an image source, never leak into another.
        SettingsList settingsList = new SettingsList();

        // Fetched once and reused below; each addAll appends to the collection the config returns
        // rather than replacing it.
        PESDKConfig PESDK_config = settingsList.getConfig();

        {
            //STICKERS
            List<StickerCategoryConfig> stickerCategories = new ArrayList<>();

            // Each category takes a label string, an icon ImageSource and then a varargs run of
            // ImageStickerConfig(id, name, thumbnail drawable, full drawable). Thumbnails are the
            // drawables ending in _tn and are paired with the full image of the same number. The
            // icon reuses one of the thumbnails, here sticker_0_3_tn, which is also the thumbnail
            // of sticker_id_4. Ids restart at sticker_id_1 in every category.
            stickerCategories.add(
                    new StickerCategoryConfig(
                            R.string.imgly_sticker_new_name_heart,
                            ImageSource.create(R.drawable.sticker_0_3_tn),
                            new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_0_tn, R.drawable.sticker_0_0),
                            new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_1_tn, R.drawable.sticker_0_1),
                            new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_2_tn, R.drawable.sticker_0_2),
                            new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_3_tn, R.drawable.sticker_0_3),
                            new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_4_tn, R.drawable.sticker_0_4),
                            new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_5_tn, R.drawable.sticker_0_5),
                            new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_6_tn, R.drawable.sticker_0_6),
                            new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_7_tn, R.drawable.sticker_0_7),
                            new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_8_tn, R.drawable.sticker_0_8),
                            new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_9_tn, R.drawable.sticker_0_9),
                            new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_10_tn, R.drawable.sticker_0_10),
                            new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_11_tn, R.drawable.sticker_0_11),
                            new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_12_tn, R.drawable.sticker_0_12),
                            new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_13_tn, R.drawable.sticker_0_13),
                            new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_14_tn, R.drawable.sticker_0_14),
                            new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_15_tn, R.drawable.sticker_0_15),
                            new ImageStickerConfig("sticker_id_17", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_16_tn, R.drawable.sticker_0_16),
                            new ImageStickerConfig("sticker_id_18", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_17_tn, R.drawable.sticker_0_17),
                            new ImageStickerConfig("sticker_id_19", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_18_tn, R.drawable.sticker_0_18),
                            new ImageStickerConfig("sticker_id_20", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_19_tn, R.drawable.sticker_0_19),
                            new ImageStickerConfig("sticker_id_21", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_20_tn, R.drawable.sticker_0_20),
                            new ImageStickerConfig("sticker_id_22", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_30_tn, R.drawable.sticker_0_30),
                            new ImageStickerConfig("sticker_id_23", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_31_tn, R.drawable.sticker_0_31),
                            new ImageStickerConfig("sticker_id_24", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_32_tn, R.drawable.sticker_0_32),
                            new ImageStickerConfig("sticker_id_25", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_33_tn, R.drawable.sticker_0_33),
                            new ImageStickerConfig("sticker_id_26", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_34_tn, R.drawable.sticker_0_34),
                            new ImageStickerConfig("sticker_id_27", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_35_tn, R.drawable.sticker_0_35),
                            new ImageStickerConfig("sticker_id_28", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_36_tn, R.drawable.sticker_0_36),
                            new ImageStickerConfig("sticker_id_29", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_37_tn, R.drawable.sticker_0_37),
                            new ImageStickerConfig("sticker_id_30", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_38_tn, R.drawable.sticker_0_38),
                            new ImageStickerConfig("sticker_id_31", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_39_tn, R.drawable.sticker_0_39),
                            new ImageStickerConfig("sticker_id_32", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_40_tn, R.drawable.sticker_0_40),
                            new ImageStickerConfig("sticker_id_35", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_41_tn, R.drawable.sticker_0_41),
                            new ImageStickerConfig("sticker_id_33", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_42_tn, R.drawable.sticker_0_42),
                            new ImageStickerConfig("sticker_id_34", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_43_tn, R.drawable.sticker_0_43)
                    )
            );

            // hair sticker
            stickerCategories.add(
                    new StickerCategoryConfig(
                            R.string.imgly_sticker_new_name_hair,
                            ImageSource.create(R.drawable.sticker_1_1_tn),
                            new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_0_tn, R.drawable.sticker_1_0),
                            new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_1_tn, R.drawable.sticker_1_1),
                            new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_2_tn, R.drawable.sticker_1_2),
                            new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_3_tn, R.drawable.sticker_1_3),
                            new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_4_tn, R.drawable.sticker_1_4),
                            new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_5_tn, R.drawable.sticker_1_5),
                            new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_6_tn, R.drawable.sticker_1_6),
                            new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_7_tn, R.drawable.sticker_1_7),
                            new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_8_tn, R.drawable.sticker_1_8),
                            new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_9_tn, R.drawable.sticker_1_9),
                            new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_10_tn, R.drawable.sticker_1_10),
                            new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_11_tn, R.drawable.sticker_1_11)

                    )
            );

            // Grass category: after its twelve numbered stickers it carries four glasses stickers
            // built from imgly_ resources, each with its own name string instead of the category
            // label.
            stickerCategories.add(
                    new StickerCategoryConfig(
                            R.string.imgly_sticker_new_name_grass,
                            ImageSource.create(R.drawable.sticker_2_0_tn),
                            new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_0_tn, R.drawable.sticker_2_0),
                            new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_1_tn, R.drawable.sticker_2_1),
                            new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_2_tn, R.drawable.sticker_2_2),
                            new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_3_tn, R.drawable.sticker_2_3),
                            new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_4_tn, R.drawable.sticker_2_4),
                            new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_5_tn, R.drawable.sticker_2_5),
                            new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_6_tn, R.drawable.sticker_2_6),
                            new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_7_tn, R.drawable.sticker_2_7),
                            new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_8_tn, R.drawable.sticker_2_8),
                            new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_9_tn, R.drawable.sticker_2_9),
                            new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_10_tn, R.drawable.sticker_2_10),
                            new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_11_tn, R.drawable.sticker_2_11),
                            //eyeglass
                            new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_name_glasses_normal, R.drawable.imgly_sticker_preview_glasses_normal, R.drawable.imgly_sticker_glasses_normal),
                            new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_name_glasses_nerd, R.drawable.imgly_sticker_preview_glasses_nerd, R.drawable.imgly_sticker_glasses_nerd),
                            new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_name_glasses_shutter_green, R.drawable.imgly_sticker_preview_glasses_shutter_green, R.drawable.imgly_sticker_glasses_shutter_green),
                            new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_name_glasses_shutter_yellow, R.drawable.imgly_sticker_preview_glasses_shutter_yellow, R.drawable.imgly_sticker_glasses_shutter_yellow)
                    )
            );

            // mustache sticker
            stickerCategories.add(
                    new StickerCategoryConfig(
                            R.string.imgly_sticker_new_name_mustache,
                            ImageSource.create(R.drawable.sticker_3_7_tn),
                            new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_0_tn, R.drawable.sticker_3_0),
                            new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_1_tn, R.drawable.sticker_3_1),
                            new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_2_tn, R.drawable.sticker_3_2),
                            new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_3_tn, R.drawable.sticker_3_3),
                            new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_4_tn, R.drawable.sticker_3_4),
                            new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_5_tn, R.drawable.sticker_3_5),
                            new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_6_tn, R.drawable.sticker_3_6),
                            new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_7_tn, R.drawable.sticker_3_7),
                            new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_8_tn, R.drawable.sticker_3_8),
                            new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_9_tn, R.drawable.sticker_3_9),
                            new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_10_tn, R.drawable.sticker_3_10),
                            new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_11_tn, R.drawable.sticker_3_11),
                            new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_name_mustache1, R.drawable.imgly_sticker_preview_mustache1, R.drawable.imgly_sticker_mustache1),
                            new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_name_mustache2, R.drawable.imgly_sticker_preview_mustache2, R.drawable.imgly_sticker_mustache2),
                            new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_name_mustache3, R.drawable.imgly_sticker_preview_mustache3, R.drawable.imgly_sticker_mustache3),
                            new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_name_mustache_long, R.drawable.imgly_sticker_preview_mustache_long, R.drawable.imgly_sticker_mustache_long)
                    )
            );

            // Hat category: twelve numbered stickers followed by four imgly_ hat stickers;
            // sticker_id_13 and sticker_id_14 use the same hat_cap name, thumbnail and image but
            // keep distinct ids.
            stickerCategories.add(
                    new StickerCategoryConfig(
                            R.string.imgly_sticker_new_name_hat,
                            ImageSource.create(R.drawable.sticker_4_7_tn),
                            new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_0_tn, R.drawable.sticker_4_0),
                            new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_1_tn, R.drawable.sticker_4_1),
                            new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_2_tn, R.drawable.sticker_4_2),
                            new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_3_tn, R.drawable.sticker_4_3),
                            new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_4_tn, R.drawable.sticker_4_4),
                            new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_5_tn, R.drawable.sticker_4_5),
                            new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_6_tn, R.drawable.sticker_4_6),
                            new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_7_tn, R.drawable.sticker_4_7),
                            new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_8_tn, R.drawable.sticker_4_8),
                            new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_9_tn, R.drawable.sticker_4_9),
                            new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_10_tn, R.drawable.sticker_4_10),
                            new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_11_tn, R.drawable.sticker_4_11),
                            new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_name_hat_cap, R.drawable.imgly_sticker_preview_hat_cap, R.drawable.imgly_sticker_hat_cap),
                            new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_name_hat_cap, R.drawable.imgly_sticker_preview_hat_cap, R.drawable.imgly_sticker_hat_cap),
                            new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_name_hat_party, R.drawable.imgly_sticker_preview_hat_party, R.drawable.imgly_sticker_hat_party),
                            new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_name_hat_zylinder, R.drawable.imgly_sticker_preview_hat_zylinder, R.drawable.imgly_sticker_hat_zylinder)
                    )
            );

            // Category labelled with the other string: twelve numbered stickers plus four imgly_
            // stickers (snowflake, heart, pipe, star) that keep their own names.
            stickerCategories.add(
                    new StickerCategoryConfig(
                            R.string.imgly_sticker_new_name_other,
                            ImageSource.create(R.drawable.sticker_5_0_tn),
                            new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_0_tn, R.drawable.sticker_5_0),
                            new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_1_tn, R.drawable.sticker_5_1),
                            new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_2_tn, R.drawable.sticker_5_2),
                            new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_3_tn, R.drawable.sticker_5_3),
                            new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_4_tn, R.drawable.sticker_5_4),
                            new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_5_tn, R.drawable.sticker_5_5),
                            new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_6_tn, R.drawable.sticker_5_6),
                            new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_7_tn, R.drawable.sticker_5_7),
                            new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_8_tn, R.drawable.sticker_5_8),
                            new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_9_tn, R.drawable.sticker_5_9),
                            new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_10_tn, R.drawable.sticker_5_10),
                            new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_11_tn, R.drawable.sticker_5_11),
                            new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_name_snowflake, R.drawable.imgly_sticker_preview_snowflake, R.drawable.imgly_sticker_snowflake),
                            new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_name_heart, R.drawable.imgly_sticker_preview_heart, R.drawable.imgly_sticker_heart),
                            new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_name_pipe, R.drawable.imgly_sticker_preview_pipe, R.drawable.imgly_sticker_pipe),
                            new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_name_star, R.drawable.imgly_sticker_preview_star, R.drawable.imgly_sticker_star)
                    )
            );

            // Sport category holds only the twelve numbered stickers, sticker_6_0 through
            // sticker_6_11, with no imgly_ extras.
            stickerCategories.add(
                    new StickerCategoryConfig(
                            R.string.imgly_sticker_new_name_sport,
                            ImageSource.create(R.drawable.sticker_6_0_tn),
                            new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_0_tn, R.drawable.sticker_6_0),
                            new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_1_tn, R.drawable.sticker_6_1),
                            new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_2_tn, R.drawable.sticker_6_2),
                            new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_3_tn, R.drawable.sticker_6_3),
                            new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_4_tn, R.drawable.sticker_6_4),
                            new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_5_tn, R.drawable.sticker_6_5),
                            new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_6_tn, R.drawable.sticker_6_6),
                            new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_7_tn, R.drawable.sticker_6_7),
                            new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_8_tn, R.drawable.sticker_6_8),
                            new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_9_tn, R.drawable.sticker_6_9),
                            new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_10_tn, R.drawable.sticker_6_10),
                            new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_11_tn, R.drawable.sticker_6_11)
                    )
            );

            // Adds all seven categories in one call, in the order they were appended: heart, hair,
            // grass, mustache, hat, other, sport.
            PESDK_config.getStickerConfig().addAll(stickerCategories);
        }

        {
            //FRAME ////////////////////////////////////////////////////////////////////////////////
            List<FrameConfig> frameConfigs = new ArrayList<>();
            // Loop bound comes from FRAMES alone, so FRAME_PREVIEWS must be at least as long as
            // FRAMES or the preview lookup throws ArrayIndexOutOfBoundsException; an empty FRAMES
            // adds no frames.
            for (int i = 0; i < MyConstant.FRAMES.length; i++) {
                // Id is built from the index, so the third frame (i = 2) becomes "frame_sta_2";
                // every frame shares one name string, takes its preview and image from the same
                // index, and gets null and 1 as its last two arguments.
                frameConfigs.add(new FrameConfig("frame_sta_" + i, R.string.imgly_frame_new_noname, MyConstant.FRAME_PREVIEWS[i], MyConstant.FRAMES[i], null, 1));
            }
            // Frames are appended after the stickers are registered; the order of these blocks
            // does not matter since each touches a different collection of the config.
            PESDK_config.getFrameConfig().addAll(frameConfigs);
        }

        List<OverlayConfig> list = new ArrayList<>();
        {
            // Three loops append heart, flower and night overlays in that order, so all hearts
            // come first in the list. Each loop is bounded by its overlay array, so the matching
            // preview array must be at least that long. Ids carry the group and index, for example
            // the first flower overlay is "overlay_id_flower_0", which keeps ids distinct across
            // groups even though each index restarts at 0.
            for (int i = 0; i < MyConstant.HEART_OVERLAYS.length; i++) {
                // Every overlay, in all three groups, is created with BlendMode.OVERLAY and the
                // value 1.0f; only id, name string, preview and image differ.
                list.add(new OverlayConfig("overlay_id_heart_" + i, R.string.imgly_overlay_new_heart, MyConstant.HEART_OVERLAY_PREVIEWS[i], MyConstant.HEART_OVERLAYS[i],BlendMode.OVERLAY, 1.0f));
            }
            // Flower group uses its own name string and FLOWER_OVERLAY_PREVIEWS / FLOWER_OVERLAYS,
            // read at the same index.
            for (int i = 0; i < MyConstant.FLOWER_OVERLAYS.length; i++) {
                list.add(new OverlayConfig("overlay_id_flower_" + i, R.string.imgly_overlay_new_flower, MyConstant.FLOWER_OVERLAY_PREVIEWS[i], MyConstant.FLOWER_OVERLAYS[i], BlendMode.OVERLAY, 1.0f));
            }
            // Night group follows the same pattern with NIGHT_OVERLAY_PREVIEWS / NIGHT_OVERLAYS.
            for (int i = 0; i < MyConstant.NIGHT_OVERLAYS.length; i++) {
                list.add(new OverlayConfig("overlay_id_night_" + i, R.string.imgly_overlay_new_night, MyConstant.NIGHT_OVERLAY_PREVIEWS[i], MyConstant.NIGHT_OVERLAYS[i], BlendMode.OVERLAY, 1.0f));
            }
        }
        // Appends all overlays in one call after the three loops have finished, preserving heart,
        // flower, night order.
        PESDK_config.getOverlays().addAll(list);

        // One FontConfig per entry of FONT_NAMES, in array order; an empty FONT_NAMES adds no
        // fonts.
        List<FontConfig> fontConfigs = new ArrayList<>();
        // Index i gives both the id suffix and the font name, so ids run font_id_0, font_id_1 and
        // so on.
        for (int i = 0; i < MyConstant.FONT_NAMES.length; i++) {
            // The asset path is derived from the name: for a name "Roboto",
            // "fonts/xxx.ttf".replace("xxx", "Roboto") yields "fonts/Roboto.ttf". Only the
            // template is scanned for "xxx", so a name containing those letters is inserted
            // unchanged. The file must exist under that path in assets with exactly that spelling.
            fontConfigs.add(new FontConfig("font_id_" + i, MyConstant.FONT_NAMES[i], "fonts/xxx.ttf".replace("xxx", MyConstant.FONT_NAMES[i])));
        }
        // Fonts are the last collection filled; the list is complete only once this call returns.
        PESDK_config.getFontConfig().addAll(fontConfigs);
        // The caller owns the returned list and may keep adding settings to it, as openEditor and
        // openCameraPreview do.
        return settingsList;
    }


    /**
     * Opens the photo editor on the image at sourceUri; the result arrives in
     * activity.onActivityResult with the same requestCode, where handleEditorResult or
     * getSavedImageUri can read it.
     */
    public static void openEditor(Activity activity, Uri sourceUri, int requestCode) {
        // Fresh settings per launch, so the image source and export options set below belong to
        // this session only.
        final SettingsList sessionSettingList = MyUtils.buildSettings();
        ((EditorSaveSettings) sessionSettingList.getSettingsModel(EditorLoadSettings.class)
                .setImageSource(sourceUri, true)
                .getSettingsModel(EditorSaveSettings.class))
                .setExportDir(Environment.getExternalStoragePublicDirectory("Photo Editor All In One").toString())
                .setExportPrefix("result_")
                .setSavePolicy(EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT);

        // The builder receives the fully configured list; the settings must be complete before
        // startActivityForResult, since nothing here changes them afterwards.
        new PhotoEditorBuilder(activity)
                .setSettingsList(sessionSettingList)
                .startActivityForResult(activity, requestCode);
    }

    /**
     * Processes the editor's result Intent. Only a RESULT_OK code with non-null data is handled; a
     * cancel or missing Intent returns null without showing a Toast or sending any broadcast. On
     * success both returned Uris are sent to the media scanner if present, a Toast shows the
     * result location and the result image Uri is returned.
     */
    public static Uri handleEditorResult(Activity activity, int resultCode, Intent data) {
        // Both checks are needed: a RESULT_OK with null data would otherwise throw on
        // getParcelableExtra.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Extras are looked up by these exact keys; if the key is absent or holds no Uri, the
            // value is null and the matching scan below is skipped.
            Uri resultImageUri = data.getParcelableExtra("RESULT_IMAGE_URI");
            // The source Uri is read alongside the result so the original can be scanned as well.
            Uri resultSourceUri = data.getParcelableExtra("SOURCE_IMAGE_URI");
            // let the media scanner pick up the saved files
            if (resultImageUri != null) {
                // ACTION_MEDIA_SCANNER_SCAN_FILE with the file Uri as data asks the system to
                // index that file so it shows up in galleries.
                Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScannerIntent.setData(resultImageUri);
                activity.sendBroadcast(mediaScannerIntent);
            }
            // Scanned independently of the result image, so a returned source Uri is indexed even
            // when no result Uri came back.
            if (resultSourceUri != null) {
                Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScannerIntent.setData(resultSourceUri);
                activity.sendBroadcast(mediaScannerIntent);

            }
            // String concatenation turns a null Uri into the text "null", so the Toast still
            // appears when no result Uri came back.
            Toast.makeText(activity, "Image Save on: " + resultImageUri, Toast.LENGTH_LONG).show();
            // May be null even on RESULT_OK if the Intent carried no result Uri; callers must
            // check before using it.
            return resultImageUri;
        }
        // Reached for any non-OK result code or null Intent.
        return null;
    }

    /**
     * Variant that ignores the result code and shows no Toast: any non-null Intent with a result
     * Uri is scanned and that Uri returned.
     */
    public static Uri getSavedImageUri(Activity activity, Intent data) {
        // A null Intent, as when the activity returns without data, falls straight through to
        // return null.
        if (data != null) {
            Uri resultImageUri = data.getParcelableExtra("RESULT_IMAGE_URI");
            Uri resultSourceUri = data.getParcelableExtra("SOURCE_IMAGE_URI");
            // Unlike handleEditorResult, only the result image is sent to the media scanner; the
            // source Uri is never broadcast here.
            if (resultImageUri != null) {
                Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScannerIntent.setData(resultImageUri);
                activity.sendBroadcast(mediaScannerIntent);
                // Returns right after the broadcast, so the Uri handed back is the same one the
                // scanner was asked to index.
                return resultImageUri;
            }
        }
        // Reached when data is null or carries no result Uri.
        return null;
    }

    /**
     * Starts the camera preview screen with the same sticker, frame, overlay and font
     * configuration; its result comes back to onActivityResult with requestCode.
     */
    public static void openCameraPreview(Activity activity, int requestCode) {
        // Built fresh per launch like openEditor, but no image source is set here.
        final SettingsList sessionSettingList = MyUtils.buildSettings();
        ((EditorSaveSettings) sessionSettingList.getSettingsModel(EditorLoadSettings.class)
                .getSettingsModel(EditorSaveSettings.class))
                .setExportDir(Environment.getExternalStoragePublicDirectory("Photo Editor All In One").toString())
                .setExportPrefix("")
                .setSavePolicy(EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT);

        // Same launch pattern as openEditor, using CameraPreviewBuilder in place of
        // PhotoEditorBuilder; export directory and save policy match the editor's, while the
        // export prefix differs.
        new CameraPreviewBuilder(activity)
                .setSettingsList(sessionSettingList)
                .startActivityForResult(activity, requestCode);
    }

}
