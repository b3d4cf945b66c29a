/*
 * Softens contrast to 0.85 and adds warmth: black becomes (0.115, 0.095, 0.075).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class SierraEffect extends AbstractEffect {
    public SierraEffect() {
        super("Sierra", " c = (c - 0.5) * 0.85 + 0.5 + vec3(0.04, 0.02, 0.0);\n");
    }
}
