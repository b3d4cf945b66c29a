/*
 * Produces GLSL that mirrors one half of the image onto the other. The vertex form reflects coordX
 * above 0.5 with 1.0-s, and the fragment form reflects textureCoordinate.t above 0.5. When
 * effectEnabled is set, effect is applied only to the reflected half.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class UDMirror extends AbstractMirror {

    public UDMirror() {
        super(2,1);
        shaderName="udmirror";
    }

    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            // Example: s=0.8 becomes 0.2, so the point samples the same texel as its mirror
            // partner at s=0.2.
            modifiedTexel = new StringBuilder().
                    append("float s=coordX;\n").
                    append("float t=coordY;\n").
                    append("if(s>0.5){s=1.0-s;}\n").
            append("texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n").
                    append(effectEnabled?"if(coordX>0.5){texel=effect(texel);}\n":"").toString();
        }
        else
        {
            modifiedTexel = new StringBuilder().
                    append("float s=textureCoordinate.s;\n").append("float t=textureCoordinate.t;\n").
            append("if(t>0.5){t=1.0-t;}\n").append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").
                    append(effectEnabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "").toString();
        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
