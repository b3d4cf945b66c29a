/*
 * Builds a snippet that joins two shifted copies of the image along t. Rows below 0.4 sample 0.2
 * higher; rows above 0.6 sample 0.2 lower, mirrored in s, and with the effect applied when
 * enabled.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderLuRd extends AbstractBlender {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/lurd.png";
    }

    /**
     * In the 0.4 to 0.6 band the two samples are mixed linearly. For example, t = 0.5 gives param
     * 0.5, an even mix, and t = 0.45 gives 0.25, mostly the unmirrored sample.
     */
    @Override
    public String getShaderCode() {
        return  "float s=coordX;\n"
                + "float t=coordY;\n"
                + "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n"
                + "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" +(effectEnabled?" texel=effect(texel);":"")+" }\n"
                + "else{"
                + "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; "
                + "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" + (effectEnabled?"t2=effect(t2);":"")
                + "float param= (t-0.4)/0.2; "
                + "texel= mix(t1,t2,param); "
                + "}\n";
    }
}
