// Stand-in for the cropper library's image view, which no registry serves: shows a bitmap with a centred crop frame of a fixed ratio.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private Bitmap bitmap;
    private int ratioX, ratioY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Fixes the crop frame to the aspect ratio ratioX:ratioY. */
    public void a(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    /** Rotates the image by the given degrees and shows the result. */
    public void a(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The part of the (rotated) bitmap inside the crop frame. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect frame = frame();
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    /** The largest rectangle of the ratio centred in the bitmap, in bitmap pixels (all of it without a ratio). */
    private Rect frame() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioX == 0) return new Rect(0, 0, w, h);
        int fw = w, fh = (int) ((long) w * ratioY / ratioX);
        if (fh > h) {
            fh = h;
            fw = (int) ((long) h * ratioX / ratioY);
        }
        fw = Math.max(1, fw);
        fh = Math.max(1, fh);
        int left = (w - fw) / 2, top = (h - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return;
        // Maps bitmap pixels to the view the way FIT_CENTER places the image.
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        Matrix toView = new Matrix();
        toView.setScale(scale, scale);
        toView.postTranslate(getPaddingLeft() + (vw - bitmap.getWidth() * scale) / 2,
                getPaddingTop() + (vh - bitmap.getHeight() * scale) / 2);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF frame = new RectF(frame());
        toView.mapRect(image);
        toView.mapRect(frame);
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}
