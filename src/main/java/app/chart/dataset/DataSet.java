/*
 * Root contract that every chart data set interface here extends, directly or through another, and
 * it is generic in its entry type. It exposes value bounds, a min/max recalculation over an x
 * range, and entry lookup by x value, by pixel position or by index. It also carries what a
 * renderer reads: colors, value text styling and formatter, icons, visibility and highlight flags,
 * legend form size and line, and dash effects.
 */
package app.chart.dataset;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import j4.j_2;

import java.util.List;

import k4.i_2;

public interface DataSet<T extends i_2> {

    List<Integer> getColors();

    float getXMin();

    float getYMin();

    float getYMax();

    void calcMinMax(float fromX, float toX);

    T getEntryForXValue(float xValue, float closestToY);

    T getEntryForPixels(float x, float y, k4.h_2.a_2 rounding);

    T getEntryAt(int index);

    List<T> getEntriesForXValue(float xValue);

    int getEntryIndex(T e);

    int getValueTextColor(int column);

    String getLabel();

    void setValueFormatter(l4.f_2 f);

    l4.f_2 getValueFormatter();

    boolean isVisible();

    int getColor(int col);

    int getPrimaryColor();

    float getValueTextSize();

    j4.e_2.c_2 getValueFormat();

    boolean isDrawValues();

    boolean isDrawIcons();

    int getEntryCount();

    boolean isHighlightEnabled();

    Typeface getValueTypeface();

    r4.d_2 getIconsOffset();

    j_2.a_2 getMode();

    float getFormSize();

    float getFormLineWidth();

    float getFormLineDashPhase();

    DashPathEffect getDashPathEffect();

    boolean isDashedLine();
}
