/*
 * Runs the real startup path. It grants the permissions the splash screen asks for and waits for
 * the splash to import the lessons and start the next screen. It then starts that screen and
 * prints its title and every text shown in the lesson container.
 */
package sr.daiv.bits.usa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动应用（宿主Robolectric的一步）：mvn -q test -Dtest=Launch
 * 授予启动页申请的权限，走真实的生命周期到主界面，打印主界面显示的课程。
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		// 像用户点"允许"一样授予两项权限
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		// Each round sleeps 50 ms of real time for the background import and advances the main
		// looper by 100 ms. The 600-round limit caps the sleeping at about 30 seconds.
		for (int i = 0; i < 600 && next == null; i++) {// 等待导入课程文件
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(splash).getNextStartedActivity();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("== " + main.getTitle() + " ==");
		print(main.findViewById(R.id.container));
	}

	/**
	 * Walks the view tree depth-first and prints the text of each TextView, buttons included. It
	 * descends into groups, and other views print nothing.
	 */
	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
