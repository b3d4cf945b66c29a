package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

import android.graphics.Bitmap;

/**
 * An effect made of GLSL that turns the colour c into the returned colour; LUM weighs a colour
 * into its brightness.
 */
public abstract class AbstractEffect implements IEffect {
    /** Lookup textures start at unit 4: 0 holds the photo, 1 the frame, 2 and 3 shape parts. */
    protected static final int TEXTURE_UNIT = 4;
    private final String name;
    private final String function;
    protected int index;
    protected boolean option;

    protected AbstractEffect(String name, String function) {
        this.name = name;
        this.function = function;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setOption(boolean option) {
        this.option = option;
    }

    @Override
    public int getType() {
        return TEXTURE_UNIT;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String[] getParams() {
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return "texel = effect(texel);\n";
    }

    @Override
    public String getFooterCode() {
        return "vec3 effect(vec3 c) {\n const vec3 LUM = vec3(0.299, 0.587, 0.114);\n" + function
                + " return clamp(c, 0.0, 1.0);\n}\n";
    }
}
