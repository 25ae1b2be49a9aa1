/*
 * Stand-in for AndEngine's RenderSurfaceView: a plain View that draws the engine's scene on a
 * Canvas, the camera stretched over the view, and hands touches to the scene in camera
 * coordinates.
 */
package org.andengine.opengl.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final Activity pRendererListener) {
		this.mEngine = pEngine;
		pEngine.setView(this);
	}

	private float scaleX() {
		return this.getWidth() > 0 ? this.mEngine.getCamera().getWidth() / this.getWidth() : 1;
	}

	private float scaleY() {
		return this.getHeight() > 0 ? this.mEngine.getCamera().getHeight() / this.getHeight() : 1;
	}

	@Override
	protected void onDraw(final Canvas pCanvas) {
		if (this.mEngine == null || this.mEngine.getScene() == null) {
			return;
		}
		final int saved = pCanvas.save();
		pCanvas.scale(1 / this.scaleX(), 1 / this.scaleY());
		this.mEngine.getScene().draw(pCanvas);
		pCanvas.restoreToCount(saved);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		return this.mEngine.onTouch(new TouchEvent(pEvent.getActionMasked(), pEvent.getX() * this.scaleX(), pEvent.getY() * this.scaleY()));
	}
}
