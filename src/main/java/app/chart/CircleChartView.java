/*
 * Draws a pie or half-pie of CircleItems and maps taps back to slices. onDraw and onTouchEvent
 * both split the sweep (360 or 180 degrees) by each item's share of total(), and both begin at the
 * left edge (180 degrees in canvas angles), so a tap lands in the slice drawn at that angle. The
 * setters change shared state read on the next draw or touch. setItems and setselectedItem also
 * request a redraw.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart of CircleItems: each slice spans its share of the items' total percentage and is
 * painted in the colour the item carries (its "angle" field). The selected slice stands out; a tap
 * selects the slice under the finger and tells the CircleItemListener.
 */
public class CircleChartView extends View {

    /**
     * Reused for every slice; its colour is reset per item before each arc.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused bounding box for each arc, so onDraw does not allocate a RectF per slice.
     */
    private final RectF oval = new RectF();
    private List<CircleItem> items = new ArrayList<>();
    /**
     * FULL_CIRCLE shares 360 degrees among the items; HALF_CIRCLE shares 180, which leaves the
     * right half of the view empty.
     */
    private CircleType circleType = CircleType.FULL_CIRCLE;
    private boolean textEnabled = true;
    /**
     * Index into items of the enlarged slice; -1 matches no index, so nothing is enlarged.
     */
    private int selectedItem = -1;
    private CircleItemListener listener;

    public CircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<CircleItem> items) {
        this.items = items;
        invalidate();
    }

    /**
     * No invalidate here, so the change shows at the next draw triggered elsewhere.
     */
    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public void setCircleType(CircleType circleType) {
        this.circleType = circleType;
    }

    public void setselectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        invalidate();
    }

    public void setCircleItemListener(CircleItemListener listener) {
        this.listener = listener;
    }

    private float sweep() {
        return circleType == CircleType.HALF_CIRCLE ? 180f : 360f;
    }

    /**
     * Sums the raw percentages; they need not add up to 100, because every slice is scaled by this
     * sum.
     */
    private int total() {
        int total = 0;
        for (CircleItem item : items) total += item.getPercentage();
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = total();
        // With no items, or only zero or negative percentages, nothing is drawn; this also keeps
        // the division below from using a zero total.
        if (total <= 0) return;
        // The 0.9 factor leaves a margin around normal slices that the selected slice grows into.
        float size = Math.min(getWidth(), getHeight()) * 0.9f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
        // Canvas angles run clockwise from the positive x axis, so 180 starts the first slice at
        // the left edge; for a half circle, the slices then cover only the top half.
        float start = 180f;
        for (int i = 0; i < items.size(); i++) {
            CircleItem item = items.get(i);
            float angle = sweep() * item.getPercentage() / total;
            // r / 0.9 equals half the smaller side; for a 200×100 view, r is 45 and the selected
            // slice's radius is 50, touching the view's edges.
            float out = i == selectedItem ? r / 0.9f : r;
            oval.set(cx - out, cy - out, cx + out, cy + out);
            paint.setColor(item.getAngle());
            canvas.drawArc(oval, start, angle, true, paint);
            // Labels sit at 60 percent of the normal radius, on the slice's middle angle; items
            // with a zero or negative share get no label.
            if (textEnabled && item.getPercentage() > 0) {
                double mid = Math.toRadians(start + angle / 2);
                canvas.drawText(item.getPercentage() + "%", cx + (float) Math.cos(mid) * r * 0.6f,
                        cy + (float) Math.sin(mid) * r * 0.6f, textPaint);
            }
            start += angle;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int total = total();
        if (event.getAction() != MotionEvent.ACTION_UP || total <= 0) return true;
        // atan2 with screen y growing downward gives a clockwise angle between -180 and 180
        // degrees, the same direction the arcs were drawn in.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        // Shifts the angle so the first slice begins at 0 and wraps it into 0 up to 360; a tap
        // straight left of centre maps to 0, and one straight up maps to 90.
        angle = ((angle - 180f) % 360f + 360f) % 360f;
        float start = 0;
        for (int i = 0; i < items.size(); i++) {
            // Cumulative end angle of slice i; the first end past the tap angle picks the slice.
            // With a half circle, taps below centre map to 180 or more and select nothing.
            start += sweep() * items.get(i).getPercentage() / total;
            if (angle < start) {
                setselectedItem(i);
                if (listener != null) listener.onCircleItemSelected(items.get(i));
                break;
            }
        }
        return true;
    }
}
