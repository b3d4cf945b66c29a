package com.syneno.photocollage.photogrid.photoallinone.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.NameOnCakeActivity;
import com.syneno.photocollage.photogrid.photoallinone.classes.GridImagesView;
import com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MainCollageActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBlenderBgMainActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyOverlayMainActivity;

/**
 * Process-wide constants and state shared by the screens.
 */
public class WorkSpace {

    /** Preference key under which the fetched app config JSON is kept. */
    public static final String L = "config_app_json";
    /** Preference key of the config address (uapps "configapp") the stored config came from. */
    public static final String PREF_CONFIG_APP = "config_app";
    /** The link of the drawer's extra item (type 13, which no item has); none is known. */
    public static final String EXTRA_LINK_URL = "";
    /** The page the "like us" buttons open. */
    public static final String I = "https://www.facebook.com/";
    /** Address the feedback mail goes to; none is known, so the mail app asks for one. */
    public static final String FEEDBACK_EMAIL = "";

    public static int screenWidth, screenHeight;
    /** Side of the square work area; width and height are the current canvas size in pixels. */
    public static int workSize, width, height;
    /** Pixels per unit of line thickness in which a touch still grabs a divider line. */
    public static float hitRange = 1500f;
    /** Box a new sticker is fitted into. */
    public static int maxStickerWidth = Resources.getSystem().getDisplayMetrics().widthPixels * 3 / 5;
    public static int maxStickerHeight = maxStickerWidth / 2;
    public static int memoryClass;

    public static int gridNumber;
    public static GridImagesView gridView;
    /** The sticker and text layer of the screen that is showing. */
    public static RelativeLayout contentLayout;
    public static Bitmap[] bitmaps = new Bitmap[12];
    public static Uri[] imageUris = new Uri[12];
    /** Shown in a cell that has no photo yet. */
    public static Bitmap defaultBitmap;

    /** Line thickness as a fraction of the longer canvas side. */
    public static float lineThickness = 0.02f;
    public static float cornerRadius, shadowSize;
    public static int backgroundColorId, backgroundImageId = -1, borderId = -1, ratioIndex;
    public static int[] colors = {0xFFFFFFFF, 0xFF000000, 0xFF808080, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835,
            0xFF43A047, 0xFF00ACC1, 0xFF1E88E5, 0xFF3949AB, 0xFF8E24AA, 0xFFD81B60, 0xFF6D4C41, 0xFFFFCDD2};
    public static int[] backgroundImages = {R.drawable.collage_bg_0, R.drawable.collage_bg_1,
            R.drawable.collage_bg_2, R.drawable.collage_bg_3};
    public static int[] backgroundThumbs = backgroundImages;
    public static int[] ratioIcons = {R.drawable.selector_ratio_1x1, R.drawable.selector_ratio_3x2,
            R.drawable.selector_ratio_2x3, R.drawable.selector_ratio_4x3, R.drawable.selector_ratio_3x4,
            R.drawable.selector_ratio_2x1, R.drawable.selector_ratio_1x2};

    /** Font 0 is the system bold face; the others are files under assets/fonts (the editor's). */
    public static String[] fontFiles = {"", "AbeatFont.ttf", "Airpine.ttf", "AlaskanNights.ttf", "AlphaWood.ttf", "Anderson.ttf"};
    public static String[] fontNames = {"Bold", "Abeat", "Airpine", "Alaskan Nights", "Alpha Wood", "Anderson"};
    /** The text sticker the text editor edits, or null for a new one. */
    public static StickerImageView editingSticker;
    /** Set while a hardware keyboard is out, so the text editor does not open the soft one. */
    public static boolean keyboardVisible;

    public static Fragment currentFragment;
    public static MainCollageActivity mainCollageActivity;
    public static MyBlenderBgMainActivity blenderBgActivity;
    public static MyOverlayMainActivity overlayActivity;
    public static NameOnCakeActivity nameOnCakeActivity;
    public static Activity holder;

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A round swatch of colour i, used as a seek bar thumb. */
    public static Drawable getColorThumb(Resources res, int i) {
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(colors[i]);
        thumb.setStroke(2, 0xFF808080);
        int size = (int) (24 * res.getDisplayMetrics().density);
        thumb.setSize(size, size);
        return thumb;
    }

    /** Blurs the opaque parts of the mask by size pixels into a grey shadow. */
    public static Bitmap applyShadow(Bitmap mask, float size) {
        Bitmap shadow = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF7C7C7C);
        paint.setMaskFilter(new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL));
        new Canvas(shadow).drawBitmap(mask.extractAlpha(), 0, 0, paint);
        return shadow;
    }

    public static void setKeyboardVisible(Activity activity, EditText editText, boolean visible) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        else imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void deselectAllStickers() {
        if (contentLayout == null) return;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof StickerImageView) ((StickerImageView) child).setActive(false);
        }
    }

    /** Deselects the stickers and ends editing of a text sticker. */
    public static void clearSelection() {
        deselectAllStickers();
        editingSticker = null;
    }
}
