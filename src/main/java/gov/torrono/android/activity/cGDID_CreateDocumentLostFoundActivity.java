/*
 * Builds a form screen for reporting a lost, found or broken document. onCreate binds the fields
 * and fills the document-status, document-type and province/district/commune spinners, then shows
 * a horizontal image strip whose first cell starts the image picker. Paths picked in the custom
 * gallery come back in onActivityResult, and a background task saves each image through
 * cGDIDGeneralClass. Each saved image adds one strip cell and one Base64 attachment string.
 * postDocumentLostFound checks the inputs in a fixed order and stops at the first problem with a
 * message, then sends the report with the stored token. Its callback either closes the screen with
 * RESULT_OK or routes token and profile errors to the inherited handlers.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BasePostLFBDocumentInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentStatusInfo;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_ImageInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_LostFoundDocumentInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.iDatePickerListener;
import gov.torrono.android.model.iGetImagePathListener;
import gov.torrono.android.view.adapter.cGDID_DropDownAdapter;
import gov.torrono.android.view.adapter.cGDID_RecyclerImageAdapter;
import gov.torrono.android.view.cGDID_DatePickerFragement;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields and helpers used here but not declared here, such as mProvinceSpinner,
 * mArrayProvinceInfo, mCurrentLatitude, checkGPSStatus, showDialog and
 * getTokenInfoFromUserPreference, come from the cGDID_FindLocationActivity ancestry.
 */
public class cGDID_CreateDocumentLostFoundActivity extends cGDID_FindLocationActivity {

    public MaterialButton mBtnPost;
    public TextInputEditText mEdtNameOnDocument, mEdtDocumentNumber, mEdtEmail, mEdtAddress;
    public TextInputEditText mEdtDate, mEdtOther;
    public Spinner mSpinnerDocument;

