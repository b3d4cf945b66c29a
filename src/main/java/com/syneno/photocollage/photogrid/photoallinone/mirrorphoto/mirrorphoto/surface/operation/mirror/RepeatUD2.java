/*
 * Produces GLSL that shows one half of the image twice, on the opposite axes to the left-right
 * variant. The vertex form shifts coordX above 0.5 back by 0.5, and the fragment form shifts
 * textureCoordinate.t above 0.5 back by 0.5.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatUD2 extends AbstractMirror {

    public RepeatUD2() {
        super(2,1);
        shaderName="repeatud2";
    }

    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            modifiedTexel = new StringBuilder().
                    append("float s=coordX;\n").append("float t=coordY;\n").
           append("if(s>0.5){s=s-0.5;}\n").append("texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n").
                    append(effectEnabled ? "if(coordX>0.5){texel=effect(texel);}\n" : "").toString();
        }
        else
        {
            // With the effect enabled, the product test applies effect where s and t fall on
            // opposite sides of 0.5. For example, s=0.3 and t=0.9 give -0.2*0.4<0, so effect is
            // applied.
            modifiedTexel = new  StringBuilder().
                    append("float s=textureCoordinate.s;\n").append("float t=textureCoordinate.t;\n").
                    append("if(t>0.5){t=t-0.5;}\n").append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").
                    append(effectEnabled ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "").toString();
        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
