/*
 * Lets the user pick the mask shape of a shape editor. Five shape lists are built once from asset
 * folders. A strip button selects which list feeds the operation grid, and a grid pick hands that
 * shape to PhotoShapeBaseHelper and reapplies its operations. randomShape and savedShape share one
 * encoding in the PREF_SHAPE_ID preference: category times 1000 plus index. Category 0 is basic, 1
 * hearts, 2 social, 3 animals, and any other value flowers. Both fall back to the first basic
 * shape.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartShapeHelper extends PartHelper {
    /**
     * Shape lists from HelperUtils.createShapes; the social folder is requested with 7 items, the
     * others with 20.
     */
    protected List animalShapes;
    protected List basicShapes;
    protected List flowerShapes;
    protected List heartShapes;
    private PhotoShapeBaseHelper shapeHelper;
    protected List socialShapes;

    public PartShapeHelper(EditorBaseActivityHolder editorBaseActivityHolder, EditorBaseGLSV editorBaseGLSV, PhotoShapeBaseHelper photoShapeBaseHelper) {
        super(editorBaseActivityHolder, editorBaseGLSV);
        this.shapeHelper = photoShapeBaseHelper;
        this.basicShapes = HelperUtils.createShapes("basic/", "basic/", 20, 1, false);
        this.heartShapes = HelperUtils.createShapes("hearts/", "hearts/", 20, 1, false);
        this.flowerShapes = HelperUtils.createShapes("flowers/", "flowers/", 20, 1, false);
        this.socialShapes = HelperUtils.createShapes("social/", "social/", 7, 1, false);
        this.animalShapes = HelperUtils.createShapes("animals/", "animals/", 20, 1, false);
        // Fills menus with the five category buttons at construction time.
        this.menus = createToggleButton();
    }

    @Override
    protected List createToggleButton() {
        ArrayList arrayList = new ArrayList();
        // Order codes 201 to 205 select the basic, heart, flower, social and animal lists in
        // onStripItemClicked. These codes differ from the PREF_SHAPE_ID category numbers: flower
        // is 203 here but category 4 in the preference.
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_shape_basic), "thumbs/menus/menu_shape_basic.png", null, 201));
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_shape_heart), "thumbs/menus/menu_shape_heart.png", null, 202));
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_shape_flower), "thumbs/menus/menu_shape_flower.png", null, 203));
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_shape_cool), "thumbs/menus/menu_shape_social.png", null, 204));
        arrayList.add(new Menu(this.activityHolder.getString(R.string.editor_shape_animal), "thumbs/menus/menu_shape_animal.png", null, 205));
        return arrayList;
    }

    public IOperation randomShape() {
        List list;
        // Math.random() is below 1, so the category is 0 to 4, and 4 falls to the flowers branch.
        int random = (int) (Math.random() * ((double) 5));
        if (random != 0) {
            if (random == 1) {
                list = this.heartShapes;
            } else if (random == 2) {
                list = this.socialShapes;
            } else if (random != 3) {
                list = this.flowerShapes;
            } else {
                list = this.animalShapes;
            }
        } else {
            list = this.basicShapes;
        }
        IOperation iOperation = null;
        // A null or empty list leaves iOperation null and skips saving, so the first basic shape
        // is returned and the stored id stays unchanged.
        if (list != null && list.size() > 0) {
            int random2 = (int) (Math.random() * ((double) list.size()));
            // For example, animals (3) at index 7 is saved as 3007, which savedShape splits back
            // into 3 and 7.
            iOperation = (IOperation) list.get(random2);
            // stored as category * 1000 + index within the category
            CfManager.getInstance().setInt("PREF_SHAPE_ID", (random * 1000) + random2);
        }
        return iOperation == null ? (IOperation) this.basicShapes.get(0) : iOperation;
    }

    public IOperation savedShape() {
        List list;
        // The default 0 decodes to category 0, index 0: the first basic shape.
        int shapeId = CfManager.getInstance().getInt("PREF_SHAPE_ID", 0);
        // Integer division and remainder undo randomShape's encoding; 3007 gives list 3 (animals)
        // and index 7.
        int i = shapeId / 1000;
        int i2 = shapeId % 1000;
        if (i != 0) {
            if (i == 1) {
                list = this.heartShapes;
            } else if (i == 2) {
                list = this.socialShapes;
            } else if (i != 3) {
                list = this.flowerShapes;
            } else {
                list = this.animalShapes;
            }
        } else {
            list = this.basicShapes;
        }
        IOperation iOperation = null;
        // The index is checked against the list size, so an id such as 2015, which points past the
        // 7 social shapes, returns the first basic shape.
        if (list != null && list.size() > i2) {
            iOperation = (IOperation) list.get(i2);
        }
        return iOperation == null ? (IOperation) this.basicShapes.get(0) : iOperation;
    }

    @Override
    protected void onOperationSelected(int i) {
        // The operation is read from whichever list onStripItemClicked last placed in operations,
        // so i indexes into that category.
        IOperation iOperation = (IOperation) this.operations.get(i);
        this.selectedIndex = i;
        refreshSelection(false);
        // Modes 201 to 205 are the category codes passed to showOperationGrid; any other mode only
        // updates the selection.
        switch (this.mode) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
                this.shapeHelper.setShapeOperation(iOperation);
                this.shapeHelper.applyOperations();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onStripItemClicked(int i) {
        final IMenu iMenu = (IMenu) menus.get(i);
        // An order code outside 201 to 205 leaves operations as it was but still opens the grid
        // with that code.
        switch (iMenu.getOrder()) {
            case 201:
                this.operations = this.basicShapes;
                break;
            case 202:
                this.operations = this.heartShapes;
                break;
            case 203:
                this.operations = this.flowerShapes;
                break;
            case 204:
                this.operations = this.socialShapes;
                break;
            case 205:
                this.operations = this.animalShapes;
                break;
        }
        // Unlike the other part helpers here, no dismissPanel call comes first; the grid opens in
        // the animation-end callback.
        dismissWithListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // iMenu is final so the anonymous listener can read it; its order becomes the grid
                // mode that onOperationSelected checks.
                PartShapeHelper.this.showOperationGrid(iMenu.getOrder());
            }
        });
    }
}
