/*
 * Checks that the dictionary picked in the drawer is saved and then used by the look-up screen,
 * whose URL carries the word with its spaces encoded. It also checks that the back key steps back
 * through web history instead of closing the screen.
 */
package sr.daiv.bits.usa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import common.config.AppConfig;

/** 工作8：抽屉里选的词典决定查词页面，单词经URL编码；返回键先退网页历史 */
@RunWith(RobolectricTestRunner.class)
public class LookUpTest {
	@Test
	public void chosenDictionaryPageForEncodedWord() {
		// Reset first because the choice lives in a static field that can outlast earlier tests.
		AppConfig.translatorProducer = 0;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = main.findViewById(R.id.drawerList);
		drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);// 翻译设置
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 is expected to store 2 under translatorproducer and select the template stored
		// under producerKey2.
		dialog.getListView().performItemClick(null, 2, 2);// 必应词典
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("translatorproducer", -1));

		TransWebViewActivity look = Robolectric.buildActivity(TransWebViewActivity.class,
				new Intent(main, TransWebViewActivity.class).putExtra("word", "good morning")).setup().get();
		assertEquals("good morning", look.toolbar.getTitle().toString());
		WebView web = look.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(web);
		// The template's {@word@} placeholder receives the form-encoded word, where the space
		// becomes '+'.
		assertEquals(AppConfig.translations.get(AppConfig.producerKey2).replace("{@word@}", "good+morning"),
				shadow.getLastLoadedUrl());
		// 有历史时返回键退回上一页，界面不关闭
		shadow.setCanGoBack(true);
		// With history available, the back key is consumed and returns true, and the page goes
		// back exactly once.
		assertTrue(look.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(look.isFinishing());
	}
}
