/*
 * Stand-in for Vungle's publisher SDK: with no ad server, playAd() reports onAdUnavailable to the
 * listeners.
 */
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
	private static final VunglePub INSTANCE = new VunglePub();

	private final AdConfig mGlobalAdConfig = new AdConfig();
	private EventListener[] mEventListeners = new EventListener[0];

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId) {
	}

	public void setEventListeners(EventListener... eventListeners) {
		mEventListeners = eventListeners;
	}

	public AdConfig getGlobalAdConfig() {
		return mGlobalAdConfig;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * Always calls onAdUnavailable on each listener, unlike Vungle, which plays an ad when one is
	 * ready.
	 */
	public void playAd() {
		for (EventListener listener : mEventListeners) {
			listener.onAdUnavailable("No ad server");
		}
	}
}
