/*
 * Sprite subclass that only adds public mutable fields for per-sprite state: flags, angles, radii,
 * speeds, move points and times, counters, a name and two MoveModifier slots. It defines no
 * behaviour of its own beyond passing construction to Sprite, so other code reads and writes these
 * fields directly. Nothing here checks or keeps them consistent with each other.
 */
package com.oo.generaladaptiveapps;

import android.graphics.PointF;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CustomSpriteFM extends Sprite {
	
	public boolean isEnabled;
	public boolean doneLoop;
	public float currentAngle;
	public float currentRadius;
	public float currentY;
	public float currentRot;
	public float circSpeed;
	public float radiusCirc;
	public boolean isTopCircle;
	public boolean isBottomCircle;
	public PointF centerP;
	public boolean expanding;
	public boolean inTransit;
	public float moveToY;
	public float moveFromY;
	public int loop;
	public int leftOrRight; // spin left or right
	public boolean isMoving;
	public boolean isNorm;
	public int currentShots;
	public String name;
	public MoveModifier entityMod;
	public float moveTimeA;
	public float moveTimeB;
	public float movePointAx;
	public float movePointAy;
	public float movePointBx;
	public float movePointBy;
	public boolean stage1Move;
	public float xSpeed;
	public float endPX;
	public float dotMoveD;
	public float dotMoveT;
	public MoveModifier moveMod;
	public float givenRadius;
	public boolean dotIsMoving;
	public boolean isChasing;
	public int blockNo;
	public boolean collect;
	public boolean dotToCollect;
	public boolean isBlank;

	/**
	 * x and y go straight to Sprite as the position. Until assigned, the fields above hold
	 * Java defaults: false, 0 or null.
	 */
	public CustomSpriteFM(int x, int y, ITextureRegion txt,
			VertexBufferObjectManager vboManager) {
		// The int coordinates widen to float for Sprite, and the texture region and VBO manager
		// are passed straight through.
		super(x, y, txt, vboManager);
	}

}
