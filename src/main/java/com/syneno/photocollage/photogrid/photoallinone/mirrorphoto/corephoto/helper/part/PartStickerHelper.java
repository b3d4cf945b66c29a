/*
 * Runs the sticker editing panel: the constructor places a shared workspace grid into the given
 * frame, and setOverlay then shows either actions for the touched sticker or the catalogue of
 * sticker groups. The catalogue comes from a network request whose result is cached in
 * birthdayImages and turned by buildBirthdayMenus into one Menu per non-empty group, plus a
 * matching list of Sticker operations in stickerGroups. A strip click whose menu order is below
 * the group count opens that group's grid, while orders 401 to 405 act on the selected overlay.
 * Picking a sticker in the grid adds its full-size file to the GL surface.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images.BirthdayImages;
import com.syneno.photocollage.photogrid.photoallinone.classes.GridImagesViewSimple;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.sticker.Sticker;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.util.ArrayList;

public class PartStickerHelper extends PartHelper {
    /**
     * Static, so every construction overwrites it for all instances; loadBirthdayImages uses it
     * for the network check and the API call.
     */
    private static EditorBaseActivityHolder activityHolder3;
    /**
     * Entry n holds the stickers of the group whose Menu has order n, as built in
     * buildBirthdayMenus.
     */
    private ArrayList<ArrayList<IOperation>> stickerGroups = new ArrayList<>();
    /**
     * Cache of the last successful response; setOverlay(null) reuses it when it is non-empty, so
     * no new request is made.
     */
    ArrayList<BirthdayImages> birthdayImages = new ArrayList<>();
    private FrameLayout layout;

    public PartStickerHelper(EditorBaseActivityHolder editorBaseActivityHolder, EditorBaseGLSV editorBaseGLSV, FrameLayout layoutF) {
        super(editorBaseActivityHolder, editorBaseGLSV);
        // Any exception thrown during workspace setup is swallowed, so the helper is still
        // constructed.
        try {
            activityHolder3 = editorBaseActivityHolder;

            layout = layoutF;

            setupWorkspace(editorBaseActivityHolder, layout);

        } catch (Exception e) {}
    }

    private void loadBirthdayImages() {

        // Offline, or after a failed request, menus and operations become one shared empty list
        // and the panel is shown empty.
        if (Utils.isNetworkAvailable(activityHolder3)) {
            if (MyApplication.loadConfig() != null) {
                // The request URL is the image link stored under key "101".
                String birthdayImagesLinkUrl = (String) MyApplication.getImageLinks().get("101");
                APIServiceWrapper.getInstance(activityHolder3).getStickers(birthdayImagesLinkUrl, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                    @Override
                    public void onResponse(ArrayList<BirthdayImages> birthdayImages) {
                        // Clearing first makes the response replace the cache instead of adding to
                        // it.
                        PartStickerHelper.this.birthdayImages.clear();
                        PartStickerHelper.this.birthdayImages.addAll(birthdayImages);
                        buildBirthdayMenus(birthdayImages);
                    }

                    @Override
                    public void onError(ANError anError) {
                        operations = menus = new ArrayList();
                        showBottomPanel();
                    }
                });
            }
        } else {
            operations = menus = new ArrayList();
            showBottomPanel();
        }

    }
    
    @Override
    protected void onColorPicked(int color) {
        CfManager.getInstance().setInt("PREF_STICKER_BG_COLOR", color);
        ((StickerOverlay) overlay).setBackgroundColor(color);
        glsv.requestRender();
    }

    @Override
    protected void onStripItemClicked(int position) {
        try {
            // The action is chosen by the menu's order value, not by its position in the strip.
            final IMenu menu = (IMenu) menus.get(position);

            dismissPanel();
            // menu orders below the group count open a sticker group
            if (menu.getOrder() < stickerGroups.size()) {
                // The grid is swapped in only after the dismiss animation ends. Example: with
                // three groups, orders 0 to 2 open stickerGroups 0 to 2, and order 401 falls
                // through to the switch.
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            operations = stickerGroups.get(menu.getOrder());
                            showOperationGrid(menu.getOrder());
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                });

                return;
            }

            // Orders 401, 403, 404 and 405 are the actions that setOverlay builds for a selected
            // sticker.
            switch (menu.getOrder()) {
                case 401:
                    glsv.removeSticker(overlay);
                    glsv.requestRender();
                    activityHolder.onBackPressed();
                    break;
                case 402:
                    // Opens the color picker seeded with the saved sticker background color,
                    // defaulting to 0.
                    showColorPicker(CfManager.getInstance().getInt("PREF_STICKER_BG_COLOR", 0), true);
                    break;
                case 403:
                    // Maps the current scale onto the slider as (scale - 0.5) / 3, so a scale of
                    // 2.0 gives 0.5; onRangeChanged applies the inverse.
                    showRangeOptions(403, R.array.overlaySize, new float[]{
                            (overlay.getScale() - 0.5F) / 3.0F
                    });
                    break;
                case 404:
                    // Rotate right adds 0.08 to the overlay's rotation and rotate left (405)
                    // subtracts it; each click redraws.
                    overlay.setRotation((float) (overlay.getRotation() + 0.08));
                    glsv.requestRender();
                    break;
                case 405:
                    overlay.setRotation((float) (overlay.getRotation() - 0.08));
                    glsv.requestRender();
                    break;
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    protected void onOperationSelected(int position) {
        IOperation operation = (IOperation) operations.get(position);
        // The grid shows thumbnails, so the thumb path is converted to its full-size name before
        // the sticker is added.
        final String file = HelperUtils.toFullSizeName(operation.getThumbPath());
        glsv.addSticker(file);
        activityHolder.onBackPressed();
        activityHolder.onBackPressed();
    }

    @Override
    public boolean dismissAndReset() {
        // Mode always returns to 0, but the overlay is cleared only when nothing was dismissed, so
        // a dismissal keeps the current selection.
        boolean dismissed = dismissAnimated(null, 0);
        mode = 0;
        if (!dismissed) {
            overlay = null;
        }
        return dismissed;
    }

    @Override
    protected void onRangeChanged(float value) {
        // Inverse of the slider mapping: 0 gives 0.5, 1 gives 3.5, and 0.5 gives 2.0; both axes
        // get the same scale, so the aspect ratio is kept.
        float scale = (value * 3.0F + 0.5F);
        overlay.setScaleX(scale);
        overlay.setScaleY(scale);
        glsv.requestRender();
    }
    
    /** A touched sticker gets its actions, as setOverlay builds them. */
    @Override
    public void showOverlayMenu(Overlay overlay) {
        setOverlay(overlay);
    }

    @Override
    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;

        if (overlay != null) {
            // The shared list is cleared and refilled, and operations then points to the same
            // list.
            menus.clear();
            // Orders 401, 405, 404 and 403 must match the cases in onStripItemClicked.
            menus.add(new Menu(activityHolder.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 401));
            menus.add(new Menu(activityHolder.getString(R.string.editor_action_rleft), "thumbs/menus/menu_rotate_left.png", null, 405));
            menus.add(new Menu(activityHolder.getString(R.string.editor_action_rright), "thumbs/menus/menu_rotate_right.png", null, 404));
            menus.add(new Menu(activityHolder.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 403));

            operations = menus;
            showBottomPanel();
        }

        else {
            // With no overlay selected the catalogue is shown, from the cache when it has entries
            // and otherwise fetched.
            if (birthdayImages != null && birthdayImages.size() > 0) {
                buildBirthdayMenus(birthdayImages);
            } else {
                this.loadBirthdayImages();
            }
        }
    }

    private void buildBirthdayMenus(ArrayList<BirthdayImages> birthdayImages) {
        ArrayList menuList = new ArrayList();

        // Rebuilt from scratch so that group indexes line up with the menu orders given below.
        stickerGroups = new ArrayList<>();

        // count advances only for groups that have images, which keeps orders contiguous. Example:
        // groups A (3 images), B (empty) and C (2 images) give orders 0 and 1, with stickerGroups
        // holding A and C.
        int count = 0;
        for (BirthdayImages group : birthdayImages) {
            ArrayList<IOperation> stickers = new ArrayList<>();
            if (group.getImages() != null && group.getImages().size() > 0) {
                for (int i = 0; i<group.getImages().size(); i++) {
                    // Each Sticker stores its thumb path, its full-size name and its index i
                    // within the group.
                    stickers.add(new Sticker("" , "", (String) group.getImages().get(i), HelperUtils.toFullSizeName((String) group.getImages().get(i)), i));
                }

                stickerGroups.add(stickers);
                menuList.add(new Menu(group.getName(), group.getDefaultImage(), null, count));
                count++;
            }
        }


        // menus and operations share one list, as in the other branches.
        menus = menuList;
        operations = menuList;
        showBottomPanel();
    }

    /**
     * Records the screen size and holder in the static WorkSpace fields, then either reattaches an
     * existing grid or builds one.
     */
    public void setupWorkspace(EditorBaseActivityHolder editorBaseActivityHolder, FrameLayout layout) {
        // config the overall workspace
        final DisplayMetrics dm = new DisplayMetrics();
        editorBaseActivityHolder.getWindowManager().getDefaultDisplay().getMetrics(dm);

        WorkSpace.holder = editorBaseActivityHolder;
        WorkSpace.screenHeight = dm.heightPixels;
        WorkSpace.screenWidth = dm.widthPixels;

        // When the workspace already exists the block below is skipped, so the layout is re-added
        // to its grid and the grid is moved into the given frame here.
        if (WorkSpace.gridView != null && WorkSpace.contentLayout != null) {
            WorkSpace.gridView.removeView(WorkSpace.contentLayout);
            WorkSpace.gridView.addView(WorkSpace.contentLayout);
            // A view may have only one parent, and addView throws IllegalStateException otherwise,
            // so the grid is detached from its old parent first.
            if (WorkSpace.gridView.getParent() != null) {
                ((ViewGroup) WorkSpace.gridView.getParent()).removeView(WorkSpace.gridView);
            }
            layout.addView(WorkSpace.gridView);
            WorkSpace.contentLayout.bringToFront();
            layout.setClickable(false);
            // The frame holds the grid but stays hidden and ignores clicks.
            layout.setVisibility(View.GONE);
        }

        if (WorkSpace.contentLayout == null) {
            WorkSpace.gridView = new GridImagesViewSimple(editorBaseActivityHolder);
            WorkSpace.contentLayout = new RelativeLayout(editorBaseActivityHolder);

            // Height budget is 5/8 of the screen, and the canvas is the smaller of that and the
            // width. Example: 1920 by 1080 gives 1200, then 1080, or 864 on a tablet.
            final float workspaceHeight = WorkSpace.screenHeight * 500.0F / 800.0F;
            double canvasSize = Math.min(workspaceHeight, WorkSpace.screenWidth);
            if (WorkSpace.isTablet(editorBaseActivityHolder))
                canvasSize *= 0.8;

            // The fractional part is dropped by the int cast.
            WorkSpace.workSize = (int) canvasSize;

            // workspace layout fills its parent, centered
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            WorkSpace.contentLayout.setLayoutParams(lp);

            // add workspaceLayout to the grid view
            lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.gridView.setLayoutParams(lp);
            WorkSpace.gridView.addView(WorkSpace.contentLayout);

            layout.addView(WorkSpace.gridView);
            WorkSpace.contentLayout.bringToFront();
            layout.setClickable(false);
            layout.setVisibility(View.GONE);

            WorkSpace.contentLayout.bringToFront();
        }
    }
}
