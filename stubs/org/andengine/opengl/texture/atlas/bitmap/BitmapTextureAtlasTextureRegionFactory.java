/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: decodes an asset, under the
 * base path last set, into a region of its real size.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the bitmap at once, not when the atlas loads as in AndEngine, and wraps a failed read in
 * IllegalArgumentException naming the full asset path.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath) {
		final Bitmap bitmap;
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + sAssetBasePath + pAssetPath, e);
		}
		final ITextureRegion region = new TextureRegion(bitmap);
		pBuildableBitmapTextureAtlas.mTextureRegions.add(region);
		return region;
	}
}
