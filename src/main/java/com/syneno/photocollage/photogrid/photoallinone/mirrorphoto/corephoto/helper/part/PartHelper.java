/*
 * Base helper that ties UIHelper's bottom panel to an editor surface and the selected overlay. The
 * constructor builds the strip items through createToggleButton, then looks up the panel views in
 * the activity's layout, so that layout must already be set. showOverlayMenu shows the items, and
 * dismissAndReset closes the panel and clears the mode.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.view.ViewGroup;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.UIHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class PartHelper extends UIHelper {

    protected EditorBaseGLSV glsv;
    protected Overlay overlay;
    protected List menus;


    public PartHelper(final EditorBaseActivityHolder activityHolder, final EditorBaseGLSV glsv) {
        super(activityHolder);
        this.glsv = glsv;
        // This runs inside the superclass constructor, before a subclass's own fields are
        // assigned, so an override may rely only on state set before this line, such as
        // activityHolder.
        this.menus = createToggleButton();
        panelContainer = (ViewGroup) activityHolder.findViewById(R.id.operations_ll);
        bottomBar = (ViewGroup) activityHolder.findViewById(R.id.menus_ll);
    }


    @Override
    protected int getPanelBackgroundColor() {
        return R.color.bottomColor;
    }

    /**
     * With one list, picks a uniformly random element. With several, picks a random list first and
     * then an element in it, so items in shorter lists come up more often. A null array gives
     * null, and an empty array or empty chosen list throws.
     */
    public IOperation pickRandomOperation(List[] oplist) {
        IOperation op = null;
        if (oplist != null) {
            if (oplist.length == 1) {
                List list = oplist[0];
                op = (IOperation) list.get((int) (Math.random() * list
                        .size()));
            } else {
                List list = oplist[(int) (Math.random() * oplist.length)];
                op = (IOperation) list.get((int) (Math.random() * list
                        .size()));
            }
        }
        return op;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void showOverlayMenu(Overlay overlay) {
        this.overlay = overlay;
        operations = menus;
        showBottomPanel();
    }

    protected List createToggleButton() {
        List toggles = new ArrayList();
        return toggles;
    }

    public boolean dismissAndReset() {
        boolean ret = dismissPanel();
        mode = 0;
        if (!ret) {
            overlay = null;
        }
        return ret;
    }


}
