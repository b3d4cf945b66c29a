/*
 * Same scheme as the left-right repeat blender with the axes swapped. With blur off it splits
 * along t at splitV; with blur on it joins two copies shifted by 0.2 along s, blended between s
 * 0.4 and 0.6.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRepeatUD2 extends AbstractBlender {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/ud2.png";
    }

    @Override
    public String getShaderCode() {
        // For example, splitV 0.5 and blurV 0.1 make t = 0.55 give param 0.75, mostly destination.
        // When blurV is 0 the band is empty.
        return !blurEnabled ?
        "if(t<(splitV-blurV)){\n"
                + "\t\ttexel=srcTexel;\n"
                + "}else if(t< (splitV+blurV)){\n"
                + " \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n "
                + "\ttexel= mix(srcTexel, desTexel, param);\n"
                + "}else{\n"
                + "\t\ttexel=desTexel;\n"
                + "}" :
                "float s=coordX;\n"
                + "float t=coordY;\n"
                + "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n"
                + "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" +(effectEnabled?" texel=effect(texel);":"")+" }\n"
                + "else{"
                + "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; "
                + "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" + (effectEnabled?"t2=effect(t2);":"")
                + "float param= (s-0.4)/0.2; "
                + "texel= mix(t1,t2,param); "
                + "}\n";
    }
}
