// Stand-in for the MagicIndicator library (hackware1993): a row of equal-width titles with the indicator over it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
	private final LinearLayout titleRow;
	private IPagerTitleView[] titles = new IPagerTitleView[0];
	private IPagerIndicator indicator;

	public CommonNavigator(Context context) {
		super(context);
		titleRow = new LinearLayout(context);
		addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(CommonNavigatorAdapter adapter) {
		titleRow.removeAllViews();
		if (indicator != null) removeView((View) indicator);
		titles = new IPagerTitleView[adapter.getCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = adapter.getTitleView(getContext(), i);
			// Every title gets equal weight, unlike the library's navigator, which does this only
			// in adjust mode and otherwise lets titles wrap their content in a scrolling row.
			titleRow.addView((View) titles[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		indicator = adapter.getIndicator(getContext());
		if (indicator != null)
			addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		onPageSelected(0);
	}

	public void onPageSelected(int position) {
		if (position < 0 || position >= titles.length) return;
		for (int i = 0; i < titles.length; i++) {
			if (i == position) titles[i].onSelected();
			else titles[i].onDeselected();
		}
		if (indicator != null) indicator.onPageSelected((View) titles[position]);
	}
}
