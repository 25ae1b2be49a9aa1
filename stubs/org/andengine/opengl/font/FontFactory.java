/*
 * Stand-in for AndEngine's FontFactory: builds a Font from a typeface, a size and a colour (black
 * when none is given).
 */
package org.andengine.opengl.font;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize) {
		return create(pFontManager, pTextureManager, pTextureWidth, pTextureHeight, pTypeface, pSize, Color.BLACK);
	}

	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize, final int pColor) {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(pTypeface);
		paint.setTextSize(pSize);
		paint.setColor(pColor);
		return new Font(paint);
	}
}
