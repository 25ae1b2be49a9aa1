package com.oo.generaladaptiveapps;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.games.Games;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One level: the player drags the pink dot to the green dot, after collecting every blue dot and
 * without touching a black one. The level's number decides how many black and blue dots there
 * are, which of them move, and which hint shows at its start; the places come from a Random seeded
 * with the level, so a level is the same every time.
 */
public class GameScene extends Scene implements IOnSceneTouchListener {

	BaseActivity activity;
	int level;

	private BuildableBitmapTextureAtlas gameTex;
	CustomSpriteFM pinkDot;
	CustomSpriteFM greenDot;
	final List<CustomSpriteFM> blackDots = new ArrayList<CustomSpriteFM>();
	final List<CustomSpriteFM> blueDots = new ArrayList<CustomSpriteFM>();
	private final List<CustomSpriteFM> placedDots = new ArrayList<CustomSpriteFM>();
	private float dotSize;
	private boolean levelEnded = false;

	public GameScene() {
		setBackground(new Background(0.97540987f, 0.9672131f, 0.9139344f));
		activity = BaseActivity.getSharedInstance();
		setOnSceneTouchListener(this);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		level = prefs.getInt("currentLevel", 0);
		if ("YES".equals(prefs.getString("replay", null)))
			level = prefs.getInt("replayLevel", 0);

		loadResources();
		showHint();
		activity.playMusic();

		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				checkTouches();
			}

