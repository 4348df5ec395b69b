// Stand-in for the Android support library (v4): pages made by getItem, added as fragments into the ViewPager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
	private final FragmentManager manager;

	public FragmentPagerAdapter(FragmentManager manager) {
		this.manager = manager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Calls getItem each time; the library reuses fragments.
		Fragment f = getItem(position);
		manager.add(container, f);
		return f;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).view == view;
	}
}
