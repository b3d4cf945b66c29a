/*
 * Produces GLSL that fills the second half of the image with the first half turned through 180
 * degrees. Both coordinates are reflected, in coordX for the vertex form and in
 * textureCoordinate.t for the fragment form.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class UlDr extends  AbstractMirror{
    public UlDr()
    {
        super(2,1);
        shaderName="uldr";
    }
    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            // Reflecting s and t together is a half-turn, not a flip. For example, the point
            // (0.8,0.3) samples (0.2,0.7).
            modifiedTexel=new StringBuilder().append("float s=coordX;\n").append("float t=coordY;\n").append("if(s>0.5){s=1.0-s; t=1.0-t;}\n").
            append("texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n").append(effectEnabled ? "if(coordX>0.5){texel=effect(texel);}\n" : "").toString();
        }
        else
        {
            modifiedTexel= new  StringBuilder().append("float s=textureCoordinate.s;\n").append("float t=textureCoordinate.t;\n").
            append("if(t>0.5){t=1.0-t; s=1.0-s;}\n").append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").append(effectEnabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "").toString();
        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
