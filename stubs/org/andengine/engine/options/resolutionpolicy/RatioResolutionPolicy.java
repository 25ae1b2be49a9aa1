/*
 * Stand-in for AndEngine's RatioResolutionPolicy: the view fills its parent and the camera is
 * stretched to it.
 */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
