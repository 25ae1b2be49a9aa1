/*
 * Stand-in for AndEngine's MenuScene: a scene that is itself a scene touch listener; its menu
 * items are plain touch areas.
 */
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene implements IOnSceneTouchListener {
	public MenuScene(final Camera pCamera) {
	}

	/** The items keep the places they were given; there is nothing to lay out. */
	public void buildAnimations() {
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return false;
	}
}
