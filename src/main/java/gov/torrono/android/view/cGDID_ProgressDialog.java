/*
 * Shows a small dialog with an indeterminate ProgressBar and a line of text, which the caller
 * hides when its work ends. showProgress builds and shows a new Dialog on each call. hideProgress
 * dismisses it and clears mDialog, and isShowing reports on the current one.
 */
package gov.torrono.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import gov.torrono.android.R;

public class cGDID_ProgressDialog {

    private ProgressBar mProgressBar;
    private Context mContext;
    private Dialog mDialog;
    private String mTitle;
    private boolean mStatus;

    public cGDID_ProgressDialog(Activity activity, String title, boolean status) {
        mContext = activity;
        mTitle = title;
        mStatus = status;
    }

    public void showProgress() {
        // There is no guard, so the constructor's activity must not be null. Calling this twice
        // without hiding replaces mDialog, and hideProgress then reaches only the newest dialog.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_loading_dialog);
        mProgressBar = (ProgressBar) mDialog.findViewById(R.id.progress_bar);

        TextView txtInfo = mDialog.findViewById(R.id.progress_text);
        txtInfo.setText(mTitle);
        txtInfo.setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(View.VISIBLE);
        // Indeterminate mode animates without stopping because no progress value is ever set.
        mProgressBar.setIndeterminate(true);
        // mStatus decides whether back press or an outside tap can dismiss it.
        mDialog.setCancelable(mStatus);
        mDialog.setCanceledOnTouchOutside(mStatus);
        mDialog.show();
    }

    public void hideProgress() {
        // Once the dialog is dismissed and the reference cleared, repeated calls return early and
        // isShowing reports false.
        if (mDialog == null) { return; }
        mDialog.dismiss();
        mDialog = null;
    }

    public boolean isShowing() {
        if (mDialog == null) {
            return false;
        }
        return mDialog.isShowing();
    }
}
