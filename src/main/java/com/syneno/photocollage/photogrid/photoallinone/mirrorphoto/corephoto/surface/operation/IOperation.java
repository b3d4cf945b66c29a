/*
 * Describes one image operation: its type, name and thumbnail, plus parameters, a bitmap, and
 * shader header, body and footer code.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public interface IOperation {

	public int getType();
	public String getName();
	public String getThumbPath();

	public String[] getParams();
	public Bitmap getBitmap();
	public String getHeaderCode();
	public String getShaderCode();
	public String getFooterCode();

}
