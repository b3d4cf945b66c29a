/*
 * Single-tile four-way mirror mixing both folds: t folds as the distance from 0.5, which is 0 at
 * the centre row, while s folds with 1-s, which is 0 at the side edges; both are then doubled.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R43 extends AbstractMirror {

    public R43(){
        super(1,1);
        shaderName = "r43";
    }

    @Override
    public String getShaderCode() {
        if(vertexMode)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n"+
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (effectEnabled ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        // Example: (0.8, 0.8) folds to (0.2, 0.3) and samples (0.4, 0.6) before the sX/fW mapping.
        return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                "if(s>0.5){s=1.0-s;}\n" +
                " s=s*2.0; t=t*2.0;\n"+
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                + (effectEnabled ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");

    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
