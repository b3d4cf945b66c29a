/*
 * Compresses the range and lifts: black becomes (0.12, 0.08, 0.04), white becomes (1, 0.98, 0.94).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class RiseEffect extends AbstractEffect {
    public RiseEffect() {
        super("Rise", " c = c * 0.9 + vec3(0.12, 0.08, 0.04);\n");
    }
}
