/*
 * Runs the free-form collage editor on a CollageEditorFGLSV surface, with its own border and photo
 * part helpers. The chosen frame is stored under a CfManager key and restored at construction. The
 * toolbar starts with border and background (102) and frame (2). onRenderStart adds effect, text
 * and sticker entries once when the surface's text capacity exceeds 8, and trims the image list to
 * match. A changed image is appended as a new overlay, and touched overlays are routed by type to
 * the matching part helper.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartFBorderHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartFPhotoHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCollageFBaseHelper extends PhotoEditorBaseHelper {
    protected PartFPhotoHelper photoHelper;
    protected PartFBorderHelper borderHelper;

    public PhotoCollageFBaseHelper(
            EditorBaseActivityHolder holder) {
        super(holder);

        // Both helpers are built before the empty check, so they exist even when no images were
        // passed.
        borderHelper = new PartFBorderHelper(holder, (CollageEditorFGLSV) glsv);
        photoHelper = new PartFPhotoHelper(holder, glsv);

        // With no images, the saved frame is not restored.
        if (imageFiles.size() == 0) {
            return;
        }

        // With no saved value, index 6 of frameOperations is selected.
        selectedFrame = (IOperation) frameOperations.get(CfManager.getInstance().getInt("PREF_FREE_COLLAGE_FG_FRAME", 6));
    }


    @Override
    protected void onOperationSelected(int index) {
        if (mode == 2) { // frame
            // Saved before the base class applies it, so the next constructor restores this frame.
            CfManager.getInstance().setInt("PREF_FREE_COLLAGE_FG_FRAME", index);
        }
        super.onOperationSelected(index);
    }

    @Override
    protected List createToggleButton() {
        List menus = new ArrayList();
        menus.add(new Menu(activityHolder.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));
        menus.add(new Menu(activityHolder.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return menus;
    }

    @Override
    public void randomizeOperations() {
        dismissPanel();

        // Only the background is randomized; frames, effects and overlays stay as they are.
        borderHelper.randomizeBackground();
    }

    @Override
    protected void onStripItemClicked(int position) {
        IMenu menu = (IMenu) menus.get(position);
        int id = menu.getOrder();
        switch (id) {
            case 102: // border and background
                // Only this branch closes the panel up front; the frame branch closes it through
                // its animation listener.
                dismissPanel();
                if (activePart != null) {
                    activePart.dismissAndReset();
                }
                (activePart = borderHelper).showOverlayMenu(null);
                break;
            case 2: // frame
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operations = frameOperations;
                        // select current one
                        selectedIndex = frameOperations.indexOf(selectedFrame);
                        showOperationGrid(2);
                    }
                });
                break;
            default:
                super.onStripItemClicked(position);
                break;
        }
    }

    @Override
    public void changeImage(File file) {
        Utils.logWarning("PhotoEditorBaseHelper", "changeImage");
        // Appends rather than replaces: the file joins imageFiles and gets its own new overlay.
        if (imageFiles != null && file != null) {
            imageFiles.add(file);
            glsv.addImageOverlays(new File[]{file});
        }
    }

    @Override
    protected void initSurface(EditorBaseGLSV glSurfaceView) {
        if (glSurfaceView == null) {
            glSurfaceView = new CollageEditorFGLSV(activityHolder, this);
        }

        super.initSurface(glSurfaceView);
    }

    @Override
    public void onOverlayAdded(Overlay overlay) {
        PartHelper newPart = this;
        if (overlay instanceof TextOverlay) {
            newPart = textPart;
        } else if (overlay instanceof PartFOverlay) {
            newPart = photoHelper;
        } else if (overlay instanceof StickerOverlay) {
            newPart = stickerPart;
        }

        // The incoming part's panel is closed before any switch, even when it is already the
        // active part.
        newPart.dismissPanel();

        // The current part receives the overlay. Only on a change of part is the old one dismissed
        // and the new one's menu shown.
        activePart.setOverlay(overlay);
        if (activePart != newPart) {
            if (activePart != null) {
                activePart.dismissAndReset();
            }

            activePart = newPart;
            newPart.showOverlayMenu(overlay);
        }
    }

    @Override
    public void onRenderStart() {
        int count = glsv.getMaxNumOfText();

        if (count > 8) {
            // add the remaining menus only once
            if (menus.size() == 2) {
                menus.add(new Menu(activityHolder.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
                menus.add(new Menu(activityHolder.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
                menus.add(new Menu(activityHolder.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));
                operations = menus;
                // The bottom panel is refreshed on the UI thread after the new entries are added.
                activityHolder.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBottomPanel();
                    }
                });
            }

            // With a text capacity of 16, at most 5 images are kept.
            count -= 11;
            if (imageFiles.size() > count) {
                imageFiles = imageFiles.subList(0, count);
            }
        } else {
            // With a text capacity of 8, at most 4 images are kept, and the effect is forced to
            // NoEffect.
            count -= 4;
            if (imageFiles.size() > count) {
                imageFiles = imageFiles.subList(0, count);
            }
            this.selectedEffect = new NoEffect();
        }
        super.onRenderStart();
        // The saved background is restored and the operations are applied only after the base
        // render start finishes.
        borderHelper.restoreBackground();
        applyOperations();
    }
}
