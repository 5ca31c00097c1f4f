/*
 * Tags are TagView children that this view measures and places in rows, wrapping to a new row when
 * the next tag would pass the right edge. onMeasure and onLayout run the same wrapping rule, so
 * the measured size matches the final placement. One listener is shared by all tags: when a
 * listener is set, every cross is shown, and each callback looks up the tag's current index at
 * click time.
 */
package com.dalvetro.utils.TagView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Lays out text tags (TagView) in wrapping rows; tapping a tag's cross reports onTagCrossClick. */
public class TagContainerLayout extends ViewGroup {

    private final int gap;
    private Typeface typeface;
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp converted to pixels, used both between tags in a row and between rows.
        gap = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setTagTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags != null) for (String tag : tags) addTag(tag);
    }

    public void addTag(String tag) {
        final TagView view = new TagView(getContext(), tag, typeface);
        // The cross shows only when a listener is set. setOnTagClickListener updates the tags that
        // already exist.
        view.cross.setVisibility(listener == null ? GONE : VISIBLE);
        // Positions come from indexOfChild when the click happens, so they stay right after
        // earlier tags are removed.
        view.setOnClickListener(v -> { if (listener != null) listener.onTagClick(indexOfChild(v), view.getText()); });
        view.setOnLongClickListener(v -> {
            if (listener != null) listener.onTagLongClick(indexOfChild(v), view.getText());
            // The long click is consumed only when a listener handled it.
            return listener != null;
        });
        // Uses the TagView rather than v, because v is the cross and its index would be taken
        // within the tag instead of within the container.
        view.cross.setOnClickListener(v -> { if (listener != null) listener.onTagCrossClick(indexOfChild(view)); });
        addView(view);
    }

    public void removeTag(int position) {
        // Indexes outside the range are ignored.
        if (position >= 0 && position < getChildCount()) removeViewAt(position);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++)
            ((TagView) getChildAt(i)).cross.setVisibility(listener == null ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every tag fits on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = Integer.MAX_VALUE;
        int x = 0, y = 0, rowHeight = 0, used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST caps a tag at the row width, so one long tag fills its own row instead of
            // overflowing.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // x > 0 means the first tag in a row never wraps. Example: with a width of 300, a gap
            // of 6 and tags 100, 120 and 90 wide, the first two end at 226 and the third (232 + 90
            // > 300) starts a new row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            used = Math.max(used, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // used is the widest row minus its trailing gap (226 in that example). The height is all
        // rows plus the gaps between them.
        setMeasuredDimension(resolveSize(used + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge, measured from this view's left, against which tags wrap. x starts after
        // the left padding, which matches the width onMeasure used.
        int width = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
