/*
 * Mid-grey 0.5 becomes (0.58, 0.565, 0.515) before the clamp.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class AmaroEffect extends AbstractEffect {
    public AmaroEffect() {
        super("Amaro", " c = c * vec3(1.08, 1.05, 0.95) + 0.04;\n");
    }
}
