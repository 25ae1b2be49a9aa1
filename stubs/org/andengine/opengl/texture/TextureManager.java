/*
 * Stand-in for AndEngine's TextureManager: bitmaps are drawn straight from memory.
 */
package org.andengine.opengl.texture;

public class TextureManager {
}
