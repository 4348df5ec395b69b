// Stand-in for the Android support library (v4): shows one page at a time; a horizontal swipe turns the page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
	private final SparseArray<Object> items = new SparseArray<>();
	private final int touchSlop;
	private PagerAdapter adapter;
	private int current, limit = 1;
	private float downX, downY;
	private boolean dragging;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null) this.adapter.pager = null;
		removeAllViews();
		items.clear();
		current = 0;
		this.adapter = adapter;
		if (adapter != null) {
			adapter.pager = this;
			populate();
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public void setCurrentItem(int item) {
		if (adapter == null) return;
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (item == current) return;
		current = item;
		populate();
		// Only onPageSelected fires in this stub; the support library also reports onPageScrolled
		// and scroll-state changes and animates the move.
		for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
	}

	public int getCurrentItem() {
		return current;
	}

	public void setOffscreenPageLimit(int limit) {
		this.limit = Math.max(1, limit);
		if (adapter != null) populate();
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		listeners.add(listener);
	}

	public void removeOnPageChangeListener(OnPageChangeListener listener) {
		listeners.remove(listener);
	}

	/** 建好当前页左右 limit 以内的页（建过的保留），只显示当前页 */
	void populate() {
		// Pages leave items only through setAdapter, and destroyItem is never called here, whereas
		// the support library destroys pages beyond the limit.
		int last = Math.min(adapter.getCount() - 1, current + limit);
		for (int i = Math.max(0, current - limit); i <= last; i++)
			if (items.indexOfKey(i) < 0) items.put(i, adapter.instantiateItem(this, i));
		Object shown = items.get(current);
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			page.setVisibility(shown != null && adapter.isViewFromObject(page, shown) ? VISIBLE : GONE);
		}
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	/** 横向拖过 touchSlop 即为翻页手势，抬起时向拖动方向翻一页 */
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) setCurrentItem(current + (ev.getX() < downX ? 1 : -1));
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
		}
		return dragging;
	}
}
