package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * GL limits of a common phone (16 texture units, 4096 px textures), which the host's GL-less
 * GLES20 would report as 0: the editors size their menus and photo counts from them.
 */
@Implements(GLES20.class)
public class ShadowGLES20Limits {
    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        params[offset] = pname == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 16;
    }
}
