// Stand-in for the Android support library (v4): gravity constants of the framework.
package android.support.v4.view;

import android.view.Gravity;

public final class GravityCompat {
	public static final int START = Gravity.START;
}
