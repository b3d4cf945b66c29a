/*
 * Two-column layout where the second half is the first turned by 180 degrees: past the centre both
 * coordinates are flipped, not only the folding one. The vertex snippet switches on coordY instead
 * of s.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class LuRd extends AbstractMirror {
	
	
	public LuRd() {
		super(1,2);
        shaderName = "lurd";
	}

    @Override
    public String getShaderCode() {
        if(vertexMode)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t; s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (effectEnabled ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        // Example: (0.7, 0.2) samples (0.3, 0.8), while (0.3, 0.2) samples itself.
        return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
                "if(s>0.5){s=1.0-s; t=1.0-t;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                + (effectEnabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }
    
    @Override
    public String getHeaderCode() {
        return null;
    }

}
