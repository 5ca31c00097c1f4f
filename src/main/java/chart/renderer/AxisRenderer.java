package chart.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import components.ChartAxis;
import utils.ChartTransformer;
import utils.MPPointD;
import utils.Utils;
import utils.ViewPortHandler;

/**
 * Baseclass for all axis renderers.
 */
public abstract class AxisRenderer extends BaseRenderer {

    /**
     * base axis this axis renderer works with
     */
    protected ChartAxis axis;

    /**
     * transformer between chart values and screen pixels
     */
    protected ChartTransformer transformer;

    /**
     * Alpha is set to 90 of 255, so grid lines draw faint.
     */
    protected Paint gridPaint;

    /**
     * paint for the label values
     */
    protected Paint labelPaint;

    protected Paint axisLinePaint;

    protected Paint limitLinePaint;

    /**
     * Paints are created only when viewPortHandler is non-null. Otherwise they stay null and
     * getLabelPaint returns null.
     */
    public AxisRenderer(ViewPortHandler viewPortHandler, ChartTransformer trans,
                        ChartAxis axis) {
        super(viewPortHandler);

        this.transformer = trans;
        this.axis = axis;

        if (this.viewPortHandler != null) {

            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            gridPaint = new Paint();
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1f);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAlpha(90);

            axisLinePaint = new Paint();
            axisLinePaint.setColor(Color.BLACK);
            axisLinePaint.setStrokeWidth(1f);
            axisLinePaint.setStyle(Paint.Style.STROKE);

            limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            limitLinePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * When not fully zoomed out on Y, the given range is replaced by
     * the values at the content top and bottom edges. Labels then cover only the visible part.
     */
    public  void computeAxis(float min, float max, boolean inverted) {

        // calculate the starting and entry point of the y-labels (depending on
        // zoom / contentrect bounds)
        if (viewPortHandler != null && !viewPortHandler.isFullyZoomedOutY()) {

            MPPointD p1 = transformer.getValuesByTouchPoint(viewPortHandler.contentLeft(), viewPortHandler.contentTop());
            MPPointD p2 = transformer.getValuesByTouchPoint(viewPortHandler.contentLeft(), viewPortHandler.contentBottom());

            // With a normal axis the bottom edge holds the smaller value. Inversion swaps which
            // edge is min.
            if (!inverted) {
                min = (float) p2.y;
                max = (float) p1.y;
            } else {
                min = (float) p1.y;
                max = (float) p2.y;
            }
            // The points return to a shared pool and must not be read after this.
            MPPointD.recycleInstance(p1);
            MPPointD.recycleInstance(p2);
        }
        computeTicks(min, max);
    }

    /**
     * Sets up the axis values. Computes the desired number of labels between the two given extremes.
     */
    protected  void computeTicks(float min, float max) {

        // Find out how much spacing (in y value space) between axis values
        int labelCount = axis.getLabelCount();
        // rawInterval may already be infinite or NaN here. It is never used on the early-return
        // path below.
        double range = Math.abs(max - min);
        double rawInterval = range / (double) labelCount;

        // Zero labels, an empty range or an infinite range leave the axis with no entries.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            axis.entries = new float[] {};
            axis.centeredEntries = new float[] {};
            axis.entryCount = 0;
            return;
        }

        // Get the extraOrder for a nicer ceil value analog to the rawInterval
        double interval = Utils.roundToNextSignificant(rawInterval);

        // If enabled, do not allow the interval to go below the minimum interval.
        if (axis.isShowOnlyMinMaxEnabled()) {
            interval = (interval < axis.getMinInterval())
                    ? axis.getMinInterval()
                    : interval;
        }

        // Normalize interval
        double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        // For example, with interval 70 and magnitude 10 the digit is 7, which is greater than 5,
        // so interval becomes 100.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        final boolean centeringEnabled = axis.isCenterAxisLabelsEnabled();
        int n = centeringEnabled ? 1 : 0;

        // force label count
        if (axis.isForceLabels()) {

            // Spreads labelCount labels evenly, ends included. For example, 0 to 100 with 5 labels
            // gives interval 25 and labels 0, 25, 50, 75, 100.
            interval = (float) range / (labelCount - 1);
            axis.entryCount = labelCount;

            // The array is only grown, never shrunk, so it can be longer than entryCount. Readers
            // must stop at entryCount.
            if (axis.entries.length < labelCount) {
                // Ensure entries contains at least labelCount elements.
                axis.entries = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                axis.entries[i] = v;
                v += interval;
            }

            n = labelCount;

            // no forced count
        } else {

            // Entries are multiples of interval inside the range. For example, min 3, max 47 and
            // interval 10 give first 10 and last 40, which makes 4 entries.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;

            // Centering starts one interval lower, and n already starts at 1, so this path yields
            // extra entries.
            if (centeringEnabled) {
                first -= interval;
            }

            // nextUp lifts last slightly so accumulated rounding in f does not drop the final
            // tick.
            double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);

            double f;
            int i;

            if (interval != 0.0) {
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            axis.entryCount = n;

            if (axis.entries.length < n) {
                // Ensure entries contains at least n elements.
                axis.entries = new float[n];
            }

            for (f = first, i = 0; i < n; f += interval, ++i) {

                // -0.0 == 0.0 is true, so this stores +0.0 and avoids a label reading "-0".
                if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                {
                    f = 0.0;
                }

                axis.entries[i] = (float) f;
            }
        }

        // set decimals
        if (interval < 1) {
            // For example, interval 0.05 gives -log10 of about 1.30, which rounds up to 2
            // decimals.
            axis.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            axis.decimals = 0;
        }

        if (centeringEnabled) {

            if (axis.centeredEntries.length < n) {
                axis.centeredEntries = new float[n];
            }

            // Each centered entry sits halfway into its interval. For example, entry 10 with
            // interval 10 gives 15.
            float offset = (float) interval / 2f;

            for (int i = 0; i < n; i++) {
                axis.centeredEntries[i] = axis.entries[i] + offset;
            }
        }
    }

    /**
     * Returns the Paint object used for drawing the labels.
     */
    public Paint getLabelPaint() {
        return labelPaint;
    }
}
