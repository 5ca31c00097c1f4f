/*
 * Stand-in for CrystalRangeSeekbar's listener of the two-value bar (com.crystal:crystalrangeseekbar,
 * not served by any registry).
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
