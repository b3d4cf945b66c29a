/*
 * Abstract collage container that stacks four full-size RelativeLayout layers (background, shadow,
 * images, border, later ones drawn on top), turns single taps into requests to the hosting
 * Context, and records background and border choices in WorkSpace's static fields. Subclasses lay
 * out the cells and map touch points to cell numbers. Only the Context-only constructor calls
 * initMe, so with the other two the layers and mDetector stay null until initMe runs.
 */
package com.syneno.photocollage.photogrid.photoallinone.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * NewApi lint is suppressed for calls such as setBackground in setCustomBorderId.
 */
@SuppressLint("NewApi")
public abstract class GridImagesView extends RelativeLayout implements View.OnTouchListener
{
	Context mContext;

	/**
	 * Values for touchInWhat, naming what a touch started on.
	 */
	final static int TOUCH_IN_NONE = 0;
	final static int TOUCH_IN_VLINE = 1;
	final static int TOUCH_IN_HLINE = 2;
	final static int TOUCH_IN_IMAGE = 3;
	final static int TOUCH_IN_STICKER = 4;

	RelativeLayout layerBackground;
	RelativeLayout layerShadow;
	RelativeLayout layerImages;
	RelativeLayout layerBorder;

	GestureDetector mDetector;

	OnGridImagesViewListener mCallbackListener;

	List stickerImageViews;

	int mPrevMoveX;
	int mPrevMoveY;
	int touchInWhat;
	int touchInNum;

	public GridImagesView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		mContext = context;

		mCallbackListener = null;
		stickerImageViews = new ArrayList();

		touchInWhat = TOUCH_IN_NONE;
		touchInNum = 0;

