/*
 * Stand-in for AndEngine's Text: one line measured and drawn with its font's Paint.
 */
package org.andengine.entity.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Draws one fixed line: the text cannot be changed, and a newline does not start a new line as in
 * AndEngine.
 */
public class Text extends Entity {
	private final Font mFont;
	private final CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont.getPaint().measureText(pText.toString()), pFont.getPaint().getFontMetrics().descent - pFont.getPaint().getFontMetrics().ascent);
		this.mFont = pFont;
		this.mText = pText;
	}

	public CharSequence getText() {
		return this.mText;
	}

	@Override
	protected void onDrawSelf(final Canvas pCanvas) {
		final Paint paint = this.mFont.getPaint();
		pCanvas.drawText(this.mText.toString(), 0, -paint.getFontMetrics().ascent, paint);
	}
}
