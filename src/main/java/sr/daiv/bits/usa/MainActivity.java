/*
 * Hosts the lesson browser and its navigation drawer. onCreate copies the saved switch setting
 * into AppConfig and attaches the drawer fragment. The lesson view is built only when the drawer
 * or the view-mode setting calls back. Either callback makes showLessons pick the card stack or
 * the paged grid from AppConfig.cardPageMode and swap it into the container. Switch changes made
 * in the drawer are written back to preferences.
 */
package sr.daiv.bits.usa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import common.config.AppConfig;
import sr.daiv.bits.usa.fragment.CardStackFragment;
import sr.daiv.bits.usa.fragment.NavigationDrawerFragment;
import sr.daiv.bits.usa.fragment.ReadingPagerFragment;
import sr.daiv.bits.usa.listener.ViewModeListener;

/**
 * 主界面：课程列表（卡片视图或网格视图）与侧滑设置
 */
public class MainActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, ViewModeListener {
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication) getApplication();
		// The value is loaded before the layout and drawer are built, so they see the saved value
		// rather than whatever the static field still holds from an earlier screen.
		AppConfig.switchEnabled = app.sharedPrefs.getBoolean("switchEnabled", false);
		setContentView(R.layout.activity_main);
		NavigationDrawerFragment drawerFragment = new NavigationDrawerFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.navigation_drawer, drawerFragment).commit();
		drawerFragment.setUp(R.id.navigation_drawer, findViewById(R.id.drawer_layout));
	}

	// 按当前视图模式显示课程
	private void showLessons() {
		// Mode 0 gives the card stack and any other value gives the grid pager. replace removes
		// the previous fragment, so a mode switch never leaves both views in the container.
		Fragment fragment = AppConfig.cardPageMode == 0 ? CardStackFragment.newInstance(this)
				: ReadingPagerFragment.newInstance(this, getSupportFragmentManager());
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		showLessons();
	}

	@Override
	public void onViewModeChanged(int mode) {
		showLessons();
	}

	@Override
	public void onDrawerSettingChanged() {
		// commit writes synchronously, so the next MainActivity reads the current value in
		// onCreate.
		app.prefsEditor.putBoolean("switchEnabled", AppConfig.switchEnabled).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
}
