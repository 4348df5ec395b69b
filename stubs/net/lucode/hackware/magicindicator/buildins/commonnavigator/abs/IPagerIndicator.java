// Stand-in for the MagicIndicator library (hackware1993): the mark drawn under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
	/** 选中的标题视图（与指示器同在导航器的坐标系内） */
	void onPageSelected(View title);
}
