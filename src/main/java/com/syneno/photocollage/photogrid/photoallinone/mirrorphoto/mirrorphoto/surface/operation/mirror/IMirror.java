package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * no need to be implemented as bitmap, because it's processed in fragment shader
 */
public interface IMirror extends IOperation{
	public void setVertexMode(boolean value);
	/**
	 * MirrorGLSV reads this as the number of tile rows.
	 */
	public int getMirrorType();
	/**
	 * MirrorGLSV reads this as the number of tile columns.
	 */
	public int getRegionCount();
	public void setIndex(int index);
}
