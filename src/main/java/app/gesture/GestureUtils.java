package app.gesture;

import android.view.MotionEvent;

final class GestureUtils {

    /**
     * The index of the pointer an ACTION_POINTER_UP/DOWN action refers to.
     */
    static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
