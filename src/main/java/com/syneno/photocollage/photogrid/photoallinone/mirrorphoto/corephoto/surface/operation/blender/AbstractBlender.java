/*
 * Base for blenders. It stores the effect and blur flags that subclasses read when building shader
 * code, and returns fixed defaults for the other operation fields. Thumbnail path and shader code
 * are left to subclasses.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

import android.graphics.Bitmap;

public abstract class AbstractBlender implements IBlender {
    /**
     * Both flags start false. The shader string is built from their values at call time, so set
     * them before calling getShaderCode.
     */
    protected boolean effectEnabled, blurEnabled;

    @Override
    public void setEffectEnabled(boolean enabled) {
        effectEnabled = enabled;
    }

    @Override
    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getParams() {
        return new String[0];
    }

    @Override
    public String getName() {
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
    public String getFooterCode() {
        return null;
    }
}
