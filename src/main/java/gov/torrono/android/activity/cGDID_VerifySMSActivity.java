/*
 * Collects a six-digit SMS code and checks it with the server through one of three flows, chosen
 * by the "parent_screen" extra: registration, forgotten password or phone number change. onCreate
 * reads the intent extras, wires the PIN listener and starts the resend countdown. Each verify
 * method checks the helper and connectivity, shows a progress dialog and posts the code through a
 * Retrofit callback. On success it stores data and either opens a follow-up screen for a result or
 * returns RESULT_OK. A Timer and the shared mSeconds counter keep the resend link disabled for
 * sixty seconds.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_BaseChangePhoneNumberInfo;
import gov.torrono.android.model.cGDID_BaseSMSCode;
import gov.torrono.android.model.cGDID_BaseVerifySMSCodeInfo;
import gov.torrono.android.model.cGDID_MessageInfo;
import gov.torrono.android.model.cGDID_PostRegisterInfo;
import gov.torrono.android.model.cGDID_PostSMSCodeInfo;
import gov.torrono.android.model.cGDID_SMSCodeInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class for display screen to verify SMS Code from user.
 */
public class cGDID_VerifySMSActivity extends cGDID_Activity
        implements View.OnClickListener {
    /**
     * Request codes for the follow-up screens; onActivityResult matches on them to pass a
     * successful result back up.
     */
    private final static int NEW_PASSWORD_CODE = 601;
    private final static int REGISTER_CODE = 600;
    /**
     * Compared exactly with the nested message of the forgot-password response; only this value
     * opens the new password screen.
     */
    private final static String VERIFIED = "verified";

    //Instance variables
    private TextView mTxtSendSMSCode = null;
    private TextView mTxtPhoneNumber = null;
    private PinEntryEditText mEdtSMSCode = null;
    /**
     * Defaults to an empty string so the equals calls in the PIN listener do not fail when the
     * extra is missing. An empty value matches no flow, so a full code is then ignored.
     */
    private String mParentScreen = "";
    /**
     * Set only when exactly six characters have been entered, and read by every verify method.
     */
    private String mSMSCode = "";
    /**
     * Comes from the intent and is used by the register and resend calls, which both stop without
     * a message when it is null. The change-phone flow reads its token from the user preference
     * instead.
     */
    private cGDID_TokenInfo mTokenInfo = null;
    private cGDID_PostRegisterInfo mPostRegisterInfo = null;
    /**
     * Countdown value shared by the timer ticks and the reset runnable. It starts at 60 and is set
     * back to 60 after each countdown.
     */
    private int mSeconds = 60;
    private TextView mTxtTimer = null;
    private String mPhoneNumber = "";
    /**
     * Holds the most recent countdown timer so onDestroy can cancel it. Each call to
     * setEnableResendSMSCode replaces it with a new one.
     */
    private Timer mTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.verify_sms_activity_layout);
        createActionBar("");

        mTxtTimer = findViewById(R.id.id_txtTimer);
        mTxtPhoneNumber = findViewById(R.id.id_txtPhoneNumber);
        mTxtSendSMSCode = findViewById(R.id.id_txtSendSMSCode);
        mTxtSendSMSCode.setOnClickListener(this);

        mEdtSMSCode = findViewById(R.id.id_edtSMS);

        // The value picks the verify flow used when the PIN is complete.
        if (getIntent().hasExtra("parent_screen")) {
            mParentScreen = getIntent().getStringExtra("parent_screen");
        }

        if (getIntent().hasExtra("phone_number")) {
            mPhoneNumber = getIntent().getStringExtra("phone_number");

            // Builds the label from the prompt string and the number, for example the prompt
            // followed by " 0123456789".
            if (mTxtPhoneNumber != null && mPhoneNumber != null) {
                mTxtPhoneNumber.setText(getString(R.string.please_input_sms_code) + " " + mPhoneNumber);
            }
        }

        if (getIntent().hasExtra("token_info")) {
            if (getIntent().getSerializableExtra("token_info") instanceof cGDID_TokenInfo) {
                mTokenInfo = (cGDID_TokenInfo) getIntent().getSerializableExtra("token_info");
            }
        }

        if (getIntent().hasExtra("post_register_info")) {
            if (getIntent().getSerializableExtra("post_register_info") instanceof cGDID_PostRegisterInfo) {
                mPostRegisterInfo = (cGDID_PostRegisterInfo) getIntent().getSerializableExtra("post_register_info");

                // Runs after the phone_number extra is handled, so when both extras are present
                // the registration number replaces the label text.
                if (mPostRegisterInfo != null && mTxtPhoneNumber != null && mPostRegisterInfo.mPhoneNumber != null) {
                    mTxtPhoneNumber.setText(getString(R.string.please_input_sms_code) + " " + mPostRegisterInfo.mPhoneNumber);
                }
            }
        }

        if (mEdtSMSCode != null) {
            mEdtSMSCode.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    // Shorter input does nothing; the code is stored and sent only when all six
                    // boxes are filled.
                    if (6 == str.toString().length()) {
                        mSMSCode = str.toString();

                        // Unknown parent screen values fall through every branch, so no request is
                        // made.
                        if (true == mParentScreen.equals("register_screen")) {
                            verifySMSCodeWIthRegister();
                        } else if (true == mParentScreen.equals("forget_password_screen")) {
                            verifySMSCodeWithForgetPassword();
                        } else if (true == mParentScreen.equals("change_phone_number_screen")) {
                            verifySMSCodeWithChangePhone();
                        }
                    }
                }
            });
        }

        // Starts the countdown on opening, so the resend link is disabled for the first sixty
        // seconds. The timer and resend views must exist in the layout, because that method uses
        // them directly.
        setEnableResendSMSCode();
    }

    @Override
    protected void onDestroy() {
        // Stops the background timer so it no longer posts UI updates to a destroyed activity.
        if (null != mTimer) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Function is called after an activity you launch exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional data from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both follow-up screens are handled the same way. RESULT_OK is passed up with an empty
        // intent and this screen closes; any other result keeps it open so the user can enter the
        // code again.
        switch (requestCode) {
            case REGISTER_CODE:
                if (RESULT_OK == resultCode) {
                    Intent lIntentData = new Intent();
                    setResult(RESULT_OK, lIntentData);
                    finish();
                }
                break;

            case NEW_PASSWORD_CODE:
                if (RESULT_OK == resultCode) {
                    Intent lIntentData = new Intent();
                    setResult(RESULT_OK, lIntentData);
                    finish();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Webservice is called to verify SMS Code for Register action
     */
    private void verifySMSCodeWIthRegister() {
        // The token is read from the intent. If it is null, the method returns after the
        // connectivity check without a message or a progress dialog.
        final cGDID_TokenInfo lTokenInfo = mTokenInfo;
        final cGDID_PostSMSCodeInfo lSMSCode = new cGDID_PostSMSCodeInfo();

        if (null == mGeneralClass) {
            return;
        }

        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        if (null == lTokenInfo) {
            return;
        }

        // The dialog appears only after every check has passed, and each callback path hides it
        // again.
        showProgressDialog();
        lSMSCode.mSMSCode = mSMSCode;

        mGeneralClass.getVerifySMSCodeWithRegister(lTokenInfo, lSMSCode,
                new Callback<cGDID_BaseVerifySMSCodeInfo>() {
                    @Override
                    public void onResponse(Call<cGDID_BaseVerifySMSCodeInfo> call, Response<cGDID_BaseVerifySMSCodeInfo> response) {
                        if (response.isSuccessful()) {
                            final cGDID_BaseVerifySMSCodeInfo lVerifySMS = response.body();

                            if (null != lVerifySMS) {
                                // An mSuccess of 0 means the server rejected the code. The dialog
                                // is hidden here because the return skips the shared hide at the
                                // end.
                                if (0 == lVerifySMS.mSuccess) {
                                    showFailMessage(lVerifySMS.mMessage);
                                    hideProgressDialog();
                                    return;
                                }

                                final cGDID_TokenInfo lTokenInfo = mTokenInfo;
                                final cGDID_PostRegisterInfo lPostRegisterInfo = mPostRegisterInfo;

                                // The token saved is the one from the intent, not one from the
                                // response. A failed save stops the flow without a message.
                                if (false == saveTokenInfoToUserPreference(lTokenInfo)) {
                                    hideProgressDialog();
                                    return;
                                }

                                // Builds login data from the registration details so it can be
                                // stored in the user preference. This is skipped when no
                                // registration info was passed in.
                                if (null != lPostRegisterInfo) {
                                    cGDID_UserLoginInfo lUserLoginInfo = new cGDID_UserLoginInfo();
                                    lUserLoginInfo.mUserName = lPostRegisterInfo.mPhoneNumber;
                                    lUserLoginInfo.mPassword = lPostRegisterInfo.mPassword;
                                    lUserLoginInfo.mDeviceID = lPostRegisterInfo.mDeviceID;
                                    lUserLoginInfo.mDeviceOS = lPostRegisterInfo.mDeviceOS;

                                    if (false == saveUserLoginInfoToUserPreference(lUserLoginInfo)) {
                                        hideProgressDialog();
                                        return;
                                    }
                                }

                                Intent lIntent = new Intent(cGDID_VerifySMSActivity.this, cGDID_VerifySuccessActivity.class);
                                cGDID_MessageInfo lMessageInfo = new cGDID_MessageInfo();
                                lMessageInfo.mTitle = getString(R.string.register_success);
                                lIntent.putExtra("parent_screen", mParentScreen);
                                lIntent.putExtra("message_info", lMessageInfo);
                                // When the success screen returns RESULT_OK under REGISTER_CODE,
                                // onActivityResult closes this screen with RESULT_OK as well.
                                startActivityForResult(lIntent, REGISTER_CODE);
                            }
                        } else {
                            // A non-2xx HTTP status shows the failure message with empty text.
                            showFailMessage("");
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

    /**
     * Webservice is called to verify SMS Code for Change Phone Number action
     */
    private void verifySMSCodeWithChangePhone() {
        cGDID_PostSMSCodeInfo lSMSCode = new cGDID_PostSMSCodeInfo();
        // Unlike registration, this flow takes the current token from the user preference, so the
        // user must already have one stored.
        final cGDID_TokenInfo lTokenInfo = getTokenInfoFromUserPreference();

        if (null == mGeneralClass) {
            return;
        }

        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // A failed check returns before the progress dialog is shown, so the user gets no
        // feedback.
        if (null == mSMSCode || null == mPhoneNumber || null == lTokenInfo) {
            return;
        }

        showProgressDialog();
        // Only the code is set on the request; the account is identified by the token.
        lSMSCode.mSMSCode = mSMSCode;

        mGeneralClass.verifySMSWithChangePhone(lTokenInfo, lSMSCode,
                new Callback<cGDID_BaseChangePhoneNumberInfo>() {
                    @Override
                    public void onResponse(Call<cGDID_BaseChangePhoneNumberInfo> call, Response<cGDID_BaseChangePhoneNumberInfo> response) {
                        if (response.isSuccessful()) {

                            final cGDID_BaseChangePhoneNumberInfo lChangePhoneInfo = response.body();

                            if (null != lChangePhoneInfo) {
                                if (0 == lChangePhoneInfo.mSuccess) {
                                    showFailMessage(lChangePhoneInfo.mMessage);
                                    hideProgressDialog();
                                    return;
                                }

                                // The response carries a new token that replaces the stored one.
                                // The screen then returns RESULT_OK directly without opening
                                // another screen.
                                final cGDID_TokenInfo lTokenInfo = lChangePhoneInfo.mTokenInfo;

                                if (false == saveTokenInfoToUserPreference(lTokenInfo)) {
                                    hideProgressDialog();
                                    return;
                                }

                                Intent lData = new Intent();
                                setResult(RESULT_OK, lData);
                                finish();
                            }
                        } else {
                            showFailMessage("");
                        }

                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<cGDID_BaseChangePhoneNumberInfo> call, Throwable t) {
                        hideProgressDialog();
                        showFailMessage("");
                    }
                });
    }

    /**
     * Webservice is called to verify SMS Code for Forget Password action
     */
    private void verifySMSCodeWithForgetPassword() {
        // Declared final because the callback passes this same object, code and phone number
        // included, to the new password screen.
        final cGDID_PostSMSCodeInfo lSMSCode = new cGDID_PostSMSCodeInfo();

        if (null == mGeneralClass) {
            return;
        }

        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        if (null == mSMSCode || null == mPhoneNumber) {
            return;
        }

        showProgressDialog();
        lSMSCode.mSMSCode = mSMSCode;
        // This flow has no token, so the phone number identifies the user to the server.
        lSMSCode.mPhoneNumber = mPhoneNumber;

        mGeneralClass.getVerifySMSCodeByForgetPassword(lSMSCode,
                new Callback<cGDID_BaseVerifySMSCodeInfo>() {
                    @Override
                    public void onResponse(Call<cGDID_BaseVerifySMSCodeInfo> call, Response<cGDID_BaseVerifySMSCodeInfo> response) {
                        if (response.isSuccessful()) {
                            final cGDID_BaseVerifySMSCodeInfo lVerifySMS = response.body();

                            if (null != lVerifySMS) {
                                if (0 == lVerifySMS.mSuccess) {
                                    showFailMessage(lVerifySMS.mMessage);
                                    hideProgressDialog();
                                    return;
                                }

                                // Any nested message other than the exact VERIFIED value falls
                                // through and only hides the dialog, with no message shown.
                                if (true == lVerifySMS.mVerifySMSCodeInfo.mMessage.equals(VERIFIED)) {
                                    Intent lIntent = new Intent(cGDID_VerifySMSActivity.this, cGDID_NewPasswordAcitivty.class);
                                    lIntent.putExtra("sms_code_info", lSMSCode);
                                    // When the new password screen returns RESULT_OK under
                                    // NEW_PASSWORD_CODE, onActivityResult closes this screen with
                                    // RESULT_OK.
                                    startActivityForResult(lIntent, NEW_PASSWORD_CODE);
                                }
                            }
                        } else {
                            showFailMessage("");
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

    /**
     * Implements to handle clicked events
     */
    @Override
    public void onClick(View v) {
        // Only the resend view is registered with this listener in onCreate.
        switch (v.getId()) {
            case R.id.id_txtSendSMSCode:
                reSendSMSCode();
                break;
        }
    }

    /**
     * Web-service is called to re-send SMS Code
     */
    private void reSendSMSCode() {
        if (null == mGeneralClass) {
            return;
        }

        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // The countdown restarts before the token check, so the link is disabled for sixty seconds
        // even when no request is sent.
        setEnableResendSMSCode();

        final cGDID_TokenInfo lTokenInfo = mTokenInfo;

        if (null == lTokenInfo) {
            return;
        }

        showProgressDialog();

        mGeneralClass.sendSMSCode(lTokenInfo, new Callback<cGDID_BaseSMSCode>() {
            @Override
            public void onResponse(Call<cGDID_BaseSMSCode> call, Response<cGDID_BaseSMSCode> response) {
                if (response.isSuccessful()) {

                    final cGDID_BaseSMSCode lSMSCode = response.body();

                    if (null != lSMSCode) {
                        // A server-side refusal shows the server's message. The dialog is hidden
                        // before the early return.
                        if (0 == lSMSCode.mSuccess) {
                            showFailMessage(lSMSCode.mMessage);
                            hideProgressDialog();
                            return;
                        }

                        cGDID_SMSCodeInfo lSMSInfo = lSMSCode.mSMSCodeInfo;

                        // The success message comes from the nested info object; if that object is
                        // missing, nothing is shown.
                        if (null != lSMSInfo) {
                            showSuccessMessage(lSMSInfo.mMessage);
                        }
                    }
                } else {
                    showFailMessage("");
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseSMSCode> call, Throwable t) {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Sets enable to resend SMS code action after x seconds
     */
    private void setEnableResendSMSCode() {
        // Disables and greys the resend link until the countdown's reset runnable enables it
        // again.
        mTxtTimer.setVisibility(View.VISIBLE);
        mTxtSendSMSCode.setEnabled(false);
        mTxtSendSMSCode.setTextColor(getResources().getColor(R.color.colorgrey));

        // A new Timer is created on each call. Kept in a local so the reset runnable cancels this
        // timer, and stored in mTimer so onDestroy can cancel it.
        final Timer lTimer = new Timer();
        mTimer = lTimer;

        // Runs at a fixed rate of 1000 ms with no initial delay, so 60 appears at once and then
        // 59, 58 and so on, once a second.
        lTimer.scheduleAtFixedRate(new TimerTask() {
                                       @Override
                                       public void run() {
                                           // TimerTask runs on the timer's background thread, so
                                           // the view update and the mSeconds change are moved to
                                           // the UI thread.
                                           runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   mTxtTimer.setText(mSeconds + " " + getString(R.string.second));
                                                   mSeconds--;

                                                   // After the tick that shows 1, mSeconds reaches 0
                                                   // and the reset is posted. That happens about sixty
                                                   // seconds after the countdown starts.
                                                   if (0 == mSeconds) {
                                                       // Created inside the UI-thread runnable, so the
                                                       // delayed reset also runs on the main thread.
                                                       final Handler lHandlder = new Handler();

                                                       lHandlder.postDelayed(new Runnable() {
                                                           @Override
                                                           public void run() {

                                                               // Reset so the next countdown starts again from
                                                               // sixty seconds.
                                                               mSeconds = 60;

                                                               mTxtTimer.setVisibility(View.GONE);
                                                               mTxtSendSMSCode.setEnabled(true);
                                                               mTxtSendSMSCode.setTextColor(getResources().getColor(R.color.send_sms_again));
                                                               // The timer is cancelled here once the countdown
                                                               // has finished, or in onDestroy.
                                                               lTimer.cancel();
                                                           }
                                                       }, 1000);
                                                   }
                                               }
                                           });
                                       }
                                   },
                0, 1000);
    }

}
