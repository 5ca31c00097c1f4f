/*
 * Line data set contract adding a circle radius and a circle hole radius.
 */
package app.chart.dataset;

import k4.i_2;

public interface LineDataSet extends LineDataSetBase<i_2> {

    int getCircleRadius();

    int getCircleHoleRadius();
}
