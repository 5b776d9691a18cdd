/*
 * Lets a user change their phone number by giving their current password and the new number.
 * onCreate makes sure the list of number prefixes is available, fetching it through
 * getHeadPhoneNumber when the stored list is missing or empty. validateField checks the password,
 * the length of the number and its first three digits before changePhoneNumber sends the request
 * with the saved token. An accepted request opens the SMS verification screen for the new number.
 * This screen finishes with RESULT_OK only when that verification screen returns RESULT_OK.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_BaseVerifySMSCodeInfo;
import gov.torrono.android.model.cGDID_PostPhoneNumberInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ChangePhoneActivity extends cGDID_Activity implements View.OnClickListener {
    /**
     * Marks the SMS verification result so onActivityResult can tell it apart from results the
     * superclass handles.
     */
    private static final int REQUEST_VERIFY_SMS_CODE = 504;

    private MaterialButton mBtnSavePhone = null;
    private TextInputEditText mEdtPhoneNumber = null;
    private TextInputEditText mEdtPassword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_activity_layout);

        createActionBar(getString(R.string.change_phone_number));

        mIsNoneProgressThread = true;

        mBtnSavePhone = findViewById(R.id.id_btnSavePhone);
        mBtnSavePhone.setOnClickListener(this);

        mEdtPassword = findViewById(R.id.id_edtPassword);
        mEdtPhoneNumber = findViewById(R.id.id_edtPhoneNumber);

        if(mEdtPassword != null)
            mEdtPassword.setTransformationMethod(new PasswordTransformationMethod());

        // A null list and an empty list both lead to the same fetch, so the prefix data is
        // requested whenever nothing usable is stored under "list_head_phone".
        ArrayList<String> listHeadPhoneNumber = getListHeadPhoneNumber("list_head_phone");

        if(listHeadPhoneNumber == null){
            getHeadPhoneNumber();
        }
        else {
            if(listHeadPhoneNumber.size() == 0){
                getHeadPhoneNumber();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.id_btnSavePhone){
            if(validateField() == false)
                return;
            changePhoneNumber();
        }
    }

    private void changePhoneNumber(){
        String strPhoneNumber = "";
        String strPassword = "";
        cGDID_PostPhoneNumberInfo info = new cGDID_PostPhoneNumberInfo();
        cGDID_TokenInfo saveTokenInfo = getTokenInfoFromUserPreference();

        // mGeneralClass is inherited from the base activity; when it is null the method returns
        // without any message.
        if(mGeneralClass == null)
            return;

        if(mGeneralClass.checkInternetConnection() == false){
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        if(saveTokenInfo == null)
            return;

        // The dialog opens before the fields are read, so every later path has to hide it, and the
        // callback does so on each branch.
        showProgressDialog();

        if(mEdtPhoneNumber != null){
            strPhoneNumber = mEdtPhoneNumber.getText().toString();
        }

        if(mEdtPassword != null){
            strPassword = mEdtPassword.getText().toString();
        }

        info.mPhoneNumber = strPhoneNumber;
        info.mPassword = strPassword;

        // This final copy lets the anonymous callback pass the submitted number to the
        // verification screen.
        final String savePhoneNumber = strPhoneNumber;

        mGeneralClass.changePhoneNumber(saveTokenInfo, info, new Callback<cGDID_BaseVerifySMSCodeInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseVerifySMSCodeInfo> call, Response<cGDID_BaseVerifySMSCodeInfo> response) {
                if(response.isSuccessful()){
                    cGDID_BaseVerifySMSCodeInfo returnInfo = response.body();
                    if(returnInfo == null) {
                        hideProgressDialog();
                        return;
                    }

                    if(returnInfo.mSuccess == 0){
                        // Unlike the other refusal branches, this one does not return; it falls
                        // through to the hideProgressDialog call at the end of onResponse.
                        if(returnInfo.mMessage.equals("TOKEN_EXPIRED") || returnInfo.mMessage.equals("INVALID_TOKEN")){
                            cGDID_UserLoginInfo saveUserLoginInfo = getUserLoginInfoFromUserPreference();
                            userTokenExpire(saveUserLoginInfo);
                        }
                        else if(returnInfo.mMessage.equals("UPDATE_PROFILE") || returnInfo.mMessage.equals("PLEASE_COMPLETE_INFORMATION")){
                            hideProgressDialog();
                            forceUpdateProfile();
                            return;
                        }
                        else if(returnInfo.mMessage.equals("PLEASE_UPDATE_PROFILE")){
                            mCheckRegister = true;
                            hideProgressDialog();
                            forceUpdateProfile();
                            return;
                        }
                        else {
                            showFailMessage(returnInfo.mMessage);
                            hideProgressDialog();
                            return;
                        }
                    }
                    else {
                        // When the request is accepted, the new number and the calling screen's
                        // identifier are passed to the verification screen; the dialog is hidden
                        // by the call after this if.
                        Intent intent = new Intent(cGDID_ChangePhoneActivity.this, cGDID_VerifySMSActivity.class);
                        intent.putExtra("phone_number", savePhoneNumber);
                        intent.putExtra("parent_screen", "change_phone_number_screen");
                        startActivityForResult(intent, REQUEST_VERIFY_SMS_CODE);
                    }
                }
                else {
                    showFailMessage("Error code "+response.code() + " "+response.message());
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseVerifySMSCodeInfo> call, Throwable t) {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from verification closes this screen. A cancelled or failed
        // verification leaves it open, so the user can try again. Other request codes are passed
        // to the superclass.
        switch (requestCode){
            case REQUEST_VERIFY_SMS_CODE:
                if (RESULT_OK == resultCode) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Checks the password first and then the number, stopping at the first failure with one
     * message. The number must be non-empty, have at least 9 characters, and start with a prefix
     * that checkPhoneNumberIsValid accepts. For example, "0123" fails the length check, while a
     * 9-character number such as "012345678" has its prefix "012" checked. Only the length is
     * tested, not whether the characters are digits.
     */
    private boolean validateField(){
        String strPassword = "";
        if(mEdtPassword != null){
            strPassword  = mEdtPassword.getText().toString();
            if(strPassword.length() == 0){
                showFailMessage(getString(R.string.please_input_password));
                return false;
            }
        }

        String strPhoneNumber = "";
        if(mEdtPhoneNumber != null){
            strPhoneNumber = mEdtPhoneNumber.getText().toString();
            if(strPhoneNumber.length() == 0){
                showFailMessage(getString(R.string.please_input_phone_number));
                return false;
            }
            else {
                // Requiring at least 9 characters also ensures that substring(0, 3) below cannot
                // go out of range.
                if(strPhoneNumber.length() < 9){
                    showFailMessage(getString(R.string.please_input_correct_phone_number));
                    return false;
                }
                else {
                    // The first three digits identify the phone network prefix
                    String strHeadPhone = strPhoneNumber.substring(0, 3);
                    if(mGeneralClass.checkPhoneNumberIsValid(strHeadPhone) == false){
                        showFailMessage(getString(R.string.please_input_correct_phone_number));
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
