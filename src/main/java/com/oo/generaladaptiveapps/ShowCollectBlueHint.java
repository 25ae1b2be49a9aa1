/*
 * Runnable that shows a text-only HUD message on gameScene's activity telling the player to
 * collect blue dots.
 */
package com.oo.generaladaptiveapps;

class ShowCollectBlueHint implements Runnable {
	final GameScene gameScene;

	ShowCollectBlueHint(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public void run() {
		SVProgressHUD.showInViewWithoutIndicator(gameScene.activity,
				"NEW!\n\nCOLLECT BLUE DOTS!", 10.0f);

	}
}
