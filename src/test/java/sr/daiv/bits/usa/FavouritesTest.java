/*
 * Exercises favourites end to end. The star menu in the study screen toggles an ACT in the
 * collection database. The collection screen lists the stored ACTs and opens one, with the lesson,
 * name and ACT parsed back from its entry.
 */
package sr.daiv.bits.usa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import sr.daiv.bits.usa.database.CollectionDao;

/** 工作9：收藏星标添加/取消收藏，收藏夹列出并打开 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	static final String NAME = "Lesson 2 Greetings";
	/**
	 * Shared by both tests to inspect what the activities stored.
	 */
	CollectionDao dao = new CollectionDao(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() {
		// Grants the phone-state permission and installs the lesson files, so the study screen
		// starts as it does for a user.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Lessons.install();
	}

	@Test
	public void starAddsAndRemovesAct() {
		StudyCenterActivity study = Robolectric.buildActivity(StudyCenterActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), StudyCenterActivity.class).putExtra("lesson", 2)
				.putExtra("lesson_name", NAME).putExtra("act", 3)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(study).clickMenuItem(R.id.menu_favorites));
		// Entries are keyed by the lesson name, a "-" and the ACT number, here "Lesson 2
		// Greetings-3". A second click on the same menu item removes the entry again.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("收藏"));
		assertTrue(dao.isCollected(NAME + "-3"));
		shadowOf(study).clickMenuItem(R.id.menu_favorites);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("取消收藏"));
		assertFalse(dao.isCollected(NAME + "-3"));
	}

	@Test
	public void collectionListsActsAndOpensOne() {
		// 同一课两个ACT：都列出，取消一个另一个仍在
		dao.addToCollection("2", NAME + "-1");
		dao.addToCollection("2", NAME + "-3");
		// Both ACTs of lesson 2 are kept, so entries are told apart by name, not by lesson number.
		assertEquals(2, dao.getCollection().size());
		dao.removeFromCollection(NAME + "-1");
		assertFalse(dao.isCollected(NAME + "-1"));
		assertEquals(List.of(), ShadowCloseGuard.getErrors());// 查询后游标和数据库都已关闭
		CollectionCenterActivity center = Robolectric.buildActivity(CollectionCenterActivity.class).setup().get();
		ListView list = center.findViewById(R.id.collection_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(NAME + "-3", list.getAdapter().getItem(0));
		// Clicking the only row must split "Lesson 2 Greetings-3" back into lesson 2, the name and
		// ACT 3.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = shadowOf(center).getNextStartedActivity();
		assertEquals(StudyCenterActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("lesson", 0));
		assertEquals(NAME, open.getStringExtra("lesson_name"));
		assertEquals(3, open.getIntExtra("act", 0));
	}
}
