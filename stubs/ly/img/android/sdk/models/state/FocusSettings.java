// Stand-in for the missing part of the photo-editor SDK: the tilt-shift focus, kept relative to the image.
package ly.img.android.sdk.models.state;

import android.graphics.Rect;

import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.tools.FocusEditorTool;

public class FocusSettings extends Settings<FocusSettings.Event> {
    public enum Event {
        POSITION
    }

    private FocusEditorTool.MODE focusMode = FocusEditorTool.MODE.NO_FOCUS;
    private float intensity = 0.5f;
    // Centre as fractions of the image; angle in degrees; radii as fractions of its shorter side.
    private float x = 0.5f, y = 0.5f, angle = 0, innerRadius = 0.1f, outerRadius = 0.3f;

    public FocusSettings() {
        super(Event.class);
    }

    public FocusEditorTool.MODE getFocusMode() {
        return focusMode;
    }

    public float getFocusIntensity() {
        return intensity;
    }

    public ScaleContext generateScaledContext(Rect rect) {
        return new ScaleContext(rect);
    }

    /** The focus in the pixels of one image rect. */
    public class ScaleContext {
        private final Rect rect;

        ScaleContext(Rect rect) {
            this.rect = rect;
        }

        private float side() {
            return Math.min(rect.width(), rect.height());
        }

        public float getFocusX() {
            return rect.left + x * rect.width();
        }

        public float getFocusY() {
            return rect.top + y * rect.height();
        }

        public float getFocusAngle() {
            return angle;
        }

        public float getFocusInnerRadius() {
            return innerRadius * side();
        }

        public float getFocusOuterRadius() {
            return outerRadius * side();
        }

        public float getRealFocusOuterRadius() {
            return getFocusOuterRadius();
        }

        public void setFocusOuterRadius(float radius) {
            outerRadius = radius / side();
            notifyPropertyChanged(Event.POSITION);
        }

        public void setFocusPosition(float focusX, float focusY, float focusAngle, float focusInnerRadius) {
            x = (focusX - rect.left) / rect.width();
            y = (focusY - rect.top) / rect.height();
            angle = focusAngle;
            innerRadius = focusInnerRadius / side();
            notifyPropertyChanged(Event.POSITION);
        }
    }
}
