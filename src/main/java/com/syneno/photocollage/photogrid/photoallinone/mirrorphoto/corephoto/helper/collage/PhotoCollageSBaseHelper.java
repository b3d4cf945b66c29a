/*
 * Sets up a collage editor on a CollageEditorSGLSV surface: the constructor picks a layout curve
 * from templates generated for the number of images, and strip, menu and overlay callbacks route
 * work to the photo, border, text or sticker part helpers. Layout changes replace the curve and
 * re-render, and the same curve is pushed again on each surface size change. The background value
 * is written to CfManager by randomizeOperations and read back on each onRenderStart, so the
 * choice survives later renders.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartSBorderHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.TemplateGenerator;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCollageSBaseHelper extends PhotoEditorBaseHelper {

    protected ICurve curve;
    protected PartSPhotoHelper photoHelper;
    protected PartSBorderHelper borderHelper;
    protected List templates;

    public PhotoCollageSBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
        // this.glsv is read here and below, so it must already be set by the time super
        // returns.
        initPhotoHelper();
        this.borderHelper = new PartSBorderHelper(activityHolder,
                (CollageEditorSGLSV) this.glsv);
        // The template index comes from the launching intent and must fall within the list
        // generated for this image count, or get throws.
        int index = activityHolder.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        this.templates = TemplateGenerator.getCollageTemplates(this.imageFiles.size());
        this.curve = (ICurve) this.templates.get(index);
    }

    @Override
    public void setSaveMode(boolean saveMode) {
        ((CollageEditorSGLSV) this.glsv).clearSelection2();
        super.setSaveMode(saveMode);
    }

    @Override
    protected void onStripItemClicked(int index) {
        // Orders 101 and 102 come from createToggleButton; any other order, such as the text entry
        // 5, is left to the base helper.
        IMenu m = (IMenu) this.menus.get(index);
        dismissPanel();
        switch (m.getOrder()) {
            case 101:
                // The operation list and selection are set inside the animation callback so the
                // grid opens with the current curve highlighted only after the previous panel has
                // finished closing.
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operations = templates;
                        selectedIndex = templates.indexOf(curve);
                        showOperationGrid(101);
                    }
                });
                break;

            case 102:
                // The current part is closed before the border helper takes over, so only one
                // part's menu is shown at a time.
                if (this.activePart != null) {
                    this.activePart.dismissAndReset();
                }
                this.activePart = this.borderHelper;
                this.activePart.showOverlayMenu(null);
                break;

            default:
                super.onStripItemClicked(index);
        }
    }

    @Override
    protected void onOperationSelected(int index) {
        this.selectedIndex = index;
        refreshSelection(false);
        IOperation op = (IOperation) this.operations.get(index);
        // Only mode 101 acts here; because super is not called, other modes do nothing in this
        // helper.
        switch (this.mode) {
            case 101:
                this.curve = (ICurve) op;
                ((CollageEditorSGLSV) this.glsv).setCollage(this.curve);
                this.glsv.requestRender();
                break;
        }
    }

    @Override
    protected List createToggleButton() {
        List buttons = new ArrayList();
        buttons.add(
                new Menu(this.activityHolder.getString(R.string.editor_collage_layout),
                        "thumbs/menus/menu_layout.png", null,
                        101));
        buttons.add(
                new Menu(this.activityHolder.getString(R.string.editor_common_bg),
                        "thumbs/menus/menu_border.png", null,
                        102));
        buttons.add(
                new Menu(this.activityHolder.getString(R.string.editor_common_text),
                        "thumbs/menus/menu_text.png", null,
                        5));
        return buttons;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        ((CollageEditorSGLSV) this.glsv).setCollage(this.curve);
    }

    @Override
    public void randomizeOperations() {

        int color = 0;

        // Coin flip between a border pattern and a plain colour.
        if ((int) (Math.random() * 2) == 1)
            // pattern index offset by 0x01000000
            color = ((int) (Math.random() * borderHelper
                    .getPatternCount())) + 0x01000000;
        else {
            Random rand = new Random();
            int r = rand.nextInt(256);
            int g = rand.nextInt(256);
            int b = rand.nextInt(256);
            color = Color.argb(255, r, g, b);
            // The two branches give separate ranges: a plain colour fits in the low 24 bits, while
            // a pattern index has bit 24 set, e.g. r=255, g=0, b=0 gives argb 0xFFFF0000, masked
            // to 0x00FF0000.
            color = color & 0x00ffffff; // Drop the alpha byte
        }

        // Stored so that onRenderStart restores the same background on later renders.
        CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR",
                color);
        this.glsv.setBackground(color);
        this.glsv.requestRender();
    }

    /**
     * Runs from the constructor after super, so glsv is already set; the cast requires the holder
     * to be a PhotoCollageSBaseActivity.
     */
    protected void initPhotoHelper() {
        this.photoHelper = new PartSPhotoHelper(
                (PhotoCollageSBaseActivity) this.activityHolder, this.glsv, null,
                null);
    }

    public int getEmptyOverlayCount() {
        return ((CollageEditorSGLSV) this.glsv).getNumOfEmptyOverlays();
    }

    public boolean isCollageFull() {
        return ((CollageEditorSGLSV) this.glsv).isAllOverlaysEmpty();
    }

    public void loadPhotos(String imagePaths[]) {
        ((CollageEditorSGLSV) this.glsv).setOverlayPaths(imagePaths);
        return;
    }

    @Override
    public void changeImage(final File file) {
        // A null file is ignored and leaves the current image unchanged.
        if (file == null)
            return;

        ((CollageEditorSGLSV) this.glsv).replaceCurrentImage(file);
        return;
    }

    @Override
    protected void initSurface(EditorBaseGLSV glsv) {
        // A null argument gets a new collage surface; a surface passed in is used as it is.
        if (glsv == null)
            glsv = new CollageEditorSGLSV(this.activityHolder, this);
        super.initSurface(glsv);
    }


    @Override
    public void onOverlayAdded(Overlay bitmapOverlay) {
        // Defaults to this helper when the overlay is null or of any type not listed below.
        PartHelper newPart = this;
        if (bitmapOverlay != null) {
            if (bitmapOverlay instanceof TextOverlay)
                newPart = this.textPart;
            else if (bitmapOverlay instanceof PartSOverlay) {
                newPart = this.photoHelper;
                // A photo overlay has the photo helper's menu shown at once, even if the photo
                // helper is already the active part.
                this.photoHelper.showOverlayMenu(bitmapOverlay);
            } else if (bitmapOverlay instanceof StickerOverlay)
                newPart = this.stickerPart;
        }
        this.activePart.setOverlay(bitmapOverlay);

        // The part is swapped only when it changes: the old part is closed first, then the new one
        // shows its menu for this overlay.
        if (this.activePart != newPart) {
            if (this.activePart != null) {
                this.activePart.dismissAndReset();
            }
            this.activePart = newPart;
            this.activePart.showOverlayMenu(bitmapOverlay);
        }
    }

    @Override
    public void showOverlayMenu(Overlay overlay) {
        super.showOverlayMenu(overlay);

        ((CollageEditorSGLSV) this.glsv).clearSelection2();
        this.glsv.requestRender();
    }

    @Override
    public void onRenderStart() {
        super.onRenderStart();
        // Uses the value last saved by randomizeOperations, or the given default if none was
        // saved.
        int color = CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR",
                16777232);

        this.glsv.setBackground(color);
    }
}
