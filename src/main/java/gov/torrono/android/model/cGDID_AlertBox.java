/*
 * Shows modal AlertDialogs for an Activity and reports button presses through an optional
 * AlertBoxListener. createAlertBox builds an agree and disagree dialog that calls handleOKButton
 * or handleCancelButton; createAlertBoxSuccess builds a single close-button dialog that calls
 * handleSuccessButton. Both do nothing when the activity, title or message is null. Both dialogs
 * are non-cancelable, so the user has to tap a button. The listener is read at click time, so it
 * can be set after the dialog is shown.
 */
package gov.torrono.android.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import gov.torrono.android.R;

public class cGDID_AlertBox {

    /**
     * Implementers must supply all three callbacks even when they use only one of the two dialogs;
     * handleSuccessButton is called only from createAlertBoxSuccess.
     */
    public interface AlertBoxListener{
        void handleOKButton();
        void handleCancelButton();
        public void handleSuccessButton();
    }
    public AlertBoxListener mAlertBoxListener;
    private Activity mActivity;
    private Context mContext;

    /**
     * The activity serves both for string lookup and as the dialog's Context, so this one argument
     * fills both fields.
     */
    public cGDID_AlertBox(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity;
    }

    public void createAlertBox(String title, String message) {
        if( (true == (mContext != null)) && (true == (mActivity != null)) )
        {
            if( (true == (title != null)) && (true == (message != null)) )
            {
                String strPositive = mActivity.getString(R.string.agree);
                String strNegative = mActivity.getString(R.string.disagree);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                if("" != title)
                {
                    builder.setTitle(title);
                }
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(strPositive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if(mAlertBoxListener != null)
                                {
                                    mAlertBoxListener.handleOKButton();
                                }

                            }
                        })
                        .setNegativeButton(strNegative, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if(mAlertBoxListener != null)
                                {
                                    mAlertBoxListener.handleCancelButton();
                                }
                                // cancel() runs after the callback; the positive button instead
                                // relies on AlertDialog dismissing itself on click.
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        }
    }
    public void createAlertBoxSuccess(String title, String message) {
        if( (true == (mContext != null)) && (true == (mActivity != null)))
        {
            if( (true == (title != null)) && (true == (message != null)) )
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                if("" != title)
                {
                    builder.setTitle(title);
                }
                // The single button is the positive one and carries the close string, so the
                // dialog closes after handleSuccessButton returns.
                String strSuccess = mActivity.getString(R.string.close);
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(strSuccess, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if(mAlertBoxListener != null)
                                {
                                    mAlertBoxListener.handleSuccessButton();
                                }
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

    }
}
