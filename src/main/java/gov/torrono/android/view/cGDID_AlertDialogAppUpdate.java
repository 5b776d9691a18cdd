/*
 * Builds a two-button AlertDialog and reports the press to an optional
 * iAlertDialogUpdateInterface. The positive button carries the update_app string and the negative
 * button carries the no_thank string. Construct it with an Activity, optionally register a
 * listener with setAlertDialogUpdateInterface, then call showAlertDialogUpdate; each call creates
 * a new dialog.
 */
package gov.torrono.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import gov.torrono.android.R;

public class cGDID_AlertDialogAppUpdate {

    private Activity mActivity;
    private AlertDialog mAlertDailog;

    public cGDID_AlertDialogAppUpdate(Activity activity) {
        if (activity == null) { return; }
        mActivity = activity;
    }

    public void showAlertDialogUpdate(final String message) {
        // Without an activity (null was passed to the constructor) or without a message, nothing
        // is built or shown.
        if (mActivity == null || message == null) {
            return;
        }

        // The local names are crossed with the buttons: textCancel (update_app) goes on
        // BUTTON_POSITIVE and textConfirm (no_thank) goes on BUTTON_NEGATIVE. So
        // clickPositiveButton reports the update_app choice.
        final String textConfirm = mActivity.getString(R.string.no_thank);
        final String textCancel = mActivity.getString(R.string.update_app);
        mAlertDailog = new AlertDialog.Builder(mActivity).create();
        mAlertDailog.setTitle("");
        mAlertDailog.setMessage(message);
        mAlertDailog.setButton(DialogInterface.BUTTON_POSITIVE, textCancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is looked up at click time, so it can be set or replaced
                        // after showing; when it is null the press only dismisses the dialog.
                        if (mAlertDialogInterface == null) {
                            return;
                        }
                        mAlertDialogInterface.clickPositiveButton();
                    }
                });

        mAlertDailog.setButton(DialogInterface.BUTTON_NEGATIVE, textConfirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (mAlertDialogInterface == null) {
                            return;
                        }
                        mAlertDialogInterface.clickNegativeButton();
                    }
                });
        mAlertDailog.show();
    }

    public iAlertDialogUpdateInterface mAlertDialogInterface;
    public void setAlertDialogUpdateInterface(iAlertDialogUpdateInterface alertDialogInterface) {
        mAlertDialogInterface = alertDialogInterface;
    }
    public interface iAlertDialogUpdateInterface {
        void clickPositiveButton();
        void clickNegativeButton();
    }
}
