// Stand-in for the MagicIndicator library (hackware1993): a title in the navigator's row.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
	void onSelected();
	void onDeselected();
}
