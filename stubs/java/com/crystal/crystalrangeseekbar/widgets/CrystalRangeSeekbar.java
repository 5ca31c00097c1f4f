/*
 * Stand-in for CrystalRangeSeekbar's two-thumb CrystalRangeSeekbar (com.crystal:crystalrangeseekbar,
 * not served by any registry), built on Android's SeekBar: the lower value is the one set with
 * setMinStartValue, the upper value is the SeekBar's thumb (range android:max). The listener gets
 * both values on set, on apply() and on every change.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends SeekBar {

    private float minStart, maxStart;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                notifyListener();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStart = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStart = value;
        return this;
    }

    public void apply() {
        setProgress(Math.round(Math.max(minStart, maxStart)));
        notifyListener();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) listener.valueChanged(Math.min(Math.round(minStart), getProgress()), getProgress());
    }
}
