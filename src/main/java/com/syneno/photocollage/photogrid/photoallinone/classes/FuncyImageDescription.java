/*
 * Builds and renders the shapes of collage layouts. getFuncyImageDescriptions turns a layout
 * number into an ordered list of regions, and each region may hold fill polygons, erase polygons,
 * fill bitmaps and erase bitmaps, all placed in fractions of the canvas size. drawMask paints one
 * region: it fills first, then cuts away with DST_OUT, and insets every shape by a margin equal to
 * WorkSpace.lineThickness times the longer canvas side. getRect works out the pixel bounds of the fill shapes
 * against WorkSpace.width and WorkSpace.height and caches them. isPointInThis hit-tests a point by
 * rendering the region into a small shared bitmap and reading one pixel. getSPListfromRect and
 * getSMFromRect give rectangles their inset weights, so that neighbouring regions keep the same
 * gap between them as they keep from the border.
 */
package com.syneno.photocollage.photogrid.photoallinone.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * A region is defined by four independent shape lists, and any of them may be null. The lists are
 * raw List types: polygon lists must hold only ScalablePoint objects and mask lists only
 * ScalableMask objects, or the casts in drawMask and getRect throw ClassCastException.
 */
public class FuncyImageDescription {
	/**
	 * √2 and √5 are computed once in the static block below. root2 is a float, so expressions such
	 * as (root2-1)*0.5 start from float precision before being widened to double.
	 */
	static float root2 = 0; 
	static double root5 = 0;
	
	static{
		root2 = (float)Math.sqrt(2.0);
		root5 = Math.sqrt(5.0);
	}	
	
	/**
	 * 描述一个多边形，ScalablePoint保证任意缩放后不会变形
	 */
	public List solidPolygon = null;
	
	/**
	 * 和solidPolygon组合使用,不填充颜色的部分
	 * 本多边形不能相交，会造成多次擦除
	 */
	public List erasePolygon = null;
	
	/**
	 * 在多边形上显示遮罩图片
	 */
	public List solidMasks = null;
	
	/**
	 * 和solidMasks组合使用，擦除solidMasks显示的部分
	 */
	public List eraseMasks = null;
	
	/**
	 * Stores the four references as given, without copying. A list changed after construction
	 * therefore changes this region. Any argument may be null, because drawMask and getRect skip
	 * null or empty lists.
	 */
	public FuncyImageDescription(List solidPolygon, List erasePolygon, List solidMasks, List eraseMasks){
		this.solidPolygon = solidPolygon;
		this.erasePolygon = erasePolygon;
		this.solidMasks = solidMasks;
		this.eraseMasks = eraseMasks;
	}	
	
