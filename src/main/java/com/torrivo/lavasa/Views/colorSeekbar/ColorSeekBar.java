/*
 * Draws a horizontal bar cut into equal segments, one per seed colour, with a round thumb whose
 * position runs from 0 to maxPosition. A touch maps its x onto that range, and seedIndex turns the
 * position into the segment under the thumb; that segment's colour fills the thumb and goes to the
 * listener. Sizes are kept in dp and turned into pixels by dp() at measure, draw and touch time.
 * Setters that change the view's height request a new layout, while the others only redraw.
 */
package com.torrivo.lavasa.Views.colorSeekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of seed colours with a thumb; sliding the thumb over positions 0..maxPosition picks the
 * colour under it. Sizes are in dp.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        /** color: the picked colour; currentProgress: the thumb's position; currentValue: the seed's index. */
        void onColorChangeListener(int color, int currentProgress, int currentValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Default seeds, used until setColorSeeds loads an array resource.
     */
    private int[] colors = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.WHITE};
    private int colorSeeds;
    /**
     * Each divisor below is clamped to at least 1, so 0 here never divides by zero.
     */
    private int maxPosition = 100;
    private int position;
    private float barMargin = 5;
    private float barHeight = 2;
    private float thumbHeight = 20;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxPosition() {
        return maxPosition;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    /** The array resource of the seed colours. */
    public int getColorSeeds() {
        return colorSeeds;
    }

    public void setColorSeeds(int colorSeeds) {
        this.colorSeeds = colorSeeds;
        // Each entry is read as a colour, with black where an entry is not one; recycle hands the
        // TypedArray back once all entries are copied.
        TypedArray array = getResources().obtainTypedArray(colorSeeds);
        colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) colors[i] = array.getColor(i, Color.BLACK);
        array.recycle();
        invalidate();
    }

    /** This bar has no alpha part; callers turn it off. */
    public void setShowAlphaBar(boolean show) {
    }

    public float getBarMargin() {
        return barMargin;
    }

    public void setBarMargin(float barMargin) {
        this.barMargin = barMargin;
        requestLayout();
    }

    public float getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(float barHeight) {
        this.barHeight = barHeight;
        invalidate();
    }

    public float getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(float thumbHeight) {
        this.thumbHeight = thumbHeight;
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Scales the position to a segment index and clamps the top end; e.g. with 6 colours and
     * maxPosition 100, position 50 gives 300 / 100 = 3 (green), and position 100 gives 6, clamped
     * to 5.
     */
    private int seedIndex() {
        return Math.min(colors.length - 1, position * colors.length / Math.max(1, maxPosition));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Width follows the parent's spec, and height asks for the thumb plus a margin on each
        // side, e.g. 20 + 2 × 5 = 30 dp.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) dp(thumbHeight + 2 * barMargin), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is inset by the margin plus half the thumb, so the thumb's circle stays inside
        // the view at both ends.
        float left = dp(barMargin + thumbHeight / 2);
        float width = getWidth() - 2 * left;
        float middle = getHeight() / 2f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Segment i covers the fraction i/n to (i+1)/n of the bar's width and is barHeight dp
            // thick, centred vertically.
            canvas.drawRect(left + width * i / colors.length, middle - dp(barHeight) / 2,
                    left + width * (i + 1) / colors.length, middle + dp(barHeight) / 2, paint);
        }
        paint.setColor(colors[seedIndex()]);
        canvas.drawCircle(left + width * position / Math.max(1, maxPosition), middle, dp(thumbHeight) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar leaves the touch unhandled and keeps its position.
        if (!isEnabled()) return false;
        float left = dp(barMargin + thumbHeight / 2);
        // Uses the same inset as onDraw, so a touch lines up with the drawn bar; the divisor of at
        // least 1 covers a view narrower than the inset.
        float fraction = (event.getX() - left) / Math.max(1, getWidth() - 2 * left);
        // The fraction is clamped to 0..1, so a touch past either end snaps to 0 or maxPosition;
        // e.g. 0.456 with maxPosition 100 rounds to 46.
        position = Math.round(Math.max(0, Math.min(1, fraction)) * maxPosition);
        if (listener != null) listener.onColorChangeListener(colors[seedIndex()], position, seedIndex());
        invalidate();
        return true;
    }
}
