/*
 * Stand-in for the project's CustomLineChart, which subclassed MPAndroidChart's LineChart (a
 * library no registry here serves): a plain View that draws the given values as a line, oldest
 * first, scaled between their minimum and maximum.
 */
package com.dalvetro.utils.mpchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own copy of the values and draws them as one stroked path over the padded area.
 */
public class CustomLineChart extends View {

    private final List<Float> values = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF2F80ED);
    }

    public void setData(List<Float> data) {
        values.clear();
        // The values are copied, so later changes to the caller's list do not show until setData
        // is called again.
        values.addAll(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With fewer than two points there is no line to draw, so nothing is drawn.
        if (values.size() < 2) return;
        // max starts at -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float,
        // which would be wrong for negative data.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // When all values are equal, a range of 1 avoids dividing by zero and draws a flat line
        // along the bottom.
        float range = max > min ? max - min : 1;
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = getPaddingLeft() + w * i / (values.size() - 1);
            // The y axis is flipped because canvas y grows downward. Example: for values 2, 4 and
            // 3, a width of 200 and a height of 100 with no padding, the points are (0,100),
            // (100,0) and (200,50).
            float y = getPaddingTop() + h - h * (values.get(i) - min) / range;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
    }
}
