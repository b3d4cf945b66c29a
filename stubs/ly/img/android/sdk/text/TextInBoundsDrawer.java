// Stand-in for the missing part of the photo-editor SDK: lays out and draws a text in a box of a given width.
package ly.img.android.sdk.text;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import ly.img.android.sdk.models.chunk.MultiRect;

public class TextInBoundsDrawer {
    private final TextPaint paint = new TextPaint();
    private final WorkerSafe workerSafe = new WorkerSafe();
    private String text = "";
    private int width = 1;

    public TextPaint getPaint() {
        return paint;
    }

    public void setText(String text, boolean keepBounds) {
        this.text = text;
    }

    public void setText(String text, boolean keepBounds, TextPaint textPaint) {
        paint.set(textPaint);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public float getLineHeight() {
        return paint.getFontSpacing();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = Math.max(width, 1);
    }

    /** Makes the box as wide as the longest line and returns that width. */
    public int resetBoundsToFitSize() {
        float longest = 1;
        for (String line : text.split("\n")) {
            longest = Math.max(longest, paint.measureText(line));
        }
        width = (int) Math.ceil(longest);
        return width;
    }

    public void invalidate(boolean full) {
    }

    public void pushStateToWorker() {
    }

    public void getRealBounds(MultiRect out) {
        out.set(0, 0, width, layout().getHeight());
    }

    public WorkerSafe getWorkerSafe() {
        return workerSafe;
    }

    private StaticLayout layout() {
        Layout.Alignment alignment = paint.getTextAlign() == TextPaint.Align.CENTER ? Layout.Alignment.ALIGN_CENTER
                : paint.getTextAlign() == TextPaint.Align.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
        TextPaint leftPaint = new TextPaint(paint);
        leftPaint.setTextAlign(TextPaint.Align.LEFT);
        return StaticLayout.Builder.obtain(text, 0, text.length(), leftPaint, width).setAlignment(alignment).build();
    }

    /** The same drawer, for use on the render worker. */
    public class WorkerSafe {
        public WorkerSafe update() {
            return this;
        }

        public MultiRect getRealRectWithBounds() {
            MultiRect rect = MultiRect.obtain();
            getRealBounds(rect);
            return rect;
        }

        public void getRealBounds(MultiRect out) {
            TextInBoundsDrawer.this.getRealBounds(out);
        }

        public float getTextPadding() {
            return getLineHeight() / 5;
        }

        public TextPaint getPaint() {
            return paint;
        }

        public void draw(Canvas canvas) {
            layout().draw(canvas);
        }
    }
}
