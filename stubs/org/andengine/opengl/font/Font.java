/*
 * Stand-in for AndEngine's Font: an Android Paint of the font's typeface, size and colour.
 */
package org.andengine.opengl.font;

import android.graphics.Paint;

public class Font {
	private final Paint mPaint;

	public Font(final Paint pPaint) {
		this.mPaint = pPaint;
	}

	public Paint getPaint() {
		return this.mPaint;
	}

	/** There is no glyph texture to upload. */
	public void load() {
	}
}
