// Stand-in for the Android support library (v7): its alert dialog builder is the framework one.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
	public static class Builder extends android.app.AlertDialog.Builder {
		public Builder(Context context, int themeResId) {
			super(context, themeResId);
		}
	}
}
