/*
 * Runnable that re-sorts gameScene's children when run, so the call can be handed to anything that
 * runs a Runnable.
 */
package com.oo.generaladaptiveapps;

class SortChildrenTask implements Runnable {
	final GameScene gameScene;

	SortChildrenTask(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public void run() {
		gameScene.sortChildren();
	}
}
