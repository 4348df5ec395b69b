// Stand-in for the Android support library (v4): an Activity that passes its lifecycle and options menu to its fragments.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
	private final FragmentManager fragments = new FragmentManager(this);
	boolean resumed;

	public FragmentManager getSupportFragmentManager() {
		return fragments;
	}

	public void supportInvalidateOptionsMenu() {
		invalidateOptionsMenu();
	}

	/** 副本：碎片的回调可能再提交事务 */
	private ArrayList<Fragment> fragments() {
		return new ArrayList<>(fragments.added);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		for (Fragment f : fragments()) f.onResume();
	}

	@Override
	protected void onPause() {
		// Fragments get no pause callback in this stub; the support library pauses each added
		// fragment here.
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (Fragment f : fragments()) fragments.remove(f);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (Fragment f : fragments()) f.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		for (Fragment f : fragments()) f.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (Fragment f : fragments())
			if (f.hasMenu) f.onCreateOptionsMenu(menu, getMenuInflater());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		for (Fragment f : fragments())
			if (f.hasMenu && f.onOptionsItemSelected(item)) return true;
		return super.onOptionsItemSelected(item);
	}
}
