/*
 * Red is raised and blue is lowered, then the corners darken until about 57% of the colour
 * remains.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

public class ToasterEffect extends AbstractEffect {
    public ToasterEffect() {
        super("Toaster", " c = c * vec3(1.15, 0.95, 0.8) + vec3(0.06, 0.0, 0.0);\n c *= 1.0 - 0.5 * smoothstep(0.4, 0.8, distance(textureCoordinate, vec2(0.5)));\n");
    }
}
