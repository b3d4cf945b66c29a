/*
 * Two-row mirror: the fragment snippet folds t about the centre line so the two halves reflect
 * each other, with effect on the t>0.5 half when enabled. The vertex snippet folds coordX instead.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class DUMirror extends AbstractMirror {

    public DUMirror(){
        super(2,1);
        shaderName = "dumirror";
    }

    @Override
    public String getShaderCode() {
        if(vertexMode)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=s-0.5;}\nelse{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (effectEnabled ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
        // Folded t runs from 0.5 at the edges to 0 at the centre; t=0.2 and t=0.8 both give 0.3.
        return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                "if(t>0.5){t=t-0.5;}\nelse{t=0.5-t;} \n"+
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                + (effectEnabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");

    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
