/*
 * The function body is empty, so effect() only clamps the colour to 0 to 1.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class NoEffect extends AbstractEffect {
    public NoEffect() {
        super("Original", "");
    }
}
