/*
 * Lets the user set a new password after SMS verification. The SMS code and phone number arrive in
 * the "sms_code_info" intent extra. Tapping save first runs validatePassword. Only if that passes
 * does newPasswordInfo check the connection and send the password, code and phone number through
 * cGDIDGeneralClass. On a successful reply the screen shows a message and, after a delay, finishes
 * with RESULT_OK. On a failed reply it shows the server's message or the HTTP error and stays
 * open.
 */
package gov.torrono.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseNewPasswordInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_NewPasswordInfo;
import gov.torrono.android.model.cGDID_PostSMSCodeInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_NewPasswordAcitivty extends cGDID_Activity implements View.OnClickListener
{
    private cGDIDGeneralClass mGeneralClass = null;
    private TextInputEditText mEdtNewPassword = null;
    private TextInputEditText mEdtConfirmPassword = null;
    private MaterialButton mBtnSave = null;


    /**
     * Stays null when the extra is missing or of another type; saving then returns without sending
     * anything or showing a message.
     */
    private cGDID_PostSMSCodeInfo mPostSMSCodeInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_password_activity_layout);
        createActionBar(getString(R.string.verify_new_password));
        mIsNoneProgressThread = true;

        mGeneralClass = new cGDIDGeneralClass(this);
        initializeComponent();

        if( null != getIntent())
        {
            if( getIntent().hasExtra("sms_code_info") == true)
            {
                // The instanceof check keeps the cast below from failing when the extra holds
                // another type.
                if( getIntent().getSerializableExtra("sms_code_info") instanceof cGDID_PostSMSCodeInfo)
                {
                    mPostSMSCodeInfo = (cGDID_PostSMSCodeInfo) getIntent().getSerializableExtra("sms_code_info");
                }
            }
        }

    }

    private void initializeComponent()
    {
        mEdtNewPassword = (TextInputEditText)findViewById(R.id.id_edtNewPassword);
        if( null != mEdtNewPassword )
        {
            // Masks the typed characters in both password fields.
            mEdtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        }

        mEdtConfirmPassword = (TextInputEditText)findViewById(R.id.id_edtConfirmPassword);
        if( null != mEdtConfirmPassword )
        {
            mEdtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        }

        mBtnSave = (MaterialButton)findViewById(R.id.id_btnSavePassword);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.id_btnSavePassword:{
                // The request is sent only when both fields are filled and match.
                if(true == validatePassword())
                {
                    newPasswordInfo();
                }
            }
        }
    }

    /**
     * The checks run in a fixed order: helper object, connection, then SMS info. All of them come
     * before the progress dialog is shown, so an early return never leaves a dialog open. Only a
     * missing connection gives the user a message.
     */
    private void newPasswordInfo()
    {
        cGDID_NewPasswordInfo newPasswordInfo = new cGDID_NewPasswordInfo();

        if( null == mGeneralClass)
        {
            return;
        }

        if( false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        if( null == mPostSMSCodeInfo)
        {
            return;
        }

        this.showProgressDialog();

        // An empty password is sent if the field or its text is missing.
        if ((null != mEdtNewPassword) && (null != mEdtNewPassword.getText()))
        {
            newPasswordInfo.mPassword = mEdtNewPassword.getText().toString();
        } else {
            newPasswordInfo.mPassword = "";
        }

        newPasswordInfo.mSMSCode = mPostSMSCodeInfo.mSMSCode;
        newPasswordInfo.mPhoneNumber = mPostSMSCodeInfo.mPhoneNumber;
        mGeneralClass.newPasswordInfo(newPasswordInfo,new Callback<cGDID_BaseNewPasswordInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseNewPasswordInfo> call, Response<cGDID_BaseNewPasswordInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseNewPasswordInfo baseNewPasswordInfo = response.body();
                    if (null != baseNewPasswordInfo)
                    {
                        // A reply whose mSuccess is 0 is a failure even with HTTP success, and its
                        // mMessage is shown to the user.
                        if (baseNewPasswordInfo.mSuccess == 0)
                        {
                            showFailMessage(baseNewPasswordInfo.mMessage);
                            hideProgressDialog();
                            return;
                        }
                        showSuccessMessage("");

                        // The delay lets the success message be seen before the screen closes and
                        // hands RESULT_OK, with an empty intent, back to the caller.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Intent intent = new Intent();
                                setResult( Activity.RESULT_OK,intent);
                                cGDID_NewPasswordAcitivty.this.finish();
                            }
                        }, cGDID_Constant.DELAY_AS_MILISECOND);
                    }

                    hideProgressDialog();
                } else {
                    // Shows the HTTP status and reason, for example "Error code 500 Internal
                    // Server Error".
                    showFailMessage("Error code " + response.code() + " " + response.message());
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseNewPasswordInfo> call, Throwable t)
            {
                hideProgressDialog();
                // Passes an empty message, which leaves the wording to showFailMessage.
                showFailMessage("");
            }
        });
    }

    /**
     * The rules are checked in order, and each failure shows its own message. The new password
     * must be non-empty, then the confirmation must be non-empty, then the two must be equal.
     * Equality is exact and case-sensitive, so "abc" against "Abc" fails at the match step. A
     * field whose view is missing skips its empty check and is compared as "".
     */
    private boolean validatePassword()
    {
        String mNewPassword = "";
        String mConfirmPassword = "";

        if( null != mEdtNewPassword )
        {
            mNewPassword = mEdtNewPassword.getText().toString();
            if( mNewPassword.length() == 0)
            {
                showFailMessage(getString(R.string.please_input_your_password));
                return false;
            }
        }

        if( null != mEdtConfirmPassword )
        {
            mConfirmPassword = mEdtConfirmPassword.getText().toString();
            if( mConfirmPassword.length() == 0)
            {
                showFailMessage(getString(R.string.please_input_confirm_password));
                return false;
            }
        }

        if( false == mNewPassword.equals(mConfirmPassword))
        {
            showFailMessage(getString(R.string.password_and_confirm_password_is_not_match));
            return false;
        }


        return true;
    }
}
