/*
 * Stand-in for AndEngine's Background: a solid colour, its parts from 0 to 1.
 */
package org.andengine.entity.scene.background;

import android.graphics.Color;

public class Background {
	private final int mColor;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mColor = Color.rgb(Math.round(pRed * 255), Math.round(pGreen * 255), Math.round(pBlue * 255));
	}

	public int getColor() {
		return this.mColor;
	}
}
