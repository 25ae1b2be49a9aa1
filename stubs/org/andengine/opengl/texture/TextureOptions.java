/*
 * Stand-in for AndEngine's TextureOptions: sprites are always drawn with bitmap filtering.
 */
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
