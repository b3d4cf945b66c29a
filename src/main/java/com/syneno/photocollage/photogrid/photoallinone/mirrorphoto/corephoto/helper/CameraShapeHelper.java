/*
 * Keeps the camera's current shape overlay and lets the user change it, persist it and restore it.
 * Five shape lists are built once in the constructor. A category chosen from the bottom menu (mode
 * 201) picks which list the operation grid shows. A tap in that grid sets currentShape and stores
 * it as category * 1000 + index under PREF_SHAPE_ID. restoreSavedShape and randomizeEffects decode
 * and write that same key. applyOperations hands the surface the effect, shape and frame together.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.ShapeCameraGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.NoEffect;

import java.util.List;

public class CameraShapeHelper extends CameraBaseHelper {

    /**
     * One list per shape category; category numbers map to them as 0 basic, 1 heart, 2 social, 3
     * animal and anything else flower, the same mapping used when saving, restoring and
     * randomizing.
     */
    protected List basicShapes, heartShapes, flowerShapes, socialShapes, animalShapes;
    /**
     * Shape passed to the surface as the middle operation in applyOperations.
     */
    protected IOperation currentShape;

    /**
     * Category of the list currently shown in the grid; it becomes the thousands part of the saved
     * id.
     */
    protected int shapeCategory;

    /**
     * Decodes the saved id, e.g. 2005 gives category 2 (social) and index 5; with nothing saved
     * the default 0 gives basic index 0.
     */
    private void restoreSavedShape() {
        // saved id = category * 1000 + index within the category
        int id = CfManager.getInstance().getInt("PREF_SHAPE_ID", 0);
        int cat = id / 1000;
        int idx = id % 1000;

        List<IOperation> list;
        switch (cat) {
            case 0:
                list = basicShapes;
                break;
            case 1:
                list = heartShapes;
                break;
            case 2:
                list = socialShapes;
                break;
            case 3:
                list = animalShapes;
                break;
            default:
                list = flowerShapes;
        }

        // An index past the end of its list keeps the current value, and the null check below then
        // falls back.
        if (list != null && list.size() > idx) {
            currentShape = list.get(idx);
        }

        // Covers a missing list or a stale index; basicShapes must therefore hold at least one
        // shape.
        if (currentShape == null) {
            currentShape = (IOperation) basicShapes.get(0);
        }

    }

    public CameraShapeHelper(CameraBaseActivity activity) {
        super(activity);

        basicShapes = HelperUtils.createShapes("basic/", "basic/", 20, 7, true);
        heartShapes = HelperUtils.createShapes("hearts/", "hearts/", 20, 7, true);
        flowerShapes = HelperUtils.createShapes("flowers/", "flowers/", 20, 7, true);
        socialShapes = HelperUtils.createShapes("social/", "social/", 7, 7, true);
        animalShapes = HelperUtils.createShapes("animals/", "animals/", 20, 7, true);

        // Must run after all five lists exist, because the restore reads them.
        restoreSavedShape();

    }

    @Override
    public void applyOperations() {

        // The no-effect choice is swapped for the entry at index 1 of effectOperations, so a shape
        // is never drawn with NoEffect.
        if (selectedEffect instanceof NoEffect) {
            selectedEffect = (IOperation) effectOperations.get(1);
        }

        cameraView.setOperation(new IOperation[]{selectedEffect, currentShape, selectedFrame});
    }

    @Override
    protected void onListItemSelected(final int index) {
        // Switches the grid's source list at once, but shapeCategory is only updated once the
        // dismiss animation ends, so a grid tap in between would save the old category; indexes
        // outside 0 to 4 leave operations unchanged.
        if (mode == 201) {
            switch (index) {
                case 0:
                    operations = basicShapes;
                    break;
                case 1:
                    operations = heartShapes;
                    break;
                case 2:
                    operations = socialShapes;
                    break;
                case 3:
                    operations = animalShapes;
                    break;
                case 4:
                    operations = flowerShapes;
            }

            dismissWithListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    CameraShapeHelper.this.shapeCategory = index;
                    showOperationGrid(201);
                }
            });

        }

        // The base handling runs in every mode, including after the shape branch above.
        super.onListItemSelected(index);
    }

    @Override
    protected void onOperationSelected(int position) {

        if (mode == 201) {
            currentShape = (IOperation) operations.get(position);
            // Example: category 1 (hearts) and position 3 store 1003, which restoreSavedShape
            // decodes back to heart index 3.
            int id = shapeCategory * 1000 + position;
            CfManager.getInstance().setInt("PREF_SHAPE_ID", id);
        }

        super.onOperationSelected(position);

    }

    @Override
    public void onViewClicked(int id) {

        if (id == R.id.camera_r1_btn) {
            // The r1 button replaces the menu with the shape-category names after the current
            // panel has animated away, resets the highlight to the first entry and opens it in
            // mode 201.
            dismissWithListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    CameraShapeHelper.this.menuItems = activity.getResources().getStringArray(R.array.shapeTypesMenuList);
                    CameraShapeHelper.this.selectedIndex = 0;
                    CameraShapeHelper.this.showBottomMenu(201);
                }
            });
        } else {
            super.onViewClicked(id);
        }

    }

    @Override
    protected void createSurface() {
        // Supplies the shape-drawing GL surface as cameraView.
        cameraView = new ShapeCameraGLSV(activity, this);
    }

    @Override
    public void randomizeEffects() {

        dismissPanel();

        // Math.random() is below 1, so rand falls in 0 to 4 and every category can be chosen; 4
        // lands in the default flower branch.
        int rand = (int) (Math.random() * 5f);
        List<IOperation> list;
        switch (rand) {
            case 0:
                list = basicShapes;
                break;
            case 1:
                list = heartShapes;
                break;
            case 2:
                list = socialShapes;
                break;
            case 3:
                list = animalShapes;
                break;
            default:
                list = flowerShapes;
        }

        if (list != null && list.size() > 0) {
            // Picks a uniform index in 0 to size - 1 and saves it with the same category * 1000 +
            // index encoding.
            int idx = (int) (Math.random() * list.size());
            currentShape = list.get(idx);
            CfManager.getInstance().setInt("PREF_SHAPE_ID", rand * 1000 + idx);
        }

        // The shape is chosen and saved before the base randomization runs.
        super.randomizeEffects();
    }
}
