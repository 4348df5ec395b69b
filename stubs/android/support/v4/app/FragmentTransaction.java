// Stand-in for the Android support library (v4): a list of fragment operations that commit() runs immediately.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
	private final FragmentManager manager;
	private final ArrayList<Runnable> ops = new ArrayList<>();

	FragmentTransaction(FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction add(int containerId, Fragment fragment) {
		ops.add(() -> manager.add(containerId, fragment));
		return this;
	}

	public FragmentTransaction replace(int containerId, Fragment fragment) {
		ops.add(() -> manager.replace(containerId, fragment));
		return this;
	}

	/** 同步执行；不入返回栈，故返回 -1 */
	public int commit() {
		for (Runnable op : ops) op.run();
		ops.clear();
		return -1;
	}
}
