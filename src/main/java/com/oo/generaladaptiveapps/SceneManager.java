/*
 * Singleton that switches the engine between the splash, intro, game, fail and success scenes.
 * init must store the activity before any set call, because each set call reaches the engine
 * through it. Each set call builds a new scene, keeps it in its static slot and in mScene, then
 * hands it to the engine.
 */
package com.oo.generaladaptiveapps;

import org.andengine.entity.scene.Scene;

public class SceneManager {
	
	// ===========================================================
	// Static Fields
	// ===========================================================

	public static BaseActivity activity;
	/**
	 * Each slot holds the last scene of that kind created by its set call and is overwritten on
	 * the next one.
	 */
	private static SplashScene splashScene;
	private static IntroScene introScene;
	private static GameScene gameScene;
	private static SuccessScene successScene;
	private static FailScene failScene;
	private static SceneManager sm;

	/**
	 * The scene most recently given to the engine, as returned by getCurrScene.
	 */
	private Scene mScene;

	// ===========================================================
	// Constructors
	// ===========================================================

	private SceneManager() {

		// for the singleton pattern
	}

	public static void init(BaseActivity pGame) {
		activity = pGame;
	}

	public static SceneManager getManager() {
		if (activity == null) {
			try {
				throw new IllegalStateException(
						"You must first initialize scenemanager class");
			} catch (Exception e) {
			}
		}

		// Created on the first call and the same instance is returned afterwards.
		if (sm == null)
			sm = new SceneManager();
		return sm;

	}

	/**
	 * The scene being replaced is not detached or disposed here; SplashScene.goToIntro does that
	 * before calling setIntroScene.
	 */
	public void setSplashScene() {
		splashScene = new SplashScene();
		mScene = splashScene;
		activity.getEngine().setScene(mScene);

	}

	public void setIntroScene() {
		introScene = new IntroScene();
		mScene = introScene;
		activity.getEngine().setScene(mScene);
	}

	public void setGameScene() {
		gameScene = new GameScene();
		mScene = gameScene;
		activity.getEngine().setScene(mScene);
	}

	public void setFailScene() {
		failScene = new FailScene();
		mScene = failScene;
		activity.getEngine().setScene(mScene);
	}

	public void setSuccessScene() {
		successScene = new SuccessScene();
		mScene = successScene;
		activity.getEngine().setScene(mScene);
	}

	public Scene getCurrScene() {
		return mScene;
	}

}
