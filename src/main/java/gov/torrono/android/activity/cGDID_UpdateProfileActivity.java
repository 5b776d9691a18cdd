/*
 * Lets the user edit a profile that arrives in the "profile_info" extra: the name and ID card
 * fields are filled in, the current photo is shown, and the gender and location spinners select
 * the profile's values. Picking a new photo opens a gallery screen. Its result comes back through
 * onActivityResult, where a background task saves the image, shows it and keeps its Base64 text in
 * mImageBase64. The update button either downloads the existing photo to Base64 first or, once a
 * local image was picked, goes straight to saveProfileInfo. saveProfileInfo checks each field in
 * turn and hands a cGDID_PostUserProfileInfo to updateProfileInfo for upload, and a successful
 * update or Skip closes the screen with RESULT_OK.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseUserProfileInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_GenderInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_PostUserProfileInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.cGDID_UserProfileInfo;
import gov.torrono.android.model.iGetImagePathListener;
import gov.torrono.android.view.adapter.cGDID_DropDownAdapter;
import gov.torrono.android.view.cGDID_CircleViewTransform;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Update Profile Activity Class
 */

public class cGDID_UpdateProfileActivity extends cGDID_FindLocationActivity implements View.OnClickListener
{
    /**
     * Prefix of the saved profile image's file name; compressImageBeforeDisplay appends the
     * position, so position 0 gives "image_profile_0".
     */
    private static final String IMAGE_NAME = "image_profile_";
    private Spinner mGenderSpinner = null;
    private cGDID_DropDownAdapter mGenderAdapter = null;
    /**
     * Gender entries in spinner order; setGenderSpinner replaces this list with three
     * cGDID_GenderInfo items whose IDs equal their positions, which getCurrentGenderID relies on.
     */
    private ArrayList mArrayGenderInfo = new ArrayList();
    private ImageView mImageProfile = null;
    private String mImagePath = "";
    /**
     * Full path of the first image returned by the gallery; the background task reads it to save
     * the picture.
     */
    private String mImagePathOrigin = "";
    /**
     * Base64 text of the photo to upload as mImage; it stays empty when no photo is available, and
     * saveProfileInfo sends whatever it holds at that moment.
     */
    private String mImageBase64 = "";
    private MaterialButton mBtnUpdate = null;
    private MaterialButton mBtnSkip = null;
    private boolean mUpdate = false;
    /**
     * Becomes true once a gallery image is picked; onClick then uploads that image instead of
     * downloading the existing photo URL again.
     */
    private boolean mSaveImageFromLocal = false;
    /**
     * Profile from the "profile_info" extra; it stays null when that extra is missing or of
     * another type, and then the update button's download path returns without saving.
     */
    private cGDID_UserProfileInfo mUserProfileInfo = null;
    private cGDIDGeneralClass mGeneralClass;
    private TextInputEditText mEdtLastName = null;
    private TextInputEditText mEdtFirstName = null;
    private TextInputEditText mEdtIDCNumber = null;
    private String mParentScreen = "";
    private LinearLayout mLinearSkip = null;

    /**
     * cGDID_UpdateProfileActivity Class Constructor
     */
    public cGDID_UpdateProfileActivity() {
        super();
    }

