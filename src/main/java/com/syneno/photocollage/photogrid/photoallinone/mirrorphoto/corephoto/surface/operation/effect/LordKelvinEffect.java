/*
 * Red is raised and blue is lowered: mid-grey 0.5 becomes (0.625, 0.52, 0.375).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class LordKelvinEffect extends AbstractEffect {
    public LordKelvinEffect() {
        super("Lord Kelvin", " c = c * vec3(1.15, 1.0, 0.75) + vec3(0.05, 0.02, 0.0);\n");
    }
}
