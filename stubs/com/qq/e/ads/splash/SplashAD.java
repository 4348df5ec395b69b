// Stand-in for Tencent's ad SDK (GDT) SplashAD: it never has an ad; fetchAndShowIn answers onNoAD at once.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
	private final SplashADListener listener;

	public SplashAD(Activity activity, View skipContainer, String appId, String posId,
			SplashADListener listener, int fetchDelay) {
		// Keeps only the listener; the other arguments are ignored.
		this.listener = listener;
	}

	/** 没有广告可展示：直接回调 onNoAD，container 保持为空 */
	public void fetchAndShowIn(ViewGroup container) {
		if (listener != null) listener.onNoAD(AdError.noAd());
	}
}
