/*
 * Holds the outcome of a pick: an error, a Uri, a file path or a Bitmap, each set independently.
 */
package com.syneno.photocollage.photogrid.photoallinone.pickerdialog;

import android.graphics.Bitmap;
import android.net.Uri;

public class PickResult {

    private Throwable error;
    private Uri uri;
    private Bitmap bitmap;

    public Throwable getError() {
        return error;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * These setters return this so calls chain, as in new PickResult().setUri(u).setPath(p);
     * setBitmap returns nothing and ends a chain.
     */
    public PickResult setError(Throwable error) {
        this.error = error;
        return this;
    }

    /**
     * Both overloads store into the same error field.
     */
    public PickResult setError(Exception error) {
        this.error = error;
        return this;
    }

    public PickResult setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public String getPath() {
        return path;
    }

    public PickResult setPath(String path) {
        this.path = path;
        return this;
    }

    private String path;

}
