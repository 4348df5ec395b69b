/*
 * Writes debug-level log messages, either under the given tag or under AppConfig.TAG.
 */
package sr.daiv.bits.usa.util;

import android.util.Log;

import common.config.AppConfig;

public class Logger {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String msg) {
		Log.d(AppConfig.TAG, msg);
	}
}
