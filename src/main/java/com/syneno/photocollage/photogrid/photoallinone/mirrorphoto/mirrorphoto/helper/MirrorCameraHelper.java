/*
 * Drives the mirror camera: builds an ordered list of 22 mirror operations and restores the chosen
 * mirror and the half-effect toggle from CfManager. It then hands the camera view a chain of
 * effect, mirror and frame. The r1 button points the shared operations list at the mirrors and
 * opens a grid in mode 101. Picks made in that mode replace the current mirror and save its
 * position under PREF_MIRROR_ID. Toggling saves the flag and rebuilds the chain, while settings
 * and gallery open their own activities.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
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
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraSettingsActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MirrorCameraHelper extends CameraBaseHelper {

    /**
     * Mirror placed in the live chain, first taken from cameraOperations by the saved position.
     */
    private IOperation currentOperation;
    /**
     * Numbers each mirror by its list position with setIndex, so M1 is 0 and Repeat16 is 21.
     * PREF_MIRROR_ID is only meaningful while this order stays fixed. Each mirror also gets vertex
     * mode switched on.
     */
    public static List createMirrorList() {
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

        // Post-increment gives the first element index 0, so the index of each mirror equals its
        // position in the list.
        int i = 0;
        for (Object mirror : temp) {
            ((IMirror) mirror).setIndex(i++);
            ((IMirror) mirror).setVertexMode(true);
        }
        return temp;
    }

    /**
     * Full mirror list, kept so that the shared operations field can be pointed back at it each
     * time the grid opens.
     */
    protected List cameraOperations;

    public MirrorCameraHelper(CameraBaseActivity activity) {
        super(activity);
        showToggleButton = true;
        cameraOperations = createMirrorList();
        // The saved position defaults to 1 (LRMirror). A stale value past the end also falls back
        // to 1: with 22 mirrors, a saved 25 fails the size check and picks index 1.
        int id = CfManager.getInstance().getInt("PREF_MIRROR_ID", 1);
        id = id >= cameraOperations.size() ? 1 : id;
        currentOperation = (IOperation) cameraOperations.get(id);
        // Half-effect defaults to on when nothing has been saved yet.
        halfEffect = CfManager.getInstance().getBoolean("PREF_EFFECT_HALF", true);
    }

    /**
     * Rebuilds the camera view's chain. With halfEffect on, the effect is listed before the
     * mirror, otherwise after it; the frame comes last either way. The mirror's own effect flag is
     * set to match first.
     */
    @Override public void applyOperations() {
        ((AbstractMirror) currentOperation).setEffectEnabled(halfEffect);
        if (halfEffect) {
            cameraView.setOperation(new IOperation[] { selectedEffect, currentOperation, selectedFrame });
        } else {
            cameraView.setOperation(new IOperation[] { currentOperation, selectedEffect, selectedFrame });
        }
    }

    /**
     * id is a position in the list the picker is showing. Only in mode 101 is that list the
     * mirrors, so only then does it become the current mirror and get saved. The base handling
     * runs in every case.
     */
    @Override protected void onOperationSelected(int id) {
        IOperation op = (IOperation) operations.get(id);
        if (mode == 101) {
            currentOperation = op;
            CfManager.getInstance().setInt("PREF_MIRROR_ID", id);
        }
        super.onOperationSelected(id);
    }

    @Override public void onViewClicked(int id) {
        if (id == R.id.camera_r1_btn) {
            // The current panel is dismissed first. The list swap and the grid happen only once
            // its animation ends.
            dismissWithListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    // Computed from cameraOperations, the list the grid is about to show, so the
                    // current mirror's position lines up with the grid.
                    selectedIndex = cameraOperations.indexOf(currentOperation);
                    operations = cameraOperations;
                    showOperationGrid(101);
                }
            });
        } else {
            super.onViewClicked(id);
        }
    }

    @Override protected void disableControls() {
        // Opens CameraSettingsActivity with INTENT_CAMERA_SETTINGS set to 1.
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    @Override protected void openGallery(File image) {
        // Passes the image File as a Serializable extra to GalleryActivity.
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", image);
        activity.startActivity(intent);
    }

    /**
     * Stores the new half-effect state and rebuilds the chain at once, so the preview follows the
     * toggle.
     */
    @Override protected void onToggleChanged(boolean checked) {
        halfEffect = checked;
        CfManager.getInstance().setBoolean("PREF_EFFECT_HALF", halfEffect);
        applyOperations();
    }
}
