/*
 * Runs the study screen for lesson 2, ACT 3 against the installed lesson files and a shadow media
 * player. It covers the three tabs and first-use guide, lyric drawing, seeking by drag,
 * pinch-zoom, pausing for calls and release on destroy. It also covers missing lyric and audio
 * files, word look-up with and without a network, and the explanation text with its size buttons.
 * Helpers collect views by type, capture the text the lyric view draws, and build single- and
 * two-finger touch gestures.
 */
package sr.daiv.bits.usa;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.widget.*;

import com.github.amlcurran.showcaseview.ShowcaseView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import common.config.AppConfig;
import sr.daiv.view.lrcview.LrcView;

/** 学习中心（第2课 ACT3）：标签页、课文播放器、词汇、讲解 */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private MediaPlayer player;// 课文页创建的播放器
	private ActivityController<StudyCenterActivity> controller;

	@Before
	public void setUp() {
		Lessons.install();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The create listener keeps the most recent MediaPlayer, which is the one the text page
		// creates when the screen starts.
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player = p);
	}

	private StudyCenterActivity start() {
		// The toolbar title is built from this name and the ACT number, giving "Lesson 2 ACT3".
		Intent i = new Intent(app, StudyCenterActivity.class).putExtra("lesson", 2).putExtra("lesson_name", "Lesson 2").putExtra("act", 3);
		// controller is kept so tests can call destroy, and the 100 ms idle runs the work the
		// screen queues on start.
		controller = Robolectric.buildActivity(StudyCenterActivity.class, i).setup();
		idle(100);
		return controller.get();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Walks depth-first and includes v itself, so results come out in view-tree order.
	 */
	private static <T> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	private static List<TextView> tabs(StudyCenterActivity a) {
		return find(a.findViewById(R.id.indicator), TextView.class, new ArrayList<>());
	}

	/**
	 * The explanation text is the scroll view's only child.
	 */
	private static TextView detail(Activity a) {// 讲解正文
		return (TextView) ((ScrollView) a.findViewById(R.id.detail_scroll_view)).getChildAt(0);
	}

	/**
	 * row indexes the list's current child views, so it only reaches rows that have been laid out.
	 */
	private static TextView cell(ListView l, int row, int id) {
		return l.getChildAt(row).findViewById(id);
	}

	/** 歌词视图画出的文字 */
	private static String drawn(View v) {
		// The view must already be laid out, because its width and height size the bitmap. The
		// shadow canvas records each drawn text in order, and the results are joined here with
		// '|'.
		Canvas c = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
		v.draw(c);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < shadowOf(c).getTextHistoryCount(); i++) b.append(shadowOf(c).getDrawnTextEvent(i).text).append('|');
		return b.toString();
	}

	/** 触摸事件，xy为各手指的坐标 */
	private static void touch(View v, int action, float... xy) {
		// Pointer i gets id i and coordinates xy[2i] and xy[2i+1]. All events share time 0 and use
		// precision 1.
		int n = xy.length / 2;
		PointerProperties[] pp = new PointerProperties[n];
		PointerCoords[] pc = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			(pp[i] = new PointerProperties()).id = i;
			(pc[i] = new PointerCoords()).x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		v.dispatchTouchEvent(obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** 竖直拖动歌词 lines 句（负数向上） */
	private static void drag(LrcView v, float lines) {
		// With textSize 20, dragging -1.2 lines moves from y = 300 to 300 - 1.2 × 20 × 3 = 228.
		float y = 300 + lines * v.textSize * 3;// 中英两行，一句高 3 倍字号
		touch(v, ACTION_DOWN, 100, 300);
		touch(v, ACTION_MOVE, 100, y);
		touch(v, ACTION_UP, 100, y);
	}

	/** 双指从间距 from 缩放到 to */
	private static void pinch(View v, float from, float to) {
		touch(v, ACTION_DOWN, 100, 100);
		// Pointer-down at index 1 adds the second finger at distance from, and moving it to
		// distance to sets the scale.
		touch(v, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 100, 100 + from, 100);
		touch(v, ACTION_MOVE, 100, 100, 100 + to, 100);
		touch(v, ACTION_UP, 100, 100);
	}

	@Test
	public void tabsShowPagesAndGuide() {
		StudyCenterActivity a = start();
		assertEquals("Lesson 2 ACT3", a.toolbar.getTitle().toString());
		ViewPager pager = a.findViewById(R.id.viewpager);
		List<TextView> tabs = tabs(a);
		String[] titles = {"课文", "词汇", "讲解"};
		int[] pages = {R.id.lyric_view_landscape, android.R.id.list, R.id.detail_scroll_view};
		// Clicking 1, 2 and then 0 changes page at every step, and each time only the tapped tab's
		// page may be shown.
		for (int t : new int[] {1, 2, 0}) {
			assertEquals(titles[t], tabs.get(t).getText().toString());
			tabs.get(t).performClick();
			assertEquals(t, pager.getCurrentItem());
			for (int p = 0; p < 3; p++) assertEquals(p == t, a.findViewById(pages[p]).isShown());
		}
		// 首次进入的引导，点"知道了"后记下不再显示
		ShowcaseView guide = find(a.getWindow().getDecorView(), ShowcaseView.class, new ArrayList<>()).get(0);
		assertTrue(guide.isShown());
		// The guide's first button dismisses it. Once it closes, alertSlip is stored as false so
		// the guide stays hidden next time.
		find(guide, Button.class, new ArrayList<>()).get(0).performClick();
		idle(1000);
		assertFalse(prefs.getBoolean("alertSlip", true));
	}

	@Test
	public void playerLyricsSeekAndLanguage() {
		StudyCenterActivity a = start();
		LrcView lrc = a.findViewById(R.id.lyric_view_landscape);
		// In bilingual mode each sentence is drawn as its English line followed by its Chinese
		// line.
		assertEquals("This is act 2-3.|这是2-3幕。|Listen.|听。|Say it again.|再说一遍。|", drawn(lrc));
		assertTrue(player.isPlaying());
		// At 4.5 s the second sentence, index 1, is current.
		lrc.updateTime(4500);
		assertEquals(1, lrc.getCurrentIndex());
		drag(lrc, -1.2f);// 上拖一句 → 第3句（8秒）
		assertEquals(2, lrc.getCurrentIndex());
		idle(0);// 完成跳转（排队的进度更新也会执行，故先查高亮）
		// The seek lands on the start of the third sentence, 8000 ms.
		assertEquals(8000, player.getCurrentPosition());
		// 双语菜单
		shadowOf(a).clickMenuItem(R.id.english_only);
		assertEquals(1, prefs.getInt("isBilingual", 0));
		assertEquals("This is act 2-3.|Listen.|Say it again.|", drawn(lrc));
		shadowOf(a).clickMenuItem(R.id.coherent_english);
		assertEquals(-1, prefs.getInt("isBilingual", 0));
		assertEquals("这是2-3幕。|听。|再说一遍。|", drawn(lrc));
	}

	@Test
	public void playerCallPausedSeekAndPinchBounds() {
		StudyCenterActivity a = start();
		LrcView lrc = a.findViewById(R.id.lyric_view_landscape);
		CheckBox play = a.findViewById(R.id.bt_play);
		// 来电暂停，通话结束继续
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call pauses playback, and playback resumes when the call state returns to
		// idle.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(player.isPlaying());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(player.isPlaying());
		// 暂停时拖动照样跳转并开始播放
		play.performClick();
		assertFalse(player.isPlaying());
		// Dragging ten sentences past the end stops at the last one. The seek also restarts
		// playback and re-checks the play button.
		drag(lrc, -10);// 拖过头 → 最后一句（8秒）
		idle(0);
		assertTrue(player.isPlaying());
		assertTrue(play.isChecked());
		assertEquals(8000, player.getCurrentPosition());
		// 双指缩放不越界，并保存字号
		pinch(lrc, 10, 1000);
		assertEquals(lrc.maxTextSize, lrc.textSize);
		assertEquals(lrc.textSize, prefs.getInt("lrcTextSizeDefault", 0));
		pinch(lrc, 1000, 10);
		assertEquals(lrc.minTextSize, lrc.textSize);
		assertEquals(lrc.textSize, prefs.getInt("lrcTextSizeDefault", 0));
		// 关闭界面时释放播放器
		controller.destroy();
		// After destroy the player is in its END state and the call listener is removed.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(tm).getEventFlags());// 不再监听来电
	}

	@Test
	public void missingLessonFileClosesWithToast() {
		// Without the lyric file the screen finishes itself and shows the read-failure toast.
		new File(AppConfig.lessonDir, "2-3.lrc").delete();
		assertTrue(start().isFinishing());
		assertEquals("课程文件读取失败,请重新打开应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playerWithoutAudioCannotPlay() {
		// Preparing the audio now throws, so the play button is disabled. Even a drag followed by
		// a second of idling must not start playback.
		ShadowMediaPlayer.addException(DataSource.toDataSource(AppConfig.lessonDir + "/2-3.mp3"), new IOException("读不出音频"));
		StudyCenterActivity a = start();
		LrcView lrc = a.findViewById(R.id.lyric_view_landscape);
		assertFalse(a.findViewById(R.id.bt_play).isEnabled());
		drag(lrc, -1.2f);
		idle(1000);
		assertFalse(player.isPlaying());
	}

	@Test
	public void vocabularyLooksUpOnlyWithNetwork() {
		StudyCenterActivity a = start();
		tabs(a).get(1).performClick();
		idle(100);
		ListView list = a.findViewById(android.R.id.list);
		String[] words = {"act", "幕", "listen", "听", "lesson 2", "第2课"};
		// Expects three entries, each a word with its translation, in file order.
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(words[2 * i], cell(list, i, R.id.word).getText().toString());
			assertEquals(words[2 * i + 1], cell(list, i, R.id.translation).getText().toString());
		}
		// Row 1 opens the look-up screen for "listen". getNextStartedActivity consumes that
		// intent, so the later null check sees only new starts.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TransWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("listen", next.getStringExtra("word"));
		// 无网络：提示，不打开查词
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		assertEquals("请检查网络连接.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void explanationMarksAndTextSize() {
		StudyCenterActivity a = start();
		TextView text = detail(a);
		Spanned s = (Spanned) text.getText();
		// The first bold span covers "act" and the first underline span covers "listen".
		StyleSpan bold = s.getSpans(0, s.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals("act", s.subSequence(s.getSpanStart(bold), s.getSpanEnd(bold)).toString());
		UnderlineSpan under = s.getSpans(0, s.length(), UnderlineSpan.class)[0];
		assertEquals("listen", s.subSequence(s.getSpanStart(under), s.getSpanEnd(under)).toString());
		tabs(a).get(1).performClick();
		idle(100);
		ListView list = a.findViewById(android.R.id.list);
		// Sizes are read before the plus press. One press adds 1 to the stored default, to the
		// explanation text and to the vocabulary word alike.
		float size = text.getTextSize(), wordSize = cell(list, 0, R.id.word).getTextSize();
		a.findViewById(R.id.plus).performClick();
		idle(100);
		assertEquals(size + 1, prefs.getFloat("StudyTextSizeDefault", 0), 0);// 默认分辨率下1sp=1px
		assertEquals(size + 1, text.getTextSize(), 0);
		assertEquals(wordSize + 1, cell(list, 0, R.id.word).getTextSize(), 0);
	}

	@Test
	public void textSizeStopsAtBounds() {
		// A stored 31 already stops plus, and a stored 9 stops minus. Each press only shows a
		// toast and leaves both the preference and the text size unchanged.
		float[] sizes = {31, 9};
		int[] buttons = {R.id.plus, R.id.minus};
		String[] toasts = {"够大了~又不瞎", "够小了~视力100？"};
		for (int k = 0; k < 2; k++) {
			prefs.edit().putFloat("StudyTextSizeDefault", sizes[k]).commit();
			StudyCenterActivity a = start();
			a.findViewById(buttons[k]).performClick();
			assertEquals(toasts[k], ShadowToast.getTextOfLatestToast());
			assertEquals(sizes[k], prefs.getFloat("StudyTextSizeDefault", 0), 0);
			assertEquals(sizes[k], detail(a).getTextSize(), 0);
		}
	}
}
