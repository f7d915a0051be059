// Replacement for rtugeek's ColorSeekBar, which no registry here serves (see README), written from
// the editors' calls: a bar of colours; a touch or drag picks the colour under the finger.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    /**
     * The bar runs through these colours from left to right, blending between neighbours.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    /**
     * colorBarPosition runs from 0 at the left end to this at the right end.
     */
    private static final int MAX_POSITION = 100;

    private final Paint paint = new Paint();
    private OnColorChangeListener onColorChangeListener;

    public interface OnColorChangeListener {
        /**
         * alphaBarPosition is always 0: this bar has no alpha part, and its colours are opaque.
         */
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, COLORS, null, Shader.TileMode.CLAMP));
        // No thumb is drawn here, unlike the library's bar, so the picked position is not shown on
        // the bar.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /**
     * Calls back only on the user's touch, so a screen keeps the colour it loaded until one is
     * picked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0) {
            return false;
        }
        // Keeps a scrolling parent from taking over a drag along the bar.
        getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(Math.round(fraction * MAX_POSITION), 0, colorAt(fraction));
        }
        return true;
    }

    /**
     * The colour at a fraction of the bar's length, 0 at the left end and 1 at the right end.
     */
    static int colorAt(float fraction) {
        float scaled = fraction * (COLORS.length - 1);
        int index = Math.min((int) scaled, COLORS.length - 2);
        float part = scaled - index;
        int from = COLORS[index], to = COLORS[index + 1];
        return Color.rgb(blend(Color.red(from), Color.red(to), part),
                blend(Color.green(from), Color.green(to), part),
                blend(Color.blue(from), Color.blue(to), part));
    }

    private static int blend(int from, int to, float part) {
        return Math.round(from + (to - from) * part);
    }
}
