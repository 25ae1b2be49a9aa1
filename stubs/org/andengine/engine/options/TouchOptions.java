/*
 * Stand-in for AndEngine's TouchOptions: every pointer reaches the scene either way.
 */
package org.andengine.engine.options;

public class TouchOptions {
	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		return this;
	}
}
