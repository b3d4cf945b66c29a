/*
 * Lays out a collage whose photo frames are bounded by draggable vertical and horizontal dividers,
 * and routes touches to stickers, dividers or photos. Divider positions are kept as fractions of
 * the WorkSpace width and height. refreshMe turns them into pixel margins through
 * ImageDescription.calcRealMargins and applies them to the CustomImageView at the same index. The
 * first touch records its target in touchInWhat and touchInNum, and later move and up events act
 * on that target. The layout and touch methods read the image and line lists that setGridNumber
 * fills, so it needs to run first.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.syneno.photocollage.photogrid.photoallinone.StickerFragment;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GridImagesViewSimple extends GridImagesView{
	
	/**
	 * Frame descriptors for the current grid; index i matches the view at index i in _imageViews.
	 * Null until setGridNumber runs.
	 */
	List _images = null;
	/**
	 * Vertical dividers, whose varp is an x position as a fraction of WorkSpace.width; horizontal
	 * lines index into this list through startp and endp, a negative index meaning the canvas
	 * edge.
	 */
	List _vLines = null;
	/**
	 * Horizontal dividers, whose varp is a fraction of WorkSpace.height; vertical lines index into
	 * this list through startp and endp.
	 */
	List _hLines = null;
	List _imageViews = new ArrayList();

	/**
	 * Returns the first horizontal divider whose touch band strictly contains the point, or -1.
	 * The band is varp*height plus or minus hitR and runs from the x of the vertical line at
	 * startp to the one at endp, or from 0 to width when those are negative. Example: height 1000,
	 * varp 0.5 and hitR 20 give a band from 480 to 520 in y.
	 */
	private int getHLineNumberAtPoint(Point pointCurr) {
		// The band is never narrower than the one a 0.02 thickness gives, so thin lines can still
		// be grabbed.
		float hitR = WorkSpace.hitRange * Math.max(WorkSpace.lineThickness, 0.02f);
		if (_hLines == null) {
			return -1;
		}
		LineDescription line;
		int leftP, rightP, topHitP, bottomHitP;
		for (int i = 0; i < _hLines.size(); i++) {
			line = (LineDescription) _hLines.get(i);
			topHitP = (int) (line.varp * WorkSpace.height - hitR);
			leftP = line.startp >= 0 ?
					(int) (((LineDescription) _vLines.get(line.startp)).varp * WorkSpace.width) : 0;
			bottomHitP = (int) (line.varp * WorkSpace.height + hitR);
			rightP = line.endp >= 0 ?
					(int) (((LineDescription) _vLines.get(line.endp)).varp * WorkSpace.width) : WorkSpace.width;
			if (pointCurr.x > leftP && pointCurr.x < rightP  && 
					pointCurr.y > topHitP && pointCurr.y < bottomHitP) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Mirror of getHLineNumberAtPoint with the axes swapped: the band surrounds varp*width, and
	 * the vertical extent comes from the horizontal lines at startp and endp, or 0 and height.
	 */
	private int getVLineNumberAtPoint(Point pointCurr) {
		float hitR = WorkSpace.hitRange * Math.max(WorkSpace.lineThickness, 0.02f);
		if (_vLines == null) {
			return -1;
		}
		LineDescription line;
		int	 leftHitP, topP, bottomP, rightHitP;
		for (int i = 0; i < _vLines.size(); i++) {
			line = (LineDescription) _vLines.get(i);
			leftHitP = (int) (line.varp * WorkSpace.width - hitR);
			topP = line.startp >= 0 ?(int) (((LineDescription) _hLines.get(line.startp)).varp * WorkSpace.height) : 0;
			rightHitP = (int) (line.varp * WorkSpace.width + hitR);
			bottomP = line.endp >= 0 ?
					(int) (((LineDescription) _hLines.get(line.endp)).varp * WorkSpace.height) : WorkSpace.height;
			if (pointCurr.x > leftHitP && pointCurr.x < rightHitP && 
					pointCurr.y > topP  && pointCurr.y < bottomP) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves the touched horizontal divider by the y change since the last event, as a fraction:
	 * with height 1000, a 50 pixel drag adds 0.05 to varp. If calcRealMargins returns false for
	 * any frame at the new position, the old value is put back. Either way refreshMe lays the
	 * frames out again.
	 */
	private void resetCurrHLine(float x, float y) {
		float oldValue = ((LineDescription) _hLines.get(touchInNum)).varp;
		float newValue = oldValue + (y - mPrevMoveY) / WorkSpace.height;
		((LineDescription) _hLines.get(touchInNum)).varp = newValue;
		for (int i = 0; i < _images.size(); i++) {
			if (!((ImageDescription) _images.get(i)).calcRealMargins(WorkSpace.width, WorkSpace.height, WorkSpace.lineThickness, _vLines, _hLines)) {
				((LineDescription) _hLines.get(touchInNum)).varp = oldValue;
				refreshMe();
				return;
			}
		}
		refreshMe();
		
	}
	
	/**
	 * Same as resetCurrHLine, but for the vertical divider at touchInNum, using the x change over
	 * WorkSpace.width.
	 */
	private void resetCurrVLine(float x, float y) {
		float oldValue = ((LineDescription) _vLines.get(touchInNum)).varp;
		float newValue = oldValue + (x - mPrevMoveX) / WorkSpace.width;
		((LineDescription) _vLines.get(touchInNum)).varp = newValue;
		for (int i = 0; i < _images.size(); i++) {
			if (!((ImageDescription) _images.get(i)).calcRealMargins(WorkSpace.width, WorkSpace.height, WorkSpace.lineThickness, _vLines, _hLines)) {
				((LineDescription) _vLines.get(touchInNum)).varp = oldValue;
				refreshMe();
				return;
			}
		}
		refreshMe();
	}

	public GridImagesViewSimple(Context context) {
		super(context);
		_images = null;
		_vLines = null;
		_hLines = null;
		_imageViews = new ArrayList();
	}
	
	/**
	 * Margins are distances from each canvas edge, so the right bound is width minus fRightM: with
	 * width 1000 and fRightM 300, x must be below 700. Returns -1 before any grid exists.
	 */
	@Override
	int getImageNumberAtPoint(Point pointCurr) {
		if (_images == null) {
			return -1;
		}
		ImageDescription image;
		for (int i = 0; i < _images.size(); i++) {
			image = (ImageDescription) _images.get(i);
			if (pointCurr.x > image.fLeftM && pointCurr.x < WorkSpace.width - image.fRightM && 
					pointCurr.y > image.fTopM && pointCurr.y < WorkSpace.height - image.fBottomM) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouchEvent(event);
	}

	// touchInWhat: 1 vertical line, 2 horizontal line, 3 image, 4 sticker
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a fragment other than the sticker one is open, every touch is consumed and
		// ignored.
		if (WorkSpace.currentFragment != null && !(WorkSpace.currentFragment instanceof StickerFragment)) {
			return true;
		}
		// The gesture detector sees each event first; when it handles one, no hit test or drag
		// happens.
		if (mDetector.onTouchEvent(event))
		{
			return true;
		}
		int numberFingers = event.getPointerCount();
		Point pointCurr;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			// getAction keeps the pointer index in its upper bits, so adding 256 matches a second
			// finger, at index 1, going down; later fingers fall to the default branch.
			case MotionEvent.ACTION_POINTER_DOWN+256: {
				WorkSpace.clearSelection();
				// With two or more fingers, the photo is chosen only when the first two fingers
				// lie in the same frame; otherwise the earlier target stays.
				if (numberFingers >= 2) {
					Point point1 = new Point((int) event.getX(0), 
							(int) event.getY(0));
					Point point2 = new Point((int) event.getX(1), 
							(int) event.getY(1));
					int number1 = getImageNumberAtPoint(point1);
					if (number1 >= 0 && number1 == getImageNumberAtPoint(point2)) {
						touchInWhat = 3;
						touchInNum = number1;
					}
				} else {
					// One finger: the start point is stored for drag deltas, and targets are tried
					// in the order sticker, vertical divider, horizontal divider, photo. A miss
					// sets touchInWhat to 0 and touchInNum to -1.
					mPrevMoveX = (int) event.getX();
					mPrevMoveY = (int) event.getY();
					pointCurr = new Point(mPrevMoveX, mPrevMoveY);
					int number2 = getStickerNumberAtPoint(pointCurr);
					if (number2 >= 0) {
						touchInWhat = 4;
						touchInNum = number2; 
					} else {
						number2 = getVLineNumberAtPoint(pointCurr);
						if (number2 >= 0) {
							touchInWhat = 1;
							touchInNum = number2;
							refreshMe();
							for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
                                CustomImageView currentIImage = (CustomImageView) iterator.next();
                                currentIImage.scaleImageToFitFrame();
							}
						} else {
							number2 = getHLineNumberAtPoint(pointCurr);
							if (number2 >= 0) {
								touchInWhat = 2;
								touchInNum = number2;
								refreshMe();
								for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
                                    CustomImageView currentIImage = (CustomImageView) iterator.next();
                                    currentIImage.scaleImageToFitFrame();
								}
							} else {
								number2 = getImageNumberAtPoint(pointCurr);
								if (number2 >= 0) {
									touchInWhat = 3;
									touchInNum = number2;
								} else {
									touchInWhat = 0;
									touchInNum = number2;
								}
							}
						}
					}
				}
				// A photo target gets the down event and falls through to the break; a sticker
				// gets its drag initialised.
				switch (touchInWhat) {
					case 3: {
						((CustomImageView) _imageViews.get(touchInNum)).processTouchEvent(event);
					}
					case 1:
					case 2:
						break;
					case 4:
						initMovingCurrSticker(event);
				}
				// the touch that starts is also handled like a move
				switch (touchInWhat) {
					case 3:
						((CustomImageView) _imageViews.get(touchInNum)).processTouchEvent(event);
						break;
					case 1:
						// For a one-finger touch mPrevMoveX was just set from this x, so the
						// divider moves by at most the sub-pixel part; the frames are still laid
						// out again and the photos rescaled.
						resetCurrVLine(event.getX(), event.getY());
						refreshMe();
						for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
                            CustomImageView currentIImage = (CustomImageView) iterator.next();
                            currentIImage.scaleImageToFitFrame();
						}
						break;
					case 2:
						resetCurrHLine(event.getX(), event.getY());
						refreshMe();
						for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
                            CustomImageView currentIImage = (CustomImageView) iterator.next();
                            currentIImage.scaleImageToFitFrame();
						}
						break;
					case 4:
						movingCurrSticker(event);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_UP+256: {
				// The last drag step uses the release position before the target is cleared.
				switch (touchInWhat) {
					case 3:
						if (_imageViews.size() > touchInNum) {
							((CustomImageView) _imageViews.get(touchInNum)).processTouchEvent(event);
						}
						break;
					case 1:
						resetCurrVLine(event.getX(), event.getY());
						refreshMe();
						for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
                            CustomImageView currentIImage = (CustomImageView) iterator.next();
                            currentIImage.scaleImageToFitFrame();
						}
						break;
					case 2:
						resetCurrHLine(event.getX(), event.getY());
						refreshMe();
						for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
                            CustomImageView currentIImage = (CustomImageView) iterator.next();
                            currentIImage.scaleImageToFitFrame();
						}
						break;
					case 4:
						movingCurrSticker(event);
				}
				// With the target cleared, moves do nothing until the next down. Returning here
				// skips the mPrevMove update below.
				touchInWhat = 0;
				return true;
			}
			case MotionEvent.ACTION_OUTSIDE:
				return true;
			// Each move applies the change since the previous event to the target chosen at touch
			// down.
			case MotionEvent.ACTION_MOVE:
				switch (touchInWhat) {
					case 3: {
						if (_imageViews.size() > touchInNum) {
							((CustomImageView) _imageViews.get(touchInNum)).processTouchEvent(event);
						}
						break;
					}
					case 1: {
						resetCurrVLine(event.getX(), event.getY());
						refreshMe();
						for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
                            CustomImageView currentIImage = (CustomImageView) iterator.next();
                            currentIImage.scaleImageToFitFrame();
						}
						break;
					}
					case 2: {
						resetCurrHLine(event.getX(), event.getY());
						refreshMe();
						for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
                            CustomImageView currentIImage = (CustomImageView) iterator.next();
                            currentIImage.scaleImageToFitFrame();
						}
						break;
					}
					case 4:
						movingCurrSticker(event);
				}
				break;
			default:
				return true;
		}

		// Stored after down and move events, so the next move measures its delta from here; only
		// the first pointer's position is kept.
		mPrevMoveX = (int) event.getX();
		mPrevMoveY = (int) event.getY();
		return true;
	}
	
	/**
	 * Recomputes each frame's pixel margins from the dividers and the WorkSpace size and sets them
	 * on a MATCH_PARENT layout for the view at the same index, so the view fills exactly its
	 * frame. The shadow layer is redrawn only when shadowSize is above 0.
	 */
	void refreshMe() {
		CustomImageView current;
		for (int i = 0; i < _images.size(); i++) {
			ImageDescription image = (ImageDescription) _images.get(i);
			current = (CustomImageView) _imageViews.get(i);
			image.calcRealMargins(WorkSpace.width, WorkSpace.height, WorkSpace.lineThickness, _vLines, _hLines);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins((int)image.fLeftM, (int)image.fTopM, (int)image.fRightM, (int)image.fBottomM);
			current.setLayoutParams(layoutParams);
		}
		if (WorkSpace.shadowSize > 0) {
			resetShadow();
		}
	}
	
	/**
	 * Draws every frame as a rounded rectangle on a 200 by 200 bitmap, scaled by kX and kY, runs
	 * it through WorkSpace.applyShadow and sets it as the shadow layer background. Example: width
	 * 800 gives kX 0.25, so a left margin of 40 becomes 10. The corner radius is scaled per axis,
	 * so it keeps its shape on a canvas that is not square.
	 */
	void resetShadow() {
		float kX = 200f/WorkSpace.width;
		float kY = 200f/WorkSpace.height;
		Bitmap outputBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outputBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// A fully transparent start leaves only the frames to cast the shadow.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF7C7C7C);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < _images.size(); i++) {
			RectF rectF = new RectF(kX * ((ImageDescription) _images.get(i)).fLeftM, kY * ((ImageDescription) _images.get(i)).fTopM, 200 - kX * ((ImageDescription) _images.get(i)).fRightM, 200 - kY * ((ImageDescription) _images.get(i)).fBottomM);
			float l = kX * WorkSpace.cornerRadius;
			float w = kY * WorkSpace.cornerRadius;
			canvas.drawRoundRect(rectF, l, w, paint);
		}
		outputBitmap =  WorkSpace.applyShadow(outputBitmap, WorkSpace.shadowSize);
		layerShadow.setBackgroundDrawable(new BitmapDrawable(getResources(), outputBitmap));
	}

	@Override
	public void setCornerRadious(float radius) {
		WorkSpace.cornerRadius = radius;
		if (_imageViews != null) {
			for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
                CustomImageView current = (CustomImageView) iterator.next();
                current.setCornerRadius(WorkSpace.cornerRadius);
			}
		}
		if (WorkSpace.shadowSize > 0) {
			resetShadow();
		}
	}
	
	@Override
	public void setGridNumber(int number) {
		WorkSpace.gridNumber = number;
		_images = ImageDescription.getImagesForSimpleGrid(WorkSpace.gridNumber);
		_vLines = LineDescription.getVLinesForSimpleGrid(WorkSpace.gridNumber);
		_hLines = LineDescription.getHLinesForGrid(WorkSpace.gridNumber);
		layerImages.removeAllViews();
		_imageViews.clear();
		CustomImageView current;
		for (int i = 0; i < _images.size(); i++) {
			current = new CustomImageView(getContext());
			current.setImageBitmap(WorkSpace.bitmaps[i]);
			_imageViews.add((CustomImageView) current);
			layerImages.addView(current);
		}
		refreshMe();
		setCornerRadious(WorkSpace.cornerRadius);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap, int imageNumber) {
		// An index at or past the current view count is ignored. The bitmap is also stored in
		// WorkSpace.bitmaps, which setGridNumber reads when it builds views.
		if (imageNumber < _imageViews.size()) {
			WorkSpace.bitmaps[imageNumber] = bitmap;
			CustomImageView current;
			current = (CustomImageView) _imageViews.get(imageNumber);
			current.setImageBitmap(bitmap);
		}
	}

	@Override
	public void setLineThickness(float newThickness) {
		WorkSpace.lineThickness = newThickness;
		refreshMe();
		for (Iterator iterator = _imageViews.iterator(); iterator.hasNext();) {
            CustomImageView currentIImage = (CustomImageView) iterator.next();
            currentIImage.scaleImageToFitFrame();
        }
	}

	@Override
	public void setShadowSize(float size) {
		// Zero or a negative size turns the shadow off by storing 0 and removing the background;
		// refreshMe and setCornerRadious redraw it only when shadowSize is above 0.
		if (size <= 0) {
			WorkSpace.shadowSize = 0f;
			layerShadow.setBackgroundDrawable(null);
		} else {
			WorkSpace.shadowSize = size;
			resetShadow();
		}
	}

	@Override
	public void setSize(int width, int height) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		setLayoutParams(lp);
		WorkSpace.width = width;
		WorkSpace.height = height;
		refreshMe();
	}
}
