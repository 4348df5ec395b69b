// Stand-in for the Android support library (v7): the action bar's home button opens and closes the start drawer.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int openRes, closeRes;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.openRes = openRes;
		this.closeRes = closeRes;
	}

	/** Home 按钮的无障碍描述随抽屉开合而变（图标用框架的向上箭头） */
	public void syncState() {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null) bar.setHomeActionContentDescription(drawerLayout.isDrawerOpen(GravityCompat.START) ? closeRes : openRes);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home) return false;
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.closeDrawer(GravityCompat.START);
		else drawerLayout.openDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Empty in this stub, and this stub's DrawerLayout never calls it; the support library
	 * animates the drawer icon by slideOffset.
	 */
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		syncState();
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
