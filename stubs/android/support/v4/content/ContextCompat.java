// Stand-in for the Android support library (v4): resource look-ups through the framework Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
	public static int getColor(Context context, int id) {
		// Unlike the library, there is no fallback before API 23.
		return context.getColor(id);
	}
}
