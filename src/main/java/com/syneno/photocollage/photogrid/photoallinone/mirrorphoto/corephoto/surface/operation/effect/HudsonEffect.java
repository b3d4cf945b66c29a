/*
 * Blue is raised and red is lowered: mid-grey 0.5 becomes (0.525, 0.55, 0.61).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class HudsonEffect extends AbstractEffect {
    public HudsonEffect() {
        super("Hudson", " c = c * vec3(0.95, 1.0, 1.12) + 0.05;\n");
    }
}
