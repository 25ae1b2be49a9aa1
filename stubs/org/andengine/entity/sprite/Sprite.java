/*
 * Stand-in for AndEngine's Sprite: draws its texture region's bitmap over its size.
 */
package org.andengine.entity.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Draws the region's whole bitmap stretched over the sprite's size, with no atlas coordinates,
 * colour or blending options.
 */
public class Sprite extends Entity {
	private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final ITextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	@Override
	protected void onDrawSelf(final Canvas pCanvas) {
		pCanvas.drawBitmap(this.mTextureRegion.getBitmap(), null, new RectF(0, 0, this.mWidth, this.mHeight), PAINT);
	}
}
