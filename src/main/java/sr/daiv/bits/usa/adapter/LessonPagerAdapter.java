/*
 * Splits a lesson name array into pages of six and makes one grid page fragment per page, handing
 * each its index, the full array and the page count.
 */
package sr.daiv.bits.usa.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import sr.daiv.bits.usa.fragment.GridPageFragment;

public class LessonPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	String[] lessons;

	private int pageCount;

	public LessonPagerAdapter(FragmentManager fm, Context context,
			String[] lessonNames) {
		super(fm);
		this.context = context;

		lessons = lessonNames;
		// Ceiling division: 20 names give 3 + 1 = 4 pages, and 18 give 3.
		pageCount = lessonNames.length % 6 != 0 ? lessonNames.length / 6 + 1
				: lessonNames.length / 6;

		// An empty array yields five pages instead of zero.
		if (pageCount == 0)
			pageCount = 5;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int pageIndex) {
		return GridPageFragment.newInstance(pageIndex, context, lessons,pageCount);
	}

}
