/*
 * Holds an overlay's image size, transform and hit bounds, and turns them into a GL matrix.
 * applyFitMode sets the scale from the image and view sizes. layout and place set the centre, flip
 * and rotation, but only while the image stays within reach of the view. applyMatrix builds the
 * matrix from those fields on each draw. Subclasses supply draw and loadContent, and they call
 * applyFitMode and then layout after the image size changes, because fitting overwrites imageWidth
 * and imageHeight.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.opengl.Matrix;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.controller.MultiTouchController;

public abstract class Overlay {
    /* ================================================================================================================
    /*	Point bound handling
    /* ============================================================================================================= */
    protected float imageHeight;
    /**
     * After applyFitMode in mode 0 or 1, these hold the fitted size in view pixels, not the bitmap
     * size.
     */
    protected float imageWidth;
    /**
     * Hit box set by place, centred on translateX and translateY and computed from the unrotated
     * half size.
     */
    protected float boundBottom;
    protected float boundLeft;
    protected float boundRight;
    protected float boundTop;
    /* ================================================================================================================
    /*	Scaling and Position Transformation
    /*	==================================
    /*		The transformation for Overlay are implemented in this order:
    /*			1. translate to (translateX, translateY) with rotation [rotation] around this point
    /*			2. scale with (scaleX, scaleY) and then flip (flipX, flipY)
    /*
    /*		The image also has scaling and offset handled by the texture:
    /*			offset (offsetX, offsetY) and texture size (textureWidth, textureHeight)
    /* ============================================================================================================= */
    protected float rotation;
    /**
     * Centre offset from the view centre in pixels. applyMatrix turns it into clip units as
     * 2*x/viewWidth, with Y negated, so a positive translateY moves the quad down.
     */
    protected float translateX;
    protected float translateY;
    /**
     * Quad size as a fraction of the view; 1 fills it.
     */
    protected float scaleX;
    protected float scaleY;
    /**
     * Multiplied into the scale by applyMatrix and into the half size by place. applyTouch stores
     * touch scale values here, so these are free factors, not only ±1.
     */
    protected float flipX;
    protected float flipY;
    protected float viewHeight;
    protected float viewWidth;
    /**
     * Texture sub-rectangle that OpenGLOverlay sends as sX, sY, fW and fH.
     */
    protected float offsetX;
    protected float offsetY;
    protected float textureWidth, textureHeight;
    protected float alpha = 1;

    /* ================================================================================================================
    /*	Fit mode handling
    /*	=================
    /*		fitMode 0 fits the image inside the view, 1 fits it outside the view,
    /*		any other value keeps the image size
    /* ============================================================================================================= */
    protected int fitMode;
    /* ================================================================================================================
    /*	General
    /*	=======
    /*		imageSource 0 decodes imagePath as a file, 1 loads it as an asset
    /* ============================================================================================================= */
    protected String imagePath;
    protected int imageSource;

    /**
     * Each flag switches one step of applyMatrix off; with all three false, the quad fills the
     * clip square.
     */
    protected boolean translateEnabled;
    protected boolean rotateEnabled;
    protected boolean scaleEnabled;
    /* ================================================================================================================
    /*	Matrix Handling
    /*	=================
    /*		Holding model view matrix from scaling and rotating, translating ...
    /* ============================================================================================================= */
    protected float[] mvpMatrix = new float[16];
    protected float[] savedMatrix = new float[16];
    protected float[] rotationMatrix = new float[16];
    /**
     * True until the first layout, which resets the position and calls randomizeLayout once.
     */
    protected boolean firstLayout;

    public Overlay(String imagePath, int imageSource, int viewWidth, int viewHeight, int fitMode) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.imagePath = imagePath;
        this.imageSource = imageSource;
        this.fitMode = fitMode;
        translateEnabled = true;
        rotateEnabled = true;
        scaleEnabled = true;
        offsetY = 0;
        offsetX = 0;
        textureHeight = 1;
        textureWidth = 1;
        scaleY = 1;
        scaleX = 1;
        this.flipY = 1;
        flipX = 1;
        firstLayout = true;
    }

    public abstract void draw();
    public abstract void loadContent();

    /**
     * Scales the image, keeping its aspect ratio, until it covers the whole view. With a 1000x2000
     * view and a 400x400 image, the view ratio 2 is at least the image ratio 1, so the width
     * becomes 400*2000/400 = 2000. That gives scaleX 2 and scaleY 1, and the image spills past the
     * sides.
     */
    private void fitOutside() {
        float resultedHeight = viewHeight;
        float resultedWidth = viewWidth;
        if (resultedHeight >= resultedWidth) {
            if (resultedHeight / resultedWidth >= imageHeight / imageWidth) {
                resultedWidth = imageWidth * resultedHeight / imageHeight;
            } else {
                resultedHeight = imageHeight * resultedWidth / imageWidth;
            }
        } else {
            if (resultedWidth / resultedHeight >= imageWidth / imageHeight) {
                resultedHeight = imageHeight * resultedWidth / imageWidth;
            } else {
                resultedWidth = imageWidth * resultedHeight / imageHeight;
            }
        }
        scaleX = resultedWidth / viewWidth;
        scaleY = resultedHeight / viewHeight;
        imageWidth = resultedWidth;
        imageHeight = resultedHeight;
    }

    /**
     * Scales the image, keeping its aspect ratio, until it fits inside the view. With a 1000x2000
     * view and a 400x400 image, the height becomes 400*1000/400 = 1000. That gives scaleX 1 and
     * scaleY 0.5.
     */
    private void fitInside() {
        float resultedHeight = viewHeight;
        float resultedWidth = viewWidth;
        if (resultedHeight >= resultedWidth) {
            if (resultedHeight / resultedWidth >= imageHeight / imageWidth) {
                resultedHeight = imageHeight * resultedWidth / imageWidth;
            } else {
                resultedWidth = imageWidth * resultedHeight / imageHeight;
            }
        } else {
            if (resultedWidth / resultedHeight >= imageWidth / imageHeight) {
                resultedWidth = imageWidth * resultedHeight / imageHeight;
            } else {
                resultedHeight = imageHeight * resultedWidth / imageWidth;
            }
        }
        scaleX = resultedWidth / viewWidth;
        scaleY = resultedHeight / viewHeight;
        imageWidth = resultedWidth;
        imageHeight = resultedHeight;
    }

    /**
     * Shows the image at its pixel size: 500 px wide in a 1000 px view gives scaleX 0.5.
     */
    protected void updateScaleFromImage() {
        scaleX = imageWidth / viewWidth;
        scaleY = imageHeight / viewHeight;
    }

    protected void applyFitMode() {
        // With no image size yet, the quad fills the view, and the fit functions never divide by a
        // zero image size.
        if (imageWidth == 0 || imageHeight == 0) {
            scaleY = 1;
            scaleX = 1;
        } else if (fitMode == 0) {
            fitInside();
        } else if (fitMode == 1) {
            fitOutside();
        } else {
            updateScaleFromImage();
        }
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public String getImagePath() {
        return imagePath;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public float getFlipX() {
        return flipX;
    }

    public float getFlipY() {
        return flipY;
    }

    public float getScaleX() {
        return scaleX;
    }

    /**
     * The first call centres the image with no flip and no rotation, then lets randomizeLayout
     * move it. Later calls reapply the current position. If place rejects the position, the
     * bounds keep their old values.
     */
    protected void layout() {
        float translateX;
        float translateY;
        float flipX;
        float flipY;

        if (firstLayout) {
            firstLayout = false;
            this.translateX = 0;
            this.translateY = 0;
            this.flipX = 1;
            this.flipY = 1;
            rotation = 0;
            randomizeLayout();
        }
        translateX = this.translateX;
        translateY = this.translateY;
        flipX = this.flipX;
        flipY = this.flipY;

        int mode = 0;
        // Mode 0 makes place store both the centre and the flip.
        place(translateX, translateY, flipX, flipY, rotation, mode);
    }

    /**
     * Called on the first layout, after the centring, so a subclass can place itself elsewhere.
     */
    protected void randomizeLayout() {
    }

    public void setScaleX(float afterScaleX) {
        scaleX = afterScaleX;
    }

    /**
     * Translates, then rotates about the new centre, then scales, so the scale acts in the rotated
     * frame. A translateX of 250 in a 1000 px wide view gives 0.5 clip units. The rotation in
     * radians becomes degrees about -Z, which turns the quad clockwise on screen.
     */
    protected void applyMatrix(){
        Matrix.setIdentityM(mvpMatrix, 0);
        if (translateEnabled) {
            Matrix.translateM(mvpMatrix, 0,
                    (2 * translateX / viewWidth),
                    (-2 * translateY / viewHeight), 0);
        }
        if (rotateEnabled) {
            Matrix.setRotateM(rotationMatrix, 0,
                    (float) (180 * rotation / Math.PI), 0.0f, 0.0f, -1.0f);
            // multiplyMM needs its result kept apart from its inputs, so mvpMatrix is copied
            // first.
            savedMatrix = mvpMatrix.clone();
            Matrix.multiplyMM(mvpMatrix, 0, savedMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            Matrix.scaleM(mvpMatrix, 0, flipX * scaleX, flipY * scaleY, 1);
        }
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setTextureHeight(float textureHeight) {
        this.textureHeight = textureHeight;
    }

    public void setTextureWidth(float textureWidth) {
        this.textureWidth = textureWidth;
    }

    public void setScaleY(float afterScaleY) {
        this.scaleY = afterScaleY;
    }

    public void setImageHeight(float beforeScaleHeight) {
        this.imageHeight = beforeScaleHeight;
    }

    public void setImageWidth(float beforeScaleWidth) {
        this.imageWidth = beforeScaleWidth;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setFlipX(float flipX) {
        this.flipX = flipX;
    }

    /**
     * Tests against place's bounds in the same centred pixel space as translateX and translateY.
     * Before any successful place, all four bounds are 0.
     */
    public boolean containsPoint(float x, float y) {
        return (x >= boundLeft) && (x <= boundRight) && (y >= boundBottom) && (y <= boundTop);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Rejects a centre that leaves less than 80 px of the image, sized by the flip factors, inside
     * the view on either axis; a rejection changes nothing and returns false. With a 1000 px wide
     * view, a 400 px image and centre x 800, the left edge 600 is past 500-80 = 420, so the move
     * is rejected.
     */
    protected boolean place(float centerX, float centerY, float flipX, float flipY,
                          float rotation, int mode) {
        float halfBeforeScaleWidth = imageWidth / 2 * flipX;
        float halfBeforeScaleHeight = imageHeight / 2 * flipY;

        float top = centerY - halfBeforeScaleHeight;
        float bottom = centerY + halfBeforeScaleHeight;

        if ((centerX - halfBeforeScaleWidth) > (this.viewWidth / 2 - 80)
                || (centerX + halfBeforeScaleWidth) < (80 - this.viewWidth / 2)) {
            return false;
        }
        if (top > (this.viewHeight / 2 - 80) || bottom < (80 - this.viewHeight / 2)) {
            return false;
        }

        // Mode 1 stores only the centre and mode 2 only the flip; any other mode stores both. The
        // bounds below always use the stored centre with the new half size.
        if (mode == 1) {
            this.translateX = centerX;
            this.translateY = centerY;
        } else if (mode == 2) {
            this.flipX = flipX;
            this.flipY = flipY;
        } else {
            this.translateX = centerX;
            this.translateY = centerY;
            this.flipX = flipX;
            this.flipY = flipY;
        }

        boundLeft = this.translateX - halfBeforeScaleWidth;
        boundBottom = this.translateY - halfBeforeScaleHeight;
        boundRight = this.translateX + halfBeforeScaleWidth;
        boundTop = this.translateY + halfBeforeScaleHeight;

        // Angles within 0.05 rad (about 2.9°) of a multiple of π are snapped to that multiple.
        double nearest = Math.round(rotation / Math.PI) * Math.PI;
        if (Math.abs(rotation - nearest) <= 0.05) {
            this.rotation = (float) nearest;
        } else {
            this.rotation = rotation;
        }
        return true;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setFlipY(float flipY) {
        this.flipY = flipY;
    }

    public boolean applyTouch(MultiTouchController.PositionAndScale touchInfo, int touchType,
                              int zorder) {
        float centerX = touchInfo.getXOff();
        float centerY = touchInfo.getYOff();
        // If bit 2 of touchType is set, the X and Y scales are used separately; otherwise the
        // uniform scale goes to both. Either way the result goes to place as the flip factors.
        float flipx = (touchType & 2) != 0 ? touchInfo.getScaleX() : touchInfo.getScale();
        float flipY = (touchType & 2) != 0 ? touchInfo.getScaleY() : touchInfo.getScale();
        float afterRotate = touchInfo.getAngle();

        // zorder is passed through as place's mode.
        boolean result = place(centerX, centerY, flipx, flipY, afterRotate, zorder);
        return result;
    }

    /**
     * Returns scaleX only; after a fit, scaleY can differ.
     */
    public float getScale() {
        return scaleX;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getTextureWidth() {
        return textureWidth;
    }

    public float getTextureHeight() {
        return textureHeight;
    }

    /**
     * Sizes an overlay drawn against its own size, such as a selection border: its view and its
     * image are both that size.
     */
    public void setWidth(float width) {
        viewWidth = width;
        imageWidth = width;
    }

    public void setHeight(float height) {
        viewHeight = height;
        imageHeight = height;
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        // Sizes of zero or less are ignored, which keeps the fit divisions away from a zero view
        // size.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        applyFitMode();
        layout();
    }
}
