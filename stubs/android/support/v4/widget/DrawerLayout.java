// Stand-in for the Android support library (v4): a FrameLayout whose child with layout_gravity start/end is a drawer, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private DrawerListener listener;
	private Drawable shadow;
	private int shadowGravity;

	public DrawerLayout(Context context) {
		this(context, null);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 水平方向的绝对重力（LEFT/RIGHT），无则 0 */
	private int side(int gravity) {
		return gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0
				: Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	private int side(View child) {
		int s = side(((LayoutParams) child.getLayoutParams()).gravity);
		return s == Gravity.LEFT || s == Gravity.RIGHT ? s : 0;
	}

	private View findDrawer(int gravity) {
		for (int i = 0; i < getChildCount(); i++)
			if (side(getChildAt(i)) == side(gravity)) return getChildAt(i);
		return null;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (side(child) != 0) {
			child.setVisibility(GONE);
			child.setClickable(true);// 抽屉挡住其下的内容
		}
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public void setDrawerShadow(int resId, int gravity) {
		shadow = getContext().getDrawable(resId);
		shadowGravity = gravity;
		invalidate();
	}

	public boolean isDrawerOpen(View drawer) {
		return drawer.getVisibility() == VISIBLE;
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = findDrawer(gravity);
		return drawer != null && isDrawerOpen(drawer);
	}

	public void openDrawer(View drawer) {
		if (isDrawerOpen(drawer)) return;
		// Opens at once in this stub, with no slide animation, and onDrawerSlide and
		// onDrawerStateChanged never fire, unlike in the support library.
		drawer.setVisibility(VISIBLE);
		drawer.bringToFront();
		if (listener != null) listener.onDrawerOpened(drawer);
	}

	public void closeDrawer(View drawer) {
		if (!isDrawerOpen(drawer)) return;
		drawer.setVisibility(GONE);
		if (listener != null) listener.onDrawerClosed(drawer);
	}

	public void openDrawer(int gravity) {
		// A gravity with no drawer passes null and fails with NullPointerException here; the
		// support library throws IllegalArgumentException.
		openDrawer(findDrawer(gravity));
	}

	public void closeDrawer(int gravity) {
		closeDrawer(findDrawer(gravity));
	}

	/** 在打开的抽屉外缘画阴影 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View d = shadow == null ? null : findDrawer(shadowGravity);
		if (d == null || !isDrawerOpen(d)) return;
		int w = shadow.getIntrinsicWidth();
		if (side(d) == Gravity.LEFT) shadow.setBounds(d.getRight(), d.getTop(), d.getRight() + w, d.getBottom());
		else shadow.setBounds(d.getLeft() - w, d.getTop(), d.getLeft(), d.getBottom());
		shadow.draw(canvas);
	}
}
