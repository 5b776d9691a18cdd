/*
 * Collects a new account's given name, surname, email username and password, checks them, and
 * posts them with the device's Android ID to the sign-up service. On a successful reply, an alert
 * offers to open the verification-code screen, which is started for a result. When that screen
 * returns RESULT_OK, this screen also finishes with RESULT_OK. The login link just closes the
 * screen. Every field check in validateField must pass before any request is sent.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AlertBox;
import gov.torrono.android.model.cGDID_SignupInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_SignUpActivity extends cGDID_Activity implements View.OnClickListener {
    private EditText    mEdtSurName;
    private EditText    mEdtGivenName;
    private EditText    mEdtUserName;
    private EditText    mEdtPassword;

    private Button      mBtnSave;
    private TextView    mTxtViewLogin;
    /**
     * This activity creates its own instance in onCreate, and validateField uses it without a null
     * check, so it must exist before the save button can be pressed.
     */
    private cGDIDGeneralClass mGeneralClass = null;

    private final static int SIGNUP_REQUEST_CODE = 103;
    /**
     * This request code is matched in onActivityResult to recognize the verification screen's
     * result.
     */
    private final static int VERIFY_CODE_REQUEST_CODE = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity_layout);

        createActionBar(getString(R.string.register_account));

        mGeneralClass = new cGDIDGeneralClass(this);
        initializeComponent();
    }

    private void initializeComponent() {
        mEdtSurName = (EditText)findViewById(R.id.id_edtSurName);
        mEdtGivenName = (EditText)findViewById(R.id.id_edtGivenName);
        mEdtUserName = (EditText)findViewById(R.id.id_edtUserName);
        mEdtPassword = (EditText)findViewById(R.id.id_edtPassword);

        mBtnSave = (Button)findViewById(R.id.id_btnSave);
        mBtnSave.setOnClickListener(this);
        mTxtViewLogin = (TextView) findViewById(R.id.id_txtLogin);
        mTxtViewLogin.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_btnSave) {
            // The object is built before validation, but it is only filled and sent when every
            // field passes.
            cGDID_SignupInfo signUpData = new cGDID_SignupInfo();
            if (!validateField())
                return;

            if (mEdtGivenName != null)
                signUpData.mGivenName = mEdtGivenName.getText().toString();
            if (mEdtSurName != null)
                signUpData.mSurname = mEdtSurName.getText().toString();
            if (mEdtUserName != null)
                signUpData.mUsername = mEdtUserName.getText().toString().trim();
            if (mEdtPassword != null)
                signUpData.mPassword = mEdtPassword.getText().toString();
            // The ANDROID_ID secure setting identifies the device to the server, together with the
            // fixed OS type on the next line.
            signUpData.mDeviceID = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            signUpData.mDeviceOSType = "Android";

            signUpInfo(signUpData);
        } else if (id == R.id.id_txtLogin) {
            // Finishing without setResult gives the caller the default cancelled result.
            finish();
        }
    }
    /**
     * Checks fields in a fixed order (given name, surname, username, password) and shows a message
     * only for the first failure. The username must pass the email check after trimming, and it is
     * sent trimmed.
     */
    private boolean validateField() {
        // A missing view fails validation silently, without any message.
        if (mEdtGivenName == null)
            return false;

        String lText = mEdtGivenName.getText().toString();
        if (lText.length() == 0) {
            showFailMessage(getString(R.string.please_input_given_name));
            return false;
        }

        if (mEdtSurName == null)
            return false;

        lText = mEdtSurName.getText().toString();
        if (lText.length() == 0) {
            showFailMessage(getString(R.string.please_input_sur_name));
            return false;
        }

        if (mEdtUserName == null)
            return false;

        lText = mEdtUserName.getText().toString();
        if (lText.length() == 0) {
            showFailMessage(getString(R.string.please_input_username));
            return false;
        }

        if (!mGeneralClass.isValidEmail(lText.trim())) {
            showFailMessage(getString(R.string.please_input_correct_email));
            return false;
        }

        if (mEdtPassword == null)
            return false;

        lText = mEdtPassword.getText().toString();
        if (lText.length() == 0) {
            showFailMessage(getString(R.string.please_input_password));
            return false;
        }

        return true;
    }

    /**
     * Sends the sign-up data and handles the reply in the callback. Null data or a missing general
     * class returns with no feedback; no connection shows a message before any dialog appears.
     */
    private void signUpInfo(cGDID_SignupInfo signUpData) {
        if ((signUpData == null))
            return;

        if (mGeneralClass == null)
            return;

        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        // HTTP Request
        mGeneralClass.postSignUpInfo(signUpData,new Callback<Void>() {
            // Only the status is checked; the response type is Void, so there is no body to read.
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The alert's success button opens the code screen; its RESULT_OK closes this
                // screen with RESULT_OK (onActivityResult).
                if (response.isSuccessful()) {
                    cGDID_AlertBox lcGDID_AlertBox = new cGDID_AlertBox(cGDID_SignUpActivity.this);
                    lcGDID_AlertBox.createAlertBoxSuccess("" + getString(R.string.process_success),"" + getString(R.string.please_verify_your_email));
                    // The listener is attached after the alert is created, and only its success
                    // button does anything.
                    lcGDID_AlertBox.mAlertBoxListener = new cGDID_AlertBox.AlertBoxListener() {
                        @Override
                        public void handleOKButton() {
                        }

                        @Override
                        public void handleSuccessButton() {
                            Intent lIntent = new Intent(cGDID_SignUpActivity.this, cGDID_VerifyCodeActivity.class);
                            startActivityForResult(lIntent, VERIFY_CODE_REQUEST_CODE);
                        }

                        @Override
                        public void handleCancelButton() {
                        }
                    };

                } else {
                    // A non-2xx reply shows an empty message, so the HTTP status never reaches the
                    // user.
                    showFailMessage("");
                }
                // This runs after either branch, so the progress dialog is hidden whether the
                // request succeeded or not.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                hideProgressDialog();
                // A transport failure also shows an empty message; the throwable is not read.
                showFailMessage("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result other than RESULT_OK, leaves this screen open.
        switch (requestCode) {
            case VERIFY_CODE_REQUEST_CODE:
                if (RESULT_OK == resultCode) {
                    Intent lIntent = new Intent();
                    setResult(RESULT_OK, lIntent);
                    finish();
                }
                break;
        }
    }

}
