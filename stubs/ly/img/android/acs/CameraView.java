// Stand-in for the missing part of the photo-editor SDK: the camera view's preview contract.
package ly.img.android.acs;

public interface CameraView {
    interface Preview {
        void pause();

        void resume();

        void requestRender();
    }
}
