// Stand-in for the MagicIndicator library (hackware1993) LinePagerIndicator: a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
	public static final int MODE_WRAP_CONTENT = 1;
	/** 0：线宽同标题宽；1：线宽同文字宽 */
	private int mode;
	private View title;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float lineHeight;

	public LinePagerIndicator(Context context) {
		super(context);
		lineHeight = 3 * context.getResources().getDisplayMetrics().density;
	}

	public void setMode(int mode) {
		this.mode = mode;
		invalidate();
	}

	@Override
	public void onPageSelected(View title) {
		this.title = title;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (title == null) return;
		float left = title.getLeft(), right = title.getRight();
		if (title instanceof TextView) {
			TextView tv = (TextView) title;
			// The line takes the title's text colour here; the library's indicator uses colours
			// from setColors.
			paint.setColor(tv.getCurrentTextColor());
			if (mode == MODE_WRAP_CONTENT) {
				float w = tv.getPaint().measureText(tv.getText().toString()), mid = (left + right) / 2;
				left = mid - w / 2;
				right = mid + w / 2;
			}
		}
		canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
	}
}
