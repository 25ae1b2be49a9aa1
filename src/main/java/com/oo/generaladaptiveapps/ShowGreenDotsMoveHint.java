/*
 * Runnable that shows a text-only HUD message on gameScene's activity saying green dots can now
 * move.
 */
package com.oo.generaladaptiveapps;

class ShowGreenDotsMoveHint implements Runnable {
	final GameScene gameScene;

	ShowGreenDotsMoveHint(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public void run() {
		SVProgressHUD.showInViewWithoutIndicator(gameScene.activity,
				"NEW!\n\nGREEN DOTS CAN MOVE!", 10.0f);

	}
}
