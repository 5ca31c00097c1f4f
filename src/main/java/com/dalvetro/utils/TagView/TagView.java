package com.dalvetro.utils.TagView;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One tag of a TagContainerLayout: its text, plus a cross that removes it when someone listens. */
public class TagView extends LinearLayout {

    /** Callbacks of a tag container; positions are the tag's index in the container. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    final TextView text;
    final TextView cross;

    public TagView(Context context, String tag, Typeface typeface) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFE3E8EF);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        text = new TextView(context);
        text.setText(tag);
        text.setTextColor(0xFF1E3A5F);
        cross = new TextView(context);
        cross.setText("  \u2715");
        cross.setTextColor(0xFF1E3A5F);
        if (typeface != null) text.setTypeface(typeface);
        addView(text);
        addView(cross);
    }

    public String getText() {
        return text.getText().toString();
    }
}
