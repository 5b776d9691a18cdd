/*
 * Shows a custom dialog with a title and agree and disagree buttons, and reports the choice to
 * iDialogAppUpdateInterface. The constructor only stores the activity, the title and a flag, and
 * showDialog builds a new Dialog from custom_dialog_app_update_layout. Either button first closes
 * the dialog through hideDialog and then calls the listener. mDialog is the shared state:
 * hideDialog nulls it, so isShowing turns false and a second hide does nothing.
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

public class cGDID_DialogAppUpdate {

    private Context mContext;
    private Dialog mDialog;
    private String mTitle;
    /**
     * When false, neither back press nor an outside tap can close the dialog; when true, both can.
     */
    private boolean mStatus;

    public cGDID_DialogAppUpdate(Activity activity, String title, boolean status) {
        mContext = activity;
        mTitle = title;
        mStatus = status;
    }

    public void showDialog() {
        // Returns without showing when the context or the title is null.
        if (mContext == null || mTitle == null) { return; }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_dialog_app_update_layout);

        TextView txtInfo = mDialog.findViewById(R.id.id_txtTitle);
        txtInfo.setText(mTitle);
        txtInfo.setVisibility(View.VISIBLE);

        MaterialButton btnAgree = mDialog.findViewById(R.id.id_btnAgree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed before the listener runs, so the callback already sees isShowing() as
                // false; the check skips hiding if it is already closed.
                if (true == isShowing()) {
                    hideDialog();
                }

                // With no listener, the press still closes the dialog.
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
     * Dismisses the dialog and drops the reference; once mDialog is null, later calls return at
     * once.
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
     * Public with no setter; assign it before a button can be pressed.
     */
    public iDialogAppUpdateInterface mDialogInterface;
    public interface iDialogAppUpdateInterface {
        void clickAgreeButton();
        void clickDisAgreeButton();
    }
}
