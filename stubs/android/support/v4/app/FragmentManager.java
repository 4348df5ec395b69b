// Stand-in for the Android support library (v4): runs each transaction at once, in the host activity's view tree.
package android.support.v4.app;

import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

public class FragmentManager {
	final FragmentActivity activity;
	final ArrayList<Fragment> added = new ArrayList<>();

	FragmentManager(FragmentActivity activity) {
		this.activity = activity;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this);
	}

	void replace(int containerId, Fragment f) {
		for (Fragment old : new ArrayList<>(added))
			if (old.containerId == containerId) remove(old);
		add(containerId, f);
	}

	void add(int containerId, Fragment f) {
		ViewGroup container = activity.findViewById(containerId);
		if (container == null) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId));
		add(container, f);
	}

	/** 依次走完碎片的生命周期，视图加入容器 */
	void add(ViewGroup container, Fragment f) {
		added.add(f);
		f.activity = activity;
		f.containerId = container.getId();
		f.onAttach(activity);
		// Always null here, so, unlike the support library, a fragment is never restored from
		// saved state.
		f.onCreate(null);
		if (f.createView(activity.getLayoutInflater(), container) != null) container.addView(f.view);
		f.onActivityCreated(null);
		if (activity.resumed) f.onResume();
	}

	void remove(Fragment f) {
		if (!added.remove(f)) return;
		// 视图在其视图之内的碎片（如 ViewPager 的页）先移除
		for (Fragment child : new ArrayList<>(added))
			for (ViewParent p = child.view == null ? null : child.view.getParent(); p != null; p = p.getParent())
				if (p == f.view) {
					remove(child);
					break;
				}
		if (f.view != null && f.view.getParent() != null) ((ViewGroup) f.view.getParent()).removeView(f.view);
		f.onDestroy();
		f.onDetach();
		f.activity = null;
	}
}
