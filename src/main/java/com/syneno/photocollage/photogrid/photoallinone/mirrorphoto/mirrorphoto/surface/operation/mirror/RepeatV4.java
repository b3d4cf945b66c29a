/*
 * Produces GLSL that maps four quarters of one axis onto a single band. The vertex form folds
 * coordY into 0.5 to 0.75, and the fragment form repeats textureCoordinate.s every 0.25.
 * effectEnabled adds effect on the first and third quarters.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatV4 extends AbstractMirror {

    public RepeatV4() {
        super(1,4);
        shaderName="repeatv4";
    }

    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            // The quarters above 0.75 and from 0.25 to 0.5 are reflected (1.5-t and 1.0-t), and
            // the lowest quarter is shifted. For example, t=0.9 becomes 0.6, t=0.3 becomes 0.7 and
            // t=0.1 becomes 0.6.
            modifiedTexel=new StringBuilder().
                    append("float s= coordX;\n").
                    append("float t= coordY;\n").
            append("if(t>0.75){t=1.5-t;}\n").append("else if(t>0.5){}\n").
                    append("else if(t>0.25){t=1.0-t;}\n").append("else{t=0.5+t;}\n").
                    append("texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n").
                    append(effectEnabled ? "if(coordY<0.25|| (coordY>0.5&&coordY<0.75)){texel=effect(texel);}\n" : "").toString();
        }
        else
        {
            modifiedTexel = new StringBuilder().
                    append("float s=textureCoordinate.s;\n").append("float t=textureCoordinate.t;\n").
                    append("s=mod(s,0.25);\n").append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").
                    append(effectEnabled ? "if(textureCoordinate.s<0.25||(textureCoordinate.s>0.5&&textureCoordinate.s<0.75)){texel=effect(texel);}\n" : "").toString();
        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
