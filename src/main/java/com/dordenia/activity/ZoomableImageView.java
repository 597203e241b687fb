/*
 * Shows a bitmap scaled to fit and centred in the view, and lets a pinch zoom it. Both setBitmap
 * and size changes call fit, which resets zoom to 1 and rebuilds the shared matrix. The scale
 * listener then multiplies that same matrix around the pinch focus and clamps the total zoom to
 * between 1 and MAX_ZOOM. Every touch goes to the scale detector and is reported as handled.
 */
package com.dordenia.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view; a pinch zooms it between its fitted size and five times that.
 */
public class ZoomableImageView extends ImageView {

    private static final float MAX_ZOOM = 5f;
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Total zoom relative to the fitted matrix; 1 means fitted, and only the scale listener and
     * fit change it.
     */
    private float zoom = 1f;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The cumulative zoom is clamped, and only the step needed to reach it is applied:
                // with zoom 4 and a gesture factor of 1.5, next is 6 clamped to 5, so factor is
                // 1.25.
                float next = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
                float factor = next / zoom;
                zoom = next;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // Until a bitmap is set and the view has a size there is nothing to fit; onSizeChanged
        // calls fit again once a size exists, so setBitmap may come before layout.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        zoom = 1f;
        // setRectToRect overwrites the matrix, dropping any earlier pinch zoom; CENTER keeps the
        // aspect ratio and centres the bitmap.
        imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
