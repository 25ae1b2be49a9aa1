/*
 * Runnable that shows a text-only HUD message on gameScene's activity telling the player to avoid
 * black dots.
 */
package com.oo.generaladaptiveapps;

class ShowAvoidBlackHint implements Runnable {
	final GameScene gameScene;

	ShowAvoidBlackHint(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public void run() {
		SVProgressHUD.showInViewWithoutIndicator(gameScene.activity,
				"NEW!\n\nAVOID BLACK DOTS!", 10.0f);

	}
}
