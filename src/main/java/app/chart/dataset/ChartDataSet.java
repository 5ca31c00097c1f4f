/*
 * Adds a bar count to DataSet; the bar and line contracts both build on it.
 */
package app.chart.dataset;

import k4.i_2;

public interface ChartDataSet<T extends i_2> extends DataSet<T> {

    int getBarCount();
}
