/*
 * Collects a phone number, checks it locally, and posts it to the server as a forgotten-password
 * request. If the server reports success, it opens cGDID_VerifySMSActivity with the number and a
 * "forget_password_screen" tag, waiting for a result under request code 500. When verification
 * returns RESULT_OK, that result is passed back to this screen's own caller and the screen closes.
 * Failures are shown as messages, and the progress dialog is hidden on every callback path.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseForgetPasswordInfo;
import gov.torrono.android.model.cGDID_ForgetPasswordInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ForgetPasswordActivity extends cGDID_Activity implements View.OnClickListener
{
    /**
     * Request code for the SMS verification screen. onActivityResult uses it to pick out that
     * result from any other.
     */
    private static final int    VERIFY_CODE_COMPLETED = 500;

    private cGDIDGeneralClass   mGeneralClass = null;

    private TextInputEditText   mEdtPhoneNumber = null;
    private MaterialButton      mBtnSave = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity_layout);
        createActionBar(getString(R.string.forget_password));
        mIsNoneProgressThread = true;

        mGeneralClass = new cGDIDGeneralClass(cGDID_ForgetPasswordActivity.this);

        initializeComponent();
    }

    private void initializeComponent()
    {
        mEdtPhoneNumber = (TextInputEditText)findViewById(R.id.id_edtPhoneNumber);
        mBtnSave = (MaterialButton)findViewById(R.id.id_btnSave);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Only the save button is handled; any other view ID returns at once.
        if (view.getId() != R.id.id_btnSave)
        {
            return;
        }

        if (true == validatePhoneNumber())
        {
            forgetPassword();
        }
    }

    /**
     * Returns false, after showing a message, for an empty number, a number shorter than 9
     * characters, or one whose first three characters the helper rejects. For example, "012345678"
     * has length 9, so "012" goes to checkPhoneNumberIsValid.
     */
    private boolean validatePhoneNumber()
    {
        if (null == mEdtPhoneNumber)
        {
            return true;
        }

        if (null == mEdtPhoneNumber.getText())
        {
            return true;
        }

        String phoneNumber = mEdtPhoneNumber.getText().toString();
        int length = phoneNumber.length();
        if (length == 0)
        {
            showFailMessage(getString(R.string.please_input_phone_number));
            return false;
        }

        // Rejecting lengths under 9 also keeps substring(0, 3) below in range.
        if (length < 9)
        {
            showFailMessage(getString(R.string.please_input_correct_phone_number));
            return false;
        }

        String prefix = phoneNumber.substring(0, 3);
        if (false == mGeneralClass.checkPhoneNumberIsValid(prefix))
        {
            showFailMessage(getString(R.string.please_input_correct_phone_number));
            return false;
        }

        return true;
    }

    private void forgetPassword()
    {
        cGDID_ForgetPasswordInfo forgetPasswordInfo = new cGDID_ForgetPasswordInfo();
        if (null == mGeneralClass)
        {
            return;
        }

        if (false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        // Defaults to an empty string when the field or its text is missing or empty.
        String enteredPhoneNumber = "";
        if ((null != mEdtPhoneNumber) && (null != mEdtPhoneNumber.getText()) && (mEdtPhoneNumber.getText().length() > 0))
        {
            enteredPhoneNumber = mEdtPhoneNumber.getText().toString();
        }

        forgetPasswordInfo.mPhoneNumber = enteredPhoneNumber;
        // A separate copy is needed because enteredPhoneNumber is reassigned. Java lets the
        // anonymous callback capture only an effectively final local.
        String finalEnterPhoneNumber = enteredPhoneNumber;
        mGeneralClass.forgetPasswordInfo(forgetPasswordInfo, new Callback<cGDID_BaseForgetPasswordInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseForgetPasswordInfo> call, Response<cGDID_BaseForgetPasswordInfo> response)
            {
                if (true == response.isSuccessful())
                {
                    cGDID_BaseForgetPasswordInfo baseForgetPasswordInfo = response.body();
                    // A successful response with no body ends silently after hiding the dialog.
                    if (null == baseForgetPasswordInfo)
                    {
                        hideProgressDialog();
                        return;
                    }

                    // An mSuccess of 0 is treated as a refusal, and the server's own message is
                    // shown.
                    if (0 == baseForgetPasswordInfo.mSuccess)
                    {
                        hideProgressDialog();
                        showFailMessage(baseForgetPasswordInfo.mMessage);
                        return;
                    }

                    Intent intent = new Intent(cGDID_ForgetPasswordActivity.this, cGDID_VerifySMSActivity.class);
                    intent.putExtra("phone_number", finalEnterPhoneNumber);
                    intent.putExtra("parent_screen", "forget_password_screen");
                    // The verify screen opens while the dialog is still up; the hideProgressDialog
                    // call after the if/else then closes it.
                    startActivityForResult(intent, VERIFY_CODE_COMPLETED);
                }
                else
                {
                    // Shows status and reason, for example "Error code 500 Internal Server Error".
                    showFailMessage("Error code " + response.code() + " " + response.message());
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseForgetPasswordInfo> call, Throwable throwable)
            {
                hideProgressDialog();
                // The throwable is not read, so the message is always empty here.
                showFailMessage("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results from other request codes go to the superclass unchanged.
        if (VERIFY_CODE_COMPLETED != requestCode)
        {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Only RESULT_OK passes on, with an empty intent, and closes this screen. Any other result
        // leaves the phone form open.
        if (RESULT_OK == resultCode)
        {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
