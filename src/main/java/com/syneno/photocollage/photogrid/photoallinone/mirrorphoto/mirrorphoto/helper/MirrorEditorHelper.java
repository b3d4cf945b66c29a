/*
 * Drives the mirror photo editor: holds a 22-mirror list, restores the last mirror and the
 * half-effect flag from CfManager, and feeds the GL surface a chain of effect, mirror and frame. A
 * five-entry menu strip opens the mirror grid (mode 101) and the effect strip (mode 1) itself and
 * leaves the other entries to the base helper. Picks in mode 101 swap and save the current mirror.
 * The chain is rebuilt on toggle changes and when rendering starts, on a MirrorGLSV that replaces
 * whatever surface the base passes in.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.AbstractMirror;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.DUMirror;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.LRMirror;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.LuRd;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.M1;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.R41;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.R42;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.R43;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.R44;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.RLMirror;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat16;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat4;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat61;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat62;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat9;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH3;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH4;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatLR2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatUD2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV3;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV4;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.UDMirror;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.UlDr;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class MirrorEditorHelper extends PhotoEditorBaseHelper {

    /**
     * Mirror currently placed in the chain; also the one the grid is positioned on when it opens.
     */
    private IOperation currentMirror;
    private List mirrorOperations;

    public MirrorEditorHelper(EditorBaseActivityHolder holder) {
        super(holder);
        showToggleButton = true;
        mirrorOperations = createMirrorList();
        // Reads the same PREF_MIRROR_ID key as the camera helper, with a default of 0 (M1). Both
        // lists are built in the same order, so a position saved by either screen names the same
        // kind of mirror here.
        int id = CfManager.getInstance().getInt("PREF_MIRROR_ID", 0);
        currentMirror = (IOperation) mirrorOperations.get(id);
        halfEffect = CfManager.getInstance().getBoolean("PREF_EFFECT_HALF", true);
    }

    /**
     * Same 22 mirrors in the same order as the camera's list, numbered by position. Unlike the
     * camera's list, vertex mode is not set here.
     */
    private List createMirrorList() {
        List temp = new ArrayList();
        temp.add(new M1());
        temp.add(new LRMirror());
        temp.add(new RLMirror());


        temp.add(new RepeatV3());
        temp.add(new RepeatH3());
        temp.add(new RepeatV4());
        temp.add(new RepeatH4());

        temp.add(new UDMirror());
        temp.add(new DUMirror());
        temp.add(new R41());
        temp.add(new R42());
        temp.add(new R43());
        temp.add(new R44());
        temp.add(new LuRd());
        temp.add(new UlDr());
        temp.add(new RepeatLR2());
        temp.add(new RepeatUD2());
        temp.add(new Repeat4());
        temp.add(new Repeat61());
        temp.add(new Repeat62());
        temp.add(new Repeat9());
        temp.add(new Repeat16());

        // Post-increment numbers the mirrors 0 through 21, matching their list positions.
        int i = 0;
        for (Object mirror : temp) {
            ((IMirror) mirror).setIndex(i++);
        }
        return temp;
    }

    /**
     * Builds the editor's menu strip. The last argument of each entry is its order code (101
     * mirror, 1 effect, 2 frame, 3 resolution, 5 text), which onStripItemClicked reads back to
     * decide what to open.
     */
    @Override protected List createToggleButton() {
        List menus = new ArrayList();
        menus.add(new Menu(activityHolder.getString(R.string.editor_mirror_name), "thumbs/menus/mirror.jpg", null, 101));
        menus.add(new Menu(activityHolder.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        menus.add(new Menu(activityHolder.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        menus.add(new Menu(activityHolder.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
        menus.add(new Menu(activityHolder.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menus;
    }

    @Override public void applyOperations() {
        // Only an AbstractMirror carries the effect flag, so other operation types are left
        // untouched.
        if (currentMirror instanceof AbstractMirror) {
            ((AbstractMirror) currentMirror).setEffectEnabled(halfEffect);
        }
        // With halfEffect on, the effect is listed ahead of the mirror, otherwise after it; the
        // frame always stays last.
        if (halfEffect) {
            glsv.setOperation(new IOperation[] { selectedEffect, currentMirror, selectedFrame });
        } else {
            glsv.setOperation(new IOperation[] { currentMirror, selectedEffect, selectedFrame });
        }
    }

    /**
     * id indexes whatever list the picker shows. Only in mirror mode 101 is it a mirror position,
     * so only then is it kept and saved under PREF_MIRROR_ID before the base class handles the
     * selection.
     */
    @Override protected void onOperationSelected(int id) {
        IOperation op = (IOperation) operations.get(id);
        if (mode == 101) {
            currentMirror = op;
            CfManager.getInstance().setInt("PREF_MIRROR_ID", id);
        }
        super.onOperationSelected(id);
    }

    @Override protected void onStripItemClicked(int order) {
        // order is the tapped position in the strip. It is mapped to the menu's order code, so
        // tapping the first entry yields 101 and the third yields 2.
        int index = ((IMenu)menus.get(order)).getOrder();
        if (index == 1) {
            dismissWithListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    // operations is pointed at the effects and the current effect's position is
                    // found before the strip is shown. Both wait for the dismiss animation to end.
                    operations = effectOperations;
                    selectedIndex = effectOperations.indexOf(selectedEffect);
                    showOperationStrip(1);
                }
            });
        } else if (index == 101) {
            dismissWithListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    // Same pattern for the mirror grid: the list is swapped and the current mirror
                    // located only after the dismiss animation finishes.
                    operations = mirrorOperations;
                    selectedIndex = mirrorOperations.indexOf(currentMirror);
                    showOperationGrid(101);
                }
            });
        } else {
            // Codes 2, 3 and 5 (frame, resolution, text) fall through to the base helper's
            // handling.
            super.onStripItemClicked(order);
        }
    }

    /**
     * The surface passed in is ignored; a MirrorGLSV bound to this helper is built and handed to
     * the base setup.
     */
    @Override protected void initSurface(EditorBaseGLSV glsv) {
        super.initSurface(new MirrorGLSV(activityHolder, this));
    }

    /**
     * Saves the toggle under PREF_EFFECT_HALF and reorders the chain right away.
     */
    @Override protected void onToggleChanged(boolean checked) {
        halfEffect = checked;
        CfManager.getInstance().setBoolean("PREF_EFFECT_HALF", halfEffect);
        applyOperations();
    }

    /**
     * After the base start-up, the chain is pushed again so that the surface receives the restored
     * mirror and toggle order once rendering begins.
     */
    @Override public void onRenderStart() {
        super.onRenderStart();
        applyOperations();
    }
}
