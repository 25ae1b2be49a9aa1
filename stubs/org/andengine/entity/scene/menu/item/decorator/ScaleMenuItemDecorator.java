/*
 * Stand-in for AndEngine's ScaleMenuItemDecorator: wraps a menu item, takes its size and draws it.
 */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
		final Entity item = (Entity) pMenuItem;
		this.setSize(item.getWidth(), item.getHeight());
		this.attachChild(item);
	}
}
