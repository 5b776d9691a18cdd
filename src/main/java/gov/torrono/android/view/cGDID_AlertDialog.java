/*
 * Wraps a platform AlertDialog that has two buttons, labelled from the agree and disagree string
 * resources, and passes each press to an optional listener. The owner builds it with an Activity
 * and may register an iAlertDialogInterface through setAlertDialogInterface. It then calls
 * showAlertDialog once per message, and each call builds and shows a new dialog.
 */
package gov.torrono.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import gov.torrono.android.R;

public class cGDID_AlertDialog {

    private Activity mActivity;
    private AlertDialog mAlertDailog;

    /**
     * A null activity leaves mActivity null, so every later showAlertDialog call returns without
     * showing anything.
     */
    public cGDID_AlertDialog(Activity activity) {
        if (activity == null) { return; }
        mActivity = activity;
    }

    public void showAlertDialog(final String message) {
        if (mActivity == null || message == null) {
            return;
        }

        final String textConfirm = mActivity.getString(R.string.agree);
        final String textCancel = mActivity.getString(R.string.disagree);
        mAlertDailog = new AlertDialog.Builder(mActivity).create();
        mAlertDailog.setTitle("");
        mAlertDailog.setMessage(message);
        mAlertDailog.setButton(DialogInterface.BUTTON_POSITIVE, textConfirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read when the button is clicked, not when the dialog is
                        // built, so one registered after showing still gets the press. With no
                        // listener the click only closes the dialog.
                        if (mAlertDialogInterface == null) {
                            return;
                        }
                        mAlertDialogInterface.clickPositiveButton();
                    }
                });

        mAlertDailog.setButton(DialogInterface.BUTTON_NEGATIVE, textCancel,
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

    /**
     * Public, and also set through setAlertDialogInterface; null means button presses are ignored.
     */
    public iAlertDialogInterface mAlertDialogInterface;
    public void setAlertDialogInterface(iAlertDialogInterface alertDialogInterface) {
        mAlertDialogInterface = alertDialogInterface;
    }
    public interface iAlertDialogInterface {
        void clickPositiveButton();
        void clickNegativeButton();
    }
}