	/**
	 * Returns the regions that make up the layout of the given type;
	 * an unknown type yields an empty list.
	 */
	public static List getFuncyImageDescriptions(int type){
		// Every call builds new lists and new regions, so callers own what they receive. Regions
		// carry no identifier, so their position in the returned list is the only thing that tells
		// them apart.
		List ret = new ArrayList();
		switch(type){
		case 0:
		{
			List solidPolygon = new ArrayList();
			// Explicit ScalablePoints take the fractional x and y first, then two weights, in the
			// same argument order getSPListfromRect uses. drawMask places a vertex at x*width +
			// drx*maxThick and y*height + dry*maxThick.
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(ScalablePoint.getSpecialPoint(16));
			// -0.5*(root2-1) is about -0.207. This vertex's vertical weight is therefore smaller
			// than its horizontal -0.5, so as maxThick grows it moves less vertically than
			// horizontally.
			solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5 ,-0.5 * (root2-1) ));
			solidPolygon.add(ScalablePoint.getSpecialPoint(14));
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(17));
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(ScalablePoint.getSpecialPoint(8));
			solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5 ,-0.5 * (root2-1) ));
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(12));
			solidPolygon.add(ScalablePoint.getSpecialPoint(10));
			solidPolygon.add(ScalablePoint.getSpecialPoint(11));
			// Case 0 gives three plain fill regions: two quadrilaterals and one triangle, with no
			// erase shapes or masks.
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
		}
			break;
		case 1:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(6));
			solidPolygon.add(ScalablePoint.getSpecialPoint(4));
			solidPolygon.add(ScalablePoint.getSpecialPoint(5));
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(21));
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			solidPolygon.add(ScalablePoint.getSpecialPoint(13));
			// (root2-1)*0.5 is about +0.207. It has the opposite sign to the matching weight in
			// case 0, so this vertex moves down as the margin grows instead of up.
			solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5 ,(root2-1)*0.5 ));
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(ScalablePoint.getSpecialPoint(20));
			solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5 ,0.5 * (root2-1) ));
			solidPolygon.add(ScalablePoint.getSpecialPoint(7));
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
		}
			break;
		case 2:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(23));
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				// In this case the roughly 0.207 weight sits on the x axis and the full -0.5 on
				// the y axis, the reverse of cases 0 and 1.
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5 *(root2-1) ,-0.5 ));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(ScalablePoint.getSpecialPoint(22));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5 *(root2-1) ,0.5 ));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			}	
			break;
		case 3:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(15));
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, (root2-1) *0.5,0.5));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, 0.5 * (root2-1) ,-0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			}
			break;
		case 4:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));
				solidPolygon.add(ScalablePoint.getSpecialPoint(23));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(22));
				// -0.5 - 0.5*root2 is about -1.207, larger in size than the border weight of 1.
				// This vertex moves toward smaller x by about 1.207 × maxThick.
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5 -0.5* root2 ,0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));		
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.5,0.5 + 0.5 *root2, 0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));		
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));		
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));			
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			}
			break;
		case 5:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(new ScalablePoint(0.5, 0.5, -0.5 -0.5* root2 ,-0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(23));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));		
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.5,0.5 + 0.5 *root2, -0.5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));		
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));		
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(22));
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));			
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			}
			break;
		case 6:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(16));
				// Case 6 builds two eight-vertex outer pieces and a centre rectangle spanning x
				// 0.2 to 0.8 and y 0.25 to 0.75. The centre's corners have weights pointing into
				// it, for example (+0.5, +0.5) at its top-left. The outer pieces' copies of those
				// corners have weights pointing away from it, so the pieces end up maxThick apart.
				solidPolygon.add(new ScalablePoint(0.5, 0.25, -0.5 ,-0.5));
				// 0.2f is a float literal widened to double, so the stored x is the float value
				// nearest 0.2, not the double 0.2.
				solidPolygon.add(new ScalablePoint(0.2f, 0.25, -0.5f ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.2f, 0.75, -0.5f ,0.5f));
				solidPolygon.add(new ScalablePoint(0.5f, 0.75, -0.5f ,0.5f));
				solidPolygon.add(ScalablePoint.getSpecialPoint(21));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(20));
				solidPolygon.add(new ScalablePoint(0.5f, 0.75, 0.5f ,0.5f));
				solidPolygon.add(new ScalablePoint(0.8f, 0.75, 0.5f ,0.5f));
				solidPolygon.add(new ScalablePoint(0.8f, 0.25, 0.5f ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.5f, 0.25, 0.5f ,-0.5f));
				solidPolygon.add(ScalablePoint.getSpecialPoint(17));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.2f, 0.25, 0.5f ,0.5f));
				solidPolygon.add(new ScalablePoint(0.8f, 0.25, -0.5f ,0.5f));
				solidPolygon.add(new ScalablePoint(0.8f, 0.75, -0.5f ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.2f, 0.75, 0.5f ,-0.5f));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			}
			break;
		// Case 7 gives the top half and the bottom half, each with the centre rectangle erased,
		// and then that rectangle as its own region. Erase vertices subtract their weights, so the
		// hole grows by the same half margin by which the centre piece shrinks.
		case 7:
		{
			//前半张
			ret.add( new FuncyImageDescription(getSPListfromRect(0,0,1,0.5f),getSPListfromRect(0.2f, 0.25f, 0.8f, 0.75f),null,null));
			//后半张
			ret.add( new FuncyImageDescription(getSPListfromRect(0,0.5f,1,1),getSPListfromRect(0.2f, 0.25f, 0.8f, 0.75f),null,null));
			//中间				
			ret.add( new FuncyImageDescription(getSPListfromRect(0.2f, 0.25f, 0.8f, 0.75f),null,null,null));
		}
			break;
		case 8:
			{
				List solidMasks = new ArrayList();
				// Each side strip gets two mask_sp8 bitmaps over its top and bottom quarters.
				// These reach past the strip to x 0.53 or start back at 0.47. The middle rectangle
				// is a plain fill.
				solidMasks.add(getSMFromRect(R.drawable.mask_sp8_1,0,0,0.53f,0.25f));
				solidMasks.add(getSMFromRect(R.drawable.mask_sp8_1,0,0.75f,0.53f,1));
				ret.add( new FuncyImageDescription(getSPListfromRect(0,0,0.2f,1f),null,solidMasks,null));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp8_2,0.47f,0.0f,1f,0.25f));
				solidMasks.add(getSMFromRect(R.drawable.mask_sp8_2,0.47f,0.75f,1f,1f));
				ret.add( new FuncyImageDescription(getSPListfromRect(0.8f,0,1,1f),null,solidMasks,null));				
				
				ret.add( new FuncyImageDescription(getSPListfromRect(0.2f, 0.25f, 0.8f, 0.75f),null,null,null));
			}
			break;
		case 9:
			{
				List eraseMasks = new ArrayList();
				// getSMFromRect(…,0.25,0.25,0.75,0.75,0) gives centre (0.5,0.5), span 0.5 by 0.5,
				// weights 0.5, 0.5, -0.5, -0.5 and stretchType 0. The mask is therefore sized from
				// the shorter canvas side on both axes. Each half rectangle erases it.
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add( new FuncyImageDescription(getSPListfromRect(0,0,0.5f,1),null,null,eraseMasks));
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0,1,1),null,null,eraseMasks));				
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));				
				// For this third region the mask list goes in the third, solidMasks, position. The
				// same mask that the halves erase is painted here as a region of its own.
				ret.add( new FuncyImageDescription(null,null,eraseMasks,null));				
			}
			break;
		case 10:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				
				List eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				// Each triangle passes the mask as its fourth argument, so the mask is cut out of
				// the triangle. The final entry again paints the same mask from the third
				// position.
				ret.add( new FuncyImageDescription(solidPolygon,null,null,eraseMasks));
				
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,eraseMasks));
				
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));				
				ret.add( new FuncyImageDescription(null,null,eraseMasks,null));				
				
				
			}
			break;
		case 11:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(ScalablePoint.getSpecialPoint(16));
			// Both halves share a zig-zag edge that alternates between x 0.45 and 0.55 through y
			// 0.1 to 0.9. The x weights -0.5 and +0.5 pull the two halves maxThick apart. The y
			// weights, running from 0.8 down to -0.8, draw the edge points toward y 0.5 as the
			// margin grows.
			solidPolygon.add(new ScalablePoint(0.45, 0.1, -0.5 ,0.8));
			solidPolygon.add(new ScalablePoint(0.55, 0.3, -0.5 ,0.4));
			solidPolygon.add(new ScalablePoint(0.45, 0.5, -0.5 ,0));
			solidPolygon.add(new ScalablePoint(0.55, 0.7, -0.5 ,-0.4));
			solidPolygon.add(new ScalablePoint(0.45, 0.9, -0.5 ,-0.8));
			solidPolygon.add(ScalablePoint.getSpecialPoint(21));
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(ScalablePoint.getSpecialPoint(17));
			solidPolygon.add(new ScalablePoint(0.45, 0.1, 0.5 ,0.8));
			solidPolygon.add(new ScalablePoint(0.55, 0.3, 0.5 ,0.4));
			solidPolygon.add(new ScalablePoint(0.45, 0.5, 0.5 ,0));
			solidPolygon.add(new ScalablePoint(0.55, 0.7, 0.5 ,-0.4));
			solidPolygon.add(new ScalablePoint(0.45, 0.9, 0.5 ,-0.8));
			solidPolygon.add(ScalablePoint.getSpecialPoint(20));
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
		}
		
		break;
		case 12:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(ScalablePoint.getSpecialPoint(23));
			// This is case 11 turned on its side. The zig-zag runs along y 0.45 and 0.55, the y
			// weights -0.5 and +0.5 separate top from bottom, and the x weights 0.8 to -0.8 draw
			// the edge points toward x 0.5.
			solidPolygon.add(new ScalablePoint(0.1, 0.55, 0.8 ,-0.5));
			solidPolygon.add(new ScalablePoint(0.3, 0.45, 0.4 ,-0.5));
			solidPolygon.add(new ScalablePoint(0.5, 0.55, 0 ,-0.5));
			solidPolygon.add(new ScalablePoint(0.7, 0.45, -0.4 ,-0.5));
			solidPolygon.add(new ScalablePoint( 0.9, 0.55, -0.8 ,-0.5));
			solidPolygon.add(ScalablePoint.getSpecialPoint(18));
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			solidPolygon.add(ScalablePoint.getSpecialPoint(22));
			solidPolygon.add(new ScalablePoint(0.1, 0.55, 0.8 ,0.5));
			solidPolygon.add(new ScalablePoint(0.3, 0.45, 0.4 ,0.5));
			solidPolygon.add(new ScalablePoint(0.5, 0.55, 0 ,0.5));
			solidPolygon.add(new ScalablePoint(0.7, 0.45, -0.4 ,0.5));
			solidPolygon.add(new ScalablePoint(0.9, 0.55, -0.8 ,0.5));
			solidPolygon.add(ScalablePoint.getSpecialPoint(19));
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
		
			
		}

			break;
		case 13:
			{
				List solidMasks = new ArrayList();
				// The two regions here are masks only, and they overlap between x 0.4466667 and
				// 0.56. With no polygon, getRect bounds each region by its mask rectangle alone.
				solidMasks.add(getSMFromRect(R.drawable.mask_sp13_1,0,0,0.56f,1));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp13_2,0.4466667f,0.0f,1f,1f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));				
			}
			break;
		case 14:
			{
				List solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp14_1,0,0,1f,0.56f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp14_2,0,0.4466667f,1f,1f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));				
			}
			break;
		case 15:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(16));				
				// Each of the four six-vertex pieces shares its explicit vertices with a
				// neighbour. (0.40,0.25) appears in the first piece with weights (-0.5,0.5) and in
				// the second with (0.5,0.5), so the two copies move maxThick apart horizontally.
				solidPolygon.add(new ScalablePoint(0.40, 0.25, -0.5f, 0.5f ));			
				solidPolygon.add(ScalablePoint.getSpecialPoint(24));				
				solidPolygon.add(new ScalablePoint(0.25, 0.60, 0.5f, -0.5f ));			
				solidPolygon.add(ScalablePoint.getSpecialPoint(23));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();				
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(18));
				solidPolygon.add(new ScalablePoint(0.75, 0.40, -0.5f, -0.5f ));			
				solidPolygon.add(ScalablePoint.getSpecialPoint(25));				
				solidPolygon.add(new ScalablePoint(0.40, 0.25, 0.5f, 0.5f ));			
				solidPolygon.add(ScalablePoint.getSpecialPoint(17));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(20));
				solidPolygon.add(new ScalablePoint(0.6, 0.75, 0.5f, -0.5f ));			
				solidPolygon.add(ScalablePoint.getSpecialPoint(26));				
				solidPolygon.add(new ScalablePoint(0.75, 0.40, -0.5f, 0.5f ));			
				solidPolygon.add(ScalablePoint.getSpecialPoint(19));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));				
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(ScalablePoint.getSpecialPoint(22));
				solidPolygon.add(new ScalablePoint(0.25, 0.6, 0.5f, 0.5f ));			
				solidPolygon.add(ScalablePoint.getSpecialPoint(27));				
				solidPolygon.add(new ScalablePoint(0.6, 0.75, -0.5f, -0.5f ));			
				solidPolygon.add(ScalablePoint.getSpecialPoint(21));
				ret.add( new FuncyImageDescription(solidPolygon, null,null,null));
			}
			break;
		case 16:
			{
				List solidMasks = new ArrayList();
				// Four mask-only regions, each covering a little more than a quarter: the first
				// runs to x 0.5 and y 0.63, the next starts at x 0.37, and so on around the
				// canvas. Neighbouring bitmaps overlap.
				solidMasks.add(getSMFromRect(R.drawable.mask_sp16_1,0,0,0.5f,0.63f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp16_2,0.37f,0,1f,0.5f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));				
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp16_3,0.5f,0.37f,1f,1f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp16_4,0,0.5f,0.63f,1f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));				
			}
			break;
		case 17:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				
				List eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				// Every triangle erases the same central mask through its fourth argument. The
				// last region then paints that mask from the third position.
				ret.add( new FuncyImageDescription(solidPolygon,null,null,eraseMasks));
				
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,eraseMasks));
				
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,eraseMasks));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(15));
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,eraseMasks));
				
				
				
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));				
				ret.add( new FuncyImageDescription(null,null,eraseMasks,null));				
			}
			break;
		// Case 18 gives four quarters, each with the centre square (0.25 to 0.75) erased, and then
		// that square as its own region. getSPListfromRect(0,0,0.5,0.5) yields the weights (1,1),
		// (-0.5,1), (-0.5,-0.5) and (1,-0.5). The weights are full on the canvas border and half
		// on the inner cut lines.
		case 18:
		{
			//4个角上的
			ret.add( new FuncyImageDescription(getSPListfromRect(0,0,0.5f,0.5f),getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f),null,null));
			ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0,1,0.5f),getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f),null,null));
			ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0.5f,1f,1f),getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f),null,null));
			ret.add( new FuncyImageDescription(getSPListfromRect(0,0.5f,0.5f,1),getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f),null,null));
			//中间
			ret.add( new FuncyImageDescription(getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f),null,null,null));
		}
			break;
		case 19:
			{
				List solidPolygon = new ArrayList();
				// The diamond's weights point toward its centre: the top vertex (0.5,0.25) gets
				// (0,+0.5) and the right vertex (0.75,0.5) gets (-0.5,0). The same shape is built
				// as a new list for each region. It is the erase polygon of both halves and then a
				// fill region of its own.
				solidPolygon.add(new ScalablePoint(0.5, 0.25f, 0 ,0.5f));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5f ,0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75f, 0 ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.25f, 0.5, 0.5f ,0));
								
				ret.add( new FuncyImageDescription(getSPListfromRect(0,0,0.5f,1),solidPolygon,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25f, 0 ,0.5f));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5f ,0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75f, 0 ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.25f, 0.5, 0.5f ,0));
								
				ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0,1,1),solidPolygon,null,null));				
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25f, 0 ,0.5f));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5f ,0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75f, 0 ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.25f, 0.5, 0.5f ,0));				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			}		
			break;
		case 20:
			{
				List solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_pentagon,0.2f,0.2f,0.8f,0.8f));

				 // The list named solidMasks is passed in the fourth, eraseMasks, position, so the
				 // mask_pentagon shape is cut from each half.
				 ret.add(new FuncyImageDescription(getSPListfromRect(0,0,0.5f,1),null,null,solidMasks));
				 
				 solidMasks = new ArrayList();
				 solidMasks.add(getSMFromRect(R.drawable.mask_pentagon,0.2f,0.2f,0.8f,0.8f));
					 
				 ret.add(new FuncyImageDescription(getSPListfromRect(0.5f,0,1,1),null,null,solidMasks));
				 
				 solidMasks = new ArrayList();
				 solidMasks.add(getSMFromRect(R.drawable.mask_pentagon,0.2f,0.2f,0.8f,0.8f));
					 
				 // Only this last region passes the mask in the third position, so only here is it
				 // painted.
				 ret.add(new FuncyImageDescription(null,null,solidMasks,null));				 
			}
			break;
		case 21:
			{
				//4个角上的
				List solidMasks = new ArrayList();
				// Case 21 has the same layout as case 18, but uses a bitmap instead of a square.
				// Each quarter passes its list in the eraseMasks position, and the final entry
				// paints the mask.
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				ret.add( new FuncyImageDescription(getSPListfromRect(0,0,0.5f,0.5f),null,null,solidMasks));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0,1,0.5f),null,null,solidMasks));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0.5f,1,1),null,null,solidMasks));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));
				ret.add( new FuncyImageDescription(getSPListfromRect(0,0.5f,0.5f,1),null,null,solidMasks));
				
				//中间
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0.25f,0.25f,0.75f,0.75f,0));				
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));
			}
			break;
		case 22:
			{
				List solidPolygon = new ArrayList();
				// Case 22 applies the case 19 diamond to quarters instead of halves. Each quarter
				// erases it, and the last region fills it.
				solidPolygon.add(new ScalablePoint(0.5, 0.25f, 0 ,0.5f));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5f ,0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75f, 0 ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.25f, 0.5, 0.5f ,0));
								
				ret.add( new FuncyImageDescription(getSPListfromRect(0,0,0.5f,0.5f),solidPolygon,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25f, 0 ,0.5f));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5f ,0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75f, 0 ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.25f, 0.5, 0.5f ,0));
								
				ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0,1,0.5f),solidPolygon,null,null));			
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25f, 0 ,0.5f));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5f ,0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75f, 0 ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.25f, 0.5, 0.5f ,0));
								
				ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0.5f,1,1),solidPolygon,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25f, 0 ,0.5f));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5f ,0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75f, 0 ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.25f, 0.5, 0.5f ,0));
								
				ret.add( new FuncyImageDescription(getSPListfromRect(0,0.5f,0.5f,1),solidPolygon,null,null));
				
				//中间
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0.5, 0.25f, 0 ,0.5f));
				solidPolygon.add(new ScalablePoint(0.75, 0.5, -0.5f ,0));
				solidPolygon.add(new ScalablePoint(0.5, 0.75f, 0 ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.25f, 0.5, 0.5f ,0));				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			}
						
			break;
		case 23:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(6));
			solidPolygon.add(ScalablePoint.getSpecialPoint(4));
			solidPolygon.add(ScalablePoint.getSpecialPoint(5));
			// Each triangle has the centre square erased through erasePolygon. The last entry then
			// fills that square as a region of its own.
			ret.add( new FuncyImageDescription(solidPolygon,getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f),null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(9));
			solidPolygon.add(ScalablePoint.getSpecialPoint(7));
			solidPolygon.add(ScalablePoint.getSpecialPoint(8));
			ret.add( new FuncyImageDescription(solidPolygon,getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f) ,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(12));
			solidPolygon.add(ScalablePoint.getSpecialPoint(10));
			solidPolygon.add(ScalablePoint.getSpecialPoint(11));
			ret.add( new FuncyImageDescription(solidPolygon,getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f) ,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(15));
			solidPolygon.add(ScalablePoint.getSpecialPoint(13));
			solidPolygon.add(ScalablePoint.getSpecialPoint(14));
			ret.add( new FuncyImageDescription(solidPolygon,getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f) ,null,null));
			
			ret.add( new FuncyImageDescription(getSPListfromRect(0.25f, 0.25f, 0.75f, 0.75f),null,null,null));			
		}
			break;
		case 24:
			{
				//左下
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				// getSPListfromRect(0,1/3,2/3,1) gives full weights on its left and bottom edges
				// and half weights on the edges at 1/3 and 2/3. 1f/3 and 1f*2/3 are float values
				// that can never equal exactly 0 or 1, so they always take the half weight.
				ret.add( new FuncyImageDescription(getSPListfromRect(0,1f/3,1f*2/3,1), solidPolygon,null,null));
				
				//右上
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				ret.add( new FuncyImageDescription(getSPListfromRect(1f/3,0,1,1f*2/3), solidPolygon,null,null));
				
				//左上 右下
				ret.add( new FuncyImageDescription(getSPListfromRect(0,0,1f*1/3,1f*1/3),null,null,null));
				ret.add( new FuncyImageDescription(getSPListfromRect(1f*2/3,1f*2/3,1,1),null,null,null));
			}
			break;
		case 25:
		{
			//左上
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(11));
			solidPolygon.add(ScalablePoint.getSpecialPoint(7));
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			ret.add( new FuncyImageDescription(getSPListfromRect(0,0,1f*2/3,1f*2/3), solidPolygon,null,null));
						
			//右下
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(ScalablePoint.getSpecialPoint(5));
			solidPolygon.add(ScalablePoint.getSpecialPoint(14));
			ret.add( new FuncyImageDescription(getSPListfromRect(1f/3,1f/3,1,1), solidPolygon,null,null));
						
			//左下 右上  
			ret.add( new FuncyImageDescription(getSPListfromRect(1f*0,1f*2/3,1f*1/3,1),null,null,null));
			ret.add( new FuncyImageDescription(getSPListfromRect(1f*2/3,1f*0,1,1f*1/3),null,null,null));
	
		}
			break;
		case 26:
		{
			List eraseMasks = new ArrayList();
			// getSMFromRect(-0.5,0.5,0.5,1.5) gives centre (0,1) and span 1 by 1. None of its
			// edges is exactly 0 or 1, so all four weights are halves (0.5, 0.5, -0.5, -0.5). Part
			// of the mask lies off the canvas, and only the on-canvas part reaches the bitmap.
			eraseMasks.add(getSMFromRect(R.drawable.mask_circle,-0.5f, 0.5f,0.5f,1.5f,0));
			eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.5f, -0.5f,1.5f,0.5f,0));
			ret.add( new FuncyImageDescription(getSPListfromRect(0,0,1,1),null,null,eraseMasks));
			
			eraseMasks = new ArrayList();
			eraseMasks.add(getSMFromRect(R.drawable.mask_circle,-0.5f, 0.5f,0.5f,1.5f,0));
			// Each of the two masks that the full square erases is also painted as its own region.
			ret.add( new FuncyImageDescription(null,null,eraseMasks,null));
			
			eraseMasks = new ArrayList();
			eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.5f, -0.5f,1.5f,0.5f,0));
			ret.add( new FuncyImageDescription(null,null,eraseMasks,null));
		}
			break;
		case 27:
			{
				// Cases 27 to 33 are plain fills built only from indexed points, and differ only
				// in which triangles they keep.
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));										
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));										
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));										
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();				
				solidPolygon.add(ScalablePoint.getSpecialPoint(15));				
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));										
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				
			}
			break;
		case 28:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(ScalablePoint.getSpecialPoint(5));
			solidPolygon.add(ScalablePoint.getSpecialPoint(14));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(7));
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(ScalablePoint.getSpecialPoint(11));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;	
		case 29:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
						
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
						
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			}
			break;
		case 30:
		{				
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(4));
			solidPolygon.add(ScalablePoint.getSpecialPoint(5));
			solidPolygon.add(ScalablePoint.getSpecialPoint(6));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(13));
			solidPolygon.add(ScalablePoint.getSpecialPoint(14));
			solidPolygon.add(ScalablePoint.getSpecialPoint(15));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(7));
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(ScalablePoint.getSpecialPoint(11));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;
		case 31:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(4));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(6));
						
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
						
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(13));
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
						
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			}
			break;
		case 32:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(5));
				solidPolygon.add(ScalablePoint.getSpecialPoint(14));
						
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(7));
				solidPolygon.add(ScalablePoint.getSpecialPoint(8));
				solidPolygon.add(ScalablePoint.getSpecialPoint(9));
						
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(10));
				solidPolygon.add(ScalablePoint.getSpecialPoint(11));
				solidPolygon.add(ScalablePoint.getSpecialPoint(12));
						
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));				
			}
			break;	
		case 33:
		{				
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(10));
			solidPolygon.add(ScalablePoint.getSpecialPoint(11));
			solidPolygon.add(ScalablePoint.getSpecialPoint(12));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(13));
			solidPolygon.add(ScalablePoint.getSpecialPoint(14));
			solidPolygon.add(ScalablePoint.getSpecialPoint(15));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(4));
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(ScalablePoint.getSpecialPoint(8));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;			
		case 34:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(ScalablePoint.getSpecialPoint(5));
			solidPolygon.add(ScalablePoint.getSpecialPoint(14));						
			// Both triangles erase the top-right quarter, which then becomes its own region. That
			// quarter's weights are full on its top and right edges and half on its left and
			// bottom edges.
			ret.add( new FuncyImageDescription(solidPolygon, getSPListfromRect(0.5f,0,1,0.5f), null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(7));
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(ScalablePoint.getSpecialPoint(11));					
			ret.add( new FuncyImageDescription(solidPolygon,getSPListfromRect(0.5f,0,1,0.5f),null,null));
			
		
			ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0,1,0.5f),null,null,null));
			
		}
			break;
		case 35:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(4));
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(ScalablePoint.getSpecialPoint(8));						
			ret.add( new FuncyImageDescription(solidPolygon, getSPListfromRect(0,0,0.5f,0.5f),null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(13));
			solidPolygon.add(ScalablePoint.getSpecialPoint(10));
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));					
			ret.add( new FuncyImageDescription(solidPolygon,getSPListfromRect(0,0,0.5f,0.5f),null,null));
		
			ret.add( new FuncyImageDescription(getSPListfromRect(0,0,0.5f,0.5f),null,null,null));
		}
			break;	
		case 36:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(ScalablePoint.getSpecialPoint(5));
			solidPolygon.add(ScalablePoint.getSpecialPoint(14));						
			ret.add( new FuncyImageDescription(solidPolygon, getSPListfromRect(0,0.5f,0.5f,1f), null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(7));
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(ScalablePoint.getSpecialPoint(11));					
			ret.add( new FuncyImageDescription(solidPolygon,getSPListfromRect(0,0.5f,0.5f,1),null,null));
			
		
			ret.add( new FuncyImageDescription(getSPListfromRect(0,0.5f,0.5f,1),null,null,null));
			
		}
			break;
		case 37:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(4));
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(ScalablePoint.getSpecialPoint(8));						
			ret.add( new FuncyImageDescription(solidPolygon, getSPListfromRect(0.5f,0.5f,1,1), null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(13));
			solidPolygon.add(ScalablePoint.getSpecialPoint(10));
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));					
			ret.add( new FuncyImageDescription(solidPolygon,getSPListfromRect(0.5f,0.5f,1,1),null,null));
		
			ret.add( new FuncyImageDescription(getSPListfromRect(0.5f,0.5f,1,1),null,null,null));
		}
			break;
		case 38:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			// root5/4 is about 0.559 and root5/2 + 1 about 2.118. With maxThick 10, the vertex
			// (1,0) with weights (-2.118, 1) is drawn at x = width − 21.18 and y = 10.
			solidPolygon.add(new ScalablePoint(0, 0.5, 1 ,-root5 / 4.0 ));
			solidPolygon.add(new ScalablePoint(1, 0, - (root5 / 2.0 + 1) ,1));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(new ScalablePoint(0, 0.5, 1 ,root5 / 4.0 ));
			solidPolygon.add(new ScalablePoint(1, 0, -1 ,root5 / 4.0 + 1));
			solidPolygon.add(new ScalablePoint(1, 0.5, -1,-root5 / 4.0));
			solidPolygon.add(new ScalablePoint(0, 1f, 1,- (root5 / 4.0 + 1)));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(new ScalablePoint(1, 0.5, -1,root5 / 4.0));
			solidPolygon.add(new ScalablePoint(0, 1, root5 / 2.0 + 1 ,- 1));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
			break;
		case 39:
		{				
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(new ScalablePoint(1, 0.5, -1,-root5 / 4.0));
			solidPolygon.add(new ScalablePoint(0, 0, root5 / 2.0 + 1 , 1));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(new ScalablePoint(1, 0.5, -1, root5 / 4.0 ));
			solidPolygon.add(new ScalablePoint(0, 0, 1, root5 / 4.0 + 1 ));
			solidPolygon.add(new ScalablePoint(0, 0.5, 1, -root5 / 4.0 ));
			solidPolygon.add(new ScalablePoint(1, 1, -1, - (root5 / 4.0 + 1)  ));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			solidPolygon.add(new ScalablePoint(0, 0.5, 1, root5 / 4.0  ));
			solidPolygon.add(new ScalablePoint(1, 1, -(root5 / 2.0 + 1) ,-1));			
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;			
		case 40:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(new ScalablePoint(0.5f, 0, -root5 / 4.0 ,1));
			solidPolygon.add(new ScalablePoint(0, 1f, 1,- (root5 / 2.0 + 1)));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(new ScalablePoint(0.5f, 0f, root5 / 4 ,1));
			solidPolygon.add(new ScalablePoint(0f, 1f, root5 / 4.0 + 1 , - 1));
			solidPolygon.add(new ScalablePoint(0.5f, 1, -root5 / 4.0, -1));
			solidPolygon.add(new ScalablePoint(1, 0f, -(root5 / 4.0 + 1 ),1f));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(new ScalablePoint(0.5f, 1f, root5 / 4f, - 1));
			solidPolygon.add(new ScalablePoint(1f, 0, - 1, 1 + root5 / 2.0));			
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;	
		case 41:
		{				
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			solidPolygon.add(new ScalablePoint(0.5, 1, -root5 / 4.0 ,-1));
			solidPolygon.add(new ScalablePoint(0, 0, 1 , root5 / 2 + 1));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(new ScalablePoint(0.5, 1, root5 / 4.0 ,-1));
			solidPolygon.add(new ScalablePoint(0, 0, root5/4.0+1 , 1 ));
			solidPolygon.add(new ScalablePoint(0.5, 0, -root5 / 4.0, 1));
			solidPolygon.add(new ScalablePoint(1, 1f, -(root5 / 4.0 + 1),-1f));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(new ScalablePoint(0.5, 0, root5 / 4 , 1));
			solidPolygon.add(new ScalablePoint(1, 1,-1, - (root5 / 2.0 + 1)));
			
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;			
		case 42:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			solidPolygon.add(new ScalablePoint(0.5, 1, -root5 / 4.0 ,-1));
			solidPolygon.add(new ScalablePoint(0, 0, 1 , root5 / 2 + 1));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(new ScalablePoint(0, 0f, 1 + root5 / 4, 1));
			solidPolygon.add(new ScalablePoint(1f, 0f, - 1 - root5 / 4.0 , 1));
			solidPolygon.add(new ScalablePoint(0.5, 1, 0, -root5 / 2 - 1));					
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(new ScalablePoint(0.5, 1f, root5 / 4f, - 1));
			solidPolygon.add(new ScalablePoint(1f, 0, - 1, 1 + root5 / 2.0));			
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;
		case 43:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));			
			// (root2+1)/2 is about 1.207 and (root2-1)/2 about 0.207. The corner triangles use the
			// larger weight and the middle region the smaller one.
			solidPolygon.add(new ScalablePoint(0.5, 0, - (root2+1)/2 ,1));			
			solidPolygon.add(new ScalablePoint(0, 0.5, 1, - (root2+1)/2));			
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(new ScalablePoint(0.5, 0,(root2-1)/2 ,1));
			solidPolygon.add(new ScalablePoint(0, 0.5, 1, (root2-1)/2));	
			
			// The points from index 3 onward go into the same list, so the middle region is one
			// six-vertex polygon, not two shapes.
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			solidPolygon.add(new ScalablePoint(0.5, 1, - (root2-1)/2,-1));
			solidPolygon.add(new ScalablePoint(1, 0.5, -1, - (root2-1)/2));
					
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(new ScalablePoint(0.5, 1,(root2 +1)/2 ,-1));
			solidPolygon.add(new ScalablePoint(1, 0.5, -1, (root2 +1)/2));									
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;	
		case 44:
		{				
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			// Four quadrilaterals meet at (0.5,0.5). Each piece's copy of that vertex has its own
			// weights: (-0.5,-0.5) in the first, (0.5,-0.5) in the second, (0.5,0.5) in the third
			// and (-0.5,0.5) in the fourth. The copies move apart, leaving a gap at the centre.
			solidPolygon.add(new ScalablePoint(0.75,0,  -0.5f, 1));
			solidPolygon.add(new ScalablePoint(0.5, 0.5f, -0.5f, -0.5f));
			solidPolygon.add(new ScalablePoint(0, 0.25, 1, -0.5f));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();		
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(new ScalablePoint(1, 0.75, -1, -0.5f));
			solidPolygon.add(new ScalablePoint(0.5, 0.5f, 0.5f, -0.5f));
			solidPolygon.add(new ScalablePoint(0.75, 0, 0.5f, 1));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(new ScalablePoint(0.25, 1, 0.5f, - 1));
			solidPolygon.add(new ScalablePoint(0.5, 0.5f, 0.5f, 0.5f));
			solidPolygon.add(new ScalablePoint(1, 0.75, -1, 0.5f));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));				
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			solidPolygon.add(new ScalablePoint(0, 0.25, 1, 0.5f));
			solidPolygon.add(new ScalablePoint(0.5, 0.5f, - 0.5f, 0.5f));
			solidPolygon.add(new ScalablePoint(0.25, 1, -0.5f, -1));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;		
		case 45:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(new ScalablePoint(0.25,0,  -0.5f, 1));
			solidPolygon.add(new ScalablePoint(0.5, 0.5f, -0.5f, -0.5f));
			solidPolygon.add(new ScalablePoint(0, 0.75, 1, -0.5f));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();		
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(new ScalablePoint(1, 0.25, -1, -0.5f));
			solidPolygon.add(new ScalablePoint(0.5, 0.5f, 0.5f, -0.5f));
			solidPolygon.add(new ScalablePoint(0.25, 0, 0.5f, 1));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(new ScalablePoint(0.75, 1, 0.5f, - 1));
			solidPolygon.add(new ScalablePoint(0.5, 0.5f, 0.5f, 0.5f));
			solidPolygon.add(new ScalablePoint(1, 0.25, -1, 0.5f));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));				
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			solidPolygon.add(new ScalablePoint(0, 0.75, 1, 0.5f));
			solidPolygon.add(new ScalablePoint(0.5, 0.5f, - 0.5f, 0.5f));
			solidPolygon.add(new ScalablePoint(0.75, 1, -0.5f, -1));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;
		case 46:
			{
				List solidMasks = new ArrayList();
				// These masks call the five-argument ScalableMask constructor directly.
				// getSMFromRect passes the centre x, centre y, width and height to that same
				// constructor, so here the sr weights and stretchType keep whatever the
				// constructor sets. Each region paints one mask and erases the next region's:
				// 0.5,0 then 1,0.5 then 0.5,1 then 0,0.5.
				solidMasks.add(new ScalableMask(R.drawable.mask_circle,0.5f,0,1f,1f));
				List eraseMasks = new ArrayList();
				eraseMasks.add(new ScalableMask(R.drawable.mask_circle,1f,0.5f,1f,1f));
				
				ret.add( new FuncyImageDescription(null,null,solidMasks,eraseMasks));
				
				solidMasks = new ArrayList();
				solidMasks.add(new ScalableMask(R.drawable.mask_circle,1f,0.5f,1f,1f));								
				eraseMasks = new ArrayList();
				eraseMasks.add(new ScalableMask(R.drawable.mask_circle,0.5f,1f,1f,1f));				
				ret.add( new FuncyImageDescription(null,null,solidMasks,eraseMasks));
				
				solidMasks = new ArrayList();
				solidMasks.add(new ScalableMask(R.drawable.mask_circle,0.5f,1f,1f,1f));								
				eraseMasks = new ArrayList();
				eraseMasks.add(new ScalableMask(R.drawable.mask_circle,0f,0.5f,1f,1f));				
				ret.add( new FuncyImageDescription(null,null,solidMasks,eraseMasks));
				
				solidMasks = new ArrayList();
				solidMasks.add(new ScalableMask(R.drawable.mask_circle,0f,0.5f,1f,1f));								
				eraseMasks = new ArrayList();
				eraseMasks.add(new ScalableMask(R.drawable.mask_circle,0.5f,0f,1f,1f));				
				ret.add( new FuncyImageDescription(null,null,solidMasks,eraseMasks));
				
			}
			break;
		case 47:
			{
				List eraseMasks = new ArrayList();
				// This uses the five-argument getSMFromRect, so stretchType stays as the
				// ScalableMask constructor set it, unlike case 26, which passes 0. The full square
				// erases all four pieces, and the next four entries paint them one by one.
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,-0.5f,-0.5f,0.5f,0.5f));
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.5f,-0.5f,1.5f,0.5f));
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.5f,0.5f,1.5f,1.5f));
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,-0.5f,0.5f,0.5f,1.5f));
				ret.add( new FuncyImageDescription(getSPListfromRect(0,0,1,1),null,null,eraseMasks));
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,-0.5f,-0.5f,0.5f,0.5f));
				ret.add( new FuncyImageDescription(null,null,eraseMasks,null));
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.5f,-0.5f,1.5f,0.5f));
				ret.add( new FuncyImageDescription(null,null,eraseMasks,null));				
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,0.5f,0.5f,1.5f,1.5f));
				ret.add( new FuncyImageDescription(null,null,eraseMasks,null));
				
				eraseMasks = new ArrayList();
				eraseMasks.add(getSMFromRect(R.drawable.mask_circle,-0.5f,0.5f,0.5f,1.5f));
				ret.add( new FuncyImageDescription(null,null,eraseMasks,null));				
			}
			break;
		case 48:
		{
			List solidMasks = new ArrayList();
			solidMasks.add(getSMFromRect(R.drawable.mask_heart,0,0,1,1));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));
									
		}
		break;
		case 49:
		{
			List solidMasks = new ArrayList();
			// getSMFromRect(0.5,0.5,1,1) gives centre (0.75,0.75), span 0.5 and weights 0.5, 0.5,
			// -1, -1. The second mask, (0,0,0.85,0.85), gives centre 0.425, span 0.85 and weights
			// 1, 1, -0.5, -0.5.
			solidMasks.add(getSMFromRect(R.drawable.mask_heart,0.5f,0.5f,1,1));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));
			
			solidMasks = new ArrayList();			
			solidMasks.add(getSMFromRect(R.drawable.mask_heart,0f,0,0.85f,0.85f));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));
									
		}
		break;
		case 50:
		{
			List solidMasks = new ArrayList();
			solidMasks.add(getSMFromRect(R.drawable.mask_star,0f,0f,1f,1f));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));
									
		}
		break;
		case 51:
		{
			List solidMasks = new ArrayList();
			// These are direct constructor calls, as in case 46, so no inset weights are assigned
			// here.
			solidMasks.add(new ScalableMask(R.drawable.mask_sp51_1,0.3233333f,0.5f,0.6466666f,1f));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));
			
			solidMasks = new ArrayList();
			solidMasks.add(new ScalableMask(R.drawable.mask_sp51_2,0.6766667f,0.5f,0.6466666f,1f));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));
									
		}
		break;
		case 52:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(0));
			solidPolygon.add(new ScalablePoint(0.5f, 0, - root2 * 0.5 ,1));
			// (double)(1f/3) divides in float and then widens, giving about 0.33333334. Every copy
			// of this vertex uses the same expression, so all copies hold exactly the same x.
			solidPolygon.add(new ScalablePoint((double) (1f / 3),0.2f ,- 0.5f ,-0.5f));
			solidPolygon.add(new ScalablePoint(0,0.25 , 1,-0.5f));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();		
			solidPolygon.add(new ScalablePoint((double) (1f / 3),0.2f, -0.5f, 0.5f));
			solidPolygon.add(new ScalablePoint(0,0.25 , 1, 0.5f));
			solidPolygon.add(new ScalablePoint(0,0.75 , 1,-0.5f));
			solidPolygon.add(new ScalablePoint((double) (1f / 3),0.8f, -0.5f, -0.5f));
			solidPolygon.add(new ScalablePoint(0.75, 0.5f, -0.5f, 0));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(3));
			solidPolygon.add(new ScalablePoint(0, 0.75, 1, 0.5f));
			solidPolygon.add(new ScalablePoint((double) (1f / 3), 0.8f, -0.5f, 0.5f));			
			solidPolygon.add(new ScalablePoint(0.5f,1, - root2 * 0.5 ,-1));			
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));				
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(1));
			solidPolygon.add(new ScalablePoint(0.5, 0,0.5f ,1));
			solidPolygon.add(new ScalablePoint((double) (1f / 3), 0.2f, 0.5f, 0));
			solidPolygon.add(new ScalablePoint(0.75, 0.5f, 0.5f, -0.5f));			
			solidPolygon.add(ScalablePoint.getSpecialPoint(18));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			
			solidPolygon = new ArrayList();
			solidPolygon.add(ScalablePoint.getSpecialPoint(2));
			solidPolygon.add(new ScalablePoint(0.5, 1,0.5f ,-1));
			solidPolygon.add(new ScalablePoint((double) (1f / 3), 0.8f, 0.5f, 0));
			solidPolygon.add(new ScalablePoint(0.75, 0.5f, 0.5f, 0.5f));			
			solidPolygon.add(ScalablePoint.getSpecialPoint(19));
			
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
									
		}
		break;			
			
		case 53:
			{
				List solidPolygon = new ArrayList();
				// Corner vertices weigh 2 along the edge and 1 across it. With maxThick 10, the
				// corner (0,0) is drawn at (20,10).
				solidPolygon.add(new ScalablePoint(0, 0, 2f, 1f));
				solidPolygon.add(new ScalablePoint(1,0 , -2f, 1f));
				solidPolygon.add(new ScalablePoint(0.75,0.35 , 0f, -1f));
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();		
				solidPolygon.add(new ScalablePoint(1,0f, -1, 2f));
				solidPolygon.add(new ScalablePoint(1,1 , -1, -2f));
				solidPolygon.add(new ScalablePoint(0.65,0.75f , 1f, 0f));
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(1, 1f, -2f, -1));
				solidPolygon.add(new ScalablePoint(0, 1f, 2f, -1f));
				solidPolygon.add(new ScalablePoint(0.25, 0.65, 0f, 1f));				
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));				
				
				solidPolygon = new ArrayList();
				solidPolygon.add(new ScalablePoint(0, 0, 1f, 2f));
				solidPolygon.add(new ScalablePoint(0,1 , 1, -2f));
				solidPolygon.add(new ScalablePoint(0.35, 0.25f, -1f, 0f));									
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				// All of the centre quadrilateral's weights are zero, so its corners stay at their
				// exact fractions for any margin. The gaps around it come only from the offsets of
				// the surrounding triangles.
				solidPolygon.add(new ScalablePoint(0.35, 0.25f, 0, 0));
				solidPolygon.add(new ScalablePoint(0.75,0.35 , 0, 0));
				solidPolygon.add(new ScalablePoint(0.65,0.75f , 0f, 0f));
				solidPolygon.add(new ScalablePoint(0.25, 0.65, 0, 0));															
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
								
			}
			break;
		case 54:
			{
				List solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(0));
				solidPolygon.add(ScalablePoint.getSpecialPoint(16));
				solidPolygon.add(new ScalablePoint(0.5, 0.2f, -0.5f ,-0.5f));
				solidPolygon.add(new ScalablePoint(0.0, 1f / 3.0f, 1f, -0.5f));				
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(1));
				solidPolygon.add(ScalablePoint.getSpecialPoint(17));
				solidPolygon.add(new ScalablePoint(0.5, 0.2f,0.5f ,-0.5f));
				solidPolygon.add(new ScalablePoint(1.0, 1f / 3f, -1f, -0.5f));																
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(2));
				solidPolygon.add(ScalablePoint.getSpecialPoint(20));
				solidPolygon.add(new ScalablePoint(0.5,0.8f ,0.5f ,0.5f));
				solidPolygon.add(new ScalablePoint(1.0, 2f / 3f, -1f, 0.5f));												
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
								
				solidPolygon = new ArrayList();
				solidPolygon.add(ScalablePoint.getSpecialPoint(3));
				solidPolygon.add(ScalablePoint.getSpecialPoint(21));
				solidPolygon.add(new ScalablePoint(0.5,0.8f ,-0.5f ,0.5f));
				solidPolygon.add(new ScalablePoint(0.0, 2f / 3f,  1f, 0.5f));				
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
				
				solidPolygon = new ArrayList();
				// The vertices (0.5,0.2) and (0.5,0.8) have an x weight of zero, so as the margin
				// grows they move only vertically.
				solidPolygon.add(new ScalablePoint(0.5, 0.2f,0,0.5f));
				solidPolygon.add(new ScalablePoint(1.0, 1f / 3f, -1f, 0.5f));
				solidPolygon.add(new ScalablePoint(1.0, 2f / 3f, -1f, -0.5f));
				solidPolygon.add(new ScalablePoint(0.5, 0.8f, 0, -0.5f));
				solidPolygon.add(new ScalablePoint(0.0, 2f / 3f,  1f, -0.5f));	
				solidPolygon.add(new ScalablePoint(0.0, 1f / 3f, 1f, 0.5f));			
				
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			}
			break;
			
		case 55:
		{
			
			List solidMasks = new ArrayList();
			// 2 / root2 is computed from the float root2 and equals √2, about 1.414.
			solidMasks.add(new ScalableMask(R.drawable.mask_circle, 0f, 0f,
					2 / root2, 2 / root2, 0, 0, 0, 0));
			ret.add(new FuncyImageDescription(null, null, solidMasks, null));

			solidMasks = new ArrayList();
			solidMasks.add(new ScalableMask(R.drawable.mask_circle, 1f, 1f,
					2 / root2, 2 / root2, 0, 0, 0, 0));
			ret.add(new FuncyImageDescription(null, null, solidMasks, null));
			
		}
			break;
		case 56:
			{
				List solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp56_1,0,0,0.66f,0.5f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp56_2,0.5f,0,1f,0.5f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));				
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp56_3,0,0.5f,0.5f,1f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));
				
				solidMasks = new ArrayList();
				solidMasks.add(getSMFromRect(R.drawable.mask_sp56_4,0.34f,0.5f,1f,1f));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));				
			}
			break;	
		case 57:
		{
			List solidMasks = new ArrayList();
			solidMasks.add(getSMFromRect(R.drawable.mask_sp57_1,0,0,0.5f,0.5f));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));

			solidMasks = new ArrayList();
			solidMasks.add(getSMFromRect(R.drawable.mask_sp57_2,0.5f,0,1f,0.5f));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));				

			solidMasks = new ArrayList();
			// The third and fourth regions reuse mask_sp57_1 and mask_sp57_2 in the opposite
			// quarters.
			solidMasks.add(getSMFromRect(R.drawable.mask_sp57_1,0.5f,0.5f,1f,1f));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));

			solidMasks = new ArrayList();
			solidMasks.add(getSMFromRect(R.drawable.mask_sp57_2,0,0.5f,0.5f,1f));
			ret.add( new FuncyImageDescription(null,null,solidMasks,null));			
		}
			break;
		case 58:
			{
				List solidMasks = new ArrayList();
				// getSMFromRect(0,0,1,1) gives centre (0.5,0.5), span 1 by 1 and full weights (1,
				// 1, -1, -1), so the mask is inset by maxThick on every side.
				solidMasks.add(getSMFromRect(R.drawable.mask_circle,0,0,1,1));
				ret.add( new FuncyImageDescription(null,null,solidMasks,null));
									
		}
		break;
		case 59:
			{
				List solidPolygon = new ArrayList();
				// The apex (0.5,0.1) with weights (0,1) moves straight down by maxThick. The lower
				// vertices, with weights (1,-1) and (-1,-1), move up and inward.
				solidPolygon.add(new ScalablePoint(0.5f,0.1f, 0,1));
				solidPolygon.add(new ScalablePoint(0.1f,0.9f , 1, -1));
				solidPolygon.add(new ScalablePoint(0.9f,0.9f, -1, -1));
					
				ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
			}
		break;
		case 60:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(new ScalablePoint(0.5f,0.9f, 0, -1));
			solidPolygon.add(new ScalablePoint(0.1f,0.1f , 1, 1));
			solidPolygon.add(new ScalablePoint(0.9f,0.1f, -1, 1));
				
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;
		case 61:
		{
			List solidPolygon = new ArrayList();
			solidPolygon.add(new ScalablePoint(0.5f,0.1f, 0,1f));
			solidPolygon.add(new ScalablePoint(0.9f,0.5f , -1f, 0));
			solidPolygon.add(new ScalablePoint(0.5f,0.9f, 0, -1f));			
			solidPolygon.add(new ScalablePoint(0.1f,0.5f , 1f, 0f));
				
			ret.add( new FuncyImageDescription(solidPolygon,null,null,null));
		}
		break;
		case 62:
		{
			List eraseMasks = new ArrayList();
			// The list named eraseMasks goes in the third, solidMasks, position, so this shape is
			// painted as the region.
			eraseMasks.add(new ScalableMask(R.drawable.mask_hexagonal_1,0.5f,0.5f,0.783f,0.9f,0));
			ret.add( new FuncyImageDescription(null,null,eraseMasks,null));
		}
		break;
		case 63:
		{
			List eraseMasks = new ArrayList();
			eraseMasks.add(new ScalableMask(R.drawable.mask_hexagonal_2,0.5f,0.5f,0.9f,0.783f,0));						
			ret.add( new FuncyImageDescription(null,null,eraseMasks,null));
		}
		break;
		default:
		}
		return ret;
	}

	/**
	 * Converts a fractional rectangle into the centre-and-span values the ScalableMask constructor
	 * receives. It then sets inset weights: an edge exactly on 0 or 1 gets the full weight, and
	 * any other edge gets half. stretchType keeps the constructor's value.
	 */
	public static ScalableMask getSMFromRect(int resid, float left,
			float top, float right, float bottom) {
		ScalableMask ret = new ScalableMask(resid, (right + left) / 2.0f,
				(bottom + top) / 2.0f, right - left, bottom - top);
		// Left and top weights are positive and right and bottom weights negative, because
		// drawMask adds them to those edges of the destination rectangle. Positive values
		// therefore push the left and top edges inward, and negative values pull the right and
		// bottom edges inward.
		ret.srLeft = left == 0 ? 1 : 0.5f;
		ret.srTop = top == 0 ? 1 : 0.5f;
		ret.srRight = right == 1 ? -1 : -0.5f;
		ret.srBottom = bottom == 1 ? -1 : -0.5f;
		return ret;
	}

	/**
	 * Like the five-argument form, but also sets stretchType. A value of 0 makes drawMask and
	 * getRect size the bitmap from the shorter canvas side on both axes, and any other value
	 * stretches it to the full width and height.
	 */
	public static ScalableMask getSMFromRect(int resid, float left,
			float top, float right, float bottom, int stretchType) {
		ScalableMask ret = new ScalableMask(resid, (right + left) / 2.0f,
				(bottom + top) / 2.0f, right - left, bottom - top);
		ret.srLeft = left == 0 ? 1 : 0.5f;
		ret.srTop = top == 0 ? 1 : 0.5f;
		ret.srRight = right == 1 ? -1 : -0.5f;
		ret.srBottom = bottom == 1 ? -1 : -0.5f;
		ret.stretchType = stretchType;
		return ret;
	}
	
	/**
	 * Returns the rectangle's four corners in the order top-left, top-right, bottom-right,
	 * bottom-left. Each corner is weighted so that border edges move in by the full maxThick and
	 * inner edges by half, and two cells sharing an inner edge end up maxThick apart. Example with
	 * width 1000 and maxThick 10: (0,0,0.5,1) spans x 10 to 495 and (0.5,0,1,1) spans x 505 to
	 * 990.
	 */
	public static List getSPListfromRect(float left,float top,float right, float bottom){
		List ret = new ArrayList();		
		// The comparisons with 0 and 1 are exact, so only those exact values count as border
		// edges. Values close to the border, or outside 0 to 1, get the half weight.
		ret.add(new ScalablePoint(left, top, left == 0 ? 1.0 : 0.5, top == 0 ? 1.0 : 0.5));
		ret.add(new ScalablePoint(right, top, right == 1 ? -1.0 : -0.5, top == 0 ? 1.0 : 0.5));
		ret.add(new ScalablePoint(right, bottom, right == 1 ? -1.0 : -0.5, bottom == 1 ? -1.0 : -0.5));
		ret.add(new ScalablePoint(left, bottom, left == 0 ? 1.0 : 0.5, bottom == 1 ? -1.0 : -0.5));		
		return ret;	
	}
		
	/**
	 * Uses only rectF's width and height. Every coordinate starts at 0,0, so rectF's left and top
	 * are never applied. Fill shapes are drawn first with pt as the caller set it, then erase
	 * shapes with DST_OUT. DST_OUT removes only pixels already present, so reversing the order
	 * would erase nothing from this region.
	 */
	public void drawMask(Canvas canvas,RectF rectF,Paint pt){
		// The margin scales with the longer side: WorkSpace.lineThickness of 0.01 on a 1000×600 rect gives 10.
		// When the margin is 0, nothing is inset and the border strips below are skipped.
		float maxThick = WorkSpace.lineThickness * Math.max(rectF.width(), rectF.height());
		if(solidPolygon != null && solidPolygon.size() > 0){
			Path tPath = new Path();
			// Example with width 1000, height 500 and maxThick 10: the vertex (0.5,0) with weights
			// (-0.5,1) lands at (495,10).
			tPath.moveTo((float) (((ScalablePoint)solidPolygon.get(0)).x * rectF.width() + ((ScalablePoint)solidPolygon.get(0)).drx * maxThick), (float) (((ScalablePoint)solidPolygon.get(0)).y * rectF.height()  + ((ScalablePoint)solidPolygon.get(0)).dry * maxThick));
			for(int i = 1;i < solidPolygon.size();i++){
				tPath.lineTo((float) (((ScalablePoint)solidPolygon.get(i)).x * rectF.width() + ((ScalablePoint)solidPolygon.get(i)).drx * maxThick), (float) (((ScalablePoint)solidPolygon.get(i)).y * rectF.height() + ((ScalablePoint)solidPolygon.get(i)).dry * maxThick));
			}
			// Going back to the first vertex closes the outline explicitly, whatever fill or
			// stroke style the caller set on pt.
			tPath.lineTo((float) (((ScalablePoint)solidPolygon.get(0)).x * rectF.width() + ((ScalablePoint)solidPolygon.get(0)).drx * maxThick), (float) (((ScalablePoint)solidPolygon.get(0)).y * rectF.height() + ((ScalablePoint)solidPolygon.get(0)).dry * maxThick));
			canvas.drawPath(tPath, pt);
		}
		
		if(solidMasks != null && solidMasks.size() > 0){
			// Each element is cast to ScalableMask, so any other object in the list throws
			// ClassCastException at this point.
			for(ScalableMask sm : (List<ScalableMask>)solidMasks){
				RectF dst = new RectF();
				
				// With stretchType 0, both axes use the shorter side, so a 0.5 by 0.5 span stays
				// square. Example: rect 1000×600, centre (0.5,0.5), span 0.5, weights ±0.5 and
				// maxThick 10 give dst x 355 to 645 and y 155 to 445.
				float sizew = sm.stretchType == 0 ? Math.min(rectF.width(), rectF.height()) : rectF.width();
				float sizeh = sm.stretchType == 0 ? Math.min(rectF.width(), rectF.height()) : rectF.height();
				dst.left = sm.centerx * rectF.width() - sm.sizew / 2 * sizew + sm.srLeft * maxThick;
				dst.top = sm.centery * rectF.height() - sm.sizeh / 2 * sizeh + sm.srTop * maxThick;
				dst.right = sm.centerx * rectF.width() + sm.sizew / 2 * sizew + sm.srRight * maxThick;
				dst.bottom = sm.centery * rectF.height() + sm.sizeh / 2 * sizeh + sm.srBottom * maxThick;  
				
				// The whole bitmap is scaled into dst. maskBmp must already be loaded, because a
				// null bitmap fails at getWidth.
				canvas.drawBitmap(sm.maskBmp, new Rect(0,0,sm.maskBmp.getWidth(),sm.maskBmp.getHeight()), dst, pt);
			}
				
			// Clears a band maxThick wide along each edge of the rect, so mask pixels there are
			// removed wherever the mask rectangle reached. It runs only when solidMasks is
			// non-empty, and it also clears any polygon fill lying in that band.
			if(maxThick > 0){
				// pt belongs to the caller, so its current Xfermode is saved here and restored
				// once the strips are drawn.
				Xfermode xfermode = pt.getXfermode();
				
				pt.setXfermode(new PorterDuffXfermode(
						android.graphics.PorterDuff.Mode.DST_OUT));
				
				// The left strip covers x 0 to maxThick over the full height, and the next three
				// cover the top, right and bottom edges. Corners are erased twice, which leaves
				// them cleared just the same.
				Path tPath = new Path();
				tPath.moveTo(0, 0);
				tPath.lineTo(0, rectF.height());
				tPath.lineTo(maxThick, rectF.height());
				tPath.lineTo(maxThick, 0);
				tPath.lineTo(0, 0);
				canvas.drawPath(tPath, pt);
				
				tPath = new Path();
				tPath.moveTo(0, 0);
				tPath.lineTo(rectF.width(), 0);
				tPath.lineTo(rectF.width(), maxThick);
				tPath.lineTo(0, maxThick);
				tPath.lineTo(0, 0);
				canvas.drawPath(tPath, pt);
				
				tPath = new Path();
				tPath.moveTo(rectF.width(), 0);
				tPath.lineTo(rectF.width(), rectF.height());
				tPath.lineTo(rectF.width() - maxThick, rectF.height());
				tPath.lineTo(rectF.width() - maxThick, 0);
				tPath.lineTo(rectF.width(), 0);
				canvas.drawPath(tPath, pt);
				
				tPath = new Path();
				tPath.moveTo(0, rectF.height());
				tPath.lineTo(rectF.width(), rectF.height());
				tPath.lineTo(rectF.width(), rectF.height() - maxThick);
				tPath.lineTo(0, rectF.height() - maxThick);
				tPath.lineTo(0, rectF.height());
				canvas.drawPath(tPath, pt);
				
				// Restores the caller's mode before the erase pass below sets DST_OUT again.
				pt.setXfermode(xfermode);
			}
			
			
			
		}
		
		
		// The erase pass always switches pt to DST_OUT, even when both erase lists are empty. The
		// saved mode is restored at the end.
		Xfermode  old = pt.getXfermode();
		pt.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
		
		if(erasePolygon != null && erasePolygon.size() > 0){
			Path tPath = new Path();
			// Erase vertices subtract their weights instead of adding them, so an erase shape
			// grows by exactly the amount its matching fill shape shrinks. With maxThick 10 and
			// width 1000, an edge at 0.2 with weight 0.5 erases from 195, while the filled centre
			// piece starts at 205.
			tPath.moveTo((float) (((ScalablePoint)erasePolygon.get(0)).x * rectF.width() - ((ScalablePoint)erasePolygon.get(0)).drx * maxThick), (float) (((ScalablePoint)erasePolygon.get(0)).y * rectF.height() - ((ScalablePoint)erasePolygon.get(0)).dry * maxThick));
			for(int i = 1;i < erasePolygon.size();i++){
				tPath.lineTo((float) (((ScalablePoint)erasePolygon.get(i)).x * rectF.width() - ((ScalablePoint)erasePolygon.get(i)).drx * maxThick), (float) (((ScalablePoint)erasePolygon.get(i)).y * rectF.height() - ((ScalablePoint)erasePolygon.get(i)).dry * maxThick));
			}
			tPath.lineTo((float) (((ScalablePoint)erasePolygon.get(0)).x * rectF.width() - ((ScalablePoint)erasePolygon.get(0)).drx * maxThick), (float) (((ScalablePoint)erasePolygon.get(0)).y * rectF.height() - ((ScalablePoint)erasePolygon.get(0)).dry * maxThick));
			canvas.drawPath(tPath, pt);
		}
		
		if(eraseMasks != null && eraseMasks.size() > 0){
			for(ScalableMask sm : (List<ScalableMask>)eraseMasks){
				RectF dst = new RectF();
				float sizew = sm.stretchType == 0 ? Math.min(rectF.width(), rectF.height()) : rectF.width();
				float sizeh = sm.stretchType == 0 ? Math.min(rectF.width(), rectF.height()) : rectF.height();
				// Erase masks also subtract their weights, so each one is enlarged by the margin
				// rather than shrunk.
				dst.left = sm.centerx * rectF.width() - sm.sizew / 2 * sizew - sm.srLeft * maxThick;
				dst.top = sm.centery * rectF.height() - sm.sizeh / 2 * sizeh - sm.srTop * maxThick;
				dst.right = sm.centerx * rectF.width() + sm.sizew / 2 * sizew - sm.srRight * maxThick;
				dst.bottom = sm.centery * rectF.height() + sm.sizeh / 2 * sizeh - sm.srBottom * maxThick;  
				
				canvas.drawBitmap(sm.maskBmp, new Rect(0,0,sm.maskBmp.getWidth(),sm.maskBmp.getHeight()), dst, pt);
			}
		}
		// Restores the caller's Xfermode, so later drawing with pt is not left in DST_OUT.
		pt.setXfermode(old);
	}

	/**
	 * Cache for getRect. The bounds are recomputed only when WorkSpace.lineThickness, WorkSpace.width or
	 * WorkSpace.height differ from the values stored here. The -1 starting values force a first
	 * computation whenever those WorkSpace values are not negative.
	 */
	private RectF ret = new RectF();
	private float usedThick = -1;
	private int usedWidth = -1;
	private int usedHeight = -1;
	/**
	 * Returns the pixel bounds of the fill shapes. It scales x by WorkSpace.width and y by
	 * WorkSpace.height, the way drawMask uses the rect's width and height, and applies the same margin
	 * rule. Erase shapes are not counted. Every call returns the same RectF instance, so changing
	 * it alters the cached result until one of the three inputs changes.
	 */
	public RectF getRect(){
		// The float usedThick is compared with == against WorkSpace.lineThickness, so any change at all,
		// however small, triggers a recomputation.
		if(WorkSpace.lineThickness == usedThick && usedWidth == WorkSpace.width && usedHeight == WorkSpace.height) return ret;
		usedThick = WorkSpace.lineThickness;
		usedWidth = WorkSpace.width;
		usedHeight = WorkSpace.height;
		// Starting from an inverted rect (left at full extent, right at 0) lets the first min/max
		// pick up the first vertex. If both fill lists are null or empty, the result stays
		// inverted, with left at WorkSpace.width and right at 0.
		ret.left = WorkSpace.width;
		ret.right = 0;
		ret.top = WorkSpace.height;
		ret.bottom = 0;
		
		// Same margin formula as drawMask, but taken from the WorkSpace values instead of a rect.
		float maxThick = WorkSpace.lineThickness * Math.max(WorkSpace.width, WorkSpace.height);
		
		if(solidPolygon != null && solidPolygon.size() > 0){
			for(ScalablePoint p : (List<ScalablePoint>)solidPolygon){
				// Example: with WorkSpace.width 600, WorkSpace.height 300 and maxThick 6, the vertex
				// (0.5,0) with weights (-0.5,1) contributes (297,6).
				float rx = (float)(p.x * WorkSpace.width + p.drx * maxThick);
				float ry = (float)(p.y * WorkSpace.height + p.dry * maxThick);
				ret.left = Math.min(ret.left, rx);
				ret.top = Math.min(ret.top, ry);
				ret.right = Math.max(ret.right, rx);
				ret.bottom = Math.max(ret.bottom, ry);
			}
		}
		
		if(solidMasks != null && solidMasks.size() > 0){
			for(ScalableMask sm : (List<ScalableMask>)solidMasks){
				RectF dst = new RectF();
				
				// Mask bounds follow drawMask's stretchType rule, with the shorter of WorkSpace.width
				// and WorkSpace.height standing in for the shorter rect side.
				float sizew = sm.stretchType == 0 ? Math.min(WorkSpace.width, WorkSpace.height) : WorkSpace.width;
				float sizeh = sm.stretchType == 0 ? Math.min(WorkSpace.width, WorkSpace.height) : WorkSpace.height;
				dst.left = sm.centerx * WorkSpace.width - sm.sizew / 2 * sizew + sm.srLeft * maxThick;
				dst.top = sm.centery * WorkSpace.height - sm.sizeh / 2 * sizeh + sm.srTop * maxThick;
				dst.right = sm.centerx * WorkSpace.width + sm.sizew / 2 * sizew + sm.srRight * maxThick;
				dst.bottom = sm.centery * WorkSpace.height + sm.sizeh / 2 * sizeh + sm.srBottom * maxThick;  
				
				ret.left = Math.min(ret.left, dst.left);
				ret.top = Math.min(ret.top, dst.top);
				ret.right = Math.max(ret.right, dst.right);
				ret.bottom = Math.max(ret.bottom, dst.bottom);
			}
		}
		
		// Clamping keeps shapes that reach past the canvas, such as a mask rectangle with a
		// negative left, within 0 to WorkSpace.width and 0 to WorkSpace.height.
		ret.left = Math.max(0, ret.left);
		ret.top = Math.max(0, ret.top);
		ret.right = Math.min(WorkSpace.width, ret.right);
		ret.bottom = Math.min(WorkSpace.height, ret.bottom);
		
		return ret;
	}
	
	/**
	 * These static fields are shared by every instance. Each isPointInThis call replaces
	 * sampleBitmap and sampleCanvas with new ones and reuses samplePaint.
	 */
	static Bitmap sampleBitmap;
	static Canvas sampleCanvas;
	static Paint samplePaint = new Paint();
	/**
	 * Hit tests render at 200×200, so one sampled pixel stands for WorkSpace.width/200 by
	 * WorkSpace.height/200 of the point's coordinate space.
	 */
	final static int SAMPLE_SIZE = 200;
	/**
	 * Renders this region at the sample size and reports whether the pixel under the scaled point
	 * is non-transparent. Gaps, erased areas and anything outside the shapes read as transparent.
	 * Any exception is caught and yields false.
	 */
	public boolean isPointInThis(Point point) {
		try {
			sampleBitmap = Bitmap.createBitmap(SAMPLE_SIZE, SAMPLE_SIZE,
					Bitmap.Config.ARGB_8888);
			sampleCanvas = new Canvas(sampleBitmap);
			samplePaint.setAntiAlias(true);

			// The canvas is cleared to transparent because the test counts any non-zero pixel as
			// inside.
			sampleCanvas.drawARGB(0, 0, 0, 0);// 背景
			// White is an arbitrary choice, since only whether a pixel is non-zero is checked.
			// Anti-aliased edge pixels with partial alpha therefore also count as inside.
			samplePaint.setColor(Color.WHITE);
			RectF rect = new RectF(0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
			// Because the sample rect is square, drawMask computes maxThick here as WorkSpace.lineThickness ×
			// 200, and stretchType-0 masks use 200 on both axes.
			drawMask(sampleCanvas, rect, samplePaint);

			// Example: with WorkSpace.width 600 and WorkSpace.height 300, the point (300,150) maps to
			// sample pixel (100,100). The float division keeps the scale fractional, and the int
			// cast truncates toward zero.
			int x = (int) ((point.x) * (SAMPLE_SIZE / (float) WorkSpace.width));
			int y = (int) ((point.y) * (SAMPLE_SIZE / (float) WorkSpace.height));

			// Only the upper bounds are checked here. A negative x or y reaches getPixel, whose
			// IllegalArgumentException is caught below and returns false.
			if (x >= sampleBitmap.getWidth()
					|| y >= sampleBitmap.getHeight()) {
				return false;
			}
			int color = sampleBitmap.getPixel(x, y);
			// Color.TRANSPARENT is 0, so any pixel with a non-zero ARGB value counts as a hit.
			if (color != Color.TRANSPARENT) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// The trace is printed, and false is returned, so a rendering failure reads as a miss
			// rather than propagating to the caller.
			e.printStackTrace();
			return false;
		}

	}
	
}
