/*
 * Bottom-bar helper for one cell of the grid collage. Tapping a cell opens a menu that depends on
 * whether the cell already has an image. The chosen item starts the gallery, the camera, the
 * editor, the cell color picker, or a swap. Swapping takes two steps: item 201 sets swapping, and
 * the next tap on another cell exchanges the two cells instead of opening a menu. Gallery, camera
 * and editor use startActivityForResult with request codes 1002, 1001 and 2001, so their results
 * reach the host activity's onActivityResult.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.content.Intent;
import android.provider.MediaStore;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;

public class PartPhotoHelper extends PartHelper {

    /**
     * Index of the cell whose menu is open; it is the first cell of a swap and names the editor's
     * output file.
     */
    private int overlayIndex;
    /**
     * True between choosing swap and tapping the second cell; dismissAndReset clears it.
     */
    private boolean swapping;
    private Class cameraClass;
    private Class editClass;

    public PartPhotoHelper(final PhotoCollageBaseActivity activityHolder, final EditorBaseGLSV glsv, Class cameraClass, Class editClass) {
        super(activityHolder, glsv);
        this.cameraClass = cameraClass;
        this.editClass = editClass;
        this.textSize = 20;
        this.textPadding = 10;
    }

    private void pickImage() {
        Intent intent = new Intent();
        // Only select image
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activityHolder.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    }

    @Override
    protected void onColorPicked(int color) {
        ((PartOverlay) overlay).setColor(color);
        // Unlike the background helpers, the picked color goes to the cell unmasked, alpha
        // included.
        glsv.requestRender();
    }


    @Override
    protected void onStripItemClicked(int position) {
        IMenu menu = (IMenu) menus.get(position);
        int order = menu.getOrder();
        switch (order) {
            case 204:
                openEditor();
                break;
            case 205:
                openCamera();
                break;
            // Both the gallery item for an empty cell (202) and the change item for a filled cell
            // (203) pick from the gallery.
            case 202:
            case 203:
                pickImage();
                break;
            case 206:
                super.openColorPicker(((PartOverlay) overlay).getColor());
                break;
            case 201:
                // The panel stays open; the swap itself happens in showOverlayMenu on the next
                // cell tap.
                swapping = true;
                showTextLabel(activityHolder.getString(R.string.str_select_to_swap));
                break;
        }
    }


    @Override
    public void showOverlayMenu(Overlay overlay) {
        ((PhotoCollageBaseActivity) activityHolder).processCollage();
        // Tapping the cell already selected does nothing, so a cell is never swapped with itself.
        if (this.overlay != overlay) {
            // This local shadows the field: the field keeps the first cell's index, the local
            // holds the newly tapped cell's.
            int overlayIndex = ((PartOverlay) overlay).getIndex();
            if (!swapping) {
                this.overlayIndex = overlayIndex;
                this.overlay = overlay;
                // The menus list is cleared and refilled in place, so operations keeps pointing at
                // the same list object.
                menus.clear();
                Menu toggle;
                if (((PartOverlay) this.overlay).hasImage()) {
                    toggle = new Menu(activityHolder.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206);
                    menus.add(toggle);
                    toggle = new Menu(activityHolder.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, 203);
                    menus.add(toggle);
                    toggle = new Menu(activityHolder.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, 201);
                    menus.add(toggle);
                    toggle = new Menu(activityHolder.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 204);
                    menus.add(toggle);
                } else {
                    toggle = new Menu(activityHolder.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206);
                    menus.add(toggle);
                    toggle = new Menu(activityHolder.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, 202);
                    menus.add(toggle);
                    toggle = new Menu(activityHolder.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, 205);
                    menus.add(toggle);
                }
                operations = menus;
            } else {
                // Exchange the remembered cell with the tapped one, for example cells 0 and 2,
                // then close the panel and leave swap mode without showing a menu. this.overlay
                // still refers to the first cell.
                glsv.swapOverlays(this.overlayIndex, overlayIndex);
                glsv.requestRender();
                dismissPanel();
                swapping = false;
                return;
            }
            showBottomPanel();
        }
    }

    @Override
    public boolean dismissAndReset() {
        swapping = false;
        return super.dismissAndReset();
    }


    protected void openEditor() {
        Intent intent = new Intent(activityHolder, editClass);
        // The cell's image path is passed as a one-element File array; this item appears only for
        // cells that have an image.
        File[] input = new File[]{new File(overlay.getImagePath())};
        intent.putExtra("INTENT_FILES", input);
        // The output path is named after the cell index, so cell 3 gets 3.jpg and edits of
        // different cells use different files.
        intent.putExtra("INTENT_FILE", new File(activityHolder.getExternalCacheDir(), overlayIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        activityHolder.startActivityForResult(intent, 2001);
    }

    protected void openCamera() {
        Intent intent = new Intent(activityHolder, cameraClass);
        // The intent names cameraClass explicitly, so that activity is started whatever the
        // action; the action only travels with the intent.
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        activityHolder.startActivityForResult(intent, 1001);
    }

}
