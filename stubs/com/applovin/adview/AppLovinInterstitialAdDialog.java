/*
 * Stand-in for AppLovin's interstitial dialog: with no ad server, show() reports to the load
 * listener that no ad was received.
 */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
	/** The error code of a request that no ad answered. */
	public static final int NO_FILL = 204;

	private AppLovinAdLoadListener mAdLoadListener;

	public void setAdClickListener(AppLovinAdClickListener listener) {
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		mAdLoadListener = listener;
	}

	public void show() {
		if (mAdLoadListener != null) {
			mAdLoadListener.failedToReceiveAd(NO_FILL);
		}
	}
}
