/*
 * A DialogFragment that opens a holo-light DatePickerDialog preset from mDateMonthYear, a
 * dd-MM-yyyy string, and sends the picked date back in that same format through
 * iDatePickerListener. The caller sets mDateMonthYear and calls setDatePickerCallBack before
 * showing it. onCreateDialog reads the string and onDateSet writes the result.
 */
package gov.torrono.android.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import gov.torrono.android.model.iDatePickerListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class cGDID_DatePickerFragement extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public String mDateMonthYear;
    public iDatePickerListener mGDIInterface;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Null, empty or unparsable input leaves the calendar on the current date; a parse failure
        // is only printed.
        if((mDateMonthYear != null) && !"".equals(mDateMonthYear)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = null;
            try {
                date = dateFormat.parse(mDateMonthYear);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
        dialog.getDatePicker().updateDate(year, month, day);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Zeroing the time first clears the milliseconds, which set() leaves alone, so the result
        // is exactly local midnight.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day, 0, 0, 0);
        Date chosenDate = calendar.getTime();
        // The month arrives zero-based, as Calendar expects, so month 0 and day 5 format as
        // 05-01-yyyy.
        String birthDate = new SimpleDateFormat("dd-MM-yyyy").format(chosenDate);
        // There is no null check, so a listener must be registered before the user confirms a
        // date.
        mGDIInterface.selectedDateMonthYear(birthDate);
    }

    public void setDatePickerCallBack(iDatePickerListener listener) {
        mGDIInterface = listener;
    }
}
