/*
 * Lays out a shape collage. setGridNumber turns the grid number into a list of region descriptions
 * and builds one full-size FuncyImageView per region, in the same order. Pictures from
 * WorkSpace.bitmaps are assigned by that index. Touches pick a region by index and forward the
 * gesture to that view. Line thickness, size and shadow are written to WorkSpace statics that the
 * views and the shadow mask read.
 */
package com.syneno.photocollage.photogrid.photoallinone.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syneno.photocollage.photogrid.photoallinone.StickerFragment;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shape layouts 256..319: one full-size FuncyImageView per region of
 * FuncyImageDescription, each masked by its region. The layouts that show a single shape, or shapes
 * on a ground, get a full-frame cell behind them, first in the list as in layout 47.
 */
public class GridImagesViewFancy extends GridImagesView {
	/**
	 * Entries are compared against number - 256.
	 */
	private static final List<Integer> WITH_BACKGROUND = Arrays.asList(48, 49, 50, 51, 55, 57, 58, 59, 60, 61, 62, 63);

	/**
	 * Holds FuncyImageDescription objects, kept in the same order as _imageViews.
	 */
	List _images = new ArrayList();
	List<FuncyImageView> _imageViews = new ArrayList<>();

	public GridImagesViewFancy(Context context) {
		super(context);
	}

	/**
	 * Checks regions in list order and returns the first one containing the point, or -1.
	 */
	@Override
	int getImageNumberAtPoint(Point point) {
		for (int i = 0; i < _images.size(); i++) {
			if (((FuncyImageDescription) _images.get(i)).isPointInThis(point)) return i;
		}
		return -1;
	}

	/**
	 * Calls the parent class's onTouchEvent directly, not the override below.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a fragment other than the sticker one is open, touches are swallowed.
		if (WorkSpace.currentFragment != null && !(WorkSpace.currentFragment instanceof StickerFragment)) {
			return true;
		}
		// A gesture the detector handles is not passed on to a cell.
		if (mDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch deselects everything and targets the cell under the finger, or none.
				WorkSpace.clearSelection();
				touchInNum = getImageNumberAtPoint(new Point((int) event.getX(), (int) event.getY()));
				touchInWhat = touchInNum >= 0 ? TOUCH_IN_IMAGE : TOUCH_IN_NONE;
				break;
			// A pinch moves to a cell only when both fingers land in the same one; otherwise the
			// earlier target is kept.
			case MotionEvent.ACTION_POINTER_DOWN:
				int number = getImageNumberAtPoint(new Point((int) event.getX(0), (int) event.getY(0)));
				if (number >= 0 && number == getImageNumberAtPoint(new Point((int) event.getX(1), (int) event.getY(1)))) {
					touchInWhat = TOUCH_IN_IMAGE;
					touchInNum = number;
				}
				break;
		}
		if (touchInWhat == TOUCH_IN_IMAGE && touchInNum < _imageViews.size()) {
			_imageViews.get(touchInNum).processTouchEvent(event);
		}
		// Only the last finger up ends the gesture; ACTION_POINTER_UP keeps the target.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			touchInWhat = TOUCH_IN_NONE;
		}
		return true;
	}

	@Override
	public void setGridNumber(int number) {
		WorkSpace.gridNumber = number;
		// Example: number 304 gives layout 48, which is in WITH_BACKGROUND.
		_images = FuncyImageDescription.getFuncyImageDescriptions(number - 256);
		if (WITH_BACKGROUND.contains(number - 256)) {
			List eraseMasks = new ArrayList();
			List erasePolygon = null;
			// The ground cell collects every region's solid masks but only the last non-null solid
			// polygon.
			for (Object o : _images) {
				FuncyImageDescription d = (FuncyImageDescription) o;
				if (d.solidMasks != null) eraseMasks.addAll(d.solidMasks);
				if (d.solidPolygon != null) erasePolygon = d.solidPolygon;
			}
			// Index 0 is added first below, so it is drawn behind the shapes, and it takes
			// WorkSpace.bitmaps[0]; each shape moves up one index.
			_images.add(0, new FuncyImageDescription(FuncyImageDescription.getSPListfromRect(0, 0, 1, 1), erasePolygon, null, eraseMasks));
		}
		layerImages.removeAllViews();
		_imageViews.clear();
		for (int i = 0; i < _images.size(); i++) {
			FuncyImageView view = new FuncyImageView(getContext());
			view.setImageDescriptios((FuncyImageDescription) _images.get(i));
			// WorkSpace.bitmaps must have an entry for each region, including the ground cell.
			view.setImageBitmap(WorkSpace.bitmaps[i]);
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			_imageViews.add(view);
			layerImages.addView(view);
		}
		// The shadow mask depends on the regions, so it is rebuilt for the new layout.
		if (WorkSpace.shadowSize > 0) {
			setShadowSize(WorkSpace.shadowSize);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap, int i) {
		// Indexes beyond the current regions are ignored and are not stored.
		if (i < _imageViews.size()) {
			WorkSpace.bitmaps[i] = bitmap;
			_imageViews.get(i).setImageBitmap(bitmap);
		}
	}

	@Override
	public void setCornerRadious(float radius) {
		// Only stores the radius; nothing is redrawn here.
		WorkSpace.cornerRadius = radius;
	}

	@Override
	public void setShadowSize(float size) {
		// Zero or a negative size removes the shadow.
		if (size <= 0) {
			WorkSpace.shadowSize = 0f;
			layerShadow.setBackgroundDrawable(null);
			return;
		}
		WorkSpace.shadowSize = size;
		// Each region is drawn into its own 200×200 bitmap and then laid onto a shared one; the
		// drawable is stretched to the view.
		Bitmap mask = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFF7C7C7C);
		for (Object o : _images) {
			Bitmap region = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
			((FuncyImageDescription) o).drawMask(new Canvas(region), new RectF(0, 0, 200, 200), paint);
			canvas.drawBitmap(region, 0, 0, null);
		}
		layerShadow.setBackgroundDrawable(new BitmapDrawable(getResources(), WorkSpace.applyShadow(mask, size)));
	}

	@Override
	public void setLineThickness(float thickness) {
		// Insets depend on the thickness, so each view recomputes its frame and refits the
		// picture.
		WorkSpace.lineThickness = thickness;
		for (FuncyImageView view : _imageViews) {
			view.invalidate();
			view.resetRect();
			view.scaleImageToFitFrame();
		}
		if (WorkSpace.shadowSize > 0) {
			setShadowSize(WorkSpace.shadowSize);
		}
	}

	@Override
	public void setSize(int w, int h) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		// -1 is RelativeLayout.TRUE.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		setLayoutParams(lp);
		WorkSpace.width = w;
		WorkSpace.height = h;
		for (FuncyImageView view : _imageViews) {
			view.invalidate();
		}
	}
}
