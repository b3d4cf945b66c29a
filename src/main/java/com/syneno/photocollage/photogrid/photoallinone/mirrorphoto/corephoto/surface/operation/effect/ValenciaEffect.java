/*
 * Red is raised and blue is lowered: mid-grey 0.5 becomes (0.58, 0.52, 0.48) before the clamp.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class ValenciaEffect extends AbstractEffect {
    public ValenciaEffect() {
        super("Valencia", " c = c * vec3(1.06, 0.98, 0.9) + vec3(0.05, 0.03, 0.03);\n");
    }
}
