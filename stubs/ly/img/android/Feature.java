// Stand-in for the missing part of the photo-editor SDK: the features the SDK's gates ask about.
package ly.img.android;

public enum Feature {
    CAMERA, TEXT, FRAME
}
