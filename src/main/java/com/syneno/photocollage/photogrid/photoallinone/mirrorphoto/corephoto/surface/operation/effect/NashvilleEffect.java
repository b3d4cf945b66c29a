/*
 * Lifts the shadows with a tint: black becomes (0.1, 0.04, 0.12), white becomes (1, 0.99, 0.97).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class NashvilleEffect extends AbstractEffect {
    public NashvilleEffect() {
        super("Nashville", " c = c * vec3(1.0, 0.95, 0.85) + vec3(0.1, 0.04, 0.12);\n");
    }
}
