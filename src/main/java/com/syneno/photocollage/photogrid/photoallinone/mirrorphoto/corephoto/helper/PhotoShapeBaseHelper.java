/*
 * Specializes the photo editor for shape editing. It swaps in a shape surface, replaces the menu
 * with shape, background and text entries, and sends a background operation and a shape operation
 * to the surface in place of the parent's effect and frame. The background choice lives in one
 * integer preference that holds either a color or a pattern index, and applyOperations decodes it
 * on every call.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.graphics.Color;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartShapeBgHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartShapeHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoShapeBaseHelper extends PhotoEditorBaseHelper {
    protected PartShapeBgHelper shapeBgPart;
    protected IOperation shapeBgOperation;
    protected PartShapeHelper shapePart;
    protected IOperation shapeOperation;

    /**
     * The parent constructor has already called the overridden initSurface, so glsv is a
     * ShapeEditorGLSV here and the cast for the background part holds.
     */
    public PhotoShapeBaseHelper(EditorBaseActivityHolder editorActivity) {
        super(editorActivity);
        this.shapePart = new PartShapeHelper(editorActivity, this.glsv, this);
        this.shapeBgPart = new PartShapeBgHelper(editorActivity, (ShapeEditorGLSV) this.glsv, this);
        this.shapeOperation = this.shapePart.savedShape();
    }

    public void setShapeOperation(IOperation operation) {
        this.shapeOperation = operation;
    }

    @Override
    protected void initSurface(EditorBaseGLSV surfaceView) {
        if (surfaceView == null) {
            surfaceView = new ShapeEditorGLSV(this.activityHolder, this);
        }
        this.glsv = surfaceView;
    }

    @Override
    protected void onStripItemClicked(int index) {
        // The panel is dismissed before routing. Shape and background entries activate their part
        // with no overlay, and the text entry (order 5) falls through to the parent.
        dismissPanel();
        switch (((IMenu) this.menus.get(index)).getOrder()) {
            case 101:
                this.activePart = this.shapePart;
                this.shapePart.showOverlayMenu(null);
                return;
            case 102:
                this.activePart = this.shapeBgPart;
                this.shapeBgPart.showOverlayMenu(null);
                return;
            default:
                super.onStripItemClicked(index);
                return;
        }
    }

    @Override
    public void showOverlayMenu(Overlay overlay) {
        super.showOverlayMenu(overlay);
    }

    @Override
    protected List createToggleButton() {
        // The list has three entries. The parent's onRenderStart may insert the sticker entry
        // before the last one, giving shape, background, sticker, text.
        List menus = new ArrayList();
        menus.add(new Menu(this.activityHolder.getString(R.string.editor_shape_name), "thumbs/menus/menu_effect.png", null, 101));
        menus.add(new Menu(this.activityHolder.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
        menus.add(new Menu(this.activityHolder.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menus;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // Operations are reapplied whenever the surface size changes.
        applyOperations();
    }

    public void setShapeBgOperation(IOperation operation) {
        this.shapeBgOperation = operation;
    }

    @Override
    public void randomizeOperations() {
        dismissPanel();
        int bgColor;
        // Half the time a pattern is chosen and encoded as 16777216 + i, which is 0x01000000 plus
        // the index, so pattern 3 gives 0x01000003. Otherwise a random opaque color is masked to
        // its low 24 bits, leaving a top byte of 0 so it never reads as a pattern.
        if (((int) (Math.random() * 2.0d)) == 1) {
            int i = (int) (Math.random() * ((double) this.shapeBgPart.getPatternCount()));
            bgColor = 16777216 + i;
            // applyOperations below derives shapeBgOperation again from the stored preference.
            setShapeBgOperation(this.shapeBgPart.getOperation(i));
        } else {
            Random rnd = new Random();
            bgColor = 0xffffff & Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)) + 0;
        }
        CfManager.getInstance().setInt("PREF_SHAPE_BG_COLOR", bgColor);
        ((ShapeEditorGLSV) this.glsv).setBackgroundColor(bgColor);
        setShapeOperation(this.shapePart.randomShape());
        applyOperations();
        this.glsv.requestRender();
    }

    @Override
    public void applyOperations() {
        // A missing preference gives -1, whose top byte is 0xff, so pattern 0 is used. For
        // example, 0x01000003 yields pattern 3, while a color such as 0x00ff8000 yields pattern 0.
        int bgColor = CfManager.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1);
        // A top byte of 1 marks a background pattern index in the low 24 bits
        int patternIndex = ((bgColor >> 24) & 0xff) == 1 ? bgColor & 0xffffff : 0;
        this.shapeBgOperation = this.shapeBgPart.getOperation(patternIndex);
        ((ShapeEditorGLSV) this.glsv).setBackgroundColor(bgColor);
        // The background comes before the shape in the operation pair.
        this.glsv.setOperation(new IOperation[]{this.shapeBgOperation, this.shapeOperation});
    }
}
