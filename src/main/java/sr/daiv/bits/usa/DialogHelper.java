package sr.daiv.bits.usa;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.appcompat.R;
import android.text.SpannableString;

public class DialogHelper {
    public static void showTwoButtonDialog(Context context, String title, String message, DialogInterface.OnClickListener dialogAction1, CharSequence buttonText1, DialogInterface.OnClickListener dialogAction2, CharSequence buttonText2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setMessage(message)
                .setNegativeButton(buttonText2, dialogAction2)
                .setPositiveButton(buttonText1,dialogAction1).setTitle(title).show();
    }
    public static void showThreeButtonDialog(Context context, String title, SpannableString message, DialogInterface.OnClickListener dialogAction1, CharSequence buttonText1, DialogInterface.OnClickListener dialogAction2, CharSequence buttonText2, DialogInterface.OnClickListener dialogAction3, CharSequence buttonText3) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setMessage(message)
                .setNegativeButton(buttonText2, dialogAction2)
                .setPositiveButton(buttonText1,dialogAction1).setNeutralButton(buttonText3,dialogAction3).setTitle(title).show();
    }
}
