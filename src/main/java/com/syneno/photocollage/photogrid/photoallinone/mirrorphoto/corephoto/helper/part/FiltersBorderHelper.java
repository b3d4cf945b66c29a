/*
 * Bottom-bar helper for the filters surface that offers border width, background color and
 * background pattern. A tap in onStripItemClicked closes the open panel and starts the matching
 * tool. The tool's callbacks, onColorPicked, onOperationSelected and onRangeChanged, then push the
 * value to filtersGlsv. Color and pattern share one preference key. Plain colors are stored as
 * 24-bit RGB below 0x01000000, and patterns as 0x01000000 plus their index, so setBackground takes
 * either form through the same int.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class FiltersBorderHelper extends PartHelper {

    protected FiltersEditorGLSV filtersGlsv;
    /**
     * Pattern list built once in the constructor and used as the strip's items when the pattern
     * tool opens.
     */
    protected List patterns;

    public FiltersBorderHelper(final EditorBaseActivityHolder activityHolder, final FiltersEditorGLSV filtersGlsv) {
        super(activityHolder, filtersGlsv);
        this.filtersGlsv = filtersGlsv;
        patterns = HelperUtils.createPatterns(0);
    }

    @Override
    protected List createToggleButton() {
        List buttons = new ArrayList();
        Menu menu;
        // The last Menu argument is the order code that onStripItemClicked and onOperationSelected
        // switch on: 504 is width, 503 color and 502 pattern.
        menu = new Menu(activityHolder.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504);
        buttons.add(menu);
        menu = new Menu(activityHolder.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503);
        buttons.add(menu);
        menu = new Menu(activityHolder.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502);
        buttons.add(menu);
        return buttons;
    }

    @Override
    protected void onColorPicked(int color) {
        // Masking drops the alpha byte, so a picked color always stays below 0x01000000 and can't
        // be read as a pattern; 0xFF3366CC becomes 0x3366CC.
        color = (color + 0) & 0xffffff;
        CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
        filtersGlsv.setBackground(color);
    }

    @Override
    protected void onStripItemClicked(int position) {
        IMenu menu = (IMenu) menus.get(position);
        dismissPanel();
        int order = menu.getOrder();
        switch (order) {
            case 502:
                operations = patterns;
                showOperationStrip(502);
                break;
            case 503:
                // The default is at or above 0x01000000, which the encoding used here treats as a
                // pattern value rather than an RGB color.
                int modeColor = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 0x01000010);
                openColorPicker(modeColor);
                break;
            case 504:
                // The slider is seeded with ten times the current width and onRangeChanged divides
                // by ten, so a width of 0.5 shows as 5 and comes back as 0.5.
                showRangeOptions(504, R.array.collageBorderWidth, new float[]{filtersGlsv.getBorderWidth() * 10});
                break;
        }
    }

    @Override
    protected void onOperationSelected(int position) {
        selectedIndex = position;
        refreshSelection(false);

        // Only pattern mode 502 acts here; any other mode just records the selection above.
        switch (mode) {
            case 502: {
                // Turn the strip position into the pattern encoding: position 3 becomes
                // 0x01000003, a value that onColorPicked's masked colors can never equal.
                position = position + 0x01000000;
                CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", position);
                filtersGlsv.setBackground(position);
                break;
            }
        }
    }

    @Override
    protected void onRangeChanged(float value) {
        filtersGlsv.setBorderWidth(value / 10);
        filtersGlsv.updateCollage();
    }

}
