/*
 * Runs the text overlay editing panel. createToggleButton supplies the action strip,
 * onStripItemClicked routes each action by its menu order, and most actions open their picker,
 * grid or dialog only after the dismiss animation ends. Fonts are listed from the fonts asset
 * folder at construction, and the editingBackground flag set before the color picker opens decides
 * whether a picked color goes to the text or to its background. Colors and the font index are
 * saved through CfManager, and the size slider uses the same mapping as the sticker helper.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.font.Font;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.util.ArrayList;
import java.util.List;

public class PartTextHelper extends PartHelper {
    /**
     * Set by actions 203 and 204 before the picker opens, then read in onColorPicked.
     */
    private boolean editingBackground;
    private List fonts;



    public PartTextHelper(EditorBaseActivityHolder editorBaseActivityHolder, EditorBaseGLSV editorBaseGLSV) {
        super(editorBaseActivityHolder, editorBaseGLSV);

        // If listing the assets fails, the exception is swallowed and fonts keeps whatever was
        // added before the failure.
        try {
            this.fonts = new ArrayList();
            for (String file : editorBaseActivityHolder.getAssets().list("fonts")) {
                this.fonts.add(new Font(file, editorBaseActivityHolder));
            }
        } catch (Exception e) {}
    }

    protected void applyFont(final String str) {
        // The text update is queued as an event on the surface, followed by a render request.
        glsv.queueEvent(new Runnable() {
            public void run() {
                glsv.updateText((TextOverlay) overlay, str);
                glsv.requestRender();
            }
        });
    }

    @Override
    protected void onOperationSelected(int position) {
        IOperation operation = (IOperation) operations.get(position);

        // Only in font mode (205) does a selection apply the font and save its index; the
        // highlighted index updates in every mode.
        if (mode == 205) {
            String fileName = ((Font) operation).getFileName();
            CfManager.getInstance().setInt("PREF_DEFAULT_FONT_INDEX", position);
            applyFont(fileName);
        }

        selectedIndex = position;
        refreshSelection(false);
    }

    @Override
    protected List createToggleButton() {
        List arrayList = new ArrayList();
        // Orders 202 to 206 must match the cases in onStripItemClicked.
        arrayList.add(new Menu(activityHolder.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 202));
        arrayList.add(new Menu(activityHolder.getString(R.string.editor_common_bg), "thumbs/menus/text_bg.png", null, 203));
        arrayList.add(new Menu(activityHolder.getString(R.string.editor_common_color), "thumbs/menus/text_color.png", null, 204));
        arrayList.add(new Menu(activityHolder.getString(R.string.editor_text_font), "thumbs/menus/text_font.png", null, 205));
        arrayList.add(new Menu(activityHolder.getString(R.string.editor_action_size), "thumbs/menus/text_size.png", null, 206));
        return arrayList;
    }

    @Override
    protected void onColorPicked(int color) {
        // The flag chooses both the preference key and the overlay property, so text and
        // background colors are stored separately.
        if (editingBackground) {
            CfManager.getInstance().setInt("PREF_TEXT_BG_COLOR", color);
            ((TextOverlay) overlay).setBackgroundColor(color);
        } else {
            CfManager.getInstance().setInt("PREF_TEXT_COLOR", color);
            ((TextOverlay) overlay).setTextColor(color);
        }
        glsv.requestRender();
    }

    @Override
    protected void onStripItemClicked(int position) {
        // Dispatches on the menu's order value. Every case except 202 defers its work until the
        // dismiss animation ends.
        switch (((IMenu) menus.get(position)).getOrder()) {
            case 202:
                // Removal happens right away, with no wait for the dismiss animation.
                dismissPanel();
                glsv.removeTextOverlay(overlay);
                glsv.requestRender();
                activityHolder.onBackPressed();
                return;
            case 205:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operations = fonts;
                        showOperationGrid(205);
                    }
                });
                return;
            case 204:
                editingBackground = false;
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Text color defaults to opaque white as ARGB, while the background (203)
                        // defaults to 0.
                        int color = CfManager.getInstance().getInt("PREF_TEXT_COLOR", 0xFFFFFFFF);
                        openColorPicker(color);
                    }
                });
                return;
            case 203:
                editingBackground = true;
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int bgColor = CfManager.getInstance().getInt("PREF_TEXT_BG_COLOR", 0);
                        showColorPicker(bgColor, true);
                    }
                });
                return;
            case 201:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showTextInputDialog(((TextOverlay) overlay).getText());
                    }
                });
                return;
            case 206:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Seeds the slider with (scale - 0.5) / 3, the inverse of onRangeChanged.
                        showRangeOptions(206,
                                R.array.overlaySize,
                                new float[]{
                                        (overlay.getScale() - 0.5F) / 3.0F
                                });
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void onRangeChanged(float value) {
        // Slider 0 gives scale 0.5 and 1 gives 3.5; for example, 0.25 gives 1.25 on both axes.
        float valueConv = (value * 3.0F + 0.5F);
        overlay.setScaleX(valueConv);
        overlay.setScaleY(valueConv);
        glsv.requestRender();
    }

    @Override
    protected void onTextChanged(String text) {
        ((TextOverlay) overlay).setText(text);
        glsv.requestRender();
    }
}
