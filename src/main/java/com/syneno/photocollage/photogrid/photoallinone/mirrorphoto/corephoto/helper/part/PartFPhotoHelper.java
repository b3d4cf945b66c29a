/*
 * Bottom-bar helper for a selected overlay on an editor surface. It can remove the overlay, move
 * it up or down in the layer order, rotate it in fixed steps, or scale it with a slider. The
 * overlay comes from PartHelper's showOverlayMenu or setOverlay and must be set before any strip
 * item is tapped, since every branch uses it.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartFPhotoHelper extends PartHelper {

    public PartFPhotoHelper(final EditorBaseActivityHolder activityHolder, final EditorBaseGLSV glsv) {
        super(activityHolder, glsv);
    }

    @Override
    protected List createToggleButton() {
        List toggles = new ArrayList();
        Menu toggle;
        toggle = new Menu(activityHolder.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 501);
        toggles.add(toggle);
        toggle = new Menu(activityHolder.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png", null, 502);
        toggles.add(toggle);
        toggle = new Menu(activityHolder.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png", null, 503);
        toggles.add(toggle);
        // Rotate-left uses order 506 and rotate-right 505, so list position and order code don't
        // line up.
        toggle = new Menu(activityHolder.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png", null, 506);
        toggles.add(toggle);
        toggle = new Menu(activityHolder.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png", null, 505);
        toggles.add(toggle);
        toggle = new Menu(activityHolder.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 504);
        toggles.add(toggle);
        return toggles;
    }

    @Override
    protected void onStripItemClicked(int position) {
        IMenu menu = (IMenu) menus.get(position);
        dismissPanel();
        switch (menu.getOrder()) {
            case 504:
                // The slider is a 0..1 fraction of the 0.5 to 3.5 scale range, so scale 2.0 opens
                // it at (2.0 - 0.5) / 3.0 = 0.5. Only scaleX is read; onRangeChanged always sets
                // both axes together.
                showRangeOptions(504, R.array.overlaySize, new float[]{(overlay.getScaleX() - 0.5f) / (3.5f - 0.5f)});
                break;
            case 501:
                glsv.removeOverlay(overlay);
                break;
            case 502:
                glsv.bringToFront(overlay);
                break;
            case 503:
                glsv.sendToBack(overlay);
                break;
            case 505: { // use this right
                // Each tap turns the overlay by a fixed 0.08 in the overlay's own rotation units
                // and redraws; the value is not clamped.
                float value = (float) (overlay.getRotation() + 0.08);
                overlay.setRotation(value);
                glsv.requestRender();
                break;
            }
            case 506: { // use this left
                float value = (float) (overlay.getRotation() - 0.08);
                overlay.setRotation(value);
                glsv.requestRender();
                break;
            }
        }
    }

    @Override
    protected void onRangeChanged(float value) {
        // Inverse of the mapping that seeds the slider: 0.5 becomes 0.5 + 3.0 * 0.5 = 2.0, 0 gives
        // 0.5 and 1 gives 3.5.
        value = 0.5f + (3.5f - 0.5f) * value;
        overlay.setScaleX(value);
        overlay.setScaleY(value);
        glsv.requestRender();
    }

}
