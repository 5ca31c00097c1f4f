/*
 * Adds fill settings to line-style data sets: a drawable, a flag, two colors and a line width.
 */
package app.chart.dataset;

import android.graphics.drawable.Drawable;

import k4.i_2;

public interface FillableDataSet<T extends i_2> extends LineDataSetBase<T> {

    Drawable getFillDrawable();

    boolean isDrawFilledFlag();

    int getFillColor();

    int getFillColorAlt();

    float getFillLineWidth();
}
