/*
 * Covers the splash screen's start-up branches: a first run that asks for permissions and imports
 * the lessons, and a later run that waits before opening the main screen. It also covers refused
 * permissions, lesson files that must be re-imported, and an import that fails. awaitNext lets the
 * background import proceed, and laterRun sets up the state left by an earlier successful run.
 */
package sr.daiv.bits.usa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import common.config.AppConfig;
import sr.daiv.bits.usa.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	static final String[] PERMS = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	static final String MAIN = MainActivity.class.getName();

	/**
	 * Granting before the activity is built lets it skip the permission request.
	 */
	static SplashActivity splash(boolean granted) {
		if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	// 等后台导入完成后打开的界面，未打开就关闭时为null
	static String awaitNext(SplashActivity splash) throws Exception {
		Intent next = shadowOf(splash).getNextStartedActivity();
		for (int i = 0; i < 600 && next == null && !splash.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next == null ? null : next.getComponent().getClassName();
	}

	static void laterRun() {
		// Stores mFirstIn and update_res1 as false and installs the lesson files, which is the
		// state these tests use for a launch after a successful import.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("mFirstIn", false).putBoolean("update_res1", false).commit();
		Lessons.install();
	}

	@Test
	public void firstRunImportsLessons() throws Exception {
		SplashActivity splash = splash(false);
		shadowOf(splash).getNextStartedActivity();// 系统的授权界面，点"允许"
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
		// Request code 1024 with both results 0 (granted) resumes start-up as if the user had
		// allowed both permissions.
		splash.onRequestPermissionsResult(1024, PERMS, new int[] { 0, 0 });
		assertEquals(MAIN, awaitNext(splash));
		assertTrue(new File(AppConfig.lessonDir, "26-3.lrc").exists());
		// After a successful import the copy in sdDataDir must be gone, while the extracted
		// lessons remain.
		assertFalse(new File(AppConfig.sdDataDir).exists());
	}

	@Test
	public void laterRunWaitsForNoAd() {
		laterRun();
		SplashActivity splash = splash(true);
		// Nothing opens within 1500 ms, but by 2100 ms the main screen has been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(MAIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The splash consumes the back key and returns true even with a null event.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, null));
	}

	@Test
	public void refusedPermissionsAndMissingFiles() throws Exception {
		SplashActivity splash = splash(false);
		assertArrayEquals(PERMS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
		// The request goes to the system permission screen, whose intent has no component.
		assertNull(shadowOf(splash).getNextStartedActivity().getComponent());// 系统的授权界面
		splash.onRequestPermissionsResult(1024, PERMS, new int[] { -1, -1 });// PERMISSION_DENIED
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("应用缺少必要的权限", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();// 退出应用
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		// 课程文件缺失：重新导入
		laterRun();
		File lrc = new File(AppConfig.lessonDir, "26-3.lrc");
		// With one lesson file removed, a later run imports again, opens the main screen and
		// restores the file.
		assertTrue(lrc.delete());
		assertEquals(MAIN, awaitNext(splash(true)));
		assertTrue(lrc.exists());
	}

	@Test
	public void failedImportIsNotRecorded() throws Exception {
		// 课程目录的位置被一个文件占着：解压写不进去
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("update_res1", false).commit();
		File lessons = new File(AppConfig.lessonDir);
		// The lesson path is emptied and then taken by a plain file, so createNewFile must
		// succeed.
		FileUtils.delete(lessons);
		lessons.getParentFile().mkdirs();
		assertTrue(lessons.createNewFile());
		// The splash finishes without starting any screen and shows the failure toast. mFirstIn
		// must not have been stored as false.
		assertNull(awaitNext(splash(true)));
		assertEquals("课程导入失败,请检查存储空间后重新打开应用", ShadowToast.getTextOfLatestToast());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("mFirstIn", true));
		// Deleting the blocking file frees the path again for later tests.
		assertTrue(lessons.delete());
	}
}
