/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on a GestureListener. Each
 * event goes first to a ScaleGestureDetector, which reports finite scale factors together with
 * their focus point. It then goes to handleTouch, which follows one active pointer and starts a
 * drag only once movement passes the system touch slop. When the finger lifts during a drag, a
 * fling is reported if the tracked velocity reaches the system minimum. After every event the
 * active pointer's index is recomputed so that coordinate reads follow that pointer.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureDetector {
    private final float minFlingVelocity;
    private final float touchSlop;
    private final ScaleGestureDetector scaleDetector;
    private GestureListener listener;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * This is an index into the current event's pointer arrays, refreshed at the end of
     * handleTouch. It can be -1 when the active id is absent, and getActiveX and getActiveY cover
     * that case by falling back to the primary pointer.
     */
    private int activePointerIndex = 0;

    private float lastX;
    private float lastY;
    private boolean isDragging;
    private VelocityTracker velocityTracker;

    TouchGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // NaN or infinite factors are rejected. Returning false leaves the step unhandled,
                // so the detector keeps measuring from its previous span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets every pinch start scaling.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    /**
     * If the stored index is invalid for this event, getX throws and the primary pointer's X is
     * used instead.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The scale detector sees every event before handleTouch, so pinch state stays current
            // even while a drag is being tracked.
            scaleDetector.onTouchEvent(event);
            return handleTouch(event);
        } catch (IllegalArgumentException ex) {
            // invalid pointer data: treat the event as consumed
        }
        return true;
    }

    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);

                // A fresh tracker is taken for each gesture and is released again on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                lastX = getActiveX(event);
                lastY = getActiveY(event);
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                // dx and dy are measured from the last point where a drag was reported, not from
                // the previous event, so small moves add up until the slop is passed. With a slop
                // of 8, a move of (3,4) has length 5 and starts no drag, while a later total of
                // (6,8) has length 10 and starts one.
                final float dx = x - lastX, dy = y - lastY;

                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // Once dragging, each move reports its delta and advances the reference point.
                // Before that, lastX and lastY stay at the down point.
                if (isDragging) {
                    listener.onDrag(dx, dy);

                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;

                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);

                        velocityTracker.addMovement(event);
                        // A unit of 1000 gives pixels per second, and the larger axis speed is
                        // compared with the minimum. Both velocities are negated before they are
                        // passed on, so a finger moving right at 1200 px/s is reported as -1200.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // The tracker is released whether or not a fling fired, so each gesture starts
                // with a new one.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            // If the active pointer lifts, whichever of the first two pointers remains takes over,
            // and the reference point jumps to it so the next move produces no sudden drag delta.
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = GestureUtils.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        // When there is no active pointer, id 0 is looked up instead, so the next event still has
        // an index to read from.
        activePointerIndex = event.findPointerIndex((activePointerId != MotionEvent.INVALID_POINTER_ID) ? activePointerId : 0);

        return true;
    }
}
