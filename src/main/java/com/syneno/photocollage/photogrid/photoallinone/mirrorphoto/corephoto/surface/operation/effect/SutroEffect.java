/*
 * Keeps 60% of the saturation, then darkens with a tint: white becomes (0.87, 0.81, 0.9).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class SutroEffect extends AbstractEffect {
    public SutroEffect() {
        super("Sutro", " c = mix(vec3(dot(c, LUM)), c, 0.6) * vec3(0.87, 0.81, 0.9);\n");
    }
}
