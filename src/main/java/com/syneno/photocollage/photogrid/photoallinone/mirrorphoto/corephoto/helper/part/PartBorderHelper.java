/*
 * Bottom-bar helper for the grid collage surface that edits border width, corner radius,
 * background color and background pattern. Each change is stored in CfManager, and then
 * collageGlsv is asked to redraw. The width, radius and pattern panels open from
 * dismissWithListener callbacks, so a new panel appears only after the old one's dismiss animation
 * has ended. The color picker opens straight after dismissPanel. Color and pattern share
 * PREF_COLLAGE_BG_COLOR, with RGB below 0x01000000 and patterns at 0x01000000 plus their index.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartBorderHelper extends PartHelper {
    protected CollageEditorGLSV collageGlsv;
    protected List patterns;

    public PartBorderHelper(final EditorBaseActivityHolder activityHolder, final CollageEditorGLSV collageGlsv) {
        super(activityHolder, collageGlsv);
        this.collageGlsv = collageGlsv;
        patterns = HelperUtils.createPatterns(0);
    }

    @Override
    protected List createToggleButton() {
        List buttons = new ArrayList();
        Menu menu;
        menu = new Menu(activityHolder.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504);
        buttons.add(menu);
        // Radius has order 505 and the same icon as width, so only the order code tells the two
        // apart in onStripItemClicked and onRangeChanged.
        menu = new Menu(activityHolder.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png", null, 505);
        buttons.add(menu);
        menu = new Menu(activityHolder.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503);
        buttons.add(menu);
        menu = new Menu(activityHolder.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502);
        buttons.add(menu);
        return buttons;
    }

    @Override
    protected void onColorPicked(int color) {
        // Dropping alpha keeps the stored color under 0x01000000, the line between colors and
        // pattern values; 0x80FF0000 is stored as 0xFF0000.
        color = (color + 0) & 0xffffff;
        CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR", color);
        collageGlsv.setBackground(color);
        // Each change ends with requestRender so the surface redraws with the new background.
        collageGlsv.requestRender();
    }

    @Override
    protected void onStripItemClicked(int position) {
        IMenu menu = (IMenu) menus.get(position);
        switch (menu.getOrder()) {
            case 502:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Assigned inside the callback so the grid's items change only after the
                        // previous panel has finished animating out.
                        operations = patterns;
                        showOperationGrid(502);
                    }
                });

                break;
            case 503:
                dismissPanel();
                int modeColor = CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0x01000010);
                openColorPicker(modeColor);
                break;
            case 504:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showRangeOptions(504, R.array.collageBorderWidth, new float[]{collageGlsv.getBorderWidth() * 10});
                    }
                });
                break;
            case 505:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider position is the radius divided by 0.2, the inverse of
                        // onRangeChanged: a radius of 1.0 opens the slider at 5, and slider 5 maps
                        // back to 1.0.
                        showRangeOptions(505, R.array.collageBorderRadius, new float[]{(collageGlsv.getBorderRadius() - 0) / 0.2f});
                    }
                });
                break;
        }
    }


    @Override
    protected void onOperationSelected(int position) {
        selectedIndex = position;
        refreshSelection(false);

        switch (mode) {
            case 502: {
                // Patterns are stored as 0x01000000 plus the grid index, so index 7 becomes
                // 0x01000007.
                position = position + 0x01000000;

                CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR", position);
                collageGlsv.setBackground(position);
                collageGlsv.requestRender();
                break;
            }
        }
    }

    /**
     * Number of background patterns, which is also the count of valid pattern offsets above
     * 0x01000000.
     */
    public int getPatternCount() {
        return patterns.size();
    }

    @Override
    protected void onRangeChanged(float value) {
        switch (mode) {
            case 504:
                // Slider values are ten times the width; a slider value of 3 gives width 0.3, and
                // the same value is written under the width key.
                collageGlsv.setBorderWidth(value / 10);
                CfManager.getInstance().setFloat("PREF_COLLAGE_BG_BORDER_WIDTH", value / 10);
                break;
            case 505:
                float radius = value * 0.2f + 0;
                collageGlsv.setBorderRadius(radius);
                CfManager.getInstance().setFloat("PREF_COLLAGE_BG_BORDER_RADIUS", radius);
                break;
        }
        // Render once after either branch, including for modes that match neither case.
        collageGlsv.requestRender();
    }

}
