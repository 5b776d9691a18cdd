/*
 * Collects an email address, validates it and posts it to the server through cGDIDGeneralClass. On
 * success it opens cGDID_ForgetPasswordActivity for a result. When that child returns RESULT_OK,
 * this screen also finishes with RESULT_OK, passing success up to its own caller. onClick
 * validates, and sendEmail checks connectivity, shows a progress dialog and issues the
 * asynchronous call. That call's callback either opens the child or shows a failure message, then
 * hides the dialog.
 */
package gov.torrono.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_VerifyEmailInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_VerifyEmailActivity extends cGDID_Activity implements View.OnClickListener
{
    // region Variables
    private cGDIDGeneralClass   mGeneralClass   = null;
    private EditText            mEdtEmail       = null;
    private Button              mBtnSave        = null;
    /**
     * Used both to start the child and to recognise its result in onActivityResult, so both places
     * must use this same constant.
     */
    private static final int VERIFY_EMAIL_REQUEST_CODE = 104;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_email_activity_layout);
        createActionBar(getString(R.string.link_forget_password));

        // Created here, before any click can reach sendEmail, which returns early if it is still
        // null.
        mGeneralClass = new cGDIDGeneralClass(this);

        mEdtEmail = (EditText) findViewById(R.id.id_edtEmail);

        mBtnSave = (Button) findViewById(R.id.id_btnSave);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.id_btnSave)
        {
            cGDID_VerifyEmailInfo info = new cGDID_VerifyEmailInfo();

            if (mEdtEmail != null)
            {
                String iEmail = mEdtEmail.getText().toString();

                // Checked before trimming, so input made only of spaces is not caught here and
                // goes on to the email check in trimmed form.
                if (iEmail.length() == 0)
                {
                    showFailMessage(getString(R.string.please_input_your_username));
                    return;
                }

                if (!mGeneralClass.isValidEmail(iEmail.trim()))
                {
                    showFailMessage(getString(R.string.please_input_correct_email));
                    return;
                }

                // Send the info
                info.mUsername = iEmail.trim();
                sendEmail(info);
            }
        }
    }

    private void sendEmail(cGDID_VerifyEmailInfo iInfo)
    {
        if (mGeneralClass == null) return;

        // When offline no request is made and no progress dialog is shown; the user only sees the
        // message.
        if (!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // Show progress...
        showProgressDialog();

        mGeneralClass.sendEmailInfo(iInfo, new Callback<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response)
            {
                // isSuccessful is true only for 2xx status codes. Any other status shows a failure
                // with an empty message, and the dialog is hidden in both branches.
                if (response.isSuccessful())
                {
                    Intent intent = new Intent(cGDID_VerifyEmailActivity.this, cGDID_ForgetPasswordActivity.class);
                    startActivityForResult(intent, VERIFY_EMAIL_REQUEST_CODE);
                }
                else
                {
                    showFailMessage("");
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t)
            {
                // Hide progress...
                hideProgressDialog();

                // Network errors and exceptions thrown while building the request or parsing the
                // response arrive here rather than in onResponse.
                showFailMessage("");
            }
        });
    }

    /** Receiving logic coming back from the child screen */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == VERIFY_EMAIL_REQUEST_CODE)
        {
            // Only RESULT_OK from the forget-password screen closes this one. A cancel or any
            // other code leaves the user here to try again.
            if (RESULT_OK == resultCode)
            {
                Log.d("", "");

                Intent intent = new Intent();

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
