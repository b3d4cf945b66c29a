/*
 * Produces GLSL that splits one axis into quarters. The vertex form remaps every horizontal
 * quarter of coordX onto the 0.5 to 0.75 band, while the fragment form repeats textureCoordinate.t
 * every 0.25. With effectEnabled set, effect covers the first and third quarters.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatH4 extends AbstractMirror {

    public RepeatH4() {
        super(4,1);
        shaderName="repeath4";
    }

    @Override
    public String getShaderCode() {
        String modifiedTexel;
        if(vertexMode)
        {
            // The branches are tested from the top down, so each value takes exactly one of them.
            // For example, s=0.3 becomes 0.55, s=0.1 becomes 0.6, and s=0.6 is left as it is.
            modifiedTexel = new StringBuilder().
                    append("float s= coordX;\n").append("float t= coordY;\n").
           append("if(s>0.75){s=s-0.25;}\n").append("else if(s>0.5){}\n").
                    append("else if(s>0.25){s=0.25+s;}\n").append("else{s=0.5+s;}\n").
                    append("texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n").
                    append(effectEnabled ? "if(coordX<0.25|| (coordX>0.5&&coordX<0.75)){texel=effect(texel);}\n" : "").toString();
        }
        else
        {
            modifiedTexel = new StringBuilder().
                    append("float s=textureCoordinate.s;\n").append("float t=textureCoordinate.t;\n").
                    append("t=mod(t,0.25);\n").append("texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n").
                    append(effectEnabled ? "if(textureCoordinate.t<0.25||(textureCoordinate.t>0.5&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" : "").toString();
        }
        return modifiedTexel;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
