/*
 * Bottom-bar helper for the free-form collage surface that sets the background frame, color and
 * pattern, and can restore or randomize them. The chosen frame is kept in currentOperation, and
 * its index in PREF_FREE_COLLAGE_BG_FRAME. Color and pattern share PREF_FREE_COLLAGE_BG_COLOR,
 * with RGB below 0x01000000 and patterns at 0x01000000 plus their index. A strip tap opens a frame
 * grid, a pattern grid or the color picker once the old panel's dismiss animation ends. Choices
 * return through onOperationSelected or onColorPicked and reach collageFGlsv via setBackground and
 * setBgOperation.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PartFBorderHelper extends PartHelper {
    protected CollageEditorFGLSV collageFGlsv;
    protected List patterns;
    protected List frames;
    /**
     * Frame applied to the surface; setBgOperation always receives it wrapped in a one-element
     * array.
     */
    protected IOperation currentOperation;

    public PartFBorderHelper(final EditorBaseActivityHolder activityHolder, final CollageEditorFGLSV collageFGlsv) {
        super(activityHolder, collageFGlsv);
        this.collageFGlsv = collageFGlsv;
        patterns = HelperUtils.createPatterns(0);
        frames = HelperUtils.loadFrames(activityHolder);
        // The saved index goes straight into frames.get, so loadFrames must return more entries
        // than that value. On first run the default 35 applies, so more than 35 are needed;
        // otherwise get throws IndexOutOfBoundsException.
        int orderIndex = CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_FRAME", 35);
        currentOperation = (IOperation) frames.get(orderIndex);

    }

    @Override
    protected List createToggleButton() {
        List buttons = new ArrayList();
        Menu menu;

        // Frame uses order 2, unlike the 50x codes of the other items; onOperationSelected
        // switches on the same value.
        menu = new Menu(activityHolder.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2);
        buttons.add(menu);

        menu = new Menu(activityHolder.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503);
        buttons.add(menu);
        menu = new Menu(activityHolder.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502);
        buttons.add(menu);
        return buttons;
    }

    @Override
    protected void onColorPicked(int color) {
        // Alpha is masked off so the value stays below the 0x01000000 pattern offset; 0xFF00FF00
        // is stored as 0x00FF00.
        color = (color + 0) & 0xffffff;
        CfManager.getInstance().setInt("PREF_FREE_COLLAGE_BG_COLOR", color);
        collageFGlsv.setBackground(color);
    }

    @Override
    protected void onStripItemClicked(int position) {
        IMenu menu = (IMenu) menus.get(position);
        dismissPanel();
        int order = menu.getOrder();
        switch (order) {
            case 2:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operations = frames;
                        // Pre-select the grid cell of the frame in use; indexOf returns -1 if
                        // currentOperation is not one of the loaded frames.
                        selectedIndex = frames.indexOf(currentOperation);
                        showOperationGrid(2);
                    }
                });

                break;
            case 502:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operations = patterns;
                        showOperationGrid(502);
                    }
                });

                break;
            case 503:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The picker starts from the stored value, which may be a pattern code
                        // rather than an RGB color.
                        int modeColor = CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
                        openColorPicker(modeColor);
                    }
                });

                break;
        }
    }

    @Override
    protected void onOperationSelected(int position) {
        selectedIndex = position;
        refreshSelection(false);

        switch (mode) {
            case 502: {
                position = position + 0x01000000;
                CfManager.getInstance().setInt("PREF_FREE_COLLAGE_BG_COLOR", position);
                collageFGlsv.setBackground(position);
                break;
            }
            case 2: {
                // Storing the index rather than the operation lets the constructor recover the
                // same frame with frames.get next time it runs.
                currentOperation = (IOperation) frames.get(position);
                CfManager.getInstance().setInt("PREF_FREE_COLLAGE_BG_FRAME", position);
                collageFGlsv.setBgOperation(new IOperation[]{currentOperation});
                break;
            }
        }
    }

    /**
     * Re-applies the stored color or pattern and the current frame to the surface, using the same
     * default as the color picker when nothing is stored.
     */
    public void restoreBackground() {
        int modeColor = CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
        collageFGlsv.setBackground(modeColor);

        collageFGlsv.setBgOperation(new IOperation[]{currentOperation});
    }

    public void randomizeBackground() {
        int modeColor = 0;
        // Math.random() * 2 truncates to 0 or 1 with equal chance, choosing between a pattern and
        // a plain color.
        if ((int) (Math.random() * 2) == 1) {
            // A random pattern index in [0, patterns.size()) plus the offset; with 20 patterns the
            // result runs from 0x01000000 to 0x01000013.
            modeColor = (int) (Math.random() * patterns.size()) + 0x01000000;
        } else {
            Random mRandomGenerator = new Random();
            int red = mRandomGenerator.nextInt(256);
            int green = mRandomGenerator.nextInt(256);
            int blue = mRandomGenerator.nextInt(256);
            // argb sets alpha to 255 and the mask strips it again: red 255, green 0, blue 0 gives
            // 0xFFFF0000, which is stored as 0xFF0000.
            modeColor = (Color.argb(255, red, green, blue) + 0) & 0xffffff;
        }
        CfManager.getInstance().setInt("PREF_FREE_COLLAGE_BG_COLOR", modeColor);
        collageFGlsv.setBackground(modeColor);
        // A single-list array makes pickRandomOperation choose uniformly among all frames.
        currentOperation = pickRandomOperation(new List[]{frames});
        collageFGlsv.setBgOperation(new IOperation[]{currentOperation});
    }

}
