/*
 * Stand-in for AndEngine's IEntity: the members that the game calls through the interface.
 */
package org.andengine.entity;

public interface IEntity {
	void setPosition(float pX, float pY);

	float getWidth();

	void setWidth(float pWidth);

	void setHeight(float pHeight);

	void setSize(float pWidth, float pHeight);

	void setScale(float pScale);

	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	void setVisible(boolean pVisible);

	boolean detachSelf();

	void dispose();
}
