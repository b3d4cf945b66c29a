/*
 * Builds a GLSL snippet that tiles the input image by wrapping each coordinate with mod before
 * sampling, optionally passing half the output through effect. The inherited vertexMode flag picks
 * which coordinate names and sampling formula are emitted, and effectEnabled decides whether the
 * effect line is appended.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat61 extends AbstractMirror {
    public Repeat61() {
        super(3,2);
        this.shaderName="repeat61";
    }

    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            // Example: coordX=0.7 gives s=mod(0.7,0.5)=0.2, which is sampled at x=0.4.
            modifiedTexel=new StringBuilder().append("float s=coordX;\n").append("float t=coordY;\n").append("t=mod(t,0.33);\n").append("s=mod(s,0.5);\n").append("texel = texture2D(inputImageTexture, vec2(s*2.0,t*2.0)).rgb;\n").append(effectEnabled?"if(coordX>0.5){texel=effect(texel);}\n":"").toString();
        }
        else
        {
            modifiedTexel = new StringBuilder().append("float s= textureCoordinate.x;\n").append("float t= textureCoordinate.y;\n").append("t=mod(t,0.33);\n").append("s=mod(s,0.5);\n").append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").append(effectEnabled ? "if(textureCoordinate.s<0.5){texel=effect(texel);}\n" : "").toString();

        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
