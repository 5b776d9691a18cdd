/*
 * Collects a phone number, a password with its confirmation and an optional profile photo, checks
 * them, and posts them to a registration service through the shared general-class helper. A
 * profile passed in the launching intent fills in the phone field and photo. It also switches the
 * post from new-user registration to completing an existing user with a stored token. When the
 * server reports success, the SMS verification screen starts for a result, and an OK result from
 * it finishes this activity with RESULT_OK. A photo picked in the custom gallery is saved, shown
 * as a circle and encoded to Base64 on a background task so it can be sent with the post.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseResponsePostRegisterInfo;
import gov.torrono.android.model.cGDID_PostRegisterInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserProfileInfo;
import gov.torrono.android.model.iGetImagePathListener;
import gov.torrono.android.view.cGDID_CircleViewTransform;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_RegisterPasswordActivity extends cGDID_Activity implements View.OnClickListener {

    /*const value*/
    private static final int REQUEST_VERIFY_SMS_CODE = 505;
    private static final String ANDROID = "android";
    /**
     * Joined with the number passed to compressImageBeforeDisplay; with 0 this gives
     * "image_profile_0", so each new pick is saved under the same name.
     */
    private static final String IMAGE_NAME = "image_profile_";

    /*controller*/
    private MaterialButton mBtnNext = null;
    private TextInputEditText mEdtPassword = null;
    private TextInputEditText mEdtConfirmPassword = null;
    private TextInputEditText mEdtPhoneNumber = null;
    private ImageView mImageProfile = null;

    /*value*/
    private cGDID_UserProfileInfo mProfileInfo = null;
    /**
     * Holds the first part of the gallery result; the background task reads it when it runs.
     */
    private String mImagePathOrigin = "";
    /**
     * Sent as the photo field of the post; it stays empty until a picked image has been encoded.
     */
    private String mImageBase64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_password_activity_layout);

        createActionBar(getString(R.string.register_to_use));

        /*set value*/
        mIsNoneProgressThread = true;
        // Must exist before any check or network call; postRegisterInfoToServer returns without
        // doing anything when it is null.
        mGeneralClass = new cGDIDGeneralClass(this);

        mBtnNext =  findViewById(R.id.id_btn_next);
        mBtnNext.setOnClickListener(this);

        mEdtPassword = findViewById(R.id.id_edtNewPassword);
        mEdtConfirmPassword = findViewById(R.id.id_edtConfirmNewPassword);
        mEdtPhoneNumber = findViewById(R.id.id_edtPhoneNumber);

        // Null checks let a layout without these fields load without a crash; the transformation
        // masks the typed characters.
        if (mEdtPassword != null){
            mEdtPassword.setTransformationMethod(new PasswordTransformationMethod());
        }

        if (mEdtConfirmPassword != null){
            mEdtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        }

        mImageProfile = (ImageView) findViewById(R.id.id_imgPhoto);
        mImageProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the photo starts a storage read permission check instead of opening the
                // gallery directly.
                checkPermissionReadExternalStorage(cGDID_RegisterPasswordActivity.this);
            }
        });

        // The profile extra is optional, and an extra of another type is ignored by the instanceof
        // check. A non-null profile sets mUserProfileInfo, which later selects
        // registerExistingUser. Returning on a null profile also skips the prefix-list loading
        // below.
        if (getIntent() != null) {
            if (true == getIntent().hasExtra("profile_info")) {
                if (getIntent().getSerializableExtra("profile_info") instanceof cGDID_UserProfileInfo) {
                    mUserProfileInfo = (cGDID_UserProfileInfo) getIntent().getSerializableExtra("profile_info");

                    if (mUserProfileInfo == null){
                        return;
                    }

                    if(mUserProfileInfo.mPhoneNumber != null && mUserProfileInfo.mPhoneNumber.length() > 0 && mEdtPhoneNumber != null){
                        mEdtPhoneNumber.setText(mUserProfileInfo.mPhoneNumber);
                    }

                    // Both caches are bypassed so the photo at this URL is fetched fresh; it is
                    // fitted into 200x200 and drawn as a circle, with the camera icon shown until
                    // it loads.
                    if (mUserProfileInfo.mPhotoUrl != null && mUserProfileInfo.mPhotoUrl.length() > 0) {
                        Picasso.with(this).load(mUserProfileInfo.mPhotoUrl).placeholder(R.drawable.ic_camera)
                                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                .resize(200, 200).centerInside().transform(new cGDID_CircleViewTransform())
                                .into(mImageProfile);
                    }
                }
            }
        }

        // Prefix list cached under "list_head_phone"; the server is asked only when the list is
        // null or empty, so a non-empty cached list avoids the request.
        ArrayList<String> szListNumber = getListHeadPhoneNumber("list_head_phone");
        if (szListNumber == null) {
            /*get list head phone number from server*/
            getHeadPhoneNumber();
        } else if (szListNumber.size() == 0) {
            /*get list head phone number from server*/
            getHeadPhoneNumber();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_next: {
                // Nothing is posted when any check fails, and each failed check shows its own
                // message.
                if (true == checkField()) {
                    postRegisterInfoToServer();
                }

                break;
            }
        }
    }

    private void postRegisterInfoToServer() {
        cGDID_PostRegisterInfo postRegisterInfo = new cGDID_PostRegisterInfo();

        if (mGeneralClass == null) {
            return;
        }

        // The connection is checked before the progress dialog appears, so going offline never
        // leaves a dialog open.
        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        /*show progress dialog*/
        showProgressDialog();

        // Each value stays an empty string when its view is missing, so the post never gets null
        // text from these fields.
        String phoneNumber = "";
        String password = "";
        String confirmPassword = "";

        if (mEdtPhoneNumber != null) {
            phoneNumber = mEdtPhoneNumber.getText().toString();
        }

        if(mEdtPassword != null){
            password = mEdtPassword.getText().toString();
        }

        if(mEdtConfirmPassword != null){
            confirmPassword = mEdtConfirmPassword.getText().toString();
        }

        postRegisterInfo.mPhoneNumber = phoneNumber;
        postRegisterInfo.mPassword = password;
        postRegisterInfo.mConfirmPassword = confirmPassword;
        postRegisterInfo.mDeviceOS = ANDROID;
        postRegisterInfo.mDeviceID = getRefreshToken();
        // Still empty unless the background encoding has finished before Next is tapped.
        postRegisterInfo.mPhoto = mImageBase64;

        /*call register api*/
        if (mUserProfileInfo != null) {
            // A profile from the intent means completing that user with a saved token; without one
            // a new user is registered.
            registerExistingUser(postRegisterInfo);
        } else {
            registerNewUser(postRegisterInfo);
        }
    }

    private void registerExistingUser(cGDID_PostRegisterInfo info) {
        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();

        // Without a stored token the dialog is closed and a failure with an empty message is
        // shown; nothing is sent.
        if (tokenInfo == null) {
            hideProgressDialog();

            showFailMessage("");

            return;
        }

        mGeneralClass.completeUserInformation(tokenInfo, info, new retrofit2.Callback<cGDID_BaseResponsePostRegisterInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseResponsePostRegisterInfo> call, Response<cGDID_BaseResponsePostRegisterInfo> response) {
                // A success flag of 0 means the server rejected the data, and its message is
                // shown. Any other value passes the returned token on to verification. A non-2xx
                // response shows a generic failure, and the dialog is hidden on every path.
                if (response.isSuccessful()) {
                    cGDID_BaseResponsePostRegisterInfo registerInfo = response.body();

                    if (registerInfo.mSuccess == 0){
                        showFailMessage(registerInfo.mMessage);

                        hideProgressDialog();

                        return;
                    }

                    cGDID_TokenInfo tokenInfo = registerInfo.mTokenInfo;

                    handleClickNext(tokenInfo, info);

                } else {
                    showFailMessage("");
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseResponsePostRegisterInfo> call, Throwable t) {
                hideProgressDialog();

                showFailMessage("");
            }
        });
    }

    private void registerNewUser(cGDID_PostRegisterInfo info) {
        mGeneralClass.registerUser(info, new Callback<cGDID_BaseResponsePostRegisterInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseResponsePostRegisterInfo> call, Response<cGDID_BaseResponsePostRegisterInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BaseResponsePostRegisterInfo registerInfo = response.body();

                    // Read before the success check but used only when mSuccess is not 0.
                    cGDID_TokenInfo tokenInfo = registerInfo.mTokenInfo;

                    if (registerInfo.mSuccess == 0) {
                        hideProgressDialog();

                        showFailMessage(registerInfo.mMessage);

                        return;
                    }

                    handleClickNext(tokenInfo, info);
                } else {
                    showFailMessage("");
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseResponsePostRegisterInfo> call, Throwable t) {
                hideProgressDialog();

                showFailMessage("");
            }
        });
    }

    /**
     * Checks in order: phone empty, phone shorter than 9 characters, first three characters not a
     * valid prefix, password empty, confirmation empty, password and confirmation not equal. For
     * example, "091234567" has length 9, so it passes the length check and "091" is checked as the
     * prefix.
     */
    private boolean checkField(){
        if (mEdtPhoneNumber != null) {
            String phoneNumber = mEdtPhoneNumber.getText().toString();

            if (phoneNumber.length() == 0) {
                showFailMessage(getString(R.string.please_input_phone_number));

                return false;
            }

            if (phoneNumber.length() < 9) {
                showFailMessage(getString(R.string.please_input_correct_phone_number));

                return false;
            }

            // Safe to cut three characters here because shorter numbers already returned at the
            // length check.
            String prefix = phoneNumber.substring(0, 3);

            if (!mGeneralClass.checkPhoneNumberIsValid(prefix)) {
                showFailMessage(getString(R.string.please_input_correct_phone_number));

                return false;
            }
        }

        String password = "";
        String confirmPassword = "";

        if (mEdtPassword != null){
            password = mEdtPassword.getText().toString();

            if (password.length() == 0){
                showFailMessage(getString(R.string.please_input_password));

                return false;
            }
        }

        if (mEdtConfirmPassword != null){
            confirmPassword = mEdtConfirmPassword.getText().toString();

            if (confirmPassword.length() == 0){
                showFailMessage(getString(R.string.please_input_confirm_password));

                return false;
            }
        }

        // When both views exist, empty values have already returned above, so this guard only
        // changes anything when one of the views is missing.
        if (password.length() > 0 && confirmPassword.length() > 0) {
            if (!password.equals(confirmPassword)){
                showFailMessage(getString(R.string.password_and_confirm_password_is_not_match));

                return false;
            }
        }

        return true;
    }

    private void handleClickNext(cGDID_TokenInfo tokenInfo,
                                 cGDID_PostRegisterInfo info) {
        // Clears the Base64 photo on the same object before it goes into the intent, so the image
        // string is not carried in the extras to the verification screen.
        info.mPhoto = "";

        Intent intent = new Intent(this, cGDID_VerifySMSActivity.class);
        intent.putExtra("post_register_info", info);
        intent.putExtra("token_info", tokenInfo);
        // Tells the verification screen that it was opened from registration.
        intent.putExtra("parent_screen", "register_screen");

        startActivityForResult(intent, REQUEST_VERIFY_SMS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 20 is the gallery opened in startCustomGalleryActivity. Its "data"
            // string is split on "|" and the first part is taken as the image path; with no data
            // nothing changes.
            case 20:
                if (data == null) {
                    return;
                }

                String image_path = data.getStringExtra("data");
                String[] szParam = image_path.split("\\|");
                /*clear image base 64*/

                mImageBase64 = "";
                mImagePathOrigin = szParam[0];
                // Saving and encoding the image run on a background thread instead of the main
                // thread.
                new RegisterAsyncTask().execute();
                break;
            case REQUEST_VERIFY_SMS_CODE:
                // Only an OK result finishes this screen and passes OK back; any other result
                // returns the user to the form.
                if (RESULT_OK == resultCode) {
                    /*set result and finish screen*/
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

                break;
            default:
                // Request codes not handled here go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Shows the progress dialog on the main thread before the background work starts, then saves
     * and encodes the picked image in doInBackground.
     */
    public class RegisterAsyncTask extends AsyncTask<Void, Void, Void> {

        public RegisterAsyncTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads the path field when the task runs, so it uses the latest pick.
            String imagePath = mImagePathOrigin;
            compressImageBeforeDisplay(imagePath, 0);
            hideProgressDialog();
            return null;
        }

    }

    /**
     * Saves the picked image in the ".GDI News" folder under the indexed name. The listener then
     * gets the saved file's path and bitmap: the file is loaded into the photo view without
     * caching, and the bitmap is encoded to Base64 for the post.
     */
    private void compressImageBeforeDisplay(final String imagePath, final int number) {
        String index = IMAGE_NAME + number;

        mGeneralClass.saveImageToExternalStorage(imagePath, ".GDI News",
                index, new iGetImagePathListener() {
                    @Override
                    public void setImagePath(String shortImagePath, Bitmap bitmap) {
                        Picasso.with(cGDID_RegisterPasswordActivity.this).load(new File(shortImagePath)).placeholder(R.drawable.ic_camera)
                                .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                                .resize(200, 200).centerInside().transform(new cGDID_CircleViewTransform())
                                .into(mImageProfile);

                        String base64 = mGeneralClass.convertImageToBase64String(bitmap);

                        if ("" != base64) {
                            mImageBase64 = base64;
                        }
                    }
                });
    }

    /**
     * The Firebase instance token is sent as the device ID in the registration post.
     */
    private String getRefreshToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public void startCustomGalleryActivity() {

        // Clears Glide's memory cache on the main thread and its disk cache on a separate thread,
        // because Glide requires disk clearing off the main thread. Then it opens the gallery
        // limited to one image, whose result comes back under code 20.
        Glide.get(getApplicationContext()).clearMemory();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(cGDID_RegisterPasswordActivity.this).clearDiskCache();
            }
        }).start();

        Intent intent = new Intent(this, cGDID_CustomGalleryActivity.class);
        intent.putExtra("maximum_image", 1);
        startActivityForResult(intent, 20);
    }
}
