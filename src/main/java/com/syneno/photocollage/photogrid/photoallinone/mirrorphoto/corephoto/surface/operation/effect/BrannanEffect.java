/*
 * Blends 40% toward a tinted grey, then stretches contrast 1.25 times around 0.5.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class BrannanEffect extends AbstractEffect {
    public BrannanEffect() {
        super("Brannan", " c = mix(c, vec3(dot(c, LUM)) * vec3(1.07, 0.98, 0.82), 0.4);\n c = (c - 0.5) * 1.25 + 0.5;\n");
    }
}
