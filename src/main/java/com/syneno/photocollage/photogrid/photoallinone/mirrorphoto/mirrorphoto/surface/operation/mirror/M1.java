/*
 * Single-tile operation without folding: both snippets sample the photo unchanged and apply effect
 * to every pixel, whether or not effectEnabled is set.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class M1 extends AbstractMirror {
	
	
	public M1() {
        super(1,1);
		shaderName = "m1";
	}

    @Override
    public String getShaderCode() {
        if(vertexMode)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + "texel=effect(texel);\n";
        // Only this fragment snippet goes through the sX/fW mapping; the vertex snippet samples
        // coordX and coordY directly.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                + "texel=effect(texel);\n";
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