    /**
     * Activity on create function to set layout
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(gov.torrono.android.R.layout.update_profile_activity_layout);
        createActionBar(getString(gov.torrono.android.R.string.update_profile));
        mEdtLastName = (TextInputEditText)findViewById(gov.torrono.android.R.id.id_edtLastName);
        mEdtFirstName = (TextInputEditText)findViewById(gov.torrono.android.R.id.id_edtFirstName);
        mEdtIDCNumber = (TextInputEditText)findViewById(gov.torrono.android.R.id.id_edtIDCNumber);

        // The location spinners are base-class fields, and this activity is registered as their
        // selection listener, with the handling inherited.
        mProvinceSpinner = (Spinner) findViewById(gov.torrono.android.R.id.id_spinnerProvince);
        mProvinceSpinner.setOnItemSelectedListener(this);
        mDistrictSpinner = (Spinner) findViewById(gov.torrono.android.R.id.id_spinnerDistrict);
        mDistrictSpinner.setOnItemSelectedListener(this);
        mCommuneSpinner = (Spinner) findViewById(gov.torrono.android.R.id.id_spinnerCommune);
        mCommuneSpinner.setOnItemSelectedListener(this);
        // The gender spinner gets no listener; its value is read only when saving, through
        // getCurrentGenderID.
        mGenderSpinner = (Spinner) findViewById(gov.torrono.android.R.id.id_spinnerGender);

        mBtnUpdate = (MaterialButton)findViewById(gov.torrono.android.R.id.id_btnUpdateProfile);
        mBtnUpdate.setOnClickListener(this);

        mBtnSkip = (MaterialButton)findViewById(gov.torrono.android.R.id.id_btnSkip);
        mBtnSkip.setOnClickListener(this);

        mLinearSkip = (LinearLayout)findViewById(gov.torrono.android.R.id.id_linearSkip);

        mImageProfile = (ImageView)findViewById(gov.torrono.android.R.id.id_imageProfile);
        // Tapping the photo runs the base class's read-storage permission check; the picking
        // itself starts in startCustomGalleryActivity.
        mImageProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionReadExternalStorage(cGDID_UpdateProfileActivity.this);
            }
        });
        // mGeneralClass supplies this screen's connectivity check, authentication header, image
        // saving, Base64 encoding and upload call.
        mGeneralClass = new cGDIDGeneralClass(this);
        mCheckProinvce = true;
        mCheckDistrict = true;
        mCheckCommune = true;

        // The Skip row is shown only when the "parent_screen" extra is a String; otherwise the
        // layout's own visibility for it stands.
        if(true == getIntent().hasExtra("parent_screen") && getIntent().getSerializableExtra("parent_screen") instanceof String)
        {
            mParentScreen = (String)getIntent().getSerializableExtra("parent_screen");
            mLinearSkip.setVisibility(View.VISIBLE);
        }

        // Everything below, including the gender and location spinner setup, runs only when a
        // cGDID_UserProfileInfo arrives; without it the form starts empty and this class sets no
        // gender adapter.
        if(getIntent().getSerializableExtra("profile_info") instanceof cGDID_UserProfileInfo)
        {
            mUserProfileInfo = (cGDID_UserProfileInfo)getIntent().getSerializableExtra("profile_info");

            if(mUserProfileInfo.mPhotoUrl != null && mUserProfileInfo.mPhotoUrl.length() > 0)
            {
                // Memory and network caches are skipped so that a photo replaced on the server is
                // fetched again; the 200 by 200 resize keeps the displayed bitmap small.
                Picasso.with(this)
                        .load(mUserProfileInfo.mPhotoUrl)
                        .placeholder(gov.torrono.android.R.drawable.ic_profile_round)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .resize(200, 200)
                        .centerInside()
                        .transform(new cGDID_CircleViewTransform())
                        .into(mImageProfile);
            }

            if(mUserProfileInfo != null)
            {
                if(mEdtLastName != null && mUserProfileInfo.mLastName != null)
                {
                    mEdtLastName.setText(mUserProfileInfo.mLastName);
                }

                if(mEdtFirstName != null && mUserProfileInfo.mFirstName != null)
                {
                    mEdtFirstName.setText(mUserProfileInfo.mFirstName);
                }

                if(mEdtIDCNumber != null && mUserProfileInfo.mKhmerID != null)
                {
                    mEdtIDCNumber.setText(mUserProfileInfo.mKhmerID);
                }
            }

            ////////////////////////////////////////////////////////////////
            //Set Province, District and Commune Spinner
            ////////////////////////////////////////////////////////////////
            setSpinnerProvinceDistrictCommune();
            //////////////////////////////////////////////////////////////////
            //Set Sex
            //////////////////////////////////////////////////////////////////
            setGenderSpinner();
        }

    }

    /**
     * Set Gender spinner
     */
    private void setGenderSpinner()
    {
        if(null == mArrayGenderInfo) {
            return;
        }

        // Entry positions match IDs: 0 is the select-gender prompt, 1 is male and 2 is female;
        // saveProfileInfo rejects ID 0.
        ArrayList arrayGender = new ArrayList();

        for(int i = 0; i <3; i++)
        {
            cGDID_GenderInfo genderInfo = new cGDID_GenderInfo();
            if(0 == i)
            {
                genderInfo.mID = 0;
                genderInfo.mName = getString(gov.torrono.android.R.string.select_gender);
            }
            else if(1 == i)
            {
                genderInfo.mID = 1;
                genderInfo.mName = getString(gov.torrono.android.R.string.male);
            }
            else if(2 == i)
            {
                genderInfo.mID = 2;
                genderInfo.mName = getString(gov.torrono.android.R.string.female);
            }

            arrayGender.add(genderInfo);

        }

        mArrayGenderInfo = arrayGender;


        mGenderAdapter = new cGDID_DropDownAdapter(this, mArrayGenderInfo);
        if(mGenderAdapter != null)
        {
            mGenderSpinner.setAdapter(mGenderAdapter);
        }

        // mUserProfileInfo is non-null here because onCreate calls this only inside its instanceof
        // check; a gender string other than "male" or "female" leaves the spinner's current
        // selection unchanged.
        if(null == mUserProfileInfo.mGender)
        {
            mGenderSpinner.setSelection(0);
        }
        else if(true == mUserProfileInfo.mGender.equals("male"))
        {
            mGenderSpinner.setSelection(1);
        }
        else if(true == mUserProfileInfo.mGender.equals("female"))
        {
            mGenderSpinner.setSelection(2);
        }

    }

