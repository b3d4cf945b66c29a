/*
 * One-row, two-column mirror whose seam starts at the centre: the fragment snippet folds s so it
 * is 0 at the centre line and 0.5 at both outer edges. With effectEnabled the s>0.5 half gets
 * effect, and vertex mode folds coordY the same way.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RLMirror extends AbstractMirror {
	
    public RLMirror(){
        super(1,2);
        shaderName = "rlmirror";
    }

    @Override
    public String getShaderCode() {
        if(vertexMode)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (effectEnabled ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        // s=0.3 and s=0.7 both give 0.2.
        return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                "if(s>0.5){s=s-0.5;}\n" +
                "else{s=0.5-s;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                + (effectEnabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
