/*
 * Shows one collage cell's photo through its own Matrix: one finger pans it, two fingers
 * pinch-zoom it, and the photo is kept covering the cell. setFrame and resetRect take the cell
 * from the view bounds or imageDescription's RectF and derive mMinScale; after setImageBitmap,
 * setFrame rebuilds the matrix. Each touch step ends in cutting, which clamps the translation into
 * the cell, and with an imageDescription set onDraw masks the photo to that description's shape.
 */
package com.syneno.photocollage.photogrid.photoallinone.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

public class FuncyImageView extends ImageView implements View.OnTouchListener
{
	String TAG = "FuncyImageView";
	private final float[] mMatrixValues = new float[9];
	private Matrix mMatrix;
	private int mWidth;
	private int mHeight;
	/**
	 * Cover-fit scale: the smallest scale at which the image still fills the whole cell.
	 */
	private float mMinScale;
	/**
	 * -1 makes setFrame rebuild the matrix; after a rebuild it is positive, so later layout passes
	 * keep the user's pan and zoom.
	 */
	private float mScale = -1;
	private float MAX_SCALE = 100f;
	private float mPrevDistance;
	private int mPrevMoveX;               //长按下后移动的位置X轴
	private int mPrevMoveY;               //长按下后移动的位置Y轴
	private boolean isScaling;            //判断是否正在放大或缩小
	private Boolean isScaled = false;
	private int mIntrinsicWidth;
	private int mIntrinsicHeight;
	private int mLeft;
	private int mTop;
	private Boolean isTouching = true;
	/**
	 * While false, touches are ignored and each setFrame rebuilds the matrix.
	 */
	private Boolean isSettedImage = false;
	public FuncyImageDescription imageDescription = null;

	public FuncyImageView(Context context)
	{
		super(context);
		this.initialize();
	}

