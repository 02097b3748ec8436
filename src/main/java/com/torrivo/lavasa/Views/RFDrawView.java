/*
 * Shows a bitmap scaled and centred to fit the view, and lets the finger draw on it. Touch points
 * are mapped back through the inverse of the display matrix into image pixels, and lines are drawn
 * onto a private mutable copy of the bitmap. As a result, getImage returns the drawing at the
 * image's own size. The stroke width is recomputed with the matrix, so a stroke looks the same
 * thickness on screen whatever the scale.
 */
package com.torrivo.lavasa.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted to the view and draws the finger's path onto a copy of it in the paint
 * colour, while the view is enabled.
 */
public class RFDrawView extends View {

    /** Told when a stroke starts, if the view's context implements it. */
    public interface OnDrawingCanvas {
        void drawing();
    }

    private static final float STROKE_DP = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private Bitmap image;
    private Canvas canvas;
    private float lastX;
    private float lastY;

    public RFDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setImage(Bitmap bitmap) {
        // The bitmap is copied so the caller's bitmap is never drawn on, and so the Canvas has a
        // mutable ARGB_8888 bitmap to draw into.
        image = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = image == null ? null : new Canvas(image);
        invalidate();
    }

    /** The image with what was drawn on it, at the image's own size. */
    public Bitmap getImage() {
        return image;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    private void fit() {
        matrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
        // mapRadius(1) is the display scale, so dividing by it keeps strokes 4dp on screen. For
        // example, at density 2 and an image shown at half size, 8 / 0.5 gives 16 image pixels,
        // which appear as 8 screen pixels.
        paint.setStrokeWidth(STROKE_DP * getResources().getDisplayMetrics().density / matrix.mapRadius(1));
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        if (image == null) return;
        // The matrix is recomputed on every draw and touch, so it always matches the current view
        // size.
        fit();
        viewCanvas.drawBitmap(image, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or empty, the touch is not consumed and nothing is drawn.
        if (!isEnabled() || image == null) return false;
        fit();
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        // A new stroke restarts from the touch-down point, so it does not join the previous one.
        // The zero-length line drawn on the down event shows as a round dot.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
            if (getContext() instanceof OnDrawingCanvas) ((OnDrawingCanvas) getContext()).drawing();
        }
        canvas.drawLine(lastX, lastY, point[0], point[1], paint);
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }
}
