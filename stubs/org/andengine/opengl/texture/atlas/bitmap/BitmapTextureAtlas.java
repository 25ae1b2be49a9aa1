/*
 * Stand-in for AndEngine's BitmapTextureAtlas, named only as a type parameter of the builders.
 */
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlas {
}
