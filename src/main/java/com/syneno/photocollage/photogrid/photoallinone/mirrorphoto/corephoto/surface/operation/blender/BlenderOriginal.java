package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

/**
 * The camera blender list's first entry: B1, the pass-through blender.
 */
public class BlenderOriginal extends B1 {
}