		// Throws ClassCastException unless the Context implements OnGridImagesViewListener.
		mCallbackListener = (OnGridImagesViewListener) context;

	}

	public interface OnGridImagesViewListener
	{
		void onRequestPopupMenu(int noImage, Point pt);

		void onRequestImage(int i);

		public void onSelectedSticker(StickerImageView v);
	}

	public GridImagesView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		mContext = context;

		mCallbackListener = null;
		stickerImageViews = new ArrayList();

		touchInWhat = TOUCH_IN_NONE;
		touchInNum = 0;

		mCallbackListener = (OnGridImagesViewListener) context;
	}

	public GridImagesView(Context context)
	{
		super(context);

		mContext = context;

		mCallbackListener = null;
		stickerImageViews = new ArrayList();

		touchInWhat = TOUCH_IN_NONE;
		touchInNum = 0;

		mCallbackListener = (OnGridImagesViewListener) context;

		initMe();
	}

	// 返回组合后的图像
	public Bitmap getContentBitmap(int w, int h)
	{
		invalidate();

		// Draws the view scaled to w by h into an RGB_565 bitmap that is recycled right after; the
		// returned bitmap comes from the rebuilt drawing cache, at the view's own size.
		float scaleX = w / (float) this.getWidth();
		float scaleY = h / (float) this.getHeight();

		Bitmap contentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		WeakReference<Bitmap> wcb = new WeakReference<>(contentBitmap);
		Canvas saveCanvas = new Canvas(wcb.get());
		saveCanvas.scale(scaleX, scaleY);
		this.draw(saveCanvas);
		contentBitmap.recycle();
		this.destroyDrawingCache();
		this.buildDrawingCache();

		return this.getDrawingCache();
	}

	/**
	 * Single taps treat a negative result as no cell and act only on indexes inside
	 * WorkSpace.bitmaps.
	 */
	abstract int getImageNumberAtPoint(Point touchPos);

	/**
	 * Always -1, meaning no sticker, here; subclasses may override it.
	 */
	int getStickerNumberAtPoint(Point touchPos)
	{
		return -1;
	}

	void initMe()
	{
		// Touches go to the subclass's onTouch, since this abstract class leaves it to them.
		this.setOnTouchListener(this);

		layerBackground = new RelativeLayout(getContext());
		layerShadow = new RelativeLayout(getContext());
		layerImages = new RelativeLayout(getContext());
		layerBorder = new RelativeLayout(getContext());

		// One shared MATCH_PARENT params object; addView order sets the z-order, so the border
		// layer draws over the images.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layerBackground.setLayoutParams(lp);
		addView(layerBackground);

		layerShadow.setLayoutParams(lp);
		addView(layerShadow);

		layerImages.setLayoutParams(lp);
		addView(layerImages);

		layerBorder.setLayoutParams(lp);
		addView(layerBorder);

		// 创建手势检测器

		mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDoubleTap(MotionEvent e)
			{

				return super.onDoubleTap(e);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent event)
			{

				// Taps are ignored while a sticker is being edited.
				if (WorkSpace.editingSticker != null)
				{
					return false;
				} else
				{
					Point touchPos = new Point((int) event.getX(), (int) event.getY());

					// 按到图片上
					int noImgPounInt = getImageNumberAtPoint(touchPos);

					// An empty slot asks the host for a photo; a filled slot asks for the popup
					// menu at the tap point.
					if (noImgPounInt >= 0 && WorkSpace.bitmaps.length > noImgPounInt)
					{
						if (WorkSpace.bitmaps[noImgPounInt] == null)
						{
							mCallbackListener.onRequestImage(noImgPounInt);
						} else
						{
							mCallbackListener.onRequestPopupMenu(noImgPounInt, touchPos);
						}
					}
				}

				return super.onSingleTapConfirmed(event);
			}
		});
	}

	public void setCustomBackgroundColorId(int i)
	{
		// Out-of-range ids change nothing; a colour replaces any background image, so
		// backgroundImageId becomes -1.
		if (i >= 0 && i < WorkSpace.colors.length)
		{
			layerBackground.setBackgroundColor(WorkSpace.colors[i]);
			WorkSpace.backgroundColorId = i;
			WorkSpace.backgroundImageId = -1;
		}
	}

	public void setCustomBackgroundImageId(int i)
	{
		// Any id outside the image table, such as -1, clears the background but is still stored as
		// backgroundImageId; the colour selection is cleared either way.
		if (i >= 0 && i < WorkSpace.backgroundImages.length)
		{
			layerBackground.setBackgroundResource(WorkSpace.backgroundImages[i]);
			WorkSpace.backgroundColorId = -1;
			WorkSpace.backgroundImageId = i;
		} else
		{
			layerBackground.setBackgroundResource(0);
			WorkSpace.backgroundColorId = -1;
			WorkSpace.backgroundImageId = i;
		}

	}

	public abstract void setGridNumber(int renderType);

	public abstract void setImageBitmap(Bitmap bitmap, int i);

	public abstract void setCornerRadious(float radius);

	public abstract void setShadowSize(float radius);

	public abstract void setLineThickness(float distance);

	public abstract void setSize(int w, int h);

	public void setCustomBorderBitmap(Bitmap bitmap)
	{
		layerBorder.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
	}


	public void setCustomBorderId(int i)
	{
		System.out.println("i = " + i);
		// Ids of 0 or more load assets textures/frames/<i>.png synchronously through Universal
		// Image Loader as a square of the view width, or 640 before layout; -1 clears the border;
		// other negative ids are ignored.
		if (i >= 0)
		{	String path="textures/frames/"+i+".png";
			int matchparent = getWidth();
			if (matchparent == 0)
			{
				matchparent = 640;
			}
			Bitmap bm = ImageLoader.getInstance().loadImageSync("assets://"+path, new ImageSize(matchparent, matchparent));
			layerBorder.setBackground(new BitmapDrawable(mContext.getResources(), bm));
			WorkSpace.borderId = i;
		}else if (i==-1)
		{
			layerBorder.setBackgroundDrawable(null);
			WorkSpace.borderId = i;
		}
	}

	/**
	 * Empty sticker-drag hooks; subclasses can override them.
	 */
	void initMovingCurrSticker(MotionEvent event)
	{
	}

	void movingCurrSticker(MotionEvent event)
	{
	}
}
