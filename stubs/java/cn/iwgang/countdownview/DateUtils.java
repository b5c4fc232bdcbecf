package cn.iwgang.countdownview;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Own helper kept under the package name the app imports (the countdown view library has no
 * such class): a date picker dialog.
 */
public class DateUtils {

    /**
     * Shows a DatePickerDialog with the given title, on today, with no earliest or latest date.
     * The last argument is passed through by the caller as "" and not read here.
     */
    public static void showDatePickDialogNoLimit(Context context, DatePickerDialog.OnDateSetListener listener,
                                                 String title, String extra) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, listener, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
