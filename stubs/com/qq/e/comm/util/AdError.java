// Stand-in for Tencent's ad SDK (GDT) AdError: the stand-in SDK never has an ad, so this only says why.
package com.qq.e.comm.util;

public class AdError {
	private final int code;
	private final String msg;

	public AdError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorMsg() {
		return msg;
	}

	/** 无广告 (5004) */
	public static AdError noAd() {
		return new AdError(5004, "没有广告 (no ad: this SDK is a stand-in without an ad service)");
	}
}