    public Spinner mSpinnerDocStatus;
    /**
     * Holds the document types read from the intent, with a placeholder put in front at index 0 by
     * setDocumentSpinner; spinner positions index this list directly.
     */
    public ArrayList mArrayDocumentInfo;
    /**
     * Holds four status entries: a prompt at index 0 that has no ID set, then IDs 1, 2 and 3; the
     * position in the status spinner indexes this list.
     */
    public ArrayList mArrayDocumentStatusInfo;
    public cGDID_DropDownAdapter mDocumentStatusAdapter;
    public cGDID_DropDownAdapter mDocumentTypeAdapter;
    public cGDIDGeneralClass mGeneralClass;
    public cGDID_RecyclerImageAdapter mRecycleAdapter;
    public ArrayList mArrayImgPath = new ArrayList<>();
    /**
     * Holds the paths from the latest gallery result, in the order they were returned; MyAsyncTask
     * walks this list by index.
     */
    public ArrayList mArrayImgPathOrigin = new ArrayList<>();
    /**
     * Holds one Base64 string for each saved image; these are sent as the attachments, and the
     * post is refused while the list is empty.
     */
    public ArrayList mArrayImgBase64 = new ArrayList<>();
    public RecyclerView mRecyclerView;
    /**
     * Backs the image strip: index 0 is an empty cGDID_ImageInfo used as the add-image cell, and
     * picked images follow from index 1, one place after their Base64 strings.
     */
    public ArrayList mArrayListImageInfo = new ArrayList<>();
    /**
     * Each saved image is named with this prefix plus its index in the pick, for example
     * image_lf_0 and image_lf_1, so every new pick reuses the same names.
     */
    public static final String IMAGE_NAME = "image_lf_";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so the value is already in place while the
        // superclass's onCreate runs.
        mGPSType = cGDID_Constant.enumGPSType.GPS_SCREEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_document_losting_layout);
        createActionBar(getString(R.string.input_information));

        createDialog("");
        createProgressDialog("");
        mIsNoneProgressThread = true;

        mGeneralClass = new cGDIDGeneralClass(this);

        mEdtNameOnDocument = findViewById(R.id.id_edtNameOnDocument);
        mEdtDocumentNumber = findViewById(R.id.id_edtDocumentNumber);
        mEdtEmail = findViewById(R.id.id_edtEmail);
        mEdtAddress = findViewById(R.id.id_edtAddressContact);
        mEdtDate = findViewById(R.id.id_edtDocumentDate);
        mEdtOther = findViewById(R.id.id_edtOther);

        mBtnPost = findViewById(R.id.id_btnPost);
        mBtnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postDocumentLostFound();
            }
        });

        mProvinceSpinner = findViewById(R.id.id_spinnerProvince);
        mProvinceSpinner.setOnItemSelectedListener(this);

        mDistrictSpinner = findViewById(R.id.id_spinnerDistrict);
        mDistrictSpinner.setOnItemSelectedListener(this);

        mCommuneSpinner = findViewById(R.id.id_spinnerCommune);
        mCommuneSpinner.setOnItemSelectedListener(this);

        mSpinnerDocument = findViewById(R.id.id_spinnerDocument);
        mSpinnerDocument.setOnItemSelectedListener(this);

        mSpinnerDocStatus = findViewById(R.id.id_spinnerDocStatus);

        mRecyclerView = findViewById(R.id.id_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Despite the variable name, the image strip scrolls horizontally.
        LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(verticalLayoutmanager);

        mGeneralClass = new cGDIDGeneralClass(this);

        this.mCheckProinvce = true;
        this.mCheckDistrict = true;
        this.mCheckCommune = true;

        //call date picker;
        createDatePicker("", mEdtDate);
        //call document status spinner
        setDocumentStatusSpinner();
        //call document spinner
        setDocumentSpinner();
        //call province district commune spinner
        setSpinnerProvinceDistrictCommune();
        //set information to recycler view
        setRecycleViewInfo();
    }

    /**
     * Starts the strip with only the add-image cell, so position 0 maps to the picker in
     * getImagePosition.
     */
    private void setRecycleViewInfo() {
        cGDID_ImageInfo imageInfo = new cGDID_ImageInfo();
        mArrayListImageInfo.clear();
        mArrayListImageInfo.add(imageInfo);

        mRecycleAdapter = new cGDID_RecyclerImageAdapter(this,
                mArrayListImageInfo);
        mRecyclerView.setAdapter(mRecycleAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The superclass handles the location spinners; this override adds handling for the
        // document-type spinner.
        super.onItemSelected(adapterView, view, i, l);
        // The spinner position i indexes mArrayDocumentInfo, placeholder included. Type ID 1
        // switches the number field to a digits keyboard, and any other selection, the placeholder
        // too, switches it to text. The field is then cleared, so a number typed for one type is
        // not kept for another.
        if (adapterView.getId() == R.id.id_spinnerDocument) {
            //call item selected document
            cGDID_DocumentTypeInfo documentTypeInfo = new cGDID_DocumentTypeInfo();
            if (null != mArrayDocumentInfo
                    && mArrayDocumentInfo.size() > 0) {
                Object object = mArrayDocumentInfo.get(i);
                if (object instanceof cGDID_DocumentTypeInfo) {
                    documentTypeInfo = (cGDID_DocumentTypeInfo) mArrayDocumentInfo.get(i);
                    //about NID
                    if (1 == documentTypeInfo.mDocumentTypeId) {
                        mEdtDocumentNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        mEdtDocumentNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    mEdtDocumentNumber.setText("");
                }
            }
        }
    }

    /**
     * Create date picker in edittext
     *
     * @param defaultText
     * @param lEditTextPicker
     */
    public void createDatePicker(String defaultText, final EditText lEditTextPicker) {
        // Without an editor no picker is attached.
        if (null == lEditTextPicker) {
            return;
        }
        if (defaultText != null && "" != defaultText)
            lEditTextPicker.setText(defaultText);

        lEditTextPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cGDID_DatePickerFragement datePickerFragement = new cGDID_DatePickerFragement();
                // The field's current text is the picker's starting date, and the chosen date is
                // written back through the listener, so reopening the picker starts from the last
                // choice.
                datePickerFragement.mDateMonthYear = lEditTextPicker.getText().toString();
                datePickerFragement.mGDIInterface = new iDatePickerListener() {
                    @Override
                    public void selectedDateMonthYear(String dateMonthYear) {
                        lEditTextPicker.setText(dateMonthYear);
                    }
                };
                datePickerFragement.show(getFragmentManager(), "Date Picker");
            }
        });
    }

    /**
     * Call document status
     * - Lost
     * - Found
     * - Broken
     */
    public void setDocumentStatusSpinner() {
        mArrayDocumentStatusInfo = new ArrayList();
        if (null == mArrayDocumentStatusInfo) {
            return;
        }

        ArrayList newArrayStatus = new ArrayList();
        // Builds the prompt plus Lost = 1, Found = 2 and Broken = 3; postDocumentLostFound maps
        // these same IDs to "lost", "found" and "broken".
        for (int indexStatus = 0; indexStatus < 4; indexStatus++) {
            cGDID_DocumentStatusInfo statusInfo = new cGDID_DocumentStatusInfo();
            switch (indexStatus) {
                case 0:
                    statusInfo.mName = getString(R.string.select_document_status_label);
                    break;
                case 1:
                    statusInfo.mID = 1;
                    statusInfo.mName = getString(R.string.lost);
                    break;
                case 2:
                    statusInfo.mID = 2;
                    statusInfo.mName = getString(R.string.found);
                    break;
                case 3:
                    statusInfo.mID = 3;
                    statusInfo.mName = getString(R.string.broken);
                    break;
            }

            newArrayStatus.add(statusInfo);

        }
        mArrayDocumentStatusInfo = newArrayStatus;
        mDocumentStatusAdapter = new cGDID_DropDownAdapter(this, mArrayDocumentStatusInfo);
        if (null != mDocumentStatusAdapter) {
            mSpinnerDocStatus.setAdapter(mDocumentStatusAdapter);
        }
    }

    /**
     * Call document type
     */
    public void setDocumentSpinner() {
        // The types come from the launching intent's "list_department_info" extra; if it is absent
        // or not a list, mArrayDocumentInfo stays null and the spinner gets no adapter.
        if (getIntent().hasExtra("list_department_info")) {
            Object object = getIntent().getParcelableArrayListExtra("list_department_info");
            if (object instanceof ArrayList) {
                mArrayDocumentInfo = getIntent().getParcelableArrayListExtra("list_department_info");
            }
        }

        if (null == mArrayDocumentInfo) {
            return;
        }
        // An empty list gets no placeholder and no adapter.
        if (mArrayDocumentInfo.size() > 0) {
            ArrayList newArrayDocument = new ArrayList();
            //add a placeholder element at index 0
            cGDID_DocumentTypeInfo lfbDocumentInfo = new cGDID_DocumentTypeInfo();
            // Only the label is set on the placeholder; no type ID is given to it. For example,
            // three types from the intent become a list of four, and spinner position 2 selects
            // the second of them.
            lfbDocumentInfo.mDocumentTypeNameKh = getString(R.string.select_document_type_label);
            newArrayDocument.add(lfbDocumentInfo);
            for (int indexDoc = 0; indexDoc < mArrayDocumentInfo.size(); indexDoc++) {
                newArrayDocument.add(mArrayDocumentInfo.get(indexDoc));
            }

            mArrayDocumentInfo = newArrayDocument;
            mDocumentTypeAdapter = new cGDID_DropDownAdapter(this, mArrayDocumentInfo);
            if (null != mDocumentTypeAdapter) {
                mSpinnerDocument.setAdapter(mDocumentTypeAdapter);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK go to the superclass; OK results with request codes other than
        // 20 are dropped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // result of the custom gallery
                case 20: {
                    // The "data" extra holds the picked paths joined by "|"; the regex escapes the
                    // pipe, so "a.jpg|b.jpg" splits into two paths.
                    String imagePath = data.getStringExtra("data");
                    String[] separated = imagePath.split("\\|");

                    // All three lists are emptied before the task starts, so images and Base64
                    // strings from an earlier pick do not mix with the new one; the add-image cell
                    // is put back when index 0 is processed.
                    mArrayListImageInfo.clear();
                    mArrayImgBase64.clear();
                    mArrayImgPath.clear();

                    mArrayImgPathOrigin = new ArrayList(Arrays.asList(separated));
                    //Execute display image method using background thread
                    new MyAsyncTask().execute();
                    break;
                }
                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called once per picked path by MyAsyncTask, with index being the path's place in the pick.
     * It saves the image through mGeneralClass in ".GDI News" under IMAGE_NAME plus index. The
     * callback adds a strip cell for the saved path, rebuilds the strip, and stores the bitmap's
     * Base64 form for upload.
     */
    public void compressImageBeforeDisplay(String selectedFilePath, int index) {
        String imageName = IMAGE_NAME + index;
        final cGDID_ImageInfo imageInfo = new cGDID_ImageInfo();
        // The first path of a pick resets the image list to just the add-image cell; each saved
        // image is appended in the callback below. The list is the shown adapter's, so both run on
        // the main thread, the reset first.
        if (0 == index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mArrayListImageInfo.clear();
                    mArrayListImageInfo.add(imageInfo);
                }
            });
        }
        mGeneralClass.saveImageToExternalStorage(selectedFilePath,
                ".GDI News", imageName, new iGetImagePathListener() {
                    @Override
                    public void setImagePath(String path, Bitmap bitmap) {
                        cGDID_ImageInfo imageInfo = new cGDID_ImageInfo();
                        //image path from file on mobile
                        imageInfo.mImageUrl = path;
                        imageInfo.mImageFromWeb = false;
                        mArrayListImageInfo.add(imageInfo);

                        if (mRecycleAdapter != null) {
                            mRecycleAdapter = null;
                        }

                        // A new adapter is built over the whole list each time an image is saved,
                        // so the strip redraws with every cell added so far.
                        mRecycleAdapter = new cGDID_RecyclerImageAdapter(cGDID_CreateDocumentLostFoundActivity.this,
                                mArrayListImageInfo);
                        mRecyclerView.setAdapter(mRecycleAdapter);

                        String base64String = mGeneralClass.convertImageToBase64String(bitmap);
                        if ("" != base64String) {
                            mArrayImgBase64.add(base64String);
                        }
                    }
                });
    }


    /**
     * Strip position 0 asks for storage read permission on the way to the gallery. Any other
     * position opens the full-screen viewer with that cell's image path.
     */
    public void getImagePosition(int position) {
        if (null == mArrayListImageInfo)
            return;

        if (mArrayListImageInfo.size() > 0) {
            if (position == 0) {
                //open image from gallery
                checkPermissionReadExternalStorage(this);
            } else {
                Object object = mArrayListImageInfo.get(position);
                if (object instanceof cGDID_ImageInfo) {
                    cGDID_ImageInfo imageInfo = (cGDID_ImageInfo) mArrayListImageInfo.get(position);
                    // A cell without an image path opens nothing.
                    if (null != imageInfo.mImageUrl) {
                        Intent intent = new Intent(this, cGDID_FullScreenImageActivity.class);
                        intent.putExtra("image_full_screen", imageInfo.mImageUrl);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Removes the strip cell through the adapter, then the Base64 string one index lower, because
     * the strip has the add-image cell at index 0; deleting strip position 2 removes Base64 index
     * 1.
     */
    public void deleteImagePosition(int position) {
        if (null == mArrayListImageInfo)
            return;

        if (mArrayListImageInfo.size() > 0) {
            mRecycleAdapter.deleteItem(position);
        }


        //remove image base 64
        if (mArrayImgBase64.size() > 0) {
            mArrayImgBase64.remove(position - 1);
        }
    }

    @Override
    public void startCustomGalleryActivity() {
        // Glide's memory cache is cleared here on the main thread, while its disk cache is cleared
        // on a new thread, since Glide requires clearDiskCache off the main thread.
        Glide.get(getApplicationContext()).clearMemory();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(cGDID_CreateDocumentLostFoundActivity.this).clearDiskCache();
            }
        }).start();

        Intent mCustomGalleryActivity = new Intent(this, cGDID_CustomGalleryActivity.class);
        // The picker is capped at cGDID_Constant.MAXIMUM_IMAGE_SELECTED images, and its result
        // comes back to onActivityResult as request code 20.
        mCustomGalleryActivity.putExtra("maximum_image", cGDID_Constant.MAXIMUM_IMAGE_SELECTED);
        startActivityForResult(mCustomGalleryActivity, 20);
    }

    /**
     * Checks run in this order: connection, name, number, date, document type, province, district,
     * commune, images, status, GPS, then token. The first failure shows a message and returns, so
     * nothing is sent unless every check passes.
     */
    private void postDocumentLostFound() {
        cGDID_LostFoundDocumentInfo lfbInfo = new cGDID_LostFoundDocumentInfo();
        if (null == mGeneralClass) {
            return;
        }

        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // mm_YYY receives the date converted by getMonthDayYear, and that converted value is what
        // gets sent, not the field's raw text.
        String mm_YYY = "", number = "", name = "", date = "", type = "";
        //check document information
        if (null != mEdtNameOnDocument) {
            if (mEdtNameOnDocument.getText().length() == 0) {
                showFailMessage(getString(R.string.please_input_name_on_document));
                return;
            } else {
                name = mEdtNameOnDocument.getText().toString();
            }
        }

        if (null != mEdtDocumentNumber) {
            if (mEdtDocumentNumber.getText().length() == 0) {
                showFailMessage(getString(R.string.please_input_number_on_document));
                return;
            } else {
                // Type 1 numbers must be digits, optionally followed by one dot and more digits:
                // "123" and "12.5" pass, while "12a" and "1." fail.
                if (1 == getCurrentDocumentTypeID()
                        && !mEdtDocumentNumber.getText().toString().matches("\\d+(?:\\.\\d+)?")) {
                    showFailMessage(getString(R.string.please_input_correct_idc_number));
                    return;
                } else {
                    number = mEdtDocumentNumber.getText().toString();
                }
            }
        }

        if (null != mEdtDate) {
            if (mEdtDate.getText().length() == 0) {
                showFailMessage(getString(R.string.please_input_date));
                return;
            } else {
                date = mEdtDate.getText().toString();
                mm_YYY = mGeneralClass.getMonthDayYear(date);
                if (!mGeneralClass.isBiggerCurrentDate(mm_YYY)) {
                    showFailMessage(getString(R.string.please_select_correct_date));
                    return;
                }
            }
        }

        int documentTypeID;
        // The placeholder, no selection, or a missing list all give no positive ID, which triggers
        // the select-type message.
        if (getCurrentDocumentTypeID() > 0) {
            documentTypeID = getCurrentDocumentTypeID();
        } else {
            showFailMessage(getString(R.string.please_select_your_document_type));
            return;
        }

        // Each location getter returns 0 when nothing is selected, the list is missing, or the
        // item is not a cGDID_LocationInfo.
        if (getCurrentProvinceCode() == 0) {
            showFailMessage(getString(R.string.please_select_province));
            return;
        }

        if (getCurrentDistrictCode() == 0) {
            showFailMessage(getString(R.string.please_select_district));
            return;
        }

        if (getCurrentCommuneCode() == 0) {
            showFailMessage(getString(R.string.please_select_commune));
            return;
        }

        String place = getPlaceID();
        // Email, address and the other-notes field are optional and fall back to an empty string
        // when their view is missing.
        String email = "";
        if (null != mEdtEmail) {
            email = mEdtEmail.getText().toString();
        }

        String contact = "";
        if (null != mEdtAddress) {
            contact = mEdtAddress.getText().toString();
        }

        String other = "";
        if (null != mEdtOther) {
            other = mEdtOther.getText().toString();
        }

        if (null == mArrayImgBase64) {
            showFailMessage(getString(R.string.please_select_image));
            return;
        } else {
            if (mArrayImgBase64.size() == 0) {
                showFailMessage(getString(R.string.please_select_image));
                return;
            }
        }

        // Any status ID other than 1, 2 or 3, the prompt entry included, stops the post.
        int statusId = getCurrentDocumentStatusID();
        if (1 == statusId) {
            type = "lost";
        } else if (2 == statusId) {
            type = "found";
        } else if (3 == statusId) {
            type = "broken";
        } else {
            showFailMessage(getString(R.string.please_select_document_status));
            return;
        }

        lfbInfo.mDocumentTypeID = documentTypeID + "";
        lfbInfo.mAddress = contact;
        lfbInfo.mName = name;
        lfbInfo.mEmail = email;
        lfbInfo.mDate = mm_YYY;
        lfbInfo.mPlaceID = place;
        lfbInfo.mType = type;
        lfbInfo.mDocumentNumber = number;
        lfbInfo.mOther = other;
        lfbInfo.mArrayListAttachmentInfo = mArrayImgBase64;
        // GPS is checked only after every form field, so form errors are reported first.
        if (!checkGPSStatus()) {
            showFailMessage("Please enable your location(GPS)");
            return;
        }

        //document information - validation finish
        lfbInfo.mLatitude = (float) mCurrentLatitude;
        lfbInfo.mLongitude = (float) mCurrentLongitude;

        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();
        // Without a stored token the method returns without a dialog or a message.
        if (null == tokenInfo) return;
        showDialog();
        // The button stays disabled while the request runs and is enabled again on every error
        // path and after success, so a second tap cannot send a duplicate.
        mBtnPost.setEnabled(false);
        mGeneralClass.postDocumentLostFound(tokenInfo, lfbInfo, new Callback<cGDID_BasePostLFBDocumentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BasePostLFBDocumentInfo> call, Response<cGDID_BasePostLFBDocumentInfo> response) {
                if (response.isSuccessful()) {
                    final cGDID_BasePostLFBDocumentInfo baseInfo = response.body();
                    if (null == baseInfo) {
                        hideDialog();
                        showFailMessage("");
                        mBtnPost.setEnabled(true);
                        return;
                    }

                    // mSuccess 0 with a message is a server rejection. Token messages go to
                    // userTokenExpire, and the two profile-message groups set mCheckRegister to
                    // false or true before forceUpdateProfile. Any other message is shown as
                    // received.
                    if (0 == baseInfo.mSuccess && null != baseInfo.mMessage) {
                        if (true == baseInfo.mMessage.equals("TOKEN_EXPIRED") ||
                                true == baseInfo.mMessage.equals("INVALID_TOKEN")) {
                            cGDID_UserLoginInfo userLoginInfo = getUserLoginInfoFromUserPreference();
                            userTokenExpire(userLoginInfo);
                            hideDialog();
                            mBtnPost.setEnabled(true);
                            return;
                        } else if (true == baseInfo.mMessage.equals("UPDATE_PROFILE")
                                || true == baseInfo.mMessage.equals("PLEASE_COMPLETE_INFORMATION")) {
                            mCheckRegister = false;
                            hideDialog();
                            mBtnPost.setEnabled(true);
                            forceUpdateProfile();
                            return;
                        } else if (true == baseInfo.mMessage.equals("PLEASE_UPDATE_PROFILE")) {
                            mCheckRegister = true;
                            hideDialog();
                            mBtnPost.setEnabled(true);
                            forceUpdateProfile();
                            return;
                        } else {
                            hideDialog();
                            showFailMessage(baseInfo.mMessage);
                            mBtnPost.setEnabled(true);
                            return;
                        }
                    }
                    // mSuccess 0 without a message shows a failure with an empty message.
                    if (0 == baseInfo.mSuccess) {
                        hideDialog();
                        showFailMessage("");
                        mBtnPost.setEnabled(true);
                        return;
                    }

                    // On success the screen waits cGDID_Constant.DELAY_AS_MILISECOND, then hides
                    // the dialog and finishes with RESULT_OK and an empty intent.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                            Intent returnIntent = new Intent();
                            setResult(RESULT_OK, returnIntent);
                            finish();
                            mBtnPost.setEnabled(true);
                        }
                    }, cGDID_Constant.DELAY_AS_MILISECOND);
                } else {
                    // A non-2xx response is shown with its code and reason, for example "Error
                    // code 500 Internal Server Error".
                    hideDialog();
                    if (response != null) {
                        showFailMessage("Error code " + response.code() + " " + response.message());
                    } else {
                        showFailMessage("");
                    }
                    mBtnPost.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<cGDID_BasePostLFBDocumentInfo> call, Throwable t) {
                // A network or conversion failure shows the throwable's message.
                hideDialog();
                if (t != null) {
                    String message = t.getMessage();
                    showFailMessage(message);
                } else {
                    showFailMessage("");
                }
                mBtnPost.setEnabled(true);
            }
        });
    }

    @Override
    public void tokenReNewComplete() {
        postDocumentLostFound();
    }

    /**
     * A negative position means no selection and gives 0; otherwise the position indexes the same
     * list that backs the spinner.
     */
    private int getCurrentProvinceCode() {
        if (null != mProvinceSpinner && null != mArrayProvinceInfo) {
            int position = mProvinceSpinner.getSelectedItemPosition();
            if (position < 0) return 0;
            Object provinceInfo = mArrayProvinceInfo.get(position);
            if (provinceInfo instanceof cGDID_LocationInfo) {
                return ((cGDID_LocationInfo) mArrayProvinceInfo.get(position)).mProvinceCode;
            }
        }
        return 0;
    }

    private int getCurrentDistrictCode() {
        if (null != mDistrictSpinner && null != mArrayDistrictInfo) {
            int position = mDistrictSpinner.getSelectedItemPosition();
            if (position < 0) return 0;
            Object districtInfo = mArrayDistrictInfo.get(position);
            if (districtInfo instanceof cGDID_LocationInfo) {
                return ((cGDID_LocationInfo) mArrayDistrictInfo.get(position)).mDistrictCode;
            }
        }
        return 0;
    }

    private int getCurrentCommuneCode() {
        if (null != mCommuneSpinner && null != mArrayCommuneInfo) {
            int position = mCommuneSpinner.getSelectedItemPosition();
            if (position < 0) return 0;
            Object commune = mArrayCommuneInfo.get(position);
            if (commune instanceof cGDID_LocationInfo) {
                return ((cGDID_LocationInfo) mArrayCommuneInfo.get(position)).mCommuneCode;
            }
        }
        return 0;
    }

    /**
     * Serves both the keyboard rule in onItemSelected and the checks in postDocumentLostFound; it
     * returns 0 when there is no selection, no list, or the item is not a cGDID_DocumentTypeInfo.
     */
    public int getCurrentDocumentTypeID() {
        if (null != mSpinnerDocument && null != mArrayDocumentInfo) {
            int position = mSpinnerDocument.getSelectedItemPosition();
            if (position < 0) return 0;
            Object documentObject = mArrayDocumentInfo.get(position);
            if (documentObject instanceof cGDID_DocumentTypeInfo) {
                return ((cGDID_DocumentTypeInfo) mArrayDocumentInfo.get(position)).mDocumentTypeId;
            }
        }
        return 0;
    }

    /**
     * Returns the selected entry's ID: 1 to 3 for a real status, the prompt's unset ID at position
     * 0, and 0 when there is no selection or no list.
     */
    public int getCurrentDocumentStatusID() {
        if (null != mSpinnerDocStatus && null != mArrayDocumentStatusInfo) {
            int position = mSpinnerDocStatus.getSelectedItemPosition();
            if (position < 0) return 0;
            Object documentObject = mArrayDocumentStatusInfo.get(position);
            if (documentObject instanceof cGDID_DocumentStatusInfo) {
                return ((cGDID_DocumentStatusInfo) mArrayDocumentStatusInfo.get(position)).mID;
            }
        }
        return 0;
    }

    /**
     * Runs the picked images through compressImageBeforeDisplay off the main thread. The progress
     * dialog is shown in onPreExecute on the main thread.
     */
    public class MyAsyncTask extends AsyncTask<Void, Void, Void> {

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
            // compress and display each selected image
            for (int i = 0; i < mArrayImgPathOrigin.size(); i++) {
                String imagePath = (String) mArrayImgPathOrigin.get(i);
                compressImageBeforeDisplay(imagePath, i);
                // The dialog is hidden after the call for the last index returns; with three
                // paths, that happens at i = 2.
                if ((mArrayImgPathOrigin.size() - 1) == i) {
                    hideProgressDialog();
                }
            }
            return null;
        }
    }
}
