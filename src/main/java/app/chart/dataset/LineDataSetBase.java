/*
 * Shared base for line-style sets, adding highlight circle width, label and highlight-circle
 * flags, and a line dash effect.
 */
package app.chart.dataset;

import android.graphics.DashPathEffect;

import k4.i_2;

public interface LineDataSetBase<T extends i_2> extends ChartDataSet<T> {

    float getHighlightCircleWidth();

    boolean isDrawHighlightCircles();

    boolean isDrawLabels();

    DashPathEffect getDashPathEffectLine();
}
