/*
 * Runnable that shows a text-only HUD message on gameScene's activity saying blue dots can now
 * move.
 */
package com.oo.generaladaptiveapps;

class ShowBlueDotsMoveHint implements Runnable {
	final GameScene gameScene;

	ShowBlueDotsMoveHint(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public void run() {
		SVProgressHUD.showInViewWithoutIndicator(gameScene.activity,
				"NEW!\n\nBLUE DOTS CAN MOVE!", 10.0f);

	}
}
