/*
 * Stand-in for CrystalRangeSeekbar's listener of the single-thumb bar (com.crystal:crystalrangeseekbar,
 * not served by any registry).
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
