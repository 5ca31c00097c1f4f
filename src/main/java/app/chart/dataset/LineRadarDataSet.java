/*
 * Extends the fillable contract with fill alpha and format type, per-index circle colors and
 * circle count, axis dependency, highlight line width, cubic intensity and a mode value;
 * isDrawCubic is marked deprecated.
 */
package app.chart.dataset;

import android.graphics.DashPathEffect;

import k4.i_2;
import k4.k_2;

public interface LineRadarDataSet extends FillableDataSet<i_2> {

    float getFillAlpha();

    k_2.a_2 getFillFormatType();

    int getCircleColor(int index);

    int getCircleCount();

    boolean isDrawCircles();

    l4.e_2 getAxisDependency();

    float getLineWidthHighlight();

    boolean isDrawFilled();

    @Deprecated
    boolean isDrawCubic();

    boolean isDrawHighlight();

    int getMode2();

    float getCubicIntensity();

    DashPathEffect getDashPath();
}
