/*
 * Customizes the shared collage editor helper by supplying its toggle menu: three entries named
 * Effect, Frame and Reso, each with a thumbnail asset.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.collage;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class CollageEditorBaseHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper {

    public CollageEditorBaseHelper(EditorBaseActivityHolder activity) {
        super(activity);
    }

    @Override
    protected List createToggleButton() {
         // A fresh list is built on each call, so callers can change it without affecting later
         // calls.
         List<Menu> menus = new ArrayList<>();
         // Each entry takes a label, an asset path and a null third argument. The last argument
         // runs 1, 2, 3 in the order the entries are added, so reordering or adding entries means
         // keeping those numbers distinct.
         menus.add(new Menu("Effect", "thumbs/menus/menu_effect.png", null, 1));
         menus.add(new Menu("Frame", "thumbs/menus/menu_frame.png", null, 2));
         menus.add(new Menu("Reso", "thumbs/menus/menu_reso.png", null, 3));
        return menus;
    }
}
