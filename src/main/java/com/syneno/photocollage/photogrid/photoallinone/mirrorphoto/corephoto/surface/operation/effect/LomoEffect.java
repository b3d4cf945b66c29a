/*
 * Boosts saturation 1.4 times, then darkens toward the corners, where about 23% of the colour
 * remains.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class LomoEffect extends AbstractEffect {
    public LomoEffect() {
        super("Lomo", " c = mix(vec3(dot(c, LUM)), c, 1.4);\n c *= 1.0 - 0.8 * smoothstep(0.35, 0.75, distance(textureCoordinate, vec2(0.5)));\n");
    }
}
