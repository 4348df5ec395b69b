// Stand-in for Tencent's ad SDK (GDT) splash listener; the stand-in SDK never has an ad, so only onNoAD is ever called.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
	void onADDismissed();
	void onNoAD(AdError error);
	void onADPresent();
	void onADClicked();
	void onADTick(long millisUntilFinished);
	void onADExposure();
}
