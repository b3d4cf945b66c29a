/*
 * Runs the template-based collage editor. It ties a CollageEditorGLSV surface to a photo part
 * helper and a border part helper, and maps toolbar menu ids (101 layout, 102 border and
 * background, 5 text) to actions. onRenderStart caps how many images are used, loads the templates
 * for that count, picks the first layout and restores the saved background value from CfManager.
 * Every layout change calls setLayout, updateOverlayPositions and refreshOverlays2 in that order.
 * Touched overlays are routed by type to the text, photo or sticker part, and that part becomes
 * activePart.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartBorderHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.TemplateGenerator;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCollageBaseHelper extends PhotoEditorBaseHelper {
    protected CollageEditorGLSV collageGLSV;
    protected List templates;
    protected IOperation currentLayout;
    protected PartPhotoHelper photoHelper;
    protected PartBorderHelper borderHelper;
    protected int templateIndex;

    public PhotoCollageBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);

        // With no images the constructor stops here, leaving templateIndex at 0 and photoHelper
        // and borderHelper null.
        if (imageFiles.size() == 0) {
            return;
        }

        if (holder.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            // The index is not checked here; onRenderStart resets it to 0 when it exceeds the
            // template count.
            templateIndex = holder.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        }

        initPhotoHelper();

        // init border;
        borderHelper = new PartBorderHelper(holder, collageGLSV);
    }

    @Override
    protected void onStripItemClicked(int position) {
        IMenu menu = (IMenu) menus.get(position);
        dismissPanel();
        int id = menu.getOrder();
        switch (id) {
            case 101: // layout
                // The grid is shown only after the dismiss animation ends, preselecting the
                // current layout; indexOf gives -1 when currentLayout is not in the list.
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operations = templates;
                        // select current one
                        selectedIndex = templates.indexOf(currentLayout);
                        showOperationGrid(101);
                    }
                });
                break;
            case 102: // border and background
                if (activePart != null) {
                    // Any open part is reset before borderHelper takes over and shows its menu
                    // without a target overlay.
                    activePart.dismissAndReset();
                }
                (activePart = borderHelper).showOverlayMenu(null);
                break;
            default:
                // Ids not handled here, such as 5 for text, go to the base helper.
                super.onStripItemClicked(position);
                break;
        }
    }

    @Override
    protected void onOperationSelected(int index) {
        selectedIndex = index;
        refreshSelection(false);
        final IOperation operation = (IOperation) operations.get(index);
        switch (mode) {
            case 101: // layout
                currentLayout = (IOperation) operations.get(index);
                collageGLSV.setLayout(currentLayout);
                collageGLSV.updateOverlayPositions();
                collageGLSV.refreshOverlays2();
                collageGLSV.requestRender();
                break;
            // Mode 3 scales the surface to the chosen resolution.
            case 3: // resolution
                float scale = ((IResolution) operation).getScale();
                HelperUtils.fitGlSurface(activityHolder, collageGLSV, scale);
                break;
            default:
                break;
        }
    }

    @Override
    protected List createToggleButton() {
        List menus = new ArrayList();
        menus.add(new Menu(
                activityHolder.getString(R.string.editor_collage_layout),
                "thumbs/menus/menu_layout.png", null, 101));
        menus.add(new Menu(
                activityHolder.getString(R.string.editor_collage_border_bg),
                "thumbs/menus/menu_border.png", null, 102));
        menus.add(new Menu(
                activityHolder.getString(R.string.editor_common_text),
                "thumbs/menus/menu_text.png", null, 5));
        return menus;
    }

    @Override
    public void randomizeOperations() {
        currentLayout = pickRandomOperation(new List[]{templates});
        collageGLSV.setLayout(currentLayout);
        collageGLSV.updateOverlayPositions();
        collageGLSV.refreshOverlays2();

        int color;
        // The cast of Math.random() * 2 yields 0 or 1, so each branch is taken about half the
        // time.
        if ((int) (Math.random() * 2) == 1) {
            // values from 0x01000000 up select one of the border backgrounds
            color = (int) (Math.random() * borderHelper.getPatternCount()) + 0x01000000;
        } else {
            Random rnd = new Random();
            int alpha = 0xFF;
            int red = rnd.nextInt(256);
            int green = rnd.nextInt(256);
            int blue = rnd.nextInt(256);
            // Masking drops the alpha byte, so plain colors stay in 0 to 0xFFFFFF, below the
            // pattern range above.
            color = 0x00ffffff & Color.argb(alpha, red, green, blue);
        }

        // The value is saved first so onRenderStart restores the same background later.
        CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR", color);
        collageGLSV.setBackground(color);
        collageGLSV.requestRender();
    }

    protected void initPhotoHelper() {
        // init part for photos
        photoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) activityHolder, collageGLSV, null, null);
    }

    public int getEmptyOverlayCount() {
        return collageGLSV.getNumOfEmptyOverlays();
    }

    public boolean hasEmptyOverlay() {
        // Returns the surface's isAllOverlaysEmpty result.
        return collageGLSV.isAllOverlaysEmpty();
    }

    public void addPhotoPaths(String[] paths) {
        collageGLSV.setOverlayPaths(paths);
    }

    @Override
    public void changeImage(File file) {
        // A null file leaves the current image in place.
        if (file != null) {
            collageGLSV.replaceCurrentImage(file);
        }
    }

    @Override
    protected void initSurface(EditorBaseGLSV glSurfaceView) {
        if (glSurfaceView == null) {
            glSurfaceView = new CollageEditorGLSV(activityHolder, this);
        }
        // The typed reference is kept for the collage-specific calls; passing any other
        // EditorBaseGLSV subtype throws ClassCastException here.
        collageGLSV = (CollageEditorGLSV) glSurfaceView;
        super.initSurface(glSurfaceView);
    }

    @Override
    public void onOverlayAdded(Overlay overlay) {
        PartHelper newPart = this;
        if (overlay instanceof TextOverlay) {
            newPart = textPart;
        } else if (overlay instanceof PartOverlay) {
            newPart = photoHelper;
            // Photo overlays show the photo menu on every selection, even when photoHelper is
            // already active, so it follows the newly touched cell.
            photoHelper.showOverlayMenu(overlay);
        } else if (overlay instanceof StickerOverlay) {
            newPart = stickerPart;
        }

        // The current part receives the overlay first. Only when the type calls for a different
        // part is the old one dismissed and the new one shown.
        activePart.setOverlay(overlay);
        if (activePart != newPart) {
            if (activePart != null) {
                activePart.dismissAndReset();
            }

            activePart = newPart;
            newPart.showOverlayMenu(overlay);
        }

    }

    @Override
    public void showOverlayMenu(Overlay overlay) {
        super.showOverlayMenu(overlay);
        // After the base menu appears, the surface's current index is reset to -1 and a frame is
        // requested so the change is drawn.
        collageGLSV.setCurIndex(-1);
        collageGLSV.requestRender();
    }

    @Override
    public void onRenderStart() {
        int maxNumOfText = collageGLSV.getMaxNumOfText();
        // Three fewer images than the surface's maximum are kept; with a maximum of 12, the list
        // is trimmed to its first 9 files.
        int count = maxNumOfText - 3;
        if (imageFiles.size() > count) {
            // subList returns a view of the original list, not a copy.
            imageFiles = imageFiles.subList(0, count);
        }

        templates = TemplateGenerator.getTemplates(imageFiles.size());
        // The starting template is chosen only once; later render starts keep the layout the user
        // picked. For example, index 5 with only 4 templates falls back to 0.
        if (currentLayout == null) {
            if (templateIndex >= templates.size()) {
                templateIndex = 0;
            }
            currentLayout = (IOperation) templates.get(templateIndex);
            collageGLSV.setLayout(currentLayout);
        }

        super.onRenderStart();
        // The default 0x01000010 lies in the range randomizeOperations uses for pattern picks, at
        // offset 16.
        int color = CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0x01000010);

        collageGLSV.setBackground(color);
    }

    @Override
    protected int getPanelBackgroundColor() {
        return R.color.collage_color;
    }
}
