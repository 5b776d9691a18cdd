/*
 * Lets a signed-in user change their password. onClick runs validateField, copies the old and new
 * passwords into a request object, and changePassword sends it together with the saved token. The
 * callback handles the server reply: a rejected request leads to token-expiry handling, forced
 * profile completion or an error message, and an accepted one saves the returned token and closes
 * the screen with RESULT_OK. A progress dialog is shown just before the request, and each path
 * through the callback hides it.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseChangePasswordInfo;
import gov.torrono.android.model.cGDID_ChangePasswordInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ChangePasswordActivity extends cGDID_Activity implements View.OnClickListener {

    private static final int VERIFY_CODE_COMPLETED = 500;

    /**
     * Created in onCreate and used both for the connectivity check and for the network call;
     * changePassword returns without any message when it is null.
     */
    private cGDIDGeneralClass mGeneralClass = null;

    private TextInputEditText mEdtOldPassword = null;
    private TextInputEditText mEdtNewPassword = null;
    private TextInputEditText mEdtConfirmPassword = null;
    private MaterialButton mBtnSave = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity_layout);

        createActionBar(getString(R.string.change_password));

        mIsNoneProgressThread = true;

        mGeneralClass = new cGDIDGeneralClass(this);

        initializeComponent();
    }

    private void initializeComponent(){
        mEdtOldPassword = findViewById(R.id.id_edtOldPassword);
        mEdtNewPassword = findViewById(R.id.id_edtNewPassword);
        mEdtConfirmPassword = findViewById(R.id.id_edtConfirmNewPassword);

        // Each field is null-checked because findViewById returns null when the layout lacks that
        // id; the transformation masks the typed characters.
        if(mEdtOldPassword != null)
            mEdtOldPassword.setTransformationMethod(new PasswordTransformationMethod());

        if(mEdtNewPassword != null)
            mEdtNewPassword.setTransformationMethod(new PasswordTransformationMethod());

        if(mEdtConfirmPassword != null)
            mEdtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());

        mBtnSave = findViewById(R.id.id_btnUpatePassword);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.id_btnUpatePassword){
            String oldPassword = "";
            String newPassword = "";

            cGDID_ChangePasswordInfo changePasswordInfo = new cGDID_ChangePasswordInfo();

            // Validation runs before any field is read and shows its own message on failure, so
            // nothing is sent for invalid input.
            if(validateField() == false)
                return;

            if(mEdtOldPassword != null && mEdtOldPassword.getText() != null){
                oldPassword = mEdtOldPassword.getText().toString();
                changePasswordInfo.mCurrentPassword = oldPassword;
            }

            if(mEdtNewPassword != null && mEdtNewPassword.getText() != null){
                newPassword = mEdtNewPassword.getText().toString();
                changePasswordInfo.mNewPassword = newPassword;
            }

            changePassword(changePasswordInfo);
        }
    }

    /**
     * Returns true only when all three fields exist, each is non-empty, and the new password
     * equals the confirmation. The checks run in that order and stop at the first failure, so the
     * user sees one message at a time. The old password is never compared with the new one.
     */
    private boolean validateField(){
        if(mEdtNewPassword == null || mEdtConfirmPassword == null)
            return false;

        if(mEdtOldPassword == null)
            return false;

        String oldPassword = "";
        String newPassword = "";
        String confirmPassword = "";

        if(mEdtOldPassword != null) {
            oldPassword = mEdtOldPassword.getText().toString();
            if(oldPassword.length() == 0) {
                showFailMessage(getString(R.string.please_input_old_password));
                return false;
            }
        }

        if(mEdtNewPassword != null) {
            newPassword = mEdtNewPassword.getText().toString();
            if(newPassword.length() == 0) {
                showFailMessage(getString(R.string.please_input_new_password));
                return false;
            }
        }

        if(mEdtConfirmPassword != null) {
            confirmPassword = mEdtConfirmPassword.getText().toString();
            if (confirmPassword.length() == 0) {
                showFailMessage(getString(R.string.please_input_confirm_password));
                return false;
            }
        }

        // The comparison is exact and case-sensitive, so a new password of "Secret" with a
        // confirmation of "secret" is rejected with the mismatch message.
        if(newPassword.equals(confirmPassword) == false){
            showFailMessage(getString(R.string.password_and_confirm_password_is_not_match));
            return false;
        }

        return true;
    }

    private void changePassword(cGDID_ChangePasswordInfo info){
        cGDID_TokenInfo saveTokenInfo = getTokenInfoFromUserPreference();

        if(mGeneralClass == null)
            return;

        // Connectivity is checked before the token, so a user who is offline sees the connection
        // message even when no token is saved.
        if(mGeneralClass.checkInternetConnection() == false){
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // A missing token or request ends the method silently: no message is shown, and no dialog
        // is open yet.
        if(info == null || saveTokenInfo == null)
            return;

        // The dialog is shown only after every early return, so none of those returns can leave it
        // open.
        showProgressDialog();

        mGeneralClass.changePasswordInfo(saveTokenInfo, info, new Callback<cGDID_BaseChangePasswordInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseChangePasswordInfo> call, Response<cGDID_BaseChangePasswordInfo> response) {
                if(response.isSuccessful()){
                    cGDID_BaseChangePasswordInfo returnValue = response.body();
                    if(returnValue == null) {
                        hideProgressDialog();
                        return;
                    }

                    // A success value of 0 means the server refused the change, and mMessage picks
                    // the handling. The token codes go to userTokenExpire with the saved login
                    // info. "UPDATE_PROFILE" and "PLEASE_COMPLETE_INFORMATION" force a profile
                    // update, and "PLEASE_UPDATE_PROFILE" does the same after setting
                    // mCheckRegister. Any other text is shown to the user as it is. Each branch
                    // hides the dialog and returns.
                    if(returnValue.mSuccess == 0){
                        if(returnValue.mMessage.equals("TOKEN_EXPIRED") || returnValue.mMessage.equals("INVALID_TOKEN")){
                            cGDID_UserLoginInfo saveUserLoginInfo = getUserLoginInfoFromUserPreference();
                            userTokenExpire(saveUserLoginInfo);
                            hideProgressDialog();
                            return;
                        }
                        else if(returnValue.mMessage.equals("UPDATE_PROFILE") || returnValue.mMessage.equals("PLEASE_COMPLETE_INFORMATION")){
                            hideProgressDialog();
                            forceUpdateProfile();
                            return;
                        }
                        else if(returnValue.mMessage.equals("PLEASE_UPDATE_PROFILE")){
                            mCheckRegister = true;
                            hideProgressDialog();
                            forceUpdateProfile();
                            return;
                        }
                        else {
                            showFailMessage(returnValue.mMessage);
                            hideProgressDialog();
                            return;
                        }
                    }

                    // The screen closes with RESULT_OK only when the reply carries a token and
                    // saving it succeeds; otherwise it stays open with no message.
                    if(returnValue.mTokenInfo != null){
                        if(true == saveTokenInfoToUserPreference(returnValue.mTokenInfo)) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
                else {
                    // For a non-2xx HTTP reply the status code and reason are shown, for example
                    // "Error code 500 Internal Server Error".
                    showFailMessage("Error code "+response.code() + " "+response.message());
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseChangePasswordInfo> call, Throwable t) {
                // Reached on a network error or an exception while handling the call; the dialog
                // is hidden and an empty message is shown.
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }
}
