/*
 * Contrast is raised 1.3 times, then tinted: grey 0.75 becomes (0.842, 0.866, 0.781).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class XproEffect extends AbstractEffect {
    public XproEffect() {
        super("X-Pro II", " c = ((c - 0.5) * 1.3 + 0.5) * vec3(1.02, 1.05, 0.85) + vec3(0.0, 0.0, 0.08);\n");
    }
}
