/*
 * Bar-specific getters layered on ChartDataSet: stacking, stack labels, shadow and border styling,
 * and highlight alpha.
 */
package app.chart.dataset;

public interface BarDataSet extends ChartDataSet<k4.b_2> {

    boolean isStacked();

    int getStackSize();

    int getBarShadowColor();

    float getBarBorderWidth();

    int getBarBorderColor();

    int getHighlightAlpha();

    String[] getStackLabels();

}
