/*
 * Produces GLSL that shows one half of the image twice. The vertex form shifts coordY values above
 * 0.5 down by 0.5, and the fragment form shifts textureCoordinate.s values above 0.5 left by 0.5;
 * effectEnabled adds the effect line.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatLR2 extends AbstractMirror {

    public RepeatLR2() {
        super(1,2);
        shaderName="repeatlr2";
    }

    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            modifiedTexel= new StringBuilder().
                    append("float s=coordX;\n").append("float t=coordY;\n").
            append("if(t>0.5){t=t-0.5;}\n").append("texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n").
                    append(effectEnabled?"if(coordY>0.5){texel=effect(texel);}\n":"").toString();
        }
        else
        {
            // The effect test is negative only when s and t lie on opposite sides of 0.5, so it
            // covers two diagonal quadrants. For example, s=0.7 and t=0.2 give 0.2*-0.3<0.
            modifiedTexel = new StringBuilder().
                    append("float s=textureCoordinate.s;\n").append("float t=textureCoordinate.t;\n").
                    append("if(s>0.5){s=s-0.5;}\n").append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").
                    append(effectEnabled?"if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n":"").toString();
        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
