// Stand-in for the missing part of the photo-editor SDK: a fragment shader from a raw resource.
package ly.img.android.opengl.canvas;

public class GlFragmentShader {
    final int rawResource;

    public GlFragmentShader(int rawResource) {
        this.rawResource = rawResource;
    }
}
