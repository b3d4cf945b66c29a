/*
 * Wraps a font file from the app's assets and renders a preview tile for it in getBitmap. Apart
 * from getFileName, the other IOperation methods return null, 0 or an empty name.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class Font implements IFont {
    private String fileName;
    private Context context;

    public Font(String n, Context c){
        fileName = n;
        context = c;
    }

    @Override
    public Bitmap getBitmap() {
        // Each call builds a new 120x120 bitmap and loads the typeface again from the fonts folder
        // in assets, so frequent callers pay for both every time.
        Bitmap image = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(image);
        final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName));
        textPaint.setTextSize(60);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        // drawPaint floods the whole canvas with the current white colour to form the background;
        // the colour then switches to black for the sample text, drawn from x 20 with its baseline
        // at y 60.
        canvas.drawPaint(textPaint);
        textPaint.setColor(Color.BLACK);
        canvas.drawText( "Aa", 20,  60, textPaint);
        return image;
    }

    public String getFileName(){
        return fileName;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getParams() {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public String getFooterCode() {
        return null;
    }
}
