// Stand-in for Tencent's ad SDK (GDT) BannerView: it never has an ad; loadAD answers onNoAD and the view stays empty.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	/** 轮播间隔（秒）：没有广告，无可轮播 */
	public void setRefresh(int seconds) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) listener.onNoAD(AdError.noAd());
	}

	public void destroy() {
		listener = null;
		removeAllViews();
	}
}
