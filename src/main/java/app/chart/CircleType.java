/*
 * Two chart shapes: a half circle or a full circle.
 */
package app.chart;

public enum CircleType {
    HALF_CIRCLE, FULL_CIRCLE
}
