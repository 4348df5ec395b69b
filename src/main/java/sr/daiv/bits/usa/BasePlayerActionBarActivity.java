/*
 * Base for lesson screens: onCreate copies the application's SharedPreferences and its one shared
 * Editor into fields, so they are null until super.onCreate has run; lessonLoader and mp3Path are
 * left for subclasses to fill.
 */
package sr.daiv.bits.usa;

import android.content.SharedPreferences;
import android.os.Bundle;

import sr.daiv.bits.usa.model.LessonLoader;

/**
 * 课程学习界面的基类：应用状态、偏好设置、课程与音频路径
 */
public class BasePlayerActionBarActivity extends ABctivity {
	protected MyApplication app;
	protected SharedPreferences prefs;
	protected SharedPreferences.Editor editor;
	protected LessonLoader lessonLoader;// 由子类加载
	protected String mp3Path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication) getApplication();
		prefs = app.sharedPrefs;
		editor = app.prefsEditor;
	}
}
