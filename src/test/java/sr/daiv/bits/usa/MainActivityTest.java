/*
 * Drives the lesson browser through both view modes, the ACT list with its last-read record, and
 * the drawer settings and main menu. It checks which screens open and which preferences are
 * written.
 */
package sr.daiv.bits.usa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import common.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Sets the static view mode before the activity is created so MainActivity picks the matching
	 * fragment. It then lets 300 ms of queued work run.
	 */
	static MainActivity main(int mode) {
		AppConfig.cardPageMode = mode;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/**
	 * Clicks a row through its adapter view, then idles so any dialog or fragment change it
	 * triggers is in place.
	 */
	static void click(ListView list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		idle();
	}

	// 打开的下一个界面及课程参数，返回 act
	static int opened(Activity from, Class<?> to, int lesson, String name) {
		// Consumes the next started intent, so each call checks a different one. Returns 0 when
		// the intent carries no act.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		assertEquals(lesson, next.getIntExtra("lesson", 0));
		assertEquals(name, next.getStringExtra("lesson_name"));
		return next.getIntExtra("act", 0);
	}

	@Test
	public void cardStackOpensLesson() {
		MainActivity main = main(0);
		ViewGroup cards = (ViewGroup) ((ViewGroup) main.findViewById(R.id.cardStackView)).getChildAt(0);
		String[] titles = main.getResources().getStringArray(R.array.lesson_name);
		// Expects one card per entry of lesson_name, 26 in all, in array order.
		assertEquals(26, cards.getChildCount());
		for (int i = 0; i < 26; i++)
			assertEquals(titles[i], ((TextView) cards.getChildAt(i).findViewById(R.id.titleText)).getText().toString());
		int[] first = new int[2];// Lesson 1 整张卡片在操作栏之下
		cards.getChildAt(0).getLocationInWindow(first);
		// The first card's top must be at or below the action bar height in window coordinates, so
		// no part of it sits behind the bar.
		assertTrue(first[1] >= main.getActionBar().getHeight());
		// Card index 2 is the third lesson, so its play icon must open the ACT list for lesson 3.
		View card = cards.getChildAt(2);
		card.performClick();// 展开
		assertEquals(View.VISIBLE, card.findViewById(R.id.cardView).getVisibility());
		card.findViewById(R.id.playIcon).performClick();
		opened(main, BookListActivity.class, 3, "Lesson 3 Family");
	}

	@Test
	public void gridPagesOpenLesson() {
		MainActivity main = main(1);
		ViewGroup pager = main.findViewById(R.id.book_viewPager);
		int[] counts = new int[pager.getChildCount()];
		for (int i = 0; i < counts.length; i++)
			counts[i] = ((GridView) pager.getChildAt(i).findViewById(R.id.book_grid)).getAdapter().getCount();
		// At six per page, 26 lessons fill four pages and leave two for the fifth.
		assertArrayEquals(new int[] { 6, 6, 6, 6, 2 }, counts);
		GridView last = pager.getChildAt(4).findViewById(R.id.book_grid);
		// Item 1 on page 4 is zero-based index 4 × 6 + 1 = 25, which is lesson 26.
		last.getAdapter().getView(1, null, last).findViewById(R.id.griditem_icon).performClick();
		opened(main, BookListActivity.class, 26, "Lesson 26 Goodbye");
	}

	@Test
	public void actChoiceAndLastRead() {
		BookListActivity book = Robolectric.buildActivity(BookListActivity.class,
				new Intent().putExtra("lesson", 5).putExtra("lesson_name", "Lesson 5 Friends")).setup().get();
		// Row 1 is ACT 2, and lesson 5 is stored as 4 under lastReadBook.
		click((ListView) book.findViewById(R.id.act_list), 1);
		assertEquals(2, opened(book, StudyCenterActivity.class, 5, "Lesson 5 Friends"));
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(book).getInt("lastReadBook", -1));
		// A fresh grid-mode browser reads the record back and shows it on a link that reopens the
		// same ACT.
		MainActivity main = main(1);// 网格视图的"上次阅读"
		TextView link = main.findViewById(R.id.book_tv);
		assertEquals("上次阅读:\nLesson 5 Friends\nACT2", link.getText().toString());
		link.performClick();
		assertEquals(2, opened(main, StudyCenterActivity.class, 5, "Lesson 5 Friends"));
	}

	@Test
	public void drawerSettingsAndMenu() {
		MainActivity main = main(0);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
		ListView drawer = main.findViewById(R.id.drawerList);
		// Drawer row 1 opens the view-mode dialog. Picking grid must replace the card stack and
		// store 1 under cardpagesetting.
		click(drawer, 1);// 视图设置
		AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网格视图", shadowOf(modes).getItems()[1]);
		shadowOf(modes).clickOnItem(1);
		assertNotNull(main.findViewById(R.id.book_viewPager));// 网格视图替换了卡片视图
		assertNull(main.findViewById(R.id.cardStackView));
		assertEquals(1, prefs.getInt("cardpagesetting", 0));
		// Row 2 opens the volume dialog. Its seek bar sets the music stream to the same level and
		// saves that level.
		click(drawer, 2);// 音量设置
		((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBarOfVolumeDialog)).setProgress(3);
		assertEquals(3, main.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(3, prefs.getInt("currentVolume", 0));
		// 开关保存，下次启动载入
		((Switch) main.findViewById(R.id.switch1)).setChecked(true);
		assertTrue(prefs.getBoolean("switchEnabled", false));
		// Clearing the static copy shows that the next MainActivity restores the switch from
		// preferences.
		AppConfig.switchEnabled = false;
		assertTrue(((Switch) main(0).findViewById(R.id.switch1)).isChecked());
		// 主菜单：收藏、无市场应用时点评
		shadowOf(main).clickMenuItem(R.id.action_collection);
		assertEquals(CollectionCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Makes startActivity fail for intents that no installed activity can handle, so rating
		// falls back to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);// 没有市场应用
		shadowOf(main).clickMenuItem(R.id.action_rate);
		assertEquals("oops,您的手机上未安装市场.", ShadowToast.getTextOfLatestToast());
	}
}
