/*
 * Drives a photo editor that offers only colour effects, shown as a horizontal strip. Tapping an
 * entry selects that effect, highlights its tile and renders the effect alone on glsv.
 * createToggleButton points operations at effectOperations and returns a freshly built effect
 * list, which onRenderStart uses only for its size to trim menus. Randomizing looks up the chosen
 * effect's position again and scrolls the strip to it.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.graphics.Point;
import android.view.Display;
import android.view.View;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

import java.util.List;

public class FiltersEditorHelper extends PhotoEditorBaseHelper {

    public FiltersEditorHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    public void onRenderStart() {
        super.onRenderStart();
        // Only the size of this new list is used; operations itself is set to effectOperations
        // inside the call.
        List<IOperation> list = createToggleButton();

        // When the menus outnumber the effect list, the sticker entry the parent inserted at
        // position size - 1 is removed, once per render start.
        if (menus.size() > list.size()) {
            // Example: with 10 effects and 11 menus, index 9 is removed; an empty effect list
            // would give index -1 and throw.
            menus.remove(list.size() - 1);
        }
    }

    @Override
    protected void refreshSelection(boolean scroll) {
        // Clears the background of every tile, then highlights only the selected one.
        if (operationRow != null) {
            for (int i = 0; i < operations.size(); i++) {
                View v = operationRow.getChildAt(i);
                if (v != null) {
                    v.setBackgroundColor(0);
                }
            }

            // ViewGroup.getChildAt returns null for an out-of-range index, so a selectedIndex of
            // -1 highlights nothing.
            View v = operationRow.getChildAt(selectedIndex);
            if (v != null) {

                if (scroll) {
                    int x = v.getLeft();
                    int y = v.getTop();
                    Display display = activityHolder.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int scrollWidth = size.x;
                    // Centres the tile on screen: display width 1080, tile width 200 and left 900
                    // give an offset of 440 and a scroll to x = 460.
                    int offsetX = (scrollWidth - v.getWidth()) / 2;
                    x = x - offsetX;
                    scrollView.scrollTo(x, y);
                }

                v.setBackgroundColor(activityHolder.getResources().getColor(getBottomBarColor()));
            }
        }
    }

    @Override
    protected void onStripItemClicked(int index) {

        // Indexes past the end of effectOperations are ignored and leave the selection unchanged.
        if (index < effectOperations.size()) {
            selectedEffect = (IOperation) effectOperations.get(index);
            selectedIndex = index;
            refreshSelection(false);
            applyOperations();
        }
    }

    @Override
    protected List createToggleButton() {
        operations = effectOperations;
        return HelperUtils.createEffects(false);
    }

    @Override
    public void randomizeOperations() {
        super.randomizeOperations();
        // indexOf gives -1 when the random effect is not in effectOperations, and then no tile is
        // highlighted.
        selectedIndex = effectOperations.indexOf(selectedEffect);
        refreshSelection(true);
    }

    @Override
    protected void applyOperations() {

            // Only the chosen effect is rendered, with no shape or frame.
            glsv.setOperation(new IOperation[] {selectedEffect});
    }
}
