/*
 * Shows a modal message dialog with one close button. The constructor stores the text and whether
 * the dialog can be cancelled. showVerifyDialog builds and shows a new Dialog on each call, and
 * hideProgress and isShowing act on the most recently shown one.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;

public class cGDID_VerifyDialog {

    private Context mContext;
    private Dialog mDialog;
    private MaterialButton mBtnClose;
    private String mTitle;
    private boolean mStatus;
    public cGDID_VerifyDialog(Activity context, String title, boolean status) {
        mContext = context;
        mTitle = title;
        mStatus = status;
    }

    public void showVerifyDialog() {
        mDialog = new Dialog(mContext);
        final Dialog dialog = mDialog;
        // The title bar is removed before setContentView, because Dialog only applies window
        // features requested before the content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_dialog_verify);

        TextView txtVerify = (TextView) mDialog.findViewById(R.id.id_txtVerify);

        ((MaterialButton) mDialog.findViewById(R.id.id_btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a later call replaced mDialog, or hideProgress already cleared it, the button
                // dismisses only its own dialog and leaves the field untouched.
                if (dialog == mDialog) {
                    hideProgress();
                } else {
                    dialog.dismiss();
                }
            }
        });

        txtVerify.setText(mTitle);
        txtVerify.setVisibility(View.VISIBLE);

        // The same flag controls both cancelling with the back button and cancelling by a touch
        // outside the dialog.
        mDialog.setCancelable(mStatus);
        mDialog.setCanceledOnTouchOutside(mStatus);
        // Show Dialog
        mDialog.show();
    }

    public void hideProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field makes isShowing return false and makes any later hideProgress
            // call do nothing.
            mDialog = null;
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }
}
