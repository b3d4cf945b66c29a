/*
 * Renders a string into an alpha-only bitmap and draws it as a text overlay from the shared
 * texture. The text and background colours come from saved preferences at construction, defaulting
 * to white text on a fully transparent background. measureBounds builds a new bitmap on every
 * call. This matters because loadTexture frees the bitmap after upload, and a new layout measures
 * again.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class TextOverlay extends SubOverlay {

    /**
     * Any texel with alpha above 0 becomes the text colour at full opacity, and all others take
     * the background colour, so glyph edges are not blended.
     */
    public static String fragmentShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform vec3 textColor;\n" +
                    " uniform vec4 bgColor;\n" +
                    OpenGLESConstants.SHADER_HEADER +
                    OpenGLESConstants.SHADER_UNIFORMS +
                    "void main() { \n" +
                    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
                    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
                    " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    " if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}\n" +
                    " gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";

    private float textBlue;
    private float textGreen;
    private float textRed;
    private String text;
    private String fontName;
    private Context context;

    public TextOverlay(Context context, String text,
                       String fontName,
                       int unit, int width, int height, int maxTextureWidth,
                       int maxTextureHeight) {

        super("", width, height, unit, maxTextureWidth, maxTextureHeight);

        this.context = context;
        this.text = text;
        setBackgroundColor(CfManager.getInstance().getInt("PREF_TEXT_BG_COLOR", 0));
        setTextColor(CfManager.getInstance().getInt("PREF_TEXT_COLOR", 0xffffffff));
        this.fontName = fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected String getShaderSource() {
        return fragmentShader;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "textColor"), textRed, textGreen, textBlue);
    }


    @Override
    public Rect measureBounds() {

        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Text is laid out at 128 px, and its width is capped at the view width so that longer
        // text wraps onto centred lines.
        textPaint.setTextSize(128);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAlpha(0);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        float textWidth = textPaint.measureText(text);
        if (textWidth > viewWidth) {
            textWidth = viewWidth;
        }
        StaticLayout layout = new StaticLayout(text, textPaint, (int) textWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        // Pads 16 px on each side and 8 px above and below; for example, text 300 px wide and 150
        // px tall gives a bitmap of 332 by 166.
        bitmap = Bitmap.createBitmap((int) textWidth + 32, layout.getHeight() + 16, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);

        // With SRC mode and alpha 0, this clears every pixel to fully transparent.
        canvas.drawPaint(textPaint);
        textPaint.setColor(0xff000000);
        // A glyph alpha of 1 out of 255 is enough, because the shader only checks for alpha above
        // 0.
        textPaint.setAlpha(1);
        canvas.save();
        // offset the text into the bitmap's padding
        canvas.translate(16, 8);
        layout.draw(canvas);
        canvas.restore();
        // After restore, the clip is the whole bitmap, so this returns a rect at the origin with
        // the bitmap's size.
        Rect rect = canvas.getClipBounds();
        return rect;
    }

    public String getText() {
        return text;
    }

    /**
     * Alpha is ignored, and each channel is divided by 256, so 0xffffffff gives 255/256 for each.
     */
    public void setTextColor(int textColor) {
        textBlue = textColor & 255;
        textGreen = (textColor >> 8) & 255;
        textRed = (textColor >> 16) & 255;
        textBlue /= 256;
        textGreen /= 256;
        textRed /= 256;
    }
}
