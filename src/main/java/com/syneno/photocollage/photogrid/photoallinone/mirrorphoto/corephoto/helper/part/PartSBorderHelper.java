/*
 * Drives the border tool of a collage editor. A strip of width, pattern and color buttons opens,
 * after the strip's dismiss animation ends, a slider, a pattern grid or a color picker. Each
 * callback writes the choice both to the CfManager preference store and to the collage surface.
 * Background color and pattern share the key PREF_COLLAGE_BG_COLOR: plain colors sit in the low 24
 * bits, and patterns are stored as 16777216 plus the grid index. Border width is shown on the
 * slider at ten times the surface value and divided by ten on the way back.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartSBorderHelper extends PartHelper {
    /**
     * Pattern operations built by HelperUtils.createPatterns(0); they are swapped into operations
     * when the pattern grid opens, so a grid index is an index into this list.
     */
    protected List patterns;
    protected CollageEditorSGLSV collageSurface;

    public PartSBorderHelper(EditorBaseActivityHolder editorBaseActivityHolder, CollageEditorSGLSV collageEditorSGLSV) {
        super(editorBaseActivityHolder, collageEditorSGLSV);
        this.collageSurface = collageEditorSGLSV;
        this.patterns = HelperUtils.createPatterns(0);
    }

    @Override
    protected List createToggleButton() {
        ArrayList arrayList = new ArrayList();
        // The last Menu argument is the order code that onStripItemClicked switches on: 504 width,
        // 502 pattern, 503 color.
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504));
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        return arrayList;
    }

    public int getPatternCount() {
        return this.patterns.size();
    }

    @Override
    protected void onColorPicked(int i) {
        // Drops the alpha byte so the stored value stays at or below 0xFFFFFF and reads as a
        // color, not a pattern; for example 0xFF336699 becomes 0x336699.
        int i2 = i & 16777215;
        CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR", i2);
        this.collageSurface.setBackground(i2);
    }

    @Override
    protected void onOperationSelected(int i) {
        this.selectedIndex = i;
        refreshSelection(false);
        // Selection is recorded and redrawn for any mode, but only the pattern grid (mode 502)
        // changes the background.
        if (this.mode == 502) {
            // values above 0xFFFFFF store a pattern index instead of a color
            int i2 = i + 16777216;
            CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR", i2);
            this.collageSurface.setBackground(i2);
        }
    }

    @Override
    protected void onRangeChanged(float f) {
        // The slider works in tenths: a slider value of 25 stores and applies a width of 2.5.
        CfManager.getInstance().setFloat("PREF_COLLAGE_BG_BORDER_WIDTH", f / 10.0f);
        this.collageSurface.setBorderWidth(f / 10.0f);
    }

    @Override
    protected void onStripItemClicked(int i) {
        IMenu iMenu = (IMenu) menus.get(i);
        // The panel is closed first, and each case opens its control only in the animation-end
        // callback of dismissWithListener.
        dismissPanel();
        switch (iMenu.getOrder()) {
            case 502:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PartSBorderHelper.this.operations = PartSBorderHelper.this.patterns;
                        PartSBorderHelper.this.showOperationGrid(502);
                    }
                });
                return;
            case 503:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Opens the picker on the stored background value, falling back to
                        // 16777232 when the key has never been written; a stored pattern value is
                        // passed in unchanged.
                        PartSBorderHelper.this.openColorPicker(CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232));
                    }
                });
                return;
            case 504:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PartSBorderHelper partSBorderHelper = PartSBorderHelper.this;
                        // The current width is multiplied by ten to match the slider scale that
                        // onRangeChanged divides back out, so a width of 2.5 starts the slider at
                        // 25.
                        partSBorderHelper.showRangeOptions(504, R.array.collageBorderWidth, new float[]{PartSBorderHelper.this.collageSurface.getBorderWidth() * 10.0f});
                    }
                });
                return;
            default:
                return;
        }
    }
}
