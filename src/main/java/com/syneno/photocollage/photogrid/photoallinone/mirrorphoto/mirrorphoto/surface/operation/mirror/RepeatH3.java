/*
 * Produces GLSL for a three-part layout. The vertex form shifts the outer horizontal thirds onto
 * the middle third, and the fragment form repeats the vertical axis every 0.333. With
 * effectEnabled set, effect is applied to the middle third of the same axis.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatH3 extends AbstractMirror {
    public RepeatH3() {
        super(3,1);
        this.shaderName="umdmirror";
    }

    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            // Example: s=0.8 becomes 0.467 and s=0.1 becomes 0.433, so both outer thirds sample
            // the middle third unmirrored.
            modifiedTexel = new StringBuilder().append("float s=coordX;\n").append("float t=coordY;\n").
            append("if(s>0.666){s=s-0.333;}\n").append("else if(s<0.333){s=0.333+s;}\n").append("texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n").
                    append(effectEnabled ? "if(coordX>0.333&&coordX<0.666){texel=effect(texel);}\n" : "").toString();
        }
        else
        {
            modifiedTexel = new StringBuilder().
                    append("float s=textureCoordinate.s;\n").append("float t=textureCoordinate.t;\n").
                    append("t=mod(t,0.333);\n").append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").
                    append(effectEnabled?"if(textureCoordinate.t>0.333&&textureCoordinate.t<0.666){texel=effect(texel);}\n":"").toString();
        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
