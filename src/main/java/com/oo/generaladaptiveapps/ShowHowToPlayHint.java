/*
 * Runnable that shows a two-part HUD message on gameScene's activity explaining the basic goal:
 * move the pink dot to the green dot.
 */
package com.oo.generaladaptiveapps;

class ShowHowToPlayHint implements Runnable {
	final GameScene gameScene;

	ShowHowToPlayHint(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public void run() {
		SVProgressHUD.showInViewWithoutIndicator(gameScene.activity,
				"HOW TO PLAY 00?" + "\n\n" + "MOVE THE PINK DOT TO THE GREEN DOT.",
				10.0f);

	}
}
