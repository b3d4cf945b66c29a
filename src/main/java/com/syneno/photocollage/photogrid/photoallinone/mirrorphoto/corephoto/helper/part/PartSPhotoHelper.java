/*
 * Handles taps on single photo cells of a collage. showOverlayMenu makes the tapped PartSOverlay
 * the current cell and fills the bottom strip with actions that depend on whether the cell already
 * holds an image. onStripItemClicked then opens the gallery, the camera activity, the photo editor
 * or a color picker, or arms a swap. While a swap is armed, the next tap on a different cell
 * exchanges it with the stored photoIndex instead of selecting it. Gallery, camera and editor
 * results return to the activity under request codes 1002, 1001 and 2001.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.provider.MediaStore;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;

import java.io.File;

public class PartSPhotoHelper extends PartHelper {
    /**
     * Activity classes supplied by the caller and started with explicit intents for camera capture
     * and photo editing.
     */
    private Class cameraActivity;
    private Class editorActivity;
    /**
     * Index of the selected cell as reported by PartSOverlay.getIndex; it is the first swap
     * partner and names the editor's output file.
     */
    private int photoIndex;
    /**
     * Set by the swap action and cleared either by a completed swap or by dismissAndReset.
     */
    private boolean swapMode;

    public PartSPhotoHelper(PhotoCollageSBaseActivity photoCollageSBaseActivity, EditorBaseGLSV editorBaseGLSV, Class cls, Class cls2) {
        super(photoCollageSBaseActivity, editorBaseGLSV);
        this.cameraActivity = cls;
        this.editorActivity = cls2;
        this.textSize = 20;
        this.textPadding = 10;
    }

    private void launchGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Wraps the ACTION_GET_CONTENT request in a chooser so the user picks which app supplies
        // the image; this one call serves both adding and replacing a photo.
        this.activityHolder.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    }

    protected void launchCamera() {
        // Explicit intent to the supplied camera class, with ACTION_IMAGE_CAPTURE also set as its
        // action.
        Intent intent = new Intent(this.activityHolder, this.cameraActivity);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        this.activityHolder.startActivityForResult(intent, 1001);
    }

    protected void launchEditor() {
        Intent intent = new Intent(this.activityHolder, this.editorActivity);
        // Reads the selected overlay's image path, so it relies on showOverlayMenu having set
        // this.overlay; the edit action is only added to the strip for cells that have an image.
        intent.putExtra("INTENT_FILES", new File[]{new File(this.overlay.getImagePath())});
        // The output file in the external cache dir is named after the cell index, so cell 2
        // writes 2.jpg and editing that cell again reuses the same name.
        intent.putExtra("INTENT_FILE", new File(this.activityHolder.getExternalCacheDir(), this.photoIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        this.activityHolder.startActivityForResult(intent, 2001);
    }

    @Override
    protected void onColorPicked(int i) {
        ((PartSOverlay) this.overlay).setColor(i);
        this.glsv.requestRender();
    }

    @Override
    public void showOverlayMenu(Overlay overlay) {
        ((PhotoCollageSBaseActivity) this.activityHolder).processCollage();
        // Tapping the already selected cell does nothing beyond processCollage.
        if (this.overlay != overlay) {
            int index = ((PartSOverlay) overlay).getIndex();
            if (this.swapMode) {
                // The swap pairs the cell selected before arming (photoIndex) with the tapped one;
                // the selection fields stay on the old cell, and the mode turns off after one
                // swap.
                this.glsv.swapOverlays(this.photoIndex, index);
                this.glsv.requestRender();
                dismissPanel();
                this.swapMode = false;
                return;
            }
            this.photoIndex = index;
            this.overlay = overlay;
            this.menus.clear();
            // Filled cells get color, change, swap and edit; empty cells get color, gallery and
            // camera. Order codes 201 to 206 tie each button to a case in onStripItemClicked.
            if (((PartSOverlay) this.overlay).hasImage()) {
                this.menus.add(new Menu(this.activityHolder.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
                this.menus.add(new Menu(this.activityHolder.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, 203));
                this.menus.add(new Menu(this.activityHolder.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, 201));
                this.menus.add(new Menu(this.activityHolder.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 204));
            } else {
                this.menus.add(new Menu(this.activityHolder.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
                this.menus.add(new Menu(this.activityHolder.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, 202));
                this.menus.add(new Menu(this.activityHolder.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, 205));
            }
            // The strip's operation list is the menu list itself, so strip indexes map directly
            // into menus.
            this.operations = this.menus;
            showBottomPanel();
        }
    }

    @Override
    protected void onStripItemClicked(int i) {
        switch (((IMenu) this.menus.get(i)).getOrder()) {
            case 201:
                // Armed before the animation starts, so the next showOverlayMenu call performs the
                // swap while the str_select_to_swap label is shown.
                this.swapMode = true;
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PartSPhotoHelper.this.showTextLabel(PartSPhotoHelper.this.activityHolder.getString(R.string.str_select_to_swap));
                    }
                });
                return;
            case 202:
            // 202 (empty cell) and 203 (filled cell) share the same gallery request.
            case 203:
                launchGallery();
                return;
            case 204:
                launchEditor();
                return;
            case 205:
                launchCamera();
                return;
            case 206:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The picker starts at the cell's current color.
                        PartSPhotoHelper.this.openColorPicker(((PartSOverlay) PartSPhotoHelper.this.overlay).getColor());
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    public boolean dismissAndReset() {
        // Clears an armed swap, so a tap after the panel closes selects a cell instead of
        // swapping.
        this.swapMode = false;
        return super.dismissAndReset();
    }
}
