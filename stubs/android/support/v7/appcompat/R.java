// Stand-in for the Android support library (v7 appcompat): its dialog theme named by the framework's light alert dialog theme.
package android.support.v7.appcompat;

public final class R {
	public static final class style {
		public static final int Theme_AppCompat_Light_Dialog_Alert = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
	}
}
