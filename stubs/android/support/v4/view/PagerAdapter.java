// Stand-in for the Android support library (v4): supplies the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
	ViewPager pager;

	public abstract int getCount();

	/** 创建第 position 页，其视图加入 container，返回该页的键 */
	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract boolean isViewFromObject(View view, Object object);

	public CharSequence getPageTitle(int position) {
		return null;
	}

	public void notifyDataSetChanged() {
		if (pager != null) pager.populate();
	}
}
