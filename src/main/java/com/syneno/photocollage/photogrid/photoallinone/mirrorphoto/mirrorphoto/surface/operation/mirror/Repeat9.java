/*
 * Produces GLSL that repeats the input image in a three-by-three grid. When effectEnabled is set,
 * effect is applied to every cell in the middle row or the middle column; vertexMode selects
 * between the coordX/coordY form and the textureCoordinate form.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat9 extends AbstractMirror {
    public Repeat9() {
        super(1, 1);
        shaderName="repeat9";
    }

    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            // Wrapping at 0.33 and scaling by 3.0 maps each third back onto roughly 0 to 1. For
            // example, coordX=0.5 gives s=0.17, which is sampled at 0.51.
            modifiedTexel=new StringBuilder().append("float s=coordX;\n").append("float t=coordY;\n").
                    append("s= mod(s,0.33);\n").append("t= mod(t,0.33);\n").
                    append("texel = texture2D(inputImageTexture, vec2(s*3.0,t*3.0)).rgb;\n").
                    append(effectEnabled?"if((coordX>0.333&&coordX<0.666)||(coordY>0.333&&coordY<0.666)){texel=effect(texel);}\n":"").toString();
        }
        else
        {
            // fract of the coordinate times 3.0 does the wrap and the scale in one step. For
            // example, 0.7 gives fract(2.1)=0.1.
            modifiedTexel =new StringBuilder().
                    append("vec2 nCoord=fract(textureCoordinate*3.0);\n").
            append("float s=nCoord.s;\n").append("float t=nCoord.t;\n").
                    append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").
                    append(effectEnabled ? "if((textureCoordinate.s>0.333&&textureCoordinate.s<0.666)||(textureCoordinate.t>0.333&&textureCoordinate.t<0.666)){texel=effect(texel);}\n" : "").toString();
        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        // Returning null means this class supplies no header GLSL.
        return null;
    }

}
