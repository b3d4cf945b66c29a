/*
 * Builds a snippet that joins two copies shifted by 0.2 along s. Columns above 0.6 are flipped
 * vertically (1.0-t) and given the effect when enabled.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderUlDr extends AbstractBlender {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/uldr.png";
    }

    @Override
    public String getShaderCode() {
        // Between s 0.4 and 0.6 the copies are mixed linearly. For example, s = 0.55 gives param
        // 0.75, mostly the flipped copy.
        return  "float s=coordX;\n"
                + "float t=coordY;\n"
                + "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n"
                + "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" +(effectEnabled?" texel=effect(texel);":"")+" }\n"
                + "else{"
                + "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; "
                + "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" + (effectEnabled?"t2=effect(t2);":"")
                + "float param= (s-0.4)/0.2; "
                + "texel= mix(t1,t2,param); "
                + "}\n";
    }
}
