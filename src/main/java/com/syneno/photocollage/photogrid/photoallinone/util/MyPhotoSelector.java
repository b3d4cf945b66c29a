/*
 * Opens the PictureSelector gallery for images only, in single or multiple mode, and reads the
 * chosen media back from the result Intent. A caller opens a picker, then in onActivityResult
 * passes the result code and Intent to getPickedPhotoPath, getCutPath2 or getMultipleResult. The
 * pickers share one setup: no camera, no compression, a four-column grid with images loaded at 160
 * by 160, and GIFs allowed. They differ in selection mode, cropping and request code.
 */
package com.syneno.photocollage.photogrid.photoallinone.util;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syneno.photocollage.photogrid.photoallinone.R;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoSelector {
    /**
     * Single-image picker that always uses PictureConfig.CHOOSE_REQUEST as its request code, the
     * code that getCutPath2 requires; enableCrop decides whether the cropper is enabled.
     */
    public static void openPicker(Activity activity, boolean enableCrop){
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_Sina_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(enableCrop)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(new ArrayList<>())
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Returns the original path of the first selected item, or null when the result is not
     * RESULT_OK or the list is null or empty. The request code is not checked, so callers must
     * match it themselves.
     */
    public static String getPickedPhotoPath(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                return selectList.get(0).getPath();
            }
        }
        return null;
    }

    /**
     * Identical to openPicker except that the caller chooses requestCode, so getCutPath2 returns
     * null for any code other than CHOOSE_REQUEST.
     */
    public static void openPickerForResult(Activity activity,boolean enableCrop, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_Sina_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(enableCrop)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(new ArrayList<>())
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Multiple mode between min and max images, with selectedList pre-checked, cropping off and
     * bottom controls hidden; for example, min 2 and max 9 allows confirming only with two to nine
     * picks.
     */
    public static void openMultiPicker(Activity activity, List<LocalMedia> selectedList, int min, int max, int requestCode){
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_Sina_style)
                .maxSelectNum(max)
                .minSelectNum(min)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(selectedList)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Returns the cropped file path of the first item, only for RESULT_OK with CHOOSE_REQUEST; in
     * any other case, or for a null or empty list, it returns null.
     */
    public static String getCutPath2(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                return selectList.get(0).getCutPath();
            }
        }
        return null;
    }

    /**
     * Returns the whole selection as PictureSelector parses it from data for RESULT_OK, and null
     * for any other result code.
     */
    public static List<LocalMedia> getMultipleResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            return PictureSelector.obtainMultipleResult(data);
        }
        return null;
    }
}
