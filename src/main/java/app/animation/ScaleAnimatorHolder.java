/*
 * Keeps X and Y scale factors, both starting at 1, with an animator update listener given at
 * construction; only the two scales can be read back.
 */
package app.animation;

import android.animation.ValueAnimator;

public class ScaleAnimatorHolder {

	protected float scaleX = 1f;
	protected float scaleY = 1f;
	private ValueAnimator.AnimatorUpdateListener updateListener;

	public ScaleAnimatorHolder(ValueAnimator.AnimatorUpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}
}
