/*
 * Stand-in for AndEngine's MoveModifier: moves an entity's position in a straight line over the
 * given seconds, telling its listener when it starts and when it is done.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves an entity in a straight line only, with no ease function and no reset, unlike AndEngine's
 * MoveModifier; once finished it stays finished.
 */
public class MoveModifier implements IEntityModifier {
	private final float mDuration;
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pListener) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
		this.mListener = pListener;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mListener != null) {
				this.mListener.onModifierStarted(this, pEntity);
			}
		}
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		final float t = this.mDuration > 0 ? this.mSecondsElapsed / this.mDuration : 1;
		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * t, this.mFromY + (this.mToY - this.mFromY) * t);
		if (t >= 1) {
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pEntity);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}
}
