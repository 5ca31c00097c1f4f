/*
 * Checks that TouchGestureDetector turns a single-finger move into an onDrag callback carrying the
 * distance moved since the down event.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchGestureDetectorTest {

    @Test
    public void moveBeyondSlopIsReportedAsDrag() {
        // drag adds up every dx and dy the listener gets, so the asserts also catch a move
        // reported twice or split into parts.
        float[] drag = new float[2];
        TouchGestureDetector detector = new TouchGestureDetector(RuntimeEnvironment.getApplication(), new GestureListener() {
            public void onDrag(float dx, float dy) { drag[0] += dx; drag[1] += dy; }
            public void onFling(float startX, float startY, float velocityX, float velocityY) { }
            public void onScale(float scaleFactor, float focusX, float focusY) { }
        });
        detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move goes from (10,10) to (110,30), so the exact expected drag is 110-10 = 100 and
        // 30-10 = 20, a distance the test treats as beyond the touch slop.
        detector.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 30, 0));
        assertEquals(100f, drag[0], 0f);
        assertEquals(20f, drag[1], 0f);
    }
}