			@Override
			public void reset() {
			}
		});
	}

	/** Black dots: none on level 1, then one more every 4 levels from level 2, at most 5. */
	static int blackDotCount(int level) {
		return level < 2 ? 0 : Math.min(5, 1 + (level - 2) / 4);
	}

	/** Blue dots to collect: from level 6, one more every 8 levels, at most 3. */
	static int blueDotCount(int level) {
		return level < 6 ? 0 : Math.min(3, 1 + (level - 6) / 8);
	}

	void loadResources() {
		String ext = SplashScene.imageExt(activity);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		gameTex = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ITextureRegion pinkReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTex, activity.getAssets(), "pink_dot" + ext);
		ITextureRegion greenReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTex, activity.getAssets(), "green_dot" + ext);
		ITextureRegion blackReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTex, activity.getAssets(), "black_dot" + ext);
		ITextureRegion blueReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTex, activity.getAssets(), "blue_dot" + ext);
		try {
			gameTex.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			gameTex.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
		}

		final float width = activity.CAMERA_WIDTH;
		final float height = activity.CAMERA_HEIGHT;
		dotSize = 0.1f * width;

		pinkDot = makeDot(pinkReg, width / 2f, height * 0.85f);
		greenDot = makeDot(greenReg, (level >= 26 ? 0.2f : 0.5f) * width, height * 0.15f);

		Random random = new Random(level);
		for (int i = 0; i < blackDotCount(level); i++)
			blackDots.add(makeDotAtRandom(blackReg, random));
		for (int i = 0; i < blueDotCount(level); i++) {
			CustomSpriteFM blueDot = makeDotAtRandom(blueReg, random);
			blueDot.dotToCollect = true;
			blueDots.add(blueDot);
		}

		if (level >= 11)
			for (CustomSpriteFM blackDot : blackDots)
				startMoving(blackDot);
		if (level >= 18)
			for (CustomSpriteFM blueDot : blueDots)
				startMoving(blueDot);
		if (level >= 26)
			startMoving(greenDot);

		// The pink dot is drawn above the others.
		pinkDot.setZIndex(1);
		activity.runOnUpdateThread(new SortChildrenTask(this));
	}

	/** A dot 10% of the camera width across, its centre at the given point. */
	private CustomSpriteFM makeDot(ITextureRegion region, float centerX, float centerY) {
		CustomSpriteFM dot = new CustomSpriteFM(0, 0, region, activity.getVertexBufferObjectManager());
		dot.setScale(dotSize / region.getWidth());
		dot.givenRadius = dotSize / 2f;
		dot.setPosition(centerX - dot.getWidth() / 2f, centerY - dot.getHeight() / 2f);
		attachChild(dot);
		placedDots.add(dot);
		return dot;
	}

	/**
	 * A place at least one diameter from the side edges and between 25% and 70% of the height,
	 * drawn again while it is closer than 2.5 diameters to a dot already placed, up to 100 times;
	 * then the last one is kept.
	 */
	private CustomSpriteFM makeDotAtRandom(ITextureRegion region, Random random) {
		final float width = activity.CAMERA_WIDTH;
		final float height = activity.CAMERA_HEIGHT;
		float x = 0, y = 0;
		for (int tries = 0; tries < 100; tries++) {
			x = dotSize + random.nextFloat() * (width - 2 * dotSize);
			y = height * (0.25f + random.nextFloat() * 0.45f);
			boolean farEnough = true;
			for (CustomSpriteFM placed : placedDots)
				if (Math.hypot(centerX(placed) - x, centerY(placed) - y) < 2.5f * dotSize)
					farEnough = false;
			if (farEnough)
				break;
		}
		return makeDot(region, x, y);
	}

	/**
	 * Sends the dot sideways back and forth between its place (A) and its mirror across the middle
	 * of the screen (B), dotMoveT seconds each way; each move's end starts the way back.
	 */
	private void startMoving(final CustomSpriteFM dot) {
		dot.movePointAx = dot.getX();
		dot.movePointAy = dot.getY();
		dot.movePointBx = activity.CAMERA_WIDTH - dot.getX() - dot.getWidth();
		dot.movePointBy = dot.getY();
		dot.dotMoveT = 2f;
		dot.stage1Move = true;
		dot.dotIsMoving = true;
		moveDot(dot);
	}

	private void moveDot(final CustomSpriteFM dot) {
		float fromX = dot.stage1Move ? dot.movePointAx : dot.movePointBx;
		float toX = dot.stage1Move ? dot.movePointBx : dot.movePointAx;
		dot.moveMod = new MoveModifier(dot.dotMoveT, fromX, toX, dot.movePointAy, dot.movePointBy, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IEntityModifier pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IEntityModifier pModifier, IEntity pItem) {
				dot.stage1Move = !dot.stage1Move;
				moveDot(dot);
			}
		});
		dot.registerEntityModifier(dot.moveMod);
	}

	private void showHint() {
		Runnable hint = null;
		if (level == 1)
			hint = new ShowHowToPlayHint(this);
		else if (level == 2)
			hint = new ShowAvoidBlackHint(this);
		else if (level == 6)
			hint = new ShowCollectBlueHint(this);
		else if (level == 11)
			hint = new ShowBlackDotsMoveHint(this);
		else if (level == 18)
			hint = new ShowBlueDotsMoveHint(this);
		else if (level == 26)
			hint = new ShowGreenDotsMoveHint(this);
		if (hint != null)
			activity.runOnUiThread(hint);
	}

	private static float centerX(CustomSpriteFM dot) {
		return dot.getX() + dot.getWidth() / 2f;
	}

	private static float centerY(CustomSpriteFM dot) {
		return dot.getY() + dot.getHeight() / 2f;
	}

	private boolean touches(CustomSpriteFM dot) {
		return Math.hypot(centerX(pinkDot) - centerX(dot), centerY(pinkDot) - centerY(dot)) < pinkDot.givenRadius + dot.givenRadius;
	}

	/** A black dot fails the level, a blue one is collected, and the green one, once no blue dot is left, passes it. */
	private void checkTouches() {
		if (levelEnded)
			return;
		for (CustomSpriteFM blackDot : blackDots) {
			if (touches(blackDot)) {
				activity.playFailSound();
				endLevel(false);
				return;
			}
		}
		for (CustomSpriteFM blueDot : new ArrayList<CustomSpriteFM>(blueDots)) {
			if (touches(blueDot)) {
				activity.playDotSound();
				blueDot.collect = true;
				blueDot.clearEntityModifiers();
				blueDot.detachSelf();
				blueDots.remove(blueDot);
			}
		}
		if (blueDots.isEmpty() && touches(greenDot)) {
			activity.playSuccessSound();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();
			if ("YES".equals(prefs.getString("replay", null))) {
				editor.putInt("replayLevel", prefs.getInt("replayLevel", 0) + 1);
				editor.commit();
			} else {
				int nextLevel = prefs.getInt("currentLevel", 0) + 1;
				editor.putInt("currentLevel", nextLevel);
				editor.commit();
				if (activity.mGoogleApiClient.isConnected())
					Games.Leaderboards.submitScore(activity.mGoogleApiClient, "YOUR_LEADERBOARD_ID", nextLevel);
			}
			endLevel(true);
		}
	}

	/**
	 * Runs once: stops the music, unloads the atlas and, on the update thread, replaces this scene
	 * with the success or fail menu.
	 */
	private void endLevel(final boolean passed) {
		levelEnded = true;
		pinkDot.isChasing = false;
		activity.stopMusic();
		gameTex.unload();
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseActivity.sm.getCurrScene().detachChildren();
					BaseActivity.sm.getCurrScene().dispose();
					if (passed)
						BaseActivity.sm.setSuccessScene();
					else
						BaseActivity.sm.setFailScene();
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * A down touch within twice its radius of the pink dot's centre picks it up; it then follows
	 * the finger, kept inside the camera, until the finger lifts.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (levelEnded)
			return false;
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		if (pSceneTouchEvent.isActionDown())
			pinkDot.isChasing = Math.hypot(centerX(pinkDot) - x, centerY(pinkDot) - y) < 2 * pinkDot.givenRadius;
		else if (pSceneTouchEvent.isActionUp())
			pinkDot.isChasing = false;
		else if (!pSceneTouchEvent.isActionMove())
			return false;
		if (pinkDot.isChasing) {
			float r = pinkDot.givenRadius;
			x = Math.max(r, Math.min(activity.CAMERA_WIDTH - r, x));
			y = Math.max(r, Math.min(activity.CAMERA_HEIGHT - r, y));
			pinkDot.setPosition(x - pinkDot.getWidth() / 2f, y - pinkDot.getHeight() / 2f);
		}
		return true;
	}
}
