// Stand-in for the Android support library (v7): forwards to the framework action bar.
package android.support.v7.app;

/**
 * Forwards to the framework bar; AppCompat's own ActionBar is an abstract class.
 */
public class ActionBar {
	public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;
	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		bar.setDisplayShowTitleEnabled(showTitle);
	}

	public void setNavigationMode(int mode) {
		bar.setNavigationMode(mode);
	}

	public void setTitle(int resId) {
		bar.setTitle(resId);
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		bar.setHomeButtonEnabled(enabled);
	}
}
