/*
 * Runnable that shows a text-only HUD message on gameScene's activity saying black dots can now
 * move.
 */
package com.oo.generaladaptiveapps;

class ShowBlackDotsMoveHint implements Runnable {
	final GameScene gameScene;

	ShowBlackDotsMoveHint(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public void run() {
		SVProgressHUD.showInViewWithoutIndicator(gameScene.activity,
				"NEW!\n\nBLACK DOTS CAN MOVE!", 10.0f);

	}
}
