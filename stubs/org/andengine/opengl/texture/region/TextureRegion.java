/*
 * Stand-in for AndEngine's TextureRegion: holds a decoded bitmap.
 */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

/**
 * The region is the whole bitmap, sized in its pixels.
 */
public class TextureRegion implements ITextureRegion {
	private final Bitmap mBitmap;

	public TextureRegion(final Bitmap pBitmap) {
		this.mBitmap = pBitmap;
	}

	@Override
	public float getWidth() {
		return this.mBitmap.getWidth();
	}

	@Override
	public float getHeight() {
		return this.mBitmap.getHeight();
	}

	@Override
	public Bitmap getBitmap() {
		return this.mBitmap;
	}
}
