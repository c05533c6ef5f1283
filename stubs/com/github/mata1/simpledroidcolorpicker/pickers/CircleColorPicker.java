// Stand-in for the third-party colour picker library, which no registry here serves: a colour
// circle with hue round it and the current colour in the middle. A touch reports the colour at
// the finger's angle to the listener.
package com.github.mata1.simpledroidcolorpicker.pickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mata1.simpledroidcolorpicker.u58f.u58f_2;

public class CircleColorPicker extends View {

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private u58f_2 listener;

    public CircleColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the colour shown in the middle; the listener is not told. */
    public void setColor(int color) {
        colorPaint.setColor(color);
        invalidate();
    }

    public void setOnColorChangedListener(u58f_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        circlePaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 2, colorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The sweep runs clockwise from 3 o'clock, so the angle is the hue under the finger.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        int color = Color.HSVToColor(new float[]{(float) ((angle + 360) % 360), 1, 1});
        setColor(color);
        if (listener != null) {
            listener.colorChanged(color);
        }
        return true;
    }
}
