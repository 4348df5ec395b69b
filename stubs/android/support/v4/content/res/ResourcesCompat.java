// Stand-in for the Android support library (v4): drawable look-up through the framework Resources.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
	public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
		// Unlike the library, there is no fallback before API 21.
		return res.getDrawable(id, theme);
	}
}
