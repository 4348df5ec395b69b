// Stand-in for the MagicIndicator library (hackware1993): gives the navigator its titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
	public abstract int getCount();
	public abstract IPagerIndicator getIndicator(Context context);
	public abstract IPagerTitleView getTitleView(Context context, int index);
}
