/*
 * Contrast is raised 1.2 times, then tinted: grey 0.75 becomes (0.864, 0.8, 0.704).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class HefeEffect extends AbstractEffect {
    public HefeEffect() {
        super("Hefe", " c = ((c - 0.5) * 1.2 + 0.5) * vec3(1.08, 1.0, 0.88);\n");
    }
}
