// Stand-in for the MagicIndicator library (hackware1993) ColorTransitionPagerTitleView: a title in two colors.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {
	private int normalColor, selectedColor;

	public ColorTransitionPagerTitleView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setSingleLine();
	}

	public void setNormalColor(int color) {
		normalColor = color;
		setTextColor(color);
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
	}

	/**
	 * Colour switches at once; the library blends both colours while the page scrolls.
	 */
	@Override
	public void onSelected() {
		setTextColor(selectedColor);
	}

	@Override
	public void onDeselected() {
		setTextColor(normalColor);
	}
}
