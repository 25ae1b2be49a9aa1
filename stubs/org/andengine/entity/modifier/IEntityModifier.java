/*
 * Stand-in for AndEngine's IEntityModifier: changes an entity a little on every engine tick.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	void onUpdate(float pSecondsElapsed, IEntity pEntity);

	boolean isFinished();

	interface IEntityModifierListener {
		void onModifierStarted(IEntityModifier pModifier, IEntity pItem);

		void onModifierFinished(IEntityModifier pModifier, IEntity pItem);
	}
}
