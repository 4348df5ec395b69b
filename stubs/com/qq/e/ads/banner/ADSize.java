// Stand-in for Tencent's ad SDK (GDT) banner size; the stand-in SDK never has an ad.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
