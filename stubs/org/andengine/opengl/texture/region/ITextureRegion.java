/*
 * Stand-in for AndEngine's ITextureRegion: an image with its size.
 */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	Bitmap getBitmap();
}
