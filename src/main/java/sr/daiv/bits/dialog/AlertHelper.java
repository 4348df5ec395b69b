/*
 * Shows a confirm dialog with the app launcher icon, a title, a message and two buttons wired to
 * the caller's listeners.
 */
package sr.daiv.bits.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import sr.daiv.bits.usa.R;

public class AlertHelper {
	/**
	 * Built and shown in one chain, so the caller gets no dialog reference to dismiss later.
	 */
	public static void showConfirmDialog(Context context, String title, String message,String positive,String negative, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(positive,okListener)
			    .setNegativeButton(negative,cancelListener)
			    .create().show();
	}
}
