/*
 * Tiles the photo in a 4x4 grid without reflection: the fragment snippet takes fract(coord*4), so
 * each cell samples the full 0..1 range, and s=0.6 gives fract(2.4)=0.4.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat16 extends AbstractMirror {

    public Repeat16(){
        super(1,1);
        shaderName = "repeat16";
    }

    @Override
    public String getShaderCode() {
        // The vertex snippet keeps mod(x,0.25) unscaled, so each cell samples only 0..0.25 of each
        // axis.
        if(vertexMode)

            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,0.25);\n" +
                    "t=mod(t,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (effectEnabled ? "if((coordX>0.25&&coordX<0.75)||(coordY>0.25&&coordY<0.75)){texel=effect(texel);}\n" : "");

        // With effectEnabled every cell except the four corner cells gets effect, since either
        // coordinate lying inside 0.25..0.75 is enough.
        return "vec2 nCoord=fract(textureCoordinate*4.0);\n" +
                "float s=nCoord.s;\nfloat t=nCoord.t;\n"+
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                + (effectEnabled ? "if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" : "");


    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
