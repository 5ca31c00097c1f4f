/*
 * A drag helper moves the single child up or down only, since the horizontal clamp is left at its
 * default, and keeps the move within one layout height either way. While dragging it reports
 * progress, and on release it decides between onPullClose and animating back to the top. The
 * callback may be null; a release then always settles back. onInterceptTouchEvent, onTouchEvent
 * and computeScroll all feed the same helper.
 */
package com.dalvetro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * A frame whose child can be dragged vertically. Released past a quarter of the height (or flung)
 * it reports onPullClose; otherwise the child settles back.
 */
public class PullBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private PullBackListener callback;

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1/8 makes the helper wait for a longer movement, about eight times the
        // normal touch slop, before it captures the child. This leaves small scroll gestures to
        // the child.
        dragHelper = ViewDragHelper.create(this, 1f / 8f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return true;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Example: with a height of 800 the child's top stays between -800 and 800.
                return Math.max(-getHeight(), Math.min(getHeight(), top));
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getHeight();
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                if (callback != null) callback.onPullStart();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                // Progress reaches 1 at a quarter of the height, which is also the distance for
                // closing. Example: with a height of 800, a top of 100 gives 0.5 and a top of 200
                // gives 1.
                if (callback != null) callback.onPullProgress(Math.min(1f, Math.abs(top) * 4f / getHeight()));
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int top = releasedChild.getTop();
                // Closes when dragged past a quarter of the height (top over 200 for a height of
                // 800) or when flung faster than eight times the helper's minimum velocity.
                if (callback != null && (Math.abs(top) > getHeight() / 4 || Math.abs(yvel) > dragHelper.getMinVelocity() * 8)) {
                    callback.onPullClose();
                } else {
                    if (callback != null) callback.onPullRelease();
                    // After this, computeScroll keeps the settle animation going until the child
                    // is back at 0,0.
                    dragHelper.settleCapturedViewAt(0, 0);
                    invalidate();
                }
            }
        });
    }

    public void setCallback(PullBackListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always returns true so the layout keeps getting the rest of the gesture after the down
        // event.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation and asks for another frame while it runs.
        if (dragHelper.continueSettling(true)) invalidate();
    }

    public interface PullBackListener {
        void onPullStart();

        void onPullProgress(float progress);

        void onPullRelease();

        void onPullClose();
    }
}
