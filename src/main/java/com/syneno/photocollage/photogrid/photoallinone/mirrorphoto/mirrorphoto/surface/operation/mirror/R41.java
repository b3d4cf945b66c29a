/*
 * Single-tile four-way mirror: each axis is folded with 1-x and then doubled, so every quadrant
 * shows the whole range and neighbouring quadrants are reflections meeting at the centre.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R41 extends AbstractMirror {

    public R41(){
        super(1,1);
        shaderName = "r41";
    }

    @Override
    public String getShaderCode() {
        // Vertex mode folds and doubles, so each quadrant samples the full 0..1 range.
        if(vertexMode)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (effectEnabled ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        // Doubled coordinates run from 0 at the view edges to 1 at the centre; s=0.75 folds to
        // 0.25 and doubles to 0.5. With effectEnabled, effect covers the two quadrants where
        // exactly one coordinate is past 0.5.
        return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                "if(t>0.5){t=1.0-t;}\n" +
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
