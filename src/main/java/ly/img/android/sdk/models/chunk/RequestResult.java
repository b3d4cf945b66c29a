/*
 * Holds one bitmap produced for a request and acts as its own answer, since getRequestAnswer
 * returns this same object. setResult stores the bitmap, the getters read it, and recycle frees
 * its pixels, while markInvalid only sets the flag that isOnlyMemoryHolder reports.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Bitmap;

import android.renderscript.RenderScript;

import ly.img.android.PESDK;

public class RequestResult implements RequestResultI, SourceRequestAnswerI {
    private Bitmap bitmap = null;
    private final RenderScript rs;
    private boolean hasAllocationResult = false;
    private boolean onlyMemoryHolder = false;

    public RequestResult() {
        rs = PESDK.getAppRsContext();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RequestResult.class != o.getClass()) return false;

        RequestResult that = (RequestResult) o;
        if (hasAllocationResult != that.hasAllocationResult) return false;
        // Two results are equal when the flag matches and both bitmaps are equal or both are null.
        // hashCode mixes the same two fields, so equal results hash alike.
        return bitmap != null ? bitmap.equals(that.bitmap) : that.bitmap == null;

    }

    @Override
    public Bitmap getAsBitmap() {
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getByteSize() {
        // A result with no bitmap counts as taking 0 bytes.
        return bitmap != null ? bitmap.getByteCount() : 0;
    }

    @Override
    public int hashCode() {
        int result = bitmap != null ? bitmap.hashCode() : 0;
        result = 31 * result + (hasAllocationResult ? 1 : 0);
        return result;
    }

    @Override
    public boolean isOnlyMemoryHolder() {
        return onlyMemoryHolder;
    }

    @Override
    public void markInvalid() {
        onlyMemoryHolder = true;
    }

    @Override
    public SourceRequestAnswerI getRequestAnswer() {
        return this;
    }

    @Override
    public void recycle() {
        if (bitmap != null) {
            // The reference is kept after recycling, so getAsBitmap still returns the recycled
            // bitmap.
            bitmap.recycle();
        }
    }

    @Override
    public void setResult(Bitmap bitmap) {
        this.hasAllocationResult = false;
        this.bitmap = bitmap;
    }
}
