/*
 * Produces GLSL for a three-part layout. The vertex form reflects the outer vertical thirds of
 * coordY into the middle third, and the fragment form repeats textureCoordinate.s every 0.333.
 * With effectEnabled set, effect is applied to the middle third.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatV3 extends AbstractMirror {
    public RepeatV3() {
        super(1,3);
        shaderName="lmrmirror";
    }

    @Override
    public String getShaderCode() {
        String modifiedImage;
        if(vertexMode)
        {
            // The top third is reflected about 0.66 and the bottom third about 0.33. For example,
            // t=0.8 becomes 0.52 and t=0.1 becomes 0.56, while values from 0.33 to 0.66 are left
            // as they are.
            modifiedImage = new StringBuilder().
                    append("float s=coordX;\n").append("float t=coordY;\n").
            append("if(t>0.66){t=1.32-t;}\n").append("else if(t<0.33){t=0.66-t;}\n").append("texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n").
                    append(effectEnabled ? "if(coordY>0.33&&coordY<0.66){texel=effect(texel);}\n" : "").toString();
        }
        else
        {
            modifiedImage = new StringBuilder().
                    append("float s=textureCoordinate.s;\n").
            append("float t=textureCoordinate.t;\n").append(" s=mod(s,0.333);\n").
                    append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").
                    append(effectEnabled ? "if(textureCoordinate.s>0.333&&textureCoordinate.s<0.666){texel=effect(texel);}\n" : "").toString();
        }
        return modifiedImage;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
