/*
 * Builds and immediately shows non-cancelable alert dialogs in the light AppCompat alert theme.
 * Caller-supplied labels and click listeners go onto the standard buttons. The three-button
 * variant adds a neutral button and accepts a styled SpannableString message.
 */
package sr.daiv.bits.usa;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.appcompat.R;
import android.text.SpannableString;

public class DialogHelper {
    /**
     * Because cancelable is false, Back and outside taps do not close the dialog, so one of the
     * buttons is the user's only way out. Callers rely on this, for example to force a choice
     * before leaving.
     */
    public static void showTwoButtonDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveAction, CharSequence positiveText, DialogInterface.OnClickListener negativeAction, CharSequence negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setMessage(message)
                .setNegativeButton(negativeText, negativeAction)
                .setPositiveButton(positiveText,positiveAction).setTitle(title).show();
    }
    public static void showThreeButtonDialog(Context context, String title, SpannableString message, DialogInterface.OnClickListener positiveAction, CharSequence positiveText, DialogInterface.OnClickListener negativeAction, CharSequence negativeText, DialogInterface.OnClickListener neutralAction, CharSequence neutralText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setMessage(message)
                .setNegativeButton(negativeText, negativeAction)
                .setPositiveButton(positiveText,positiveAction).setNeutralButton(neutralText,neutralAction).setTitle(title).show();
    }
}
