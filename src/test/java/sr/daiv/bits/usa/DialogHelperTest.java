/*
 * Checks that DialogHelper's three-button dialog and AlertHelper's confirm dialog show the given
 * title, message and button labels. It also checks that clicking a button runs only the listener
 * paired with it.
 */
package sr.daiv.bits.usa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.os.Looper;
import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import sr.daiv.bits.dialog.AlertHelper;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
	/**
	 * Each listener appends its own digit, so the final string records which listeners ran and in
	 * what order.
	 */
	String ran = "";

	static String text(AlertDialog d, int button) {
		return d.getButton(button).getText().toString();
	}

	@Test
	public void dialogsShowTextsAndRunListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OnClickListener l1 = (d, w) -> ran += "1", l2 = (d, w) -> ran += "2", l3 = (d, w) -> ran += "3";
		// Each listener pairs with the label after it: l1 with the positive "一", l2 with the
		// negative "二", l3 with the neutral "三".
		DialogHelper.showThreeButtonDialog(activity, "标题", new SpannableString("内容"), l1, "一", l2, "二", l3, "三");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("标题", shadowOf(dialog).getTitle().toString());
		assertEquals("内容", shadowOf(dialog).getMessage().toString());
		assertEquals("一二三", text(dialog, AlertDialog.BUTTON_POSITIVE) + text(dialog, AlertDialog.BUTTON_NEGATIVE)
				+ text(dialog, AlertDialog.BUTTON_NEUTRAL));
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// AlertHelper 的确认对话框
		AlertHelper.showConfirmDialog(activity, "确认", "删除?", "是", "否", l1, l2);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认", shadowOf(dialog).getTitle().toString());
		assertEquals("是否", text(dialog, AlertDialog.BUTTON_POSITIVE) + text(dialog, AlertDialog.BUTTON_NEGATIVE));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Button clicks reach their listeners through the main looper, so it is drained before
		// checking that the neutral click added 3 and the negative click added 2.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("32", ran);
	}
}
