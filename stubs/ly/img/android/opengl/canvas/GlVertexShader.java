// Stand-in for the missing part of the photo-editor SDK: a vertex shader from a raw resource.
package ly.img.android.opengl.canvas;

public class GlVertexShader {
    final int rawResource;

    public GlVertexShader(int rawResource) {
        this.rawResource = rawResource;
    }
}
