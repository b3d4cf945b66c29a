/*
 * Empty subclass of EditorBaseActivityHolder that adds no behaviour of its own.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder;

public class CameraBaseActivityHolder extends EditorBaseActivityHolder {
}
