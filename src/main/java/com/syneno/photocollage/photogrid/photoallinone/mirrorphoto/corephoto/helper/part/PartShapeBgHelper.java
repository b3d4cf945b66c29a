/*
 * Drives the background controls of a shape editor. A strip with transparency, pattern and color
 * buttons opens, after the dismiss animation, a slider, a pattern grid or a color picker. Choices
 * are saved in CfManager and pushed to the ShapeEditorGLSV, which is then redrawn with
 * requestRender. Color and pattern share the PREF_SHAPE_BG_COLOR key, with plain colors in the low
 * 24 bits and patterns stored as 16777216 plus the grid index. Picking a pattern also hands the
 * matching operation to PhotoShapeBaseHelper and reapplies its operations.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartShapeBgHelper extends PartHelper {
    /**
     * Operations from HelperUtils.createPatterns(2); shown as the pattern grid, so grid index i
     * maps to backgrounds.get(i).
     */
    protected List backgrounds;
    protected PhotoShapeBaseHelper shapeHelper;
    protected ShapeEditorGLSV shapeSurface;

    public PartShapeBgHelper(EditorBaseActivityHolder editorBaseActivityHolder, ShapeEditorGLSV shapeEditorGLSV, PhotoShapeBaseHelper photoShapeBaseHelper) {
        super(editorBaseActivityHolder, shapeEditorGLSV);
        this.shapeHelper = photoShapeBaseHelper;
        this.shapeSurface = shapeEditorGLSV;
        this.backgrounds = HelperUtils.createPatterns(2);
    }

    @Override
    protected List createToggleButton() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, 501));
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        return arrayList;
    }

    /**
     * Returns the list size widened to a double.
     */
    public double getPatternCount() {
        return (double) this.backgrounds.size();
    }

    public IOperation getOperation(int i) {
        // Indexes at or past the end fall back to the last entry; for example, 40 with 30
        // backgrounds returns index 29, and lower indexes pass through unchanged.
        if (i >= this.backgrounds.size()) {
            i = this.backgrounds.size() - 1;
        }
        return (IOperation) this.backgrounds.get(i);
    }

    @Override
    protected void onColorPicked(int i) {
        // Alpha is masked off so the stored value never exceeds 0xFFFFFF and reads as a color, not
        // a pattern.
        int i2 = 16777215 & i;
        CfManager.getInstance().setInt("PREF_SHAPE_BG_COLOR", i2);
        this.shapeSurface.setBackground(i2);
        this.shapeSurface.requestRender();
    }

    @Override
    protected void onOperationSelected(int i) {
        this.selectedIndex = i;
        refreshSelection(false);
        // Only pattern mode touches the background; index 3 is stored and applied as 16777219.
        if (this.mode == 502) {
            // values above 0xFFFFFF store a pattern index instead of a color
            CfManager.getInstance().setInt("PREF_SHAPE_BG_COLOR", i + 16777216);
            this.shapeSurface.setBackground(i + 16777216);
            // The surface receives the encoded number, while the shape helper receives the
            // IOperation object at the same index before its operations are reapplied.
            this.shapeHelper.setShapeBgOperation((IOperation) this.backgrounds.get(i));
            this.shapeHelper.applyOperations();
        }
    }

    @Override
    protected void onRangeChanged(float f) {
        // Unlike the collage border slider, the value is stored and applied unscaled, and
        // getSplitV returns the same number to seed the slider next time.
        this.shapeSurface.setSplitV(f);
        CfManager.getInstance().setFloat("PREF_SHAPE_BG_TRANSPARENT", f);
        this.shapeSurface.requestRender();
    }

    @Override
    protected void onStripItemClicked(int i) {
        IMenu iMenu = (IMenu) menus.get(i);
        // After the panel closes, each case opens its control only once dismissWithListener's
        // animation ends.
        dismissPanel();
        switch (iMenu.getOrder()) {
            case 501:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PartShapeBgHelper partShapeBgHelper = PartShapeBgHelper.this;
                        // The slider range comes from R.array.adjustV, and the slider starts at
                        // the surface's current split value.
                        partShapeBgHelper.showRangeOptions(501, R.array.adjustV, new float[]{PartShapeBgHelper.this.shapeSurface.getSplitV()});
                    }
                });
                return;
            case 502:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PartShapeBgHelper.this.operations = PartShapeBgHelper.this.backgrounds;
                        PartShapeBgHelper.this.showOperationGrid(502);
                    }
                });
                return;
            case 503:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Falls back to -1 when nothing is stored; a stored pattern value is
                        // passed to the picker as is.
                        PartShapeBgHelper.this.openColorPicker(CfManager.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1));
                    }
                });
                return;
            default:
                return;
        }
    }
}
