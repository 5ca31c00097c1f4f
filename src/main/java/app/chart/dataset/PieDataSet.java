/*
 * Pie data set contract that adds no members to DataSet and only fixes its entry type.
 */
package app.chart.dataset;

import k4.n_2;

public interface PieDataSet extends DataSet<n_2> {
}
