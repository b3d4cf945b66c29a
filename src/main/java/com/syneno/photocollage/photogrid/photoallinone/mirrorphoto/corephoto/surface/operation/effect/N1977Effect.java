/*
 * Compresses the range and tints: black becomes (0.12, 0.05, 0.07), white becomes (0.97, 0.9,
 * 0.92).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class N1977Effect extends AbstractEffect {
    public N1977Effect() {
        super("1977", " c = c * 0.85 + vec3(0.12, 0.05, 0.07);\n");
    }
}
