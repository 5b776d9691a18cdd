/*
 * A one-button variant: shows force_dialog_update_layout with a title and a single agree button.
 * The button closes the dialog and then calls clickAgreeButton on iDialogForceUpdateInterface. The
 * constructor flag decides whether back press and outside taps can close it; with false, only the
 * button or a call to hideDialog closes it.
 */
package gov.torrono.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;

public class cGDID_DialogForceUpdate {

    private Context mContext;
    private Dialog mDialog;
    private String mTitle;
    private boolean mStatus;

    public cGDID_DialogForceUpdate(Activity activity, String title, boolean status) {
        mContext = activity;
        mTitle = title;
        mStatus = status;
    }

    public void showDialog() {
        // Returns without showing when the context or the title is null.
        if (mContext == null || mTitle == null) { return; }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.force_dialog_update_layout);

        TextView txtInfo = mDialog.findViewById(R.id.id_txtTitle);
        txtInfo.setText(mTitle);
        txtInfo.setVisibility(View.VISIBLE);

        MaterialButton btnAgree = mDialog.findViewById(R.id.id_btnAgree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides first so the listener sees isShowing() as false; the check skips hiding
                // when the dialog is already closed.
                if (true == isShowing()) {
                    hideDialog();
                }

                // With no listener, the press only closes the dialog.
                if (mDialogInterface == null) {
                    return;
                }
                mDialogInterface.clickAgreeButton();
            }
        });

        mDialog.setCancelable(mStatus);
        mDialog.setCanceledOnTouchOutside(mStatus);
        mDialog.show();
    }

    /**
     * Dismisses the dialog and clears mDialog, so isShowing becomes false and repeated calls
     * return early.
     */
    public void hideDialog() {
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

    /**
     * Public with no setter; null means the press only closes the dialog.
     */
    public iDialogForceUpdateInterface mDialogInterface;
    public interface iDialogForceUpdateInterface {
        void clickAgreeButton();
    }
}
