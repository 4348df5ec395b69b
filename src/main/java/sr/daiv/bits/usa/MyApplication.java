/*
 * Runs once when the process starts, before any activity: opens the default SharedPreferences,
 * keeps one Editor for the whole app, and fills AppConfig's density, last-read lesson and storage
 * paths so later code can read them as statics.
 */
package sr.daiv.bits.usa;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import common.config.AppConfig;
import sr.daiv.bits.usa.model.LessonLoader;

/**
 * 应用全局状态：偏好设置、当前课程、双语模式
 */
public class MyApplication extends Application {
	public SharedPreferences sharedPrefs;
	public SharedPreferences.Editor prefsEditor;
	public LessonLoader lessonLoader;
	public int bilingualMode;

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = sharedPrefs.edit();
		// Stored under the key isBilingual; 0 when unset.
		bilingualMode = sharedPrefs.getInt("isBilingual", 0);
		AppConfig.screenDensity = getResources().getDisplayMetrics().density;
		AppConfig.lastReadLesson = sharedPrefs.getInt("lastReadBook", -1);
		// 外部存储上的目录
		AppConfig.rootPath = Environment.getExternalStorageDirectory().getPath() + "/NCEUSA";
		AppConfig.lessonDir = AppConfig.rootPath + "/lessons";
		AppConfig.sdDataDir = AppConfig.rootPath + "/data";
	}
}
