/*
 * Produces GLSL that tiles the input image, wrapping t every 0.5 and s every 0.33, then optionally
 * applies effect to one half of the output. vertexMode selects the coordX/coordY form or the
 * textureCoordinate form, and effectEnabled controls whether the effect line is added.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat62 extends AbstractMirror {

    public Repeat62() {
        super(2,3);
        shaderName="repeat62";
    }

    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            modifiedTexel= new StringBuilder().
                    append("float s=coordX;\n").append("float t=coordY;\n").append("t=mod(t,0.5);\n").
                    append("s=mod(s,0.33);\n").append("texel = texture2D(inputImageTexture, vec2(s*2.0,t*2.0)).rgb;\n").
            append(effectEnabled ? "if(coordY>0.5){texel=effect(texel);}\n" : "").toString();
        }
        else
        {
            // The wrapped s and t are mapped into the rectangle that starts at sX,sY and has size
            // fW,fH. For example, s=0.2, sX=0.1 and fW=0.5 sample x=0.2.
            modifiedTexel= new StringBuilder().
                    append("float s= textureCoordinate.x;\n").append("float t= textureCoordinate.y;\n").
                    append("t=mod(t,0.5);\n").
                    append("s=mod(s,0.33);\n").
                    append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").
                    append(effectEnabled ? "if(textureCoordinate.t<0.5){texel=effect(texel);}\n" : "").toString();
        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
