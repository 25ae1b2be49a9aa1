/*
 * Stand-in for AndEngine's BuildableBitmapTextureAtlas: collects the regions made from it; build
 * checks that each fits; the regions keep their own bitmaps, so there is nothing to upload.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AndEngine, build packs nothing and checks each region against the atlas size alone, so
 * regions that fit one by one but not together still pass; load and unload do nothing.
 */
public class BuildableBitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	final List<ITextureRegion> mTextureRegions = new ArrayList<ITextureRegion>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		for (final ITextureRegion region : this.mTextureRegions) {
			if (region.getWidth() > this.mWidth || region.getHeight() > this.mHeight) {
				throw new ITextureAtlasBuilder.TextureAtlasBuilderException("A region is larger than the atlas.");
			}
		}
		return this;
	}

	public void load() {
	}

	public void unload() {
	}
}
