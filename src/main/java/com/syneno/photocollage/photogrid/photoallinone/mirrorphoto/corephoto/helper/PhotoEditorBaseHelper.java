/*
 * Drives a photo editor screen built around an OpenGL surface view. It reads the input image
 * files, the output file and a finish flag from the launching intent, then builds effect, frame
 * and resolution lists and shows a bottom menu whose entries switch which list the operation panel
 * displays. Choosing an item records the selected effect or frame, persists its index and pushes
 * both to the surface as one operation pair. The surface calls back through GLSVListener: on
 * render start the images are loaded once and a sticker menu may be added, and a finished bitmap
 * is written to disk, returned to the caller and optionally followed by the next batch item. Text
 * and sticker overlays are handed to separate part helpers, with activePart tracking which one
 * owns menu actions and back presses.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.Utility;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartStickerHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartTextHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorBaseHelper extends PartHelper implements GLSVListener {
    /**
     * batchMode makes onBitmapReady step through operations and save one image for each.
     * filesLoaded keeps onRenderStart from adding the image overlays more than once.
     * saveRequested, set by setSaveMode, decides whether a finished save ends the activity or
     * opens the saved image.
     */
    protected boolean batchMode, filesLoaded, saveRequested;
    /** Set by callers that wait for the edited file: it is written to their INTENT_FILE and returned. */
    protected boolean doneToFinish;

    /**
     * Frames, effects and resolutions are built once in the constructor. operations points at
     * whichever of these lists, or the menu list, the panel currently shows, and indices passed to
     * onOperationSelected refer to that list.
     */
    protected List frameOperations;
    protected IOperation selectedEffect, selectedFrame;

    protected List imageFiles;
    private EditorBaseActivityHolder activityHolder2;
    /**
     * Position within operations during batch saving; each saved bitmap advances it by one.
     */
    private int imageIndex;
    /**
     * Target of the next save. onBitmapReady replaces it with a timestamped file in app storage
     * unless doneToFinish is set.
     */
    protected File outputFile;
    protected List adjustList;
    protected List effectOperations;
    /**
     * activePart is the helper that currently receives menu actions and back presses. It starts as
     * this helper and switches to the text or sticker part when their overlays become active.
     */
    protected PartHelper stickerPart, textPart, activePart;

    public PhotoEditorBaseHelper(EditorBaseActivityHolder editorActivity) {
        super(editorActivity, null);
        this.activityHolder2 = editorActivity;
        this.batchMode = false;
        this.imageFiles = new ArrayList();
        // The file list is optional: with no extras or no INTENT_FILES entry the helper starts
        // with an empty list, and no image overlays are added later.
        if (!(editorActivity.getIntent().getExtras() == null || editorActivity.getIntent().getExtras().getSerializable("INTENT_FILES") == null)) {
            Object[] photoPath = (Object[]) editorActivity.getIntent().getExtras().getSerializable("INTENT_FILES");
            for (int i = 0; i < photoPath.length; i++) {
                this.imageFiles.add((File) photoPath[i]);
            }
        }
        this.outputFile = (File) editorActivity.getIntent().getExtras().getSerializable("INTENT_FILE");
        this.doneToFinish = editorActivity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        // The surface is created through the overridable initSurface so a subclass can supply its
        // own surface type. glsv must exist before it is added to the layout below and handed to
        // the part helpers.
        initSurface(null);
        // -1 by -1 is MATCH_PARENT in both directions, and index 0 places the surface beneath the
        // other children of center_rl.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout) editorActivity.findViewById(R.id.center_rl)).addView(this.glsv, 0, layoutParams);
        this.panelContainer = (ViewGroup) editorActivity.findViewById(R.id.operations_ll);
        this.bottomBar = (ViewGroup) editorActivity.findViewById(R.id.menus_ll);
        this.frameOperations = HelperUtils.createFrames(20);
        this.effectOperations = HelperUtils.createEffects(false);
        this.adjustList = HelperUtils.createResolutions();
        // The first entry of each list is the starting selection, so both lists must be non-empty.
        this.selectedEffect = (IOperation) this.effectOperations.get(0);
        this.selectedFrame = (IOperation) this.frameOperations.get(0);
        this.mode = 0;
        // operations starts as the menu list, so the bottom panel first shows the menu strip; mode
        // 0 means no operation panel is open.
        this.menus = createToggleButton();
        this.operations = this.menus;
        showBottomPanel();
        this.activePart = this;
        FrameLayout frameLayout = (FrameLayout) editorActivity.findViewById(R.id.flSticker);
        this.textPart = new PartTextHelper(editorActivity, this.glsv);
        this.stickerPart = new PartStickerHelper(editorActivity, this.glsv, frameLayout);
    }

    @Override
    protected void onStripItemClicked(int index) {
        // The menu's order number, not its position, picks the branch. Each branch switches lists
        // inside the dismiss animation's end callback, so the new panel opens only after the old
        // one has closed.
        switch (((IMenu) this.menus.get(index)).getOrder()) {
            case 1:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        PhotoEditorBaseHelper.this.operations = PhotoEditorBaseHelper.this.effectOperations;
                        // Restores the highlight to the current effect. indexOf gives -1 if the
                        // effect is not in the list, which leaves nothing highlighted.
                        PhotoEditorBaseHelper.this.selectedIndex = PhotoEditorBaseHelper.this.operations.indexOf(PhotoEditorBaseHelper.this.selectedEffect);
                        if (PhotoEditorBaseHelper.this.showToggleButton) {
                            PhotoEditorBaseHelper.this.showOperationStrip(1);
                        } else {
                            PhotoEditorBaseHelper.this.showOperationGrid(1);
                        }
                    }
                });
                return;
            case 2:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        PhotoEditorBaseHelper.this.operations = PhotoEditorBaseHelper.this.frameOperations;
                        PhotoEditorBaseHelper.this.selectedIndex = PhotoEditorBaseHelper.this.operations.indexOf(PhotoEditorBaseHelper.this.selectedFrame);
                        PhotoEditorBaseHelper.this.showOperationGrid(2);
                    }
                });
                return;
            case 3:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Resolutions have no stored selection, so -1 leaves every item
                        // unhighlighted.
                        PhotoEditorBaseHelper.this.selectedIndex = -1;
                        PhotoEditorBaseHelper.this.operations = PhotoEditorBaseHelper.this.adjustList;
                        PhotoEditorBaseHelper.this.showOperationStrip(3);
                    }
                });
                return;
            case 4:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The range control starts at the surface's current split value, and
                        // changes come back through onRangeChanged.
                        PhotoEditorBaseHelper.this.showRangeOptions(4, R.array.adjustV, new float[]{PhotoEditorBaseHelper.this.glsv.getSplitV()});
                    }
                });
                return;
            case 5:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        PhotoEditorBaseHelper.this.showTextInputDialog("");
                    }
                });
                return;
            case 9:
                // Order 9 is the sticker entry inserted in onRenderStart. The current part is
                // reset before the sticker part takes over with no overlay selected.
                if (this.activePart != null) {
                    this.activePart.dismissAndReset();
                }
                this.activePart = this.stickerPart;
                this.activePart.setOverlay(null);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onOperationSelected(int index) {
        IOperation operation = (IOperation) this.operations.get(index);
        this.selectedIndex = index;
        // mode says which list the index belongs to. Mode 1 stores an effect and mode 2 a frame,
        // each persisting the index under its own preference key. In mode 3 a resolution item
        // rescales the surface and returns without reapplying operations, while any other item in
        // that list counts as an effect. Every other mode only refreshes and reapplies.
        switch (this.mode) {
            case 1:
                this.selectedEffect = operation;
                CfManager.getInstance().setInt("PREF_EFFECT_ID", this.selectedIndex);
                break;
            case 2:
                this.selectedFrame = operation;
                CfManager.getInstance().setInt("PREF_FRAME_ID", this.selectedIndex);
                break;
            case 3:
                refreshSelection(false);
                if (!(operation instanceof IResolution)) {
                    this.selectedEffect = operation;
                    CfManager.getInstance().setInt("PREF_EFFECT_ID", this.selectedIndex);
                    break;
                }
                HelperUtils.fitGlSurface(this.activityHolder, this.glsv, ((IResolution) operation).getScale());
                return;
        }
        refreshSelection(false);
        applyOperations();
    }

    @Override
    protected List createToggleButton() {
        return HelperUtils.createMenus(this.activityHolder.getResources());
    }

    public void handleBackPressed() {
        if (checkLeaveAllowed()) {
            Utils.showQuitDialog(this.activityHolder);
        }
    }

    /**
     * Back handling runs in three steps. An open operation panel is closed first. Next, a part
     * other than this helper can consume the press through dismissAndReset. Only when it declines
     * is the selection cleared and control returned to the main menu. The method returns true only
     * in mode 0 with this helper active, which is the one case where handleBackPressed shows the
     * quit dialog.
     */
    public boolean checkLeaveAllowed() {
        if (this.mode != 0) {
            resetMenuOnUi();
        } else if (this.activePart == this) {
            return true;
        } else {
            if (this.activePart.dismissAndReset()) {
                return false;
            }
            this.glsv.clearSelection();
            this.glsv.requestRender();
            this.activePart = this;
            showOverlayMenu(null);
        }
        return false;
    }

    public void pauseSurface() {
        this.glsv.onPause();
    }

    public void resumeSurface() {
        this.glsv.onResume();
    }

    public void randomizeOperations() {
        dismissPanel();
        if (this.effectOperations != null) {
            // n falls in 0..17. When the effect list has fewer than 18 entries, a roll past its
            // end leaves the current effect unchanged; for example, with 12 effects a roll of 15
            // keeps it.
            int n = (int) (Math.random() * 18.0);
            if (n < this.effectOperations.size()) {
                this.selectedEffect = (IOperation) this.effectOperations.get(n);
                CfManager.getInstance().setInt("PREF_EFFECT_ID", this.effectOperations.indexOf(this.selectedEffect));
            }
        }
        if (this.frameOperations != null) {
            this.selectedFrame = pickRandomOperation(new List[]{this.frameOperations});
            CfManager.getInstance().setInt("PREF_FRAME_ID", this.frameOperations.indexOf(this.selectedFrame));
        }
        applyOperations();
    }

    protected void resetMenuOnUi() {
        // The reset is posted to the UI thread because it is also called from surface callbacks
        // such as onBitmapReady.
        this.activityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoEditorBaseHelper.this.mode = 0;
                PhotoEditorBaseHelper.this.dismissPanel();
            }
        });
    }


    public void refreshSurface() {
        this.glsv.cycleTransformMode();
    }

    /**
     * The effect is passed before the frame, and the surface receives both on every change.
     */
    protected void applyOperations() {
        this.glsv.setOperation(new IOperation[]{this.selectedEffect, this.selectedFrame});
    }

    public void changeImage(File file) {
        Utils.logWarning("PhotoEditorBaseHelper", "changeOrAddImage Start.");
        // A null file leaves everything as it is. Otherwise the first list entry is replaced, the
        // surface's overlays are cleared, and only this file is added back.
        if (this.imageFiles != null && file != null) {
            this.imageFiles.set(0, file);
            this.glsv.clearOverlays();
            this.glsv.addImageOverlays(new File[]{file});
        }
    }

    @Override
    protected void onColorPicked(int color) {
        super.onColorPicked(color);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onEditCanceled() {
        // Rescales the surface back to factor 1.0, on the UI thread, after an edit is canceled.
        this.activityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HelperUtils.fitGlSurface(PhotoEditorBaseHelper.this.activityHolder, PhotoEditorBaseHelper.this.glsv, 1.0f);
            }
        });
    }

    @Override
    public void onRenderEnd() {
        hideProcessText();
    }

    /**
     * onBitmapReady later reads saveRequested to choose between finishing the activity, opening
     * the saved image, or neither.
     */
    public void setSaveMode(boolean enabled) {
        showProcessText();
        this.saveRequested = enabled;
        this.glsv.resetView();
    }

    @Override
    public void onOverlaySelected(Overlay overlay) {
    }

    @Override
    protected int getPanelBackgroundColor() {
        return R.color.bottomColor;
    }

    @Override
    public void onOverlayRemoved(Overlay overlay) {
        if (this.imageFiles != null) {
            // File equality compares path names, so the entry is removed only when the list holds
            // a File with exactly the overlay's path string.
            this.imageFiles.remove(new File(overlay.getImagePath()));
        }
    }

    protected void initSurface(EditorBaseGLSV surfaceView) {
        if (surfaceView == null) {
            surfaceView = new EditorBaseGLSV(this.activityHolder, this);
        }
        this.glsv = surfaceView;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {

        try {
            if (bitmap != null) {
                // Without doneToFinish, every save goes to a new file in app storage named after
                // the current time. With it, the caller's INTENT_FILE is overwritten and returned
                // in the result.
                if (!doneToFinish) {
                    outputFile = new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg");
                }
                AppUtils.getInstance().saveBitmap(bitmap, outputFile);
                activityHolder.setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", outputFile));


                if (outputFile != null) {
                    activityHolder.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activityHolder,
                                    "Image is saved at location " + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });


                }
                // In batch mode each saved bitmap advances imageIndex. While the index is still
                // within operations, the helper selects that operation and requests another save
                // on the UI thread. Returning here skips the menu reset and finish logic until the
                // last item is done.
                if (this.batchMode) {
                    this.imageIndex++;
                    if (this.imageIndex < this.operations.size()) {
                        this.outputFile = new File(AppUtils.getInstance().getAppStorageDir(), imageIndex + ".jpg");
                        this.activityHolder.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoEditorBaseHelper.this.onOperationSelected(PhotoEditorBaseHelper.this.imageIndex);
                                PhotoEditorBaseHelper.this.setSaveMode(true);
                            }
                        });
                        return;
                    }
                }
            }
            // Reached when a non-batch save completes, when a batch runs past the last operation,
            // or when bitmap is null.
            resetMenuOnUi();
            if (this.saveRequested && doneToFinish) {
                activityHolder.finish();
            } else if (this.saveRequested) {
                Utility.openDetailImage(activityHolder, outputFile.toString(), "");
            }
        } catch (IOException e) {
            // On a failed write, a caller waiting for the file gets RESULT_CANCELED and the
            // activity closes; otherwise only the toast reports the failure.
            e.printStackTrace();
            resetMenuOnUi();
            activityHolder.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityHolder, "Image could not be saved", Toast.LENGTH_LONG).show();
                }
            });
            if (this.saveRequested && doneToFinish) {
                activityHolder.setResult(Activity.RESULT_CANCELED);
                activityHolder.finish();
            }
        }
    }

    @Override
    public void onRenderStart() {
        showProcessText();
        // A freshly built menu list serves as a size reference: the sticker entry is inserted only
        // while this.menus still has that size, so repeated render starts add it once. It goes
        // before the last entry and only when the surface allows more than 8 texts; for example,
        // with three menus it lands at index 2.
        List menus = createToggleButton();
        if (menus.size() > 0 && this.glsv.getMaxNumOfText() > 8 && this.menus.size() == menus.size()) {
            this.menus.add(menus.size() - 1, new Menu(this.activityHolder.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));
            this.operations = this.menus;
            this.activityHolder.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoEditorBaseHelper.this.showBottomPanel();
                }
            });
        }
        // Image overlays are added on the first render start, once the surface is running, and
        // filesLoaded stops later renders from adding them again.
        if (!this.filesLoaded) {
            this.glsv.addImageOverlays((File[]) this.imageFiles.toArray(new File[0]));
            this.filesLoaded = true;
        }
    }

    @Override
    public void showOverlayMenu(Overlay overlay) {
        // Clearing currentView and restoring the menu list returns the bottom panel to the main
        // menu strip.
        this.currentView = null;
        this.operations = this.menus;
        showBottomPanel();
    }

    @Override
    public void onOverlayAdded(Overlay overlay) {
        // The overlay's type picks its part: text, sticker, or this helper for anything else. The
        // current part receives the overlay first. If a different part owns it, the current part
        // is reset, and the new one becomes active and shows its menu for the overlay.
        if (overlay != null) {
            PartHelper partHelper;
            if (overlay instanceof TextOverlay) {
                partHelper = this.textPart;
            } else if (overlay instanceof StickerOverlay) {
                partHelper = this.stickerPart;
            } else {
                partHelper = this;
            }
            partHelper.dismissPanel();
            this.activePart.setOverlay(overlay);
            if (this.activePart != partHelper) {
                if (this.activePart != null) {
                    this.activePart.dismissAndReset();
                }
                this.activePart = partHelper;
                partHelper.showOverlayMenu(overlay);
            }
        }
    }

    @Override
    protected void onRangeChanged(float value) {
        // A render is requested explicitly so the new split value shows at once.
        this.glsv.setSplitV(value);
        this.glsv.requestRender();
    }

    @Override
    protected void onTextChanged(String text) {
        this.glsv.setText(text);
    }
}