    @Override
    public void startCustomGalleryActivity() {
        // Glide's memory cache is cleared on the main thread and its disk cache on a separate
        // thread, as Glide requires; the disk clearing may still be running when the gallery
        // opens.
        Glide.get(getApplicationContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(cGDID_UpdateProfileActivity.this).clearDiskCache();
            }
        }).start();
        Intent i = new Intent(this, cGDID_CustomGalleryActivity.class);
        // Asks the gallery for a single image; request code 20 is the one onActivityResult
        // handles.
        i.putExtra("maximum_image", 1);
        startActivityForResult(i, 20);
    }

    @Override
    public void onClick(View v) {
        int nID = v.getId();
        switch (nID)
        {
            case gov.torrono.android.R.id.id_btnUpdateProfile:
            {
                mUpdate = true;
                // Without a newly picked image, the existing photo is downloaded and encoded so
                // the upload still carries it. With one, mImageBase64 already holds the picked
                // image, or is still empty if the background save hasn't finished.
                if(false == mSaveImageFromLocal)
                {
                    saveImageUrlToFile();
                }
                else
                {
                    saveProfileInfo();
                }
                break;
            }
            case gov.torrono.android.R.id.id_btnSkip:
            {
                // Skip reports the same RESULT_OK as a successful update, with an empty Intent.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            }
        }

    }

    private void saveImageUrlToFile()
    {
        if(null == mUserProfileInfo)
        {
            return;
        }

        // Cleared first so that the missing-URL and empty-URL paths below upload no image left
        // from an earlier pick.
        mImageBase64 = "";

        // A null or empty photo URL saves the profile straight away with an empty image.
        if(mUserProfileInfo.mPhotoUrl == null)
        {
            saveProfileInfo();
            return;
        }
        else if(mUserProfileInfo.mPhotoUrl.length() <= 0)
        {
            saveProfileInfo();
            return;
        }

        String strImageUrl = mUserProfileInfo.mPhotoUrl;
        // The header name and value come from mGeneralClass and are attached to the photo request
        // through Glide's LazyHeaders.
        String strAttribute = mGeneralClass.getAttibuteAuthentication();
        String strKey = mGeneralClass.getKeyAuthentication();

        LazyHeaders.Builder builder = new LazyHeaders.Builder()
                .addHeader(strAttribute, strKey);
        GlideUrl mGlideUrl = new GlideUrl(strImageUrl, builder.build());

        // A signature made from the current time makes each load a new cache key, so Glide fetches
        // the photo instead of reusing a cached bitmap.
        Glide.with(this)
                .load(mGlideUrl)
                .asBitmap()
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A null bitmap ends the flow without saving and without a message.
                        if(null == resource)
                        {
                            return;
                        }
                        // Saving continues only from here, after the bitmap is encoded, so the
                        // profile is posted with the downloaded photo.
                        String strData = mGeneralClass.convertImageToBase64String(resource);
                        if("" !=  strData)
                        {
                            mImageBase64 = strData;
                            saveProfileInfo();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed download shows the error text, or an empty message, and the
                        // profile is not saved.
                        showFailMessage(e != null && e.getMessage() != null ? e.getMessage() : "");
                    }
                });
    }

    private void compressImageBeforeDisplay(String originPath, int nPosition) {
        // The image is stored under the ".GDI News" folder through mGeneralClass; the listener
        // receives the saved path and a bitmap, shows the file, and keeps the bitmap's Base64 text
        // for the next upload.
        String imageName = IMAGE_NAME + nPosition;

        mGeneralClass.saveImageToExternalStorage(originPath, ".GDI News", imageName, new iGetImagePathListener() {
            @Override
            public void setImagePath(String imagePath, Bitmap bitmap) {
                // Loaded from the saved file with caches skipped, so that a reused file name such
                // as "image_profile_0" still shows the new picture rather than a cached earlier
                // one.
                Picasso.with(cGDID_UpdateProfileActivity.this).load(new File(imagePath))
                        .placeholder(gov.torrono.android.R.drawable.ic_profile_round)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(200, 200)
                        .centerInside()
                        .transform(new cGDID_CircleViewTransform())
                        .into(mImageProfile);


                String strData = mGeneralClass.convertImageToBase64String(bitmap);
                if("" !=  strData)
                {
                    mImageBase64 = strData;
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are handled here; a result that isn't OK is passed to the base
        // class.
        if (resultCode == RESULT_OK) {
            String[] all_path;
            if (requestCode == 20) {
                mSaveImageFromLocal = true;
                // The gallery returns its paths joined by "|", and with one image allowed only the
                // first is used; for example, "/a.jpg|/b.jpg" yields "/a.jpg".
                all_path = intent.getStringExtra("data").split("\\|");
                // The old Base64 text is cleared before the background save, so an upload started
                // in between carries no previous image.
                mImageBase64 = "";
                mImagePath = "";
                mImagePathOrigin = all_path[0];

                // compressImageBeforeDisplay is started from the task's background thread rather
                // than from here.
                ProfileAsyncTask mProfileTask = new ProfileAsyncTask();
                mProfileTask.execute();

            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void saveProfileInfo()
    {
        // Read before validation but checked only later, so messages appear in this order: ID card
        // number, last name, first name, gender, province, district, commune.
        int nGenderID = getCurrentGenderID();
        if(null == mEdtIDCNumber)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_input_khmer_id));
            return;
        }
        else if(mEdtIDCNumber != null && mEdtIDCNumber.getText() == null)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_input_khmer_id));
            return;
        }
        else if(mEdtIDCNumber != null && mEdtIDCNumber.getText() != null && mEdtIDCNumber.getText().toString().length() <= 0)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_input_khmer_id));
            return;
        }
        else if(mEdtIDCNumber != null && mEdtIDCNumber.getText() != null && mEdtIDCNumber.getText().toString().length() > 0)
        {
            // The ID card number must be exactly 9 characters: "12345678" (8) and "1234567890"
            // (10) both get the incorrect-number message.
            if(9 != mEdtIDCNumber.getText().toString().length())
            {
                showFailMessage(getString(gov.torrono.android.R.string.please_input_correct_idc_number));
                return;
            }
        }

        // The text is taken as typed, without trimming, so spaces count toward the 9-character
        // length and toward the non-empty name checks.
        String strKhmerID = mEdtIDCNumber.getText().toString();


        if(null == mEdtLastName)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_input_last_name));
            return;
        }
        else if(mEdtLastName != null && mEdtLastName.getText() == null)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_input_last_name));
            return;
        }
        else if(mEdtLastName != null && mEdtLastName.getText() != null && mEdtLastName.getText().toString().length() <= 0)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_input_last_name));
            return;
        }

        String strLastName = mEdtLastName.getText().toString();

        if(null == mEdtFirstName)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_input_first_name));
            return;
        }
        else if(mEdtFirstName != null && mEdtFirstName.getText() == null)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_input_first_name));
            return;
        }
        else if(mEdtFirstName != null && mEdtFirstName.getText() != null && mEdtFirstName.getText().toString().length() <= 0)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_input_first_name));
            return;
        }

        String strFirstName = mEdtFirstName.getText().toString();

        String strGender = "";

        // Gender IDs map to the strings "male" and "female"; the prompt entry (ID 0) or no
        // selection stops the save here.
        if(1 == nGenderID)
        {
            strGender = "male";
        }
        else if(2 == nGenderID)
        {
            strGender = "female";
        }
        else
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_select_gender));
            return;
        }

        // Each code getter returns 0 when there is no usable selection, so any 0 code stops the
        // save with that level's message.
        int nProvinceCode = getCurrentProvinceCode();
        if(0 == nProvinceCode)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_select_province));
            return;
        }

        int nDistrictCode = getCurrentDistrictCode();
        if(0 == nDistrictCode)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_select_district));
            return;
        }

        int nCommuneCode = getCurrentCommuneCode();
        if(0 == nCommuneCode)
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_select_commune));
            return;
        }

        String strPlaceID = getPlaceID();

        cGDID_PostUserProfileInfo userProfileInfo = new cGDID_PostUserProfileInfo();
        userProfileInfo.mGender = strGender;
        userProfileInfo.mPlaceID = strPlaceID;
        // mImage carries whatever Base64 text is current, which may be empty.
        userProfileInfo.mImage = mImageBase64;
        userProfileInfo.mLastName = strLastName;
        userProfileInfo.mFirstName = strFirstName;
        userProfileInfo.mKhmerID = strKhmerID;
        updateProfileInfo(userProfileInfo);

    }

    private void updateProfileInfo(cGDID_PostUserProfileInfo postInfo)
    {
        // Returns silently when mGeneralClass or the stored token is missing; only a missing
        // connection gets a message.
        if(mGeneralClass == null)
        {
            return;
        }

        if(false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(gov.torrono.android.R.string.please_check_internet_connection));
            return;
        }

        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();
        if(tokenInfo == null)
        {
            return;
        }

        // Each response path below calls hideDialog, directly or after the delay, so the dialog
        // shown here gets closed.
        showDialog();

        mGeneralClass.updateProfileInformation(tokenInfo, postInfo, new Callback<cGDID_BaseUserProfileInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseUserProfileInfo> call, Response<cGDID_BaseUserProfileInfo> response) {
                // An HTTP success can still carry an error: a non-empty mMessage means failure,
                // and only a null body or one without a message counts as saved.
                if(response.isSuccessful())
                {
                    cGDID_BaseUserProfileInfo userProfileInfo = response.body();

                    if(userProfileInfo != null && userProfileInfo.mMessage != null && userProfileInfo.mMessage.length() > 0)
                    {
                        // For an expired or invalid token the login info is passed to
                        // userTokenExpire, and the screen stays open.
                        if(true == userProfileInfo.mMessage.equals("TOKEN_EXPIRED") || true == userProfileInfo.mMessage.equals("INVALID_TOKEN"))
                        {
                            //////////////////////////////////////////////
                            //Get User Login Information
                            //////////////////////////////////////////////
                            cGDID_UserLoginInfo userLoginInfo = getUserLoginInfoFromUserPreference();
                            // The update button is not enabled on this path, unlike the other
                            // failure paths.
                            userTokenExpire(userLoginInfo);
                            hideDialog();
                            return;
                        }
                        else if(userProfileInfo.mMessage != null)
                        {
                            hideDialog();
                            showFailMessage(userProfileInfo.mMessage);
                            mBtnUpdate.setEnabled(true);
                            return;
                        }

                    }

                    // The close waits cGDID_Constant.DELAY_AS_MILISECOND milliseconds with the
                    // dialog still showing; then RESULT_OK is set and the activity finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                            {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            mBtnUpdate.setEnabled(true);

                        }
                    }, cGDID_Constant.DELAY_AS_MILISECOND);
                }
                else
                {
                    hideDialog();
                    if(response != null)
                    {
                        // For example, a 500 reply with reason "Internal Server Error" shows
                        // "Error code 500 Internal Server Error".
                        showFailMessage("Error code " + response.code() + " " + response.message());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                    mBtnUpdate.setEnabled(true);

                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseUserProfileInfo> call, Throwable t) {
                hideDialog();
                if(t != null)
                {
                    // The throwable's message may be null and is passed on as it is.
                    String strErrMessage = t.getMessage();
                    showFailMessage(strErrMessage);
                }
                else
                {
                    showFailMessage("");
                }
                mBtnUpdate.setEnabled(true);

            }
        });


    }

    /**
     * Maps the province spinner's selected position to the same index in the base-class list
     * mArrayProvinceInfo. Position 3 returns item 3's mProvinceCode, while -1 (nothing selected),
     * an index past the end or an entry of another type returns 0.
     */
    private int getCurrentProvinceCode()
    {
        if(mProvinceSpinner != null && mArrayProvinceInfo != null)
        {
            int nPosition = mProvinceSpinner.getSelectedItemPosition();
            if(nPosition >= 0 && nPosition < mArrayProvinceInfo.size() && mArrayProvinceInfo.get(nPosition) instanceof cGDID_LocationInfo)
            {
                cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayProvinceInfo.get(nPosition);

                return locationInfo.mProvinceCode;
            }
        }

        return 0;
    }

    /**
     * Same position-to-index mapping for districts, returning mDistrictCode or 0.
     */
    private int getCurrentDistrictCode()
    {
        if(mDistrictSpinner != null && mArrayDistrictInfo != null)
        {
            int nPosition = mDistrictSpinner.getSelectedItemPosition();
            if(nPosition >= 0 && nPosition < mArrayDistrictInfo.size() && mArrayDistrictInfo.get(nPosition) instanceof cGDID_LocationInfo)
            {
                cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayDistrictInfo.get(nPosition);

                return locationInfo.mDistrictCode;
            }
        }

        return 0;
    }

    /**
     * Same position-to-index mapping for communes, returning mCommuneCode or 0.
     */
    private int getCurrentCommuneCode()
    {
        if(mCommuneSpinner != null && mArrayCommuneInfo != null)
        {
            int nPosition = mCommuneSpinner.getSelectedItemPosition();
            if(nPosition >= 0 && nPosition < mArrayCommuneInfo.size() && mArrayCommuneInfo.get(nPosition) instanceof cGDID_LocationInfo)
            {
                cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayCommuneInfo.get(nPosition);

                return locationInfo.mCommuneCode;
            }
        }

        return 0;
    }

    /**
     * Position equals ID in the list built by setGenderSpinner, so "male" at position 1 returns 1;
     * no selection or an out-of-range position returns 0.
     */
    public int getCurrentGenderID()
    {
        if(mGenderSpinner != null && mArrayGenderInfo != null)
        {
            int nPosition = mGenderSpinner.getSelectedItemPosition();
            if(nPosition >= 0 && nPosition < mArrayGenderInfo.size() && mArrayGenderInfo.get(nPosition) instanceof cGDID_GenderInfo)
            {
                cGDID_GenderInfo genderInfo = (cGDID_GenderInfo) mArrayGenderInfo.get(nPosition);

                return genderInfo.mID;
            }
        }

        return 0;
    }

    /**
     * Override set Province Spinner to select the user's province
     */
    @Override
    public void setProvinceSpinner() {
        // The base behaviour runs first; then the first entry whose code equals the profile's is
        // selected, and with no match the selection stays where it was. Every entry must be a
        // cGDID_LocationInfo, or the cast throws.
        super.setProvinceSpinner();

        if(null == mUserProfileInfo)
        {
            return;
        }

        for(int i = 0; i <mArrayProvinceInfo.size(); i++)
        {
            cGDID_LocationInfo locationInfo = (cGDID_LocationInfo)mArrayProvinceInfo.get(i);

            if(mUserProfileInfo.mProvinceCode == locationInfo.mProvinceCode)
            {
                mProvinceSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Override set District Spinner
     */
    @Override
    public void setDistrictSpinner()
    {
        // Same matching as setProvinceSpinner, on the district code.
        super.setDistrictSpinner();
        if(null == mUserProfileInfo)
        {
            return;
        }

        for(int i = 0; i <mArrayDistrictInfo.size(); i++)
        {
            cGDID_LocationInfo locationInfo = (cGDID_LocationInfo)mArrayDistrictInfo.get(i);

            if(mUserProfileInfo.mDistrictCode == locationInfo.mDistrictCode)
            {
                mDistrictSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Override set Commune Spinner
     */
    @Override
    public void setCommuneSpinner()
    {
        // Same matching as setProvinceSpinner, on the commune code.
        super.setCommuneSpinner();

        if(null == mUserProfileInfo)
        {
            return;
        }

        for(int i = 0; i <mArrayCommuneInfo.size(); i++)
        {
            cGDID_LocationInfo locationInfo = (cGDID_LocationInfo)mArrayCommuneInfo.get(i);

            if(mUserProfileInfo.mCommuneCode == locationInfo.mCommuneCode)
            {
                mCommuneSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Create Profile Image Async Task
     */
    public class ProfileAsyncTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            // The progress dialog is shown on the main thread before doInBackground starts.
            showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // mImagePathOrigin was set in onActivityResult before execute; position 0 fixes the
            // saved file name.
            String strImagePath = mImagePathOrigin;

            compressImageBeforeDisplay(strImagePath, 0);
            // The progress dialog is hidden from doInBackground once compressImageBeforeDisplay
            // returns, not in onPostExecute.
            hideProgressDialog();
            return null;
        }
    }
}
