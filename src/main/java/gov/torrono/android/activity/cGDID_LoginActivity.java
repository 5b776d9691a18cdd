/*
 * Signs a user in from a phone number and password, then either hands control back to the caller
 * or loads the user's profile first. onCreate records which screen opened it ("parent_screen") and
 * requests the phone prefix list when none is stored. A login tap runs validateLoginInfo and then
 * submitUserLogIn. On success that method saves the token and the login details. If the caller is
 * one of six named screens, it returns RESULT_OK at once; otherwise it calls getUserProfileInfo,
 * which stores profile preferences before finishing. tokenReNewComplete runs the profile request
 * again with the user_id and token read from preferences.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseLoginInfo;
import gov.torrono.android.model.cGDID_BaseUserProfileInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.cGDID_UserProfileInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Màn LoginActivity
 */
public class cGDID_LoginActivity extends cGDID_Activity implements View.OnClickListener
{
    /**
     * Sent as the device OS value in every login request.
     */
    private static final String ANDROID = "android";

    /**
     * Request code used when opening the registration screen; onActivityResult matches it to
     * refocus the username field.
     */
    private static final int RC_OCR_CAPTURE = 9003;

    /**
     * Request code used when opening the forgotten-password screen; its result is handled the same
     * way as registration.
     */
    private static final int REQUEST_FORGET_PASSWORD_CODE = 0x01FC;
    private MaterialButton mBtnLogin = null;
    private TextInputEditText mEdtUsername = null;
    private TextInputEditText mEdtPassword =null;
    private cGDIDGeneralClass mGeneralClass = null;
    private TextView mTxtRegister = null;
    private TextView mTxtForget = null;
    /**
     * Stays empty unless the intent carries "parent_screen"; an empty value falls through every
     * named case, so login goes on to fetch the profile.
     */
    private String mParentScreen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_layout);
        createActionBar(getString(R.string.login_account));
        createProgressDialog("");
        mIsNoneProgressThread = true;
        initializeComponent();

        if ( getIntent() != null )
        {
            if (true == getIntent().hasExtra("parent_screen"))
            {
                mParentScreen = getIntent().getStringExtra("parent_screen");

            }
        }

        // When no stored prefix list exists, one is requested and onCreate returns here. On that
        // start "parent_screen" has already been read.
        ArrayList<String> listHeadPhone = getListHeadPhoneNumber("list_head_phone");
        if ( null == listHeadPhone )
        {
            getHeadPhoneNumber();
            return;
        }
        else
        {
            // An empty stored prefix list also triggers a fresh request.
            if ( listHeadPhone.size() == 0)
            {
                getHeadPhoneNumber();
            }
        }
    }

    /**
     * Looks up the views and routes the login button and both text links to onClick. It also
     * creates mGeneralClass, which later validates the phone prefix and makes the network calls.
     */
    private void initializeComponent()
    {
        mGeneralClass = new cGDIDGeneralClass(this);
        mEdtUsername = findViewById(R.id.id_edtUsername);
        mEdtPassword = findViewById(R.id.id_edtPassword);
        mBtnLogin = findViewById(R.id.id_btnLogin);
        mBtnLogin.setOnClickListener(this);

        if ( mEdtPassword != null )
        {
            // Masks the typed password with dots.
            mEdtPassword.setTransformationMethod(new PasswordTransformationMethod());
        }

        mTxtRegister = findViewById(R.id.id_txt_register);
        mTxtRegister.setOnClickListener(this);

        mTxtForget = findViewById(R.id.id_txt_forgetPassword);
        mTxtForget.setOnClickListener(this);

    }
    private void hideActionBar()
    {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("");
        actionBar.hide();
    }

    @Override
    public void onClick(View v)
    {
        switch ( (v.getId()) )
        {
            case R.id.id_btnLogin:
            {
                if (true == validateLoginInfo())
                {
                    submitUserLogIn();
                }
            }
            break;

            case R.id.id_txt_register:
            {
                Intent lRegisterPasswordActivity = new Intent(this, cGDID_RegisterPasswordActivity.class);
                // The result comes back in onActivityResult under RC_OCR_CAPTURE.
                startActivityForResult(lRegisterPasswordActivity, RC_OCR_CAPTURE);
            }
            break;

            case R.id.id_txt_forgetPassword:
            {
                Intent lForegetPasswordActivity = new Intent(this, cGDID_ForgetPasswordActivity.class);
                startActivityForResult(lForegetPasswordActivity, REQUEST_FORGET_PASSWORD_CODE);
            }
            break;

            default:
            break;
        }
    }
    /**
     * Checks are ordered: empty username, then length under 9, then prefix, then empty password.
     * The first failure shows its message and returns false. For example "0912" fails the length
     * check, while "091234567" passes it and has "091" checked as a prefix.
     */
    private boolean validateLoginInfo()
    {
        if ((mEdtUsername != null))
        {
            String userName = mEdtUsername.getText().toString();
            if (mEdtUsername != null)
            {
                if (userName.length() == 0)
                {
                    showFailMessage(getString(R.string.please_input_phone_number));
                    return false;
                }

                if (userName.length() < 9)
                {
                    showFailMessage(getString(R.string.please_input_correct_phone_number));
                    return false;
                }

                // The first three characters are the prefix compared against the known list; the
                // length check above ensures substring cannot go out of range.
                String sub = userName.substring(0, 3);
                if (false == mGeneralClass.checkPhoneNumberIsValid(sub))
                {
                    showFailMessage(getString(R.string.please_input_correct_phone_number));
                    return false;
                }
            }
        }

        if (mEdtPassword != null)
        {
            String password = mEdtPassword.getText().toString();
            if (password.length() == 0)
            {
                showFailMessage(getString(R.string.please_input_your_password));
                return false;
            }
        }

        // If either field view is missing, a toast is shown instead and the login is not sent.
        if (mEdtUsername == null || mEdtPassword == null)
        {
            Toast.makeText(this, getString(R.string.please_input_correct_account_and_password), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
    /**
     * Builds the login request from the fields and the push token and sends it asynchronously. The
     * progress dialog is shown before the call and hidden on every callback path.
     */
    private void submitUserLogIn()
    {
        final cGDID_UserLoginInfo lUserLoginInfo = new cGDID_UserLoginInfo();
        if (mGeneralClass == null)
        {
            return ;
        }

        if (mGeneralClass.checkInternetConnection() == false)
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();
        String userName = "";
        // Each field falls back to an empty string if the view or its text is missing.
        if (mEdtUsername != null && (mEdtUsername.getText() != null ) && (mEdtUsername.getText().toString() != null))
        {
            userName = mEdtUsername.getText().toString();
        }

        String password = "";
        if (mEdtPassword != null && (mEdtPassword.getText() != null ) && (mEdtPassword.getText().toString() != null))
        {
            password = mEdtPassword.getText().toString();
        }

        lUserLoginInfo.mUserName = userName;
        lUserLoginInfo.mPassword = password;
        lUserLoginInfo.mDeviceOS = ANDROID;
        // The Firebase token is sent as the device ID.
        lUserLoginInfo.mDeviceID = getRefreshToken();

        mGeneralClass.loginAsNormalUser(lUserLoginInfo, new Callback<cGDID_BaseLoginInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLoginInfo> call, Response<cGDID_BaseLoginInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseLoginInfo baseLoginInfo =  response.body();
                    // An mSuccess of 0 means the server rejected the login; its message is shown
                    // and nothing is saved.
                    if (baseLoginInfo.mSuccess == 0)
                    {
                        hideProgressDialog();
                        showFailMessage(baseLoginInfo.mMessage);
                        return ;
                    }

                    // The token is saved before the login details. If either save fails, the
                    // method stops without a message.
                    if (baseLoginInfo.mTokenInfo != null)
                    {
                        if (false == saveTokenInfoToUserPreference(baseLoginInfo.mTokenInfo))
                        {
                            hideProgressDialog();
                            return ;
                        }
                    }

                    if ( null != lUserLoginInfo )
                    {
                        if (false == saveUserLoginInfoToUserPreference(lUserLoginInfo))
                        {
                            hideProgressDialog();
                            return ;
                        }
                    }
                    
                    // Each of these six caller names returns RESULT_OK and closes at once, without
                    // a profile request; any other value, including the empty default, goes on to
                    // getUserProfileInfo.
                    if (mParentScreen.equals("create_suggestion_screen"))
                    {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else if (mParentScreen.equals("notification_screen"))
                    {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else if ( mParentScreen.equals("profile_screen"))
                    {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else if (mParentScreen.equals("create_document_screen"))
                    {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else if (mParentScreen.equals("create_q_and_a_screen"))
                    {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else if (mParentScreen.equals("scan_qr_screen"))
                    {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else 
                    {
                        getUserProfileInfo(baseLoginInfo.mTokenInfo);
                    }
                }
                else
                {
                    // A non-2xx HTTP reply shows its status code and reason text.
                    showFailMessage("Error code " + response.code() + " " + response.message());
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLoginInfo> call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Loads the profile for the given token and stores its document_type_id and permission_type in
     * preferences. A message of TOKEN_EXPIRED or INVALID_TOKEN passes the stored login details to
     * userTokenExpire. Any other non-empty message is shown and the screen stays open. Otherwise
     * it sets RESULT_OK and finishes.
     */
    private void getUserProfileInfo(cGDID_TokenInfo paramTokenInfo)
    {
        if (mGeneralClass == null)
        {
            return ;
        }

        if (mGeneralClass.checkInternetConnection() == false)
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // A missing token returns without a message and before the progress dialog is shown.
        if ( null == paramTokenInfo)
        {
            return ;
        }

        showProgressDialog();
        mGeneralClass.getUserProfileinfo(paramTokenInfo, new Callback<cGDID_BaseUserProfileInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseUserProfileInfo> call, Response<cGDID_BaseUserProfileInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseUserProfileInfo baseUserProfileInfo = response.body();
                    // Each preference is written only when the server sent a value; a failed write
                    // stops here and the screen does not finish.
                    if ( null != baseUserProfileInfo.mUserProfileInfo )
                    {
                       if ( null != baseUserProfileInfo.mUserProfileInfo.mDocumentTypeID)
                       {
                           if ( false == savePreference("document_type_id", baseUserProfileInfo.mUserProfileInfo.mDocumentTypeID) )
                           {
                               hideProgressDialog();
                               return ;
                           }
                       }

                       if ( null != baseUserProfileInfo.mUserProfileInfo.mPermissionType)
                       {
                           if ( false == savePreference("permission_type", baseUserProfileInfo.mUserProfileInfo.mPermissionType) )
                           {
                               hideProgressDialog();
                               return ;
                           }
                       }
                    }

                    if ( (null != baseUserProfileInfo) && (null != baseUserProfileInfo.mMessage) && (baseUserProfileInfo.mMessage.length() > 0) )
                    {
                        // These two messages mean the token is no longer valid.
                        if ( (true == baseUserProfileInfo.mMessage.equals("TOKEN_EXPIRED")) || (true == baseUserProfileInfo.mMessage.equals("INVALID_TOKEN")))
                        {
                            cGDID_UserLoginInfo lUserLoginInfo = getUserLoginInfoFromUserPreference();
                            userTokenExpire(lUserLoginInfo);
                        }
                        else
                        {
                            if (null != baseUserProfileInfo.mMessage)
                            {
                                hideProgressDialog();
                                showFailMessage(baseUserProfileInfo.mMessage);
                                return ;
                            }
                        }
                    }
                    
                    // Reached with no message, with an empty message, or after the expired-token
                    // branch.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    showFailMessage("Error code " + response.code() + " " + response.message());
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseUserProfileInfo> call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the registration and forgotten-password results are handled here; on RESULT_OK the
        // keyboard is brought up on the username field. Other request codes go to the superclass.
        switch (requestCode)
        {
            case REQUEST_FORGET_PASSWORD_CODE:
            {
                if ( RESULT_OK == resultCode )
                {
                    showKeyboard();
                }
            }
            break;

            case RC_OCR_CAPTURE:
            {
                if ( RESULT_OK == resultCode )
                {
                    showKeyboard();
                }
            }
            break;

            default:
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
    }

    private String getRefreshToken()
    {
        // This value becomes mDeviceID in the login request.
        return FirebaseInstanceId.getInstance().getToken();
    }
    /**
     * Called after a token renewal. It reads the renewed user_id and token from preferences and
     * repeats the profile request only when both are non-empty.
     */
    @Override
    public void tokenReNewComplete()
    {
        String userId = getPreference("user_id");
        String token = getPreference("token");

        if (null != userId && null != token)
        {
            if (userId.length() != 0 && token.length() != 0)
            {
                cGDID_TokenInfo tokenInfo = new cGDID_TokenInfo();
                tokenInfo.mToken = token;
                tokenInfo.mUserID = userId;
                getUserProfileInfo(tokenInfo);
            }
        }
    }

    /**
     * Focuses the username field and forces the soft keyboard open so the user can type straight
     * away after returning.
     */
    private void  showKeyboard()
    {
        if ( mEdtUsername == null )
        {
            return ;
        }

        mEdtUsername.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

    }
}
