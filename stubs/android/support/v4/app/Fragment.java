// Stand-in for the Android support library (v4): a fragment hosted by a FragmentActivity, driven by its FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
	FragmentActivity activity;
	View view;
	int containerId;
	boolean hasMenu;

	public final FragmentActivity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public final Resources getResources() {
		// Before attach or after removal, activity is null, so this method and startActivity throw
		// NullPointerException in this stub, where the support library throws
		// IllegalStateException.
		return activity.getResources();
	}

	public final boolean isAdded() {
		return activity != null;
	}

	/** 本替身从不重建碎片，实例总是保留 */
	public void setRetainInstance(boolean retain) {
	}

	public void setHasOptionsMenu(boolean has) {
		if (hasMenu != has && activity != null) activity.invalidateOptionsMenu();
		hasMenu = has;
	}

	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	/** 创建视图；ListFragment 在此之后接上列表 */
	View createView(LayoutInflater inflater, ViewGroup container) {
		return view = onCreateView(inflater, container, null);
	}

	public void onAttach(Activity activity) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void onDetach() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
