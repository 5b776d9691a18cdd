/*
 * Shows a custom dialog with a title, a description and agree and disagree buttons, and reports
 * the choice to iDialogConfirmInterface. The constructor only stores the values; showDialog builds
 * a new Dialog from custom_dialog_confirm_layout each time it is called. Either button closes the
 * dialog through hideDialog before calling the listener. hideDialog nulls mDialog, which makes
 * isShowing false and a repeated hide a no-op.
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

public class cGDID_DialogConfirm {

    private Context mContext;
    private Dialog mDialog;
    private String mTitle;
    private String mDescription;
    /**
     * When false, back press and outside taps cannot close the dialog; when true, both can.
     */
    private boolean mStatus;

    public cGDID_DialogConfirm(Activity activity, String title, String description, boolean status) {
        mContext = activity;
        mTitle = title;
        mDescription = description;
        mStatus = status;
    }

    public void showDialog() {
        // Only the description is required. A null title reaches TextView.setText, which shows it
        // as empty text.
        if (mContext == null || mDescription == null) { return; }
        // Each call overwrites mDialog, so hideDialog reaches only the dialog built most recently.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_dialog_confirm_layout);

        TextView txtTitle = mDialog.findViewById(R.id.id_txtTitle);
        txtTitle.setText(mTitle);

        TextView txtInfo = mDialog.findViewById(R.id.id_txtDescription);
        txtInfo.setText(mDescription);

        MaterialButton btnAgree = mDialog.findViewById(R.id.id_btnAgree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed before the callback, so the listener sees isShowing() as false; the check
                // skips hiding a dialog that is already closed.
                if (true == isShowing()) {
                    hideDialog();
                }

                // Without a listener, the press only closes the dialog.
                if (mDialogInterface == null) {
                    return;
                }
                mDialogInterface.clickAgreeButton();
            }
        });

        MaterialButton btnDisAgree = (MaterialButton) mDialog.findViewById(R.id.id_btnDisAgree);
        btnDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (true == isShowing()) {
                    hideDialog();
                }

                if (mDialogInterface == null) {
                    return;
                }
                mDialogInterface.clickDisAgreeButton();
            }
        });

        mDialog.setCancelable(mStatus);
        mDialog.setCanceledOnTouchOutside(mStatus);
        mDialog.show();
    }

    /**
     * Dismisses the dialog and clears the reference; once mDialog is null, later calls return
     * early.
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
     * Public with no setter; assign it directly before a button can be pressed.
     */
    public iDialogConfirmInterface mDialogInterface;
    public interface iDialogConfirmInterface {
        void clickAgreeButton();
        void clickDisAgreeButton();
    }
}
