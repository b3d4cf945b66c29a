/*
 * Fits a bitmap to a view size: one method scales it while keeping its aspect ratio, and the other
 * sets a matrix translation that centres it.
 */
package com.ralsavik.paintview.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float wr = (float) width / bw;
        float hr = (float) height / bh;

        // Keeps the smaller ratio so that both dimensions fit; for example, a 400x200 bitmap into
        // 100x100 gives wr 0.25 and hr 0.5, so it uses 0.25 and yields 100x50.
        if (wr > hr) {
            wr = hr;
        }

        Matrix m = new Matrix();
        m.postScale(wr, wr);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) bw, (int) bh, m, true);

    }

    public static void centerInView(Bitmap bitmap, int width, int height, Matrix mCurrentMatrix) {
        // The division is done in int before widening, so odd differences round toward zero; for
        // example, (101-50)/2 gives 25.
        float dx = (width - bitmap.getWidth()) / 2;
        float dy = (height - bitmap.getHeight()) / 2;

        // When the bitmap is at least as large as the view in both dimensions, no branch runs and
        // the matrix is left untouched.
        if (bitmap.getWidth() < width && bitmap.getHeight() < height){
            mCurrentMatrix.setTranslate(dx, dy);
        }
        else if (bitmap.getWidth() < width){
            mCurrentMatrix.setTranslate(dx, 0);
        }
        else if (bitmap.getHeight() < height){
            mCurrentMatrix.setTranslate(0, dy);
        }
    }
}
