/*
 * One-row, two-column mirror: the fragment snippet reflects the right half onto the left half's
 * coordinates, and with effectEnabled only that right half gets effect. The vertex snippet does
 * the same along coordY.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class LRMirror extends AbstractMirror {
	
	public LRMirror() {
		super(1,2);
        shaderName = "lrmirror";
	}

    @Override
    public String getShaderCode() {
        if(vertexMode)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (effectEnabled ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        // s=0.7 samples 0.3, so the seam is the centre line and folded s stays in 0..0.5.
        return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                "if(s>0.5){s=1.0-s;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                + (effectEnabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");

    }
    
    @Override
    public String getHeaderCode() {
        return null;
    }

}
