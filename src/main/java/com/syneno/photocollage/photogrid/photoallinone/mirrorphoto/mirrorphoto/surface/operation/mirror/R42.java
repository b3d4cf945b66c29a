/*
 * Single-tile four-way mirror with the seams turned around: each axis folds as the distance from
 * 0.5 and is doubled, so coordinates run from 0 at the centre to 1 at the view edges.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R42 extends AbstractMirror {

    public R42(){
        super(1,1);
        shaderName = "r42";
    }

    @Override
    public String getShaderCode() {
        if(vertexMode)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n"+
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (effectEnabled ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        // s=0.1 and s=0.9 both fold to 0.4 and double to 0.8. Effect covers the two quadrants
        // where exactly one coordinate exceeds 0.5.
        return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                " s=s*2.0; t=t*2.0;\n"+
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                + (effectEnabled ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");

    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