	public FuncyImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.initialize();
	}

	private float dispDistance()
	{
		return (float) Math.sqrt((mWidth * mWidth) + (mHeight * mHeight));
	}

	private float distance(float x0, float x1, float y0, float y1)
	{
		return (float) Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
	}

	/**
	 * Rerun by setImageBitmap after the new drawable is set, so the intrinsic size matches it; the
	 * new mMatrix drops the old pan and zoom.
	 */
	private void initialize()
	{
		setScaleType(ScaleType.MATRIX);
		mMatrix = new Matrix();

		Drawable d = getDrawable();
		if (d != null)
		{
			mIntrinsicWidth = d.getIntrinsicWidth();
			mIntrinsicHeight = d.getIntrinsicHeight();
		}
	}

	/**
	 * Clamps the translation so the scaled image spans mLeft to mLeft + mWidth (likewise
	 * vertically), centring it on an axis where it is smaller than the cell.
	 */
	public void cutting()
	{
		int sw = (int) (mIntrinsicWidth * getScale());
		int sh = (int) (mIntrinsicHeight * getScale());

		// Example: mLeft 0, mWidth 300, sw 400 allows tx in [-100, 0]; tx -150 gets
		// postTranslate(50), ending at -100.
		if (getTranslateX() < mLeft - (sw - mWidth))
		{
			mMatrix.postTranslate(mLeft - (getTranslateX() + sw - mWidth), 0);
		}
		if (getTranslateX() > mLeft)
		{
			mMatrix.postTranslate(mLeft - getTranslateX(), 0);
		}
		if (getTranslateY() < mTop - (sh - mHeight))
		{
			mMatrix.postTranslate(0, mTop - (getTranslateY() + sh - mHeight));
		}
		if (getTranslateY() > mTop)
		{
			mMatrix.postTranslate(0, mTop - getTranslateY());
		}
		// When sw < mWidth the checks above always pin tx to mLeft first, so this half-gap shift
		// centres it (integer division).
		if (sw < mWidth)
		{
			mMatrix.postTranslate((mWidth - sw) / 2, 0);
		}
		if (sh < mHeight)
		{
			mMatrix.postTranslate(0, (mHeight - sh) / 2);
		}
		setImageMatrix(mMatrix);
	}

	protected float getScale()
	{
		return getValue(mMatrix, Matrix.MSCALE_X);
	}

	public float getTranslateX()
	{
		return getValue(mMatrix, Matrix.MTRANS_X);
	}

	protected float getTranslateY()
	{
		return getValue(mMatrix, Matrix.MTRANS_Y);
	}

	protected float getValue(Matrix matrix, int whichValue)
	{
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}

	public boolean isScaled()
	{
		return isScaled;
	}

	/**
	 * Toggles between mMinScale (when more than 0.1 above it) and MAX_SCALE; zoomTo takes a
	 * factor, hence target / current.
	 */
	protected void maxZoomTo(int x, int y)
	{
		if (mMinScale != getScale() && (getScale() - mMinScale) > 0.1f)
		{
			zoomTo(mMinScale / getScale(), x, y);
		} else
		{
			zoomTo(MAX_SCALE / getScale(), x, y);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (isTouching == false)
		{
			return false;
		} else
		{
			processTouchEvent(event);
			return false;
		}
	}

	public void processTouchEvent(MotionEvent event)
	{
		if (isSettedImage == false)
		{
			return;
		}// 没有图片
		int count = event.getPointerCount();
		// getAction() is unmasked, so the second finger arrives as the POINTER_2 constants and
		// pointer events for other indexes fall to default.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_DOWN:
				// The fall-through into MOVE applies clamping at once: dx, dy and s are all 0 on
				// this event.
				if (count >= 2)
				{
					mPrevDistance = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
					isScaling = true;
					isScaled = true;
				} else
				{
					mPrevMoveX = (int) event.getX();
					mPrevMoveY = (int) event.getY();
				}
				// falls through to apply the initial state
			case MotionEvent.ACTION_MOVE:
				// while scaling
				if (count >= 2 && isScaling)
				{
					float d = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
					// Example: diagonal 500, fingers moving from 100 to 150 px apart: s 0.1,
					// factor 1.21.
					float s = (d - mPrevDistance) / dispDistance();
					mPrevDistance = d;
					// The cell centre cancels zoomTo's shift terms, so this scales about the
					// matrix origin and cutting then re-clamps.
					zoomTo((1 + s) * (1 + s), mWidth / 2, mHeight / 2);
					this.isScaled = true;
					cutting();
				} else
				{

					// while displacement
					if (isScaling == false)
					{
						int dx = mPrevMoveX - (int) event.getX();
						int dy = mPrevMoveY - (int) event.getY();
						mPrevMoveX = (int) event.getX();
						mPrevMoveY = (int) event.getY();

						mMatrix.postTranslate(-dx, -dy);
						cutting();

					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
				// The count still includes the lifting finger, so isScaling, which blocks panning,
				// clears only when the last finger goes up.
				if (event.getPointerCount() > 1)
				{
					return;
				}
				else
				{
					isScaling = false;
				}
				break;
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
			default:
				break;
		}

	}

	/**
	 * Recomputes the cell fields and mMinScale the same way setFrame does, leaving the matrix
	 * alone.
	 */
	public void resetRect()
	{
		int l, t, w, h;
		l = this.getLeft();
		t = this.getTop();
		w = this.getRight();
		h = this.getBottom();
		if (this.imageDescription != null)
		{
			mWidth = Math.min(w - l, (int) (((RectF) this.imageDescription.getRect()).right - ((RectF) this.imageDescription.getRect()).left));
			mHeight = Math.min(h - t, (int) (((RectF) this.imageDescription.getRect()).bottom - ((RectF) this.imageDescription.getRect()).top));
			mTop = (int) ((RectF) this.imageDescription.getRect()).top;
			mLeft = (int) ((RectF) this.imageDescription.getRect()).left;
		} else
		{
			mTop = 0;
			mLeft = 0;
			mWidth = w - l;
			mHeight = h - t;
		}

		{
			// Example: cell 300x200, image 600x300: 0.5 leaves it 150 high, under 200, so the
			// scale becomes 200/300, about 0.667.
			mMinScale = (float) mWidth / mIntrinsicWidth;
			{
				if ((mMinScale * mIntrinsicHeight) < mHeight)
				{
					mMinScale = (float) mHeight / mIntrinsicHeight;
				}
			}
		}
	}

	/**
	 * Factor 1 changes nothing unless the scale is under mMinScale; then it is raised while the
	 * cell centre stays fixed.
	 */
	public void scaleImageToFitFrame()
	{
		if (isScaled == false)
		{
			zoomTo1(1, mWidth / 2, mHeight / 2);
		}

	}

	/**
	 * The cell is the frame, capped by imageDescription's rect. The matrix is rebuilt when no
	 * image is set or mScale is -1; otherwise only mMinScale is refreshed.
	 */
	@Override
	protected boolean setFrame(int l, int t, int r, int b)
	{
		if (this.imageDescription != null)
		{
			mWidth = Math.min(r - l, (int) (((RectF) this.imageDescription.getRect()).right - ((RectF) this.imageDescription.getRect()).left));
			mHeight = Math.min(b - t, (int) (((RectF) this.imageDescription.getRect()).bottom - ((RectF) this.imageDescription.getRect()).top));
			mTop = (int) ((RectF) this.imageDescription.getRect()).top;
			mLeft = (int) ((RectF) this.imageDescription.getRect()).left;
		} else
		{
			mTop = 0;
			mLeft = 0;
			mWidth = r - l;
			mHeight = b - t;
		}

		if (isSettedImage == false)
		{
			mMatrix.reset();
			// Cover fit as in resetRect; the offsets are half of r or b minus the cell size, and
			// cutting clamps them afterwards.
			mScale = (float) mWidth / mIntrinsicWidth;
			int offsetX = 0;
			int offsetY = 0;
			if ((mIntrinsicHeight * mScale) < mHeight)
			{
				mScale = (float) mHeight / mIntrinsicHeight;
				mMatrix.postScale(mScale, mScale);
				offsetX = (r - mWidth) / 2;
			} else
			{
				mMatrix.postScale(mScale, mScale);
				offsetY = (b - mHeight) / 2;
			}
			mMatrix.postTranslate(offsetX, offsetY);
			setImageMatrix(mMatrix);
			mMinScale = mScale;
			zoomTo(1, mWidth / 2, mHeight / 2);
			cutting();

			return super.setFrame(l, t, r, b);
		}

		if (mScale >= 0)
		{
			mMinScale = (float) mWidth / mIntrinsicWidth;
			{
				if ((mMinScale * mIntrinsicHeight) < mHeight)
				{
					mMinScale = (float) mHeight / mIntrinsicHeight;
				}
			}
		} else
		{
			mMatrix.reset();
			mScale = (float) mWidth / mIntrinsicWidth;
			int offsetX = 0;
			int offsetY = 0;
			if ((mIntrinsicHeight * mScale) < mHeight)
			{
				mScale = (float) mHeight / mIntrinsicHeight;
				mMatrix.postScale(mScale, mScale);
				offsetX = (r - mWidth) / 2;
			} else
			{
				mMatrix.postScale(mScale, mScale);
				offsetY = (b - mHeight) / 2;
			}
			mMatrix.postTranslate(offsetX, offsetY);
			setImageMatrix(mMatrix);
			mMinScale = mScale;
			zoomTo(1, mWidth / 2, mHeight / 2);
			cutting();
		}
		return super.setFrame(l, t, r, b);
	}

	/**
	 * Draws the mask into an offscreen layer, then the image with SRC_IN, so only pixels inside
	 * the mask survive when the layer is composited.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		RectF round = new RectF(0, 0, this.getWidth(), this.getHeight());

		Drawable sourceDrawable = this.getDrawable();

		if (this.imageDescription != null)
		{
			// Requires a BitmapDrawable; super.onDraw draws with this same paint, so the SRC_IN
			// Xfermode applies to the image draw until it is restored.
			BitmapDrawable imageDrawable = ((BitmapDrawable) sourceDrawable);

			Paint paint = imageDrawable.getPaint();
			int saveCount = canvas.saveLayer(round, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff777777);

			this.imageDescription.drawMask(canvas, round, paint);

			Xfermode xfermode = paint.getXfermode();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			super.onDraw(canvas);
			paint.setXfermode(xfermode);

			canvas.restoreToCount(saveCount);
		} else
		{
			super.onDraw(canvas);
		}

	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		isSettedImage = true;
		// A null bitmap shows WorkSpace.defaultBitmap but leaves touches ignored.
		if (bm != null)
		{

		} else
		{
			isSettedImage = false;
			bm = WorkSpace.defaultBitmap;

		}
		super.setImageBitmap(bm);
		mScale = -1;
		this.initialize();
	}

	/**
	 * The cell fields follow the new description only on the next setFrame or resetRect.
	 */
	public void setImageDescriptios(FuncyImageDescription imageDescription)
	{
		this.imageDescription = imageDescription;
		invalidate();
	}

	public void setIsTouching(Boolean isTouching)
	{
		this.isTouching = isTouching;

	}

	public void setScaled(boolean isScaled)
	{
		this.isScaled = isScaled;
	}

	/**
	 * Clamps the factor so the result stays in [mMinScale, MAX_SCALE] (maximum checked only for
	 * factors of 1 or more), scales about the matrix origin, then shifts by (cell centre - point)
	 * times the factor.
	 */
	public void zoomTo(float scale, int x, int y)
	{
		float oldScale = getScale();

		// Example: scale 0.5, mMinScale 0.6, factor 1.1 gives 0.55, too small, so the factor
		// becomes 1.2.
		if (oldScale * scale < mMinScale)
		{
			scale = mMinScale / oldScale;
		}// Min-scale
		if (scale >= 1)
		{
			if (oldScale * scale > MAX_SCALE)
			{
				scale = MAX_SCALE / oldScale;
			}// Max-scale
		}
		mMatrix.postScale(scale, scale);
		mMatrix.postTranslate(-(x - mWidth / 2) * scale, 0);
		mMatrix.postTranslate(0, -(y - mHeight / 2) * scale);
		setImageMatrix(mMatrix);
	}

	public void zoomTo1(float scale, int x, int y)
	{
		float oldScale = getScale();

		if (oldScale * scale < mMinScale)
		{
			scale = mMinScale / oldScale;
		}// Min-scale
		if (scale >= 1)
		{
			if (oldScale * scale > MAX_SCALE)
			{
				scale = MAX_SCALE / oldScale;
			}// Max-scale
		}
		mMatrix.postScale(scale, scale);
		// Keeps the cell centre fixed: with mWidth 300 and factor 2 the shift is -150, so x 150
		// maps back to 150.
		mMatrix.postTranslate(-(mWidth * scale - mWidth) / 2, -(mHeight * scale - mHeight) / 2);// 平移到中心
		mMatrix.postTranslate(-(x - mWidth / 2) * scale, 0);
		mMatrix.postTranslate(0, -(y - mHeight / 2) * scale);
		setImageMatrix(mMatrix);
	}
}
