/*
 * Provides the blender editor screen, where a BlenderEditorGLSV combines images using one of five
 * blender operations, together with an effect and a frame. The constructor picks a starting
 * blender from a stored preference. Menu code 101 swaps the shared operation strip to the blender
 * list and shows two extra sliders, one for split position and one for blur. On render start, a
 * text menu entry may be inserted, and the selected blender, effect and frame are then sent to the
 * surface as one operation array.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.BlenderEditorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderMerge;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderRC2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderRR2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {


    /**
     * operation_sb1 sets the split as progress / 100, and operation_sb2 sets the blur as progress
     * / 200, so a progress of 100 gives a blur of 0.5. Each change requests a new render.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int viewId = seekBar.getId();

            if (viewId == R.id.operation_sb1) {
                glsv.setSplitV(progress / 100f);
                glsv.requestRender();
            }
            if (viewId == R.id.operation_sb2) {
                ((BlenderEditorGLSV) glsv).setBlurV(progress / 200f);
                glsv.requestRender();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * This field initializer runs before the constructor body, so the list already holds its five
     * blenders when the constructor reads it.
     */
    private List blenderList = createBlenderList();
    // currently selected blender
    private IOperation selectedBlender;

    public PhotoBlenderBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);

        // A stored index that is not below the list size falls back to index 1, the
        // BlenderRepeatUD2 instance.
        int defaultBlenderIndex = CfManager.getInstance().getInt("PREF_BLENDER_ID", 1);
        if (defaultBlenderIndex >= blenderList.size()) {
            defaultBlenderIndex = 1;
        }
        selectedBlender = (IOperation) blenderList.get(defaultBlenderIndex);
        showToggleButton = false;

        halfEffect = false;
    }

    /**
     * Starts the two sliders from the surface's current split and blur values, using the inverse
     * of the listener's scaling. The listener is attached only after the progress is set, so this
     * setup does not change the surface.
     */
    private View createDoubleRangeView() {
        View doubleRangeView = activityHolder.getLayoutInflater().inflate(R.layout.part_operations_double_range, null);
        SeekBar sb1 = (SeekBar) doubleRangeView.findViewById(R.id.operation_sb1);
        SeekBar sb2 = (SeekBar) doubleRangeView.findViewById(R.id.operation_sb2);

        sb1.setProgress((int) (glsv.getSplitV() * 100));
        sb2.setProgress((int) (((BlenderEditorGLSV) glsv).getBlurV() * 200));

        sb1.setOnSeekBarChangeListener(seekBarListener);
        sb2.setOnSeekBarChangeListener(seekBarListener);

        return doubleRangeView;
    }

    /**
     * Sends the operations in a fixed order: blender first, then effect, then frame.
     */
    @Override
    public void applyOperations() {
        glsv.setOperation(new IOperation[]{selectedBlender, selectedEffect, selectedFrame});
    }

    /**
     * In blender mode the panel stacks the double slider above the shared scrollView, which holds
     * the operation strip, in a vertical layout. All other modes use the parent's wrapping.
     */
    @Override
    protected View wrapView(View view) {
        if (mode == 101) {
            LinearLayout panelLayout = new LinearLayout(activityHolder);
            panelLayout.setGravity(Gravity.CENTER);
            panelLayout.setOrientation(LinearLayout.VERTICAL);

            View doubleRangeView = createDoubleRangeView();
            panelLayout.addView(doubleRangeView, fullWidthParams);
            panelLayout.addView(scrollView, fullWidthParams);

            panelLayout.setBackgroundDrawable(backgroundDrawable);
            panelLayout.setPadding(10, 20, 10, 10);

            view = panelLayout;
        } else {
            view = super.wrapView(view);
        }

        return view;
    }

    /**
     * Code 101 points the strip's operations at blenderList and sets selectedIndex to the position
     * of the current blender before showing the strip. All other codes are handled by the parent.
     */
    @Override
    protected void onStripItemClicked(int position) {
        IMenu menu = (IMenu) menus.get(position);
        switch (menu.getOrder()) {
            case 101:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        operations = blenderList;
                        selectedIndex = blenderList.indexOf(selectedBlender);
                        showOperationStrip(101);
                    }
                });
                break;
            default:
                super.onStripItemClicked(position);
        }
    }

    /**
     * The chosen operation is stored as the blender only while the blender strip is open. The
     * parent still handles the selection in every mode.
     */
    @Override
    protected void onOperationSelected(int index) {
        IOperation operation = (IOperation) operations.get(index);
        if (mode == 101) {
            selectedBlender = operation;
        }
        super.onOperationSelected(index);
    }

    /**
     * Adds a Text entry only when the surface allows more than 8 texts and menus holds exactly one
     * more item than the toggle list. With the three toggle menus, that means menus must hold four
     * items, and the entry is inserted at index 2. After the insertion menus holds five items, so
     * later calls add nothing.
     */
    @Override
    public void onRenderStart() {
        super.onRenderStart();
        // add text menu
        List textMenus = createToggleButton();
        if (textMenus.size() > 0
                && glsv.getMaxNumOfText() > 8
                && menus.size() == (textMenus.size() + 1)) {
            menus.add(textMenus.size() - 1,
                    new Menu(
                            activityHolder.getString(R.string.editor_common_text),
                            "thumbs/menus/menu_text.png", null, 5));
            operations = menus;
            // The bottom panel is rebuilt on the UI thread so that it shows the new entry.
            activityHolder.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBottomPanel();
                }
            });
        }
        // Runs on every render start, whether or not a menu entry was added.
        applyOperations();
    }

    @Override
    protected List createToggleButton() {
        List menus = new ArrayList();

        menus.add(new Menu(activityHolder.getString(R.string.editor_blender_name), "thumbs/menus/menu_blender.png", null, 101));
        menus.add(new Menu(activityHolder.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        menus.add(new Menu(activityHolder.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return menus;
    }

    @Override
    protected void initSurface(EditorBaseGLSV glsv) {
        if (glsv == null) {
            glsv = new BlenderEditorGLSV(activityHolder, this);
        }
        this.glsv = glsv;
    }

    /**
     * The index order here determines the meaning of the stored PREF_BLENDER_ID preference and of
     * the fallback index 1.
     */
    private List createBlenderList() {
        List list = new ArrayList();

        list.add(new BlenderRepeatLR2());
        list.add(new BlenderRepeatUD2());
        list.add(new BlenderRC2());
        list.add(new BlenderRR2());
        list.add(new BlenderMerge());

        return list;
    }
}
