/*
 * Tiles the photo in a 2x2 grid without reflection: fract(coord*2) maps each quadrant to the full
 * 0..1 range, so s=0.7 gives 0.4. With effectEnabled the two quadrants where exactly one
 * coordinate exceeds 0.5 get effect.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat4 extends AbstractMirror {

    public Repeat4(){
        super(1,1);
        shaderName = "repeat4";
    }

    @Override
    public String getShaderCode() {
        // Vertex mode subtracts 0.5 without doubling, so each quadrant samples only 0..0.5.
        if(vertexMode)

            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (effectEnabled ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");

        return "vec2 nCoord=fract(textureCoordinate*2.0);\n" +
                "float s=nCoord.s;\nfloat t=nCoord.t;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                + (effectEnabled ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");

    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
