/*
 * Stand-in for AndEngine's IMenuItem: an entity that takes touches.
 */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IMenuItem extends IEntity, ITouchArea {
}
