/*
 * Shows a brand logo scaled to three quarters of the camera width and centred on screen, then
 * after three seconds frees it and moves to the intro scene. The constructor sets the background,
 * takes the shared BaseActivity and loads everything at once. loadResources picks the image file
 * by density through imageExt, builds and loads the atlas, places the logo, and registers a
 * one-shot timer. That timer's callback cleans up before calling goToIntro.
 */
package com.oo.generaladaptiveapps;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SplashScene extends Scene {

	BaseActivity activity;

	public SplashScene() {
		setBackground(new Background(0.97540987f, 0.9672131f, 0.9139344f));
		// The shared activity must already exist, since every later step uses it.
		activity = BaseActivity.getSharedInstance();
		loadResources();

	}

	void loadResources() {

		// determine the device pxl density and the appropriate extension for at
		// least the rsc we want to load first
		if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL
				|| (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL
				|| (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
				|| (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

		}

		String ext = imageExt(activity);

		// load our image resources
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		final BuildableBitmapTextureAtlas menuBtnTex = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final ITextureRegion menuBtnMainLogoReg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuBtnTex, activity.getAssets(),
						"splash_screen_brand" + ext);

		try {
			// Builds with zero padding and spacing. A build failure is ignored, so the logo region
			// may end up without loaded texture data.
			menuBtnTex.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			menuBtnTex.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {

		}

		// Scale is the desired width over the region width, e.g. camera width 480 and region width
		// 200 give 360 / 200 = 1.8; height scales by the same factor.
		float desiredWidth = 0.75f * activity.CAMERA_WIDTH;
		float increaseSizeBy = desiredWidth - menuBtnMainLogoReg.getWidth();
		float newWidth = menuBtnMainLogoReg.getWidth() + increaseSizeBy;
		float scale = newWidth / menuBtnMainLogoReg.getWidth();

		final Sprite mainLogo = new Sprite(0, 0, menuBtnMainLogoReg,
				activity.getVertexBufferObjectManager());
		mainLogo.setScale(scale);
		// Offsets by half of getWidth and getHeight, the unscaled region size, which centres the
		// unscaled rectangle on the camera.
		mainLogo.setPosition(activity.CAMERA_WIDTH / 2f - mainLogo.getWidth()
				/ 2f, activity.CAMERA_HEIGHT / 2f - mainLogo.getHeight() / 2f);
		attachChild(mainLogo);
		
		// Start app after 3 seconds timer
		TimerHandler delayLaunch = new TimerHandler(3.0f, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Cleanup runs before the switch and swallows its failures, so goToIntro
						// is still reached.
						try {

							mainLogo.detachSelf();
							mainLogo.dispose();
						} catch (Exception e) {
						}

						try {

							if (menuBtnTex != null)
								menuBtnTex.unload();

						} catch (Exception e) {
						}

						// Go to intro scene
						goToIntro();

					}
				});
		registerUpdateHandler(delayLaunch);
	}

	/**
	 * The file suffix of the image variant for the screen's density.
	 */
	static String imageExt(BaseActivity activity) {
		String ext = "_normal.png"; // default to normal in case of error
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int density = metrics.densityDpi;
		// Only exact bucket matches count, apart from anything above XHIGH, e.g. 480 dpi gives
		// _extraextralarge.png but 213 dpi keeps _normal.png.
		if (density == DisplayMetrics.DENSITY_LOW)
			ext = "_small.png";
		else if (density == DisplayMetrics.DENSITY_MEDIUM)
			ext = "_normal.png";
		else if (density == DisplayMetrics.DENSITY_HIGH)
			ext = "_large.png";
		else if (density == DisplayMetrics.DENSITY_XHIGH)
			ext = "_extralarge.png";
		else if (density > DisplayMetrics.DENSITY_XHIGH)
			ext = "_extraextralarge.png";
		return ext;
	}

	protected void goToIntro() {

		// Clears and disposes whatever SceneManager holds as current, normally this splash scene,
		// then builds the intro. Any exception stops the sequence silently, leaving the current
		// scene on screen.
		try {
			BaseActivity.sm.getCurrScene().detachChildren();
			BaseActivity.sm.getCurrScene().dispose();
			BaseActivity.sm.setIntroScene();
		} catch (Exception exc) {

		}

	}

}
