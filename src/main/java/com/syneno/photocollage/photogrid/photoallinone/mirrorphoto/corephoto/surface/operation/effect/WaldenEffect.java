/*
 * Blue is lowered against red and green: mid-grey 0.5 becomes (0.555, 0.555, 0.445).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class WaldenEffect extends AbstractEffect {
    public WaldenEffect() {
        super("Walden", " c = c * vec3(0.95, 0.95, 0.85) + vec3(0.08, 0.08, 0.02);\n");
    }
}
