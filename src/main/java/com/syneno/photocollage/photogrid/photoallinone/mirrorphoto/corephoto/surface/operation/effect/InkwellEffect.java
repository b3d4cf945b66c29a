/*
 * Greyscale from LUM with contrast 1.1: pure red gives (0.299 - 0.5) * 1.1 + 0.5 = 0.279.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class InkwellEffect extends AbstractEffect {
    public InkwellEffect() {
        super("Inkwell", " c = vec3((dot(c, LUM) - 0.5) * 1.1 + 0.5);\n");
    }
}
