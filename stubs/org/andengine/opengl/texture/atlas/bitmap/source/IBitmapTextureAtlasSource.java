/*
 * Stand-in for AndEngine's IBitmapTextureAtlasSource, named only as a type parameter of the
 * builders.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
