/*
 * Red is raised and blue is lowered: white becomes (1.11, 0.99, 0.82), with red clamped to 1.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class EarlybirdEffect extends AbstractEffect {
    public EarlybirdEffect() {
        super("Earlybird", " c = c * vec3(1.05, 0.95, 0.8) + vec3(0.06, 0.04, 0.02);\n");
    }
}
