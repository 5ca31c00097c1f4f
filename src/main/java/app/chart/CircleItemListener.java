/*
 * Callback that hands the listener the selected CircleItem.
 */
package app.chart;

public interface CircleItemListener {

    void onCircleItemSelected(CircleItem circleItem);
}
