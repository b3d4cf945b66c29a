/*
 * ImageView that always measures as a square whose side is the width it measured, whatever the
 * height spec.
 */
package com.syneno.photocollage.photogrid.photoallinone.classes;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GallerySquareImageView extends ImageView
{
	public GallerySquareImageView(Context context)
	{
		super(context);
	}

	public GallerySquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GallerySquareImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public GallerySquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Runs the normal measure first so getMeasuredWidth holds ImageView's width; the measured
		// height is then discarded.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 强制改成正方形
		final int width = this.getMeasuredWidth();
		setMeasuredDimension(width, width);
	}
}
