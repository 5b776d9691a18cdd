/*
 * Lets the user compose and post a question about a document type, with optional image attachments
 * and the device's current coordinates. In onCreate, both spinners are filled with a placeholder
 * entry at index 0. The document types come from an intent extra. Picked gallery images return
 * through onActivityResult and go to MyAsyncTask, which passes each path to
 * compressImageBeforeDisplay. That method saves the image, shows it in a horizontal list and
 * appends its Base64 text to mArrayImgBase64. The post button validates the form through
 * submitPostCommentInfo. postCommentInfo then sends the question with those Base64 strings and
 * reacts to the server's success flag and message.
 */
package gov.torrono.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BasePostQAndAInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_ImageInfo;
import gov.torrono.android.model.cGDID_QAActionInfo;
import gov.torrono.android.model.cGDID_QAndAInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.iGetImagePathListener;
import gov.torrono.android.view.adapter.cGDID_DropDownAdapter;
import gov.torrono.android.view.adapter.cGDID_RecyclerImageAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The current position comes from mCurrentLatitude and mCurrentLongitude, which are inherited from
 * cGDID_GPSActivity. The gallery flow starts from the inherited
 * checkPermissionReadExternalStorage, and this class overrides startCustomGalleryActivity.
 */
public class cGDID_CreateQAndAActivity extends cGDID_GPSActivity  implements View.OnClickListener {

    private Spinner mSpinnerQAAction;
    /**
     * Holds the document types read from the intent; setDocumentSpinner then swaps in a copy with
     * a placeholder at index 0, so spinner positions and list indexes match.
     */
    private ArrayList mArrayDocumentInfo = null;
    private cGDID_DropDownAdapter mDocumentTypeAdapter =null;
    private cGDID_DropDownAdapter mQAActionTypeAdapter = null;
    private Spinner mSpinnerDocument =null;
    private  MaterialButton mBtnPost = null;
    private TextInputEditText mEdtQuestion = null;
    private cGDIDGeneralClass mGeneralClass = null;
    /**
     * The prefix is joined with the image's index in the selection to build the saved file name,
     * for example "image_qa_0" for the first picked image.
     */
    public static final String IMAGE_NAME = "image_qa_";

    public cGDID_RecyclerImageAdapter mRecycleAdapter;
    public RecyclerView mRecyclerView;
    public MaterialButton mBtnBrowseImage;
    public  ArrayList mArrayImgPath  = new ArrayList();
    /**
     * Holds the raw paths from the last gallery result, in the order the gallery returned them;
     * MyAsyncTask walks this list.
     */
    public  ArrayList mArrayImgPathOrigin  = new ArrayList();
    /**
     * The Base64 text of each processed image, sent as the post's attachments; deleteImagePosition
     * removes entries by the same index as the displayed image.
     */
    public ArrayList  mArrayImgBase64 = new ArrayList();
    /**
     * Backs the horizontal image list; it gets one cGDID_ImageInfo per saved image.
     */
    public ArrayList mArrayListImageInfo = new ArrayList<>();
    public ArrayList  mArrayQAActionInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_q_and_a_activity_layout);
        createActionBar(getString(R.string.input_information));
        mIsNoneProgressThread = true;
        mSpinnerQAAction = findViewById(R.id.id_spinnerQAAction);
        mSpinnerDocument = findViewById(R.id.id_spinnerDocument);

        mEdtQuestion = findViewById(R.id.id_edtQuestion);
        mBtnPost =findViewById(R.id.id_btnPost);
        mBtnPost.setOnClickListener(this);

        mBtnBrowseImage = findViewById(R.id.id_btnBrowseImage);
        // Browsing first goes through the storage permission check rather than opening the gallery
        // directly.
        mBtnBrowseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionReadExternalStorage(cGDID_CreateQAndAActivity.this);
            }
        });

        mGeneralClass = new cGDIDGeneralClass(this);

        // Both spinners are filled once at creation, so their lists are in place before any click
        // can read a selection.
        setQAActionSpinner();
        setDocumentSpinner();
    }


    // Handle Question Action Spinner
    public void setQAActionSpinner() {
        if (null == mArrayQAActionInfo) {
            return;
        }

        // Three fixed entries: index 0 is a prompt with no mID set, while 1 and 2 carry the ids
        // that submitPostCommentInfo maps to "PUBLIC" and "PRIVATE"; any other id is rejected
        // there.
        int nCountLen = 3;
        ArrayList aListQAction = new ArrayList();
        for (int i = 0; i < nCountLen; i++) {
            cGDID_QAActionInfo qaActionInfo = new cGDID_QAActionInfo();
            switch (i) {
                case 0:
                    qaActionInfo.mName = getString(R.string.select_question_type);
                    break;
                case 1:
                    qaActionInfo.mID = 1;
                    qaActionInfo.mName = getString(R.string.select_public_qestion);
                    break;
                case 2:
                    qaActionInfo.mID = 2;
                    qaActionInfo.mName =  getString(R.string.select_private_question);
                    break;
                default:
            }
            aListQAction.add(qaActionInfo);
        }

        mArrayQAActionInfo = aListQAction;
        mQAActionTypeAdapter = new cGDID_DropDownAdapter(cGDID_CreateQAndAActivity.this,mArrayQAActionInfo);
        if (mQAActionTypeAdapter != null) {
            mSpinnerQAAction.setAdapter(mQAActionTypeAdapter);
        }

    }
    public void setDocumentSpinner(){
        // The extra is read as a parcelable list; getCurrentDocumentID later treats its entries as
        // cGDID_DocumentTypeInfo and ignores any that are not.
        if (getIntent().hasExtra("list_department_info")) {
            Object objectInfo = getIntent().getParcelableArrayListExtra("list_department_info");
            if (objectInfo instanceof ArrayList) {
                mArrayDocumentInfo = getIntent().getParcelableArrayListExtra("list_department_info");
            }
        }
        if (null == mArrayDocumentInfo) {
            return;
        }

        // With an empty list no adapter is set, so getCurrentDocumentID returns 0 and posting
        // stops at the "select document type" message.
        if (mArrayDocumentInfo.size() > 0) {
            ArrayList aListDocument = new ArrayList();
            // The placeholder only gets a label, so its mDocumentTypeId keeps its default; for
            // example, two received types give a three-entry spinner where position 2 is the
            // second type.
            cGDID_DocumentTypeInfo defaultDocumentType =  new cGDID_DocumentTypeInfo();
            defaultDocumentType.mDocumentTypeNameKh = getString(R.string.select_document_type_label);
            aListDocument.add(defaultDocumentType);
            for (int i = 0; i < mArrayDocumentInfo.size(); i++) {
                aListDocument.add(mArrayDocumentInfo.get(i));
            }
            mArrayDocumentInfo = aListDocument;
            mDocumentTypeAdapter = new cGDID_DropDownAdapter(cGDID_CreateQAndAActivity.this, mArrayDocumentInfo);
            if (mDocumentTypeAdapter != null) {
                mSpinnerDocument.setAdapter(mDocumentTypeAdapter);
            }
        }
    }

    /**
     * Sends a validated question. The token is read from preferences, and without a connection
     * only a message is shown. A missing token or question makes the call return without any
     * feedback.
     */
    private void postCommentInfo(cGDID_QAndAInfo commentInfo) {

        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();
        if (null == mGeneralClass) {
            return;
        }

        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        if   (commentInfo != null && tokenInfo != null) {
            // The coordinates are narrowed from the inherited values to float fields of the
            // request.
            commentInfo.mLatitude = (float) mCurrentLatitude;
            commentInfo.mLongitude = (float) mCurrentLongitude;
            showProgressDialog();
            // Disabling the button blocks duplicate posts while the request runs; every reply
            // branch below turns it back on.
            mBtnPost.setEnabled(false);
            mGeneralClass.saveCommentInfo(tokenInfo,commentInfo,new Callback<cGDID_BasePostQAndAInfo>() {
                @Override
                public void onResponse(Call<cGDID_BasePostQAndAInfo> call, Response<cGDID_BasePostQAndAInfo> response) {
                    if (response.isSuccessful()) {
                        cGDID_BasePostQAndAInfo getPostQAndAInfo = response.body();
                        if (null == getPostQAndAInfo){
                            hideProgressDialog();
                            showFailMessage("");
                            mBtnPost.setEnabled(true);
                            return;
                        }

                        // A zero success flag means the server refused the post; the message text
                        // decides whether to renew login, force a profile update or just show it.
                        if (getPostQAndAInfo.mSuccess == 0) {
                            if (null != getPostQAndAInfo.mMessage) {
                                // An expired or invalid token opens the login screen; the form stays
                                // open so that the question can be posted again.
                                if ( (true == getPostQAndAInfo.mMessage.equals("TOKEN_EXPIRED")) || (true == getPostQAndAInfo.mMessage.equals("INVALID_TOKEN"))) {
                                    // The inherited userTokenExpire gets the stored login info;
                                    // when renewal completes, tokenReNewComplete resubmits the
                                    // form.
                                    cGDID_UserLoginInfo userLoginInfo = getUserLoginInfoFromUserPreference();
                                    userTokenExpire(userLoginInfo);
                                    hideProgressDialog();
                                    mBtnPost.setEnabled(true);
                                    return;
                                }  else if ((true == getPostQAndAInfo.mMessage.equals("UPDATE_PROFILE")) || (true == getPostQAndAInfo.mMessage.equals("PLEASE_COMPLETE_INFORMATION"))) {
                                    mCheckRegister = false;
                                    hideProgressDialog();
                                    mBtnPost.setEnabled(true);
                                    forceUpdateProfile();
                                    return;
                                } else if ( true == getPostQAndAInfo.mMessage.equals("PLEASE_UPDATE_PROFILE") ) {
                                    mCheckRegister = true;
                                    hideProgressDialog();
                                    mBtnPost.setEnabled(true);
                                    forceUpdateProfile();
                                    return;
                                } else {
                                    hideProgressDialog();
                                    showFailMessage(getPostQAndAInfo.mMessage);
                                    mBtnPost.setEnabled(true);
                                    return;
                                }
                            }
                            // A refusal without a message shows the generic failure text.
                            hideProgressDialog();
                            showFailMessage("");
                            mBtnPost.setEnabled(true);
                            return;
                        }

                        // On success the activity waits DELAY_AS_MILISECOND, then returns
                        // RESULT_OK to the activity that started it and closes.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                Intent returnIntent = new Intent();
                                setResult(Activity.RESULT_OK,returnIntent);
                                finish();
                                mBtnPost.setEnabled(true);
                            }
                        }, cGDID_Constant.DELAY_AS_MILISECOND);

                    } else {
                        hideProgressDialog();
                        if (null != response) {
                            // An HTTP error shows its status, for example "Error code 500 Internal
                            // Server Error".
                            showFailMessage("Error code " + response.code() + " "  + response.message());
                        } else {
                            showFailMessage( "");
                        }
                        mBtnPost.setEnabled(true);
                    }

                }

                @Override
                public void onFailure(Call<cGDID_BasePostQAndAInfo> call, Throwable t) {
                    hideProgressDialog();
                    if (null != t) {
                        String message = t.getMessage();
                        showFailMessage(message);
                    } else {
                        showFailMessage("");
                    }
                    mBtnPost.setEnabled(true);
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_btnPost) {
            submitPostCommentInfo();
        }
    }

    /**
     * Maps the document spinner's position to that entry's type id. A null spinner or list, a
     * position outside the list, or an entry of another type gives 0, which submitPostCommentInfo
     * treats as no choice.
     */
    private int getCurrentDocumentID() {
        if ( (null == mSpinnerDocument) || (null == mArrayDocumentInfo)) {
            return 0;
        }

        int nCurrentIndex = mSpinnerDocument.getSelectedItemPosition();
        int nDocumentID = 0;
        if (nCurrentIndex >= 0 && nCurrentIndex < mArrayDocumentInfo.size() && mArrayDocumentInfo.get(nCurrentIndex) instanceof cGDID_DocumentTypeInfo) {
            cGDID_DocumentTypeInfo documentInfo = (cGDID_DocumentTypeInfo)mArrayDocumentInfo.get(nCurrentIndex);
            nDocumentID = documentInfo.mDocumentTypeId;
        }

        return nDocumentID;
    }


    @Override
    public void tokenReNewComplete() {
        submitPostCommentInfo();
    }

    /**
     * Builds the request and checks it in a fixed order: document type, question type, question
     * text, then user id. The first failing check shows its message and stops. A missing user id
     * stops without a message.
     */
    private void submitPostCommentInfo() {
        cGDID_QAndAInfo commentInfo = new cGDID_QAndAInfo();

        int nDocumentType = getCurrentDocumentID();
        String strUserID = getPreference("user_id");
        if (nDocumentType > 0 ) {
            // The id is sent as text, so 5 becomes "5".
            commentInfo.mDocumentTypeID = nDocumentType + "";
        } else {
            showFailMessage(getString(R.string.please_select_your_document_type));
            return;
        }

        String strQAActionType = "";
        int nActionId = getQAActionID();
        if (1 == nActionId) {
            strQAActionType = "PUBLIC";
        } else if (2 == nActionId) {
            strQAActionType = "PRIVATE";
        } else {
            showFailMessage(getString(R.string.please_select_question_type));
            return;
        }

        if (null != mEdtQuestion) {
            if (mEdtQuestion.getText().toString().length() == 0) {
                showFailMessage(getString(R.string.please_input_your_question));
                return;
            }
            commentInfo.mComment = mEdtQuestion.getText().toString();
        }

        if (null == strUserID || strUserID.length() <= 0) {
            return;
        }
        commentInfo.mUserID = strUserID;
        commentInfo.mPrivacy = strQAActionType;
        // The attachment list is the same list object the image steps fill, so its contents at
        // this moment are what gets posted.
        commentInfo.mArrayListAttachmentInfo = mArrayImgBase64;

        postCommentInfo(commentInfo);
    }

	
	 @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Code 20 is the request code startCustomGalleryActivity uses. The paths arrive as one
            // string joined by "|", so "a.jpg|b.jpg" yields two paths. The bar is escaped because
            // split takes a regular expression.
            if (requestCode == 20) {
                String mStringArrayPath = data.getStringExtra("data");
                String[] mStringArrayPathSplit =  mStringArrayPath.split("\\|");
                // A new selection replaces the earlier images and attachments instead of adding to
                // them.
                mArrayListImageInfo.clear();
                mArrayImgBase64.clear();
                mArrayImgPath.clear();
                this.mArrayImgPathOrigin = new ArrayList<>(Arrays.asList(mStringArrayPathSplit));
                MyAsyncTask myAsyncTask = new MyAsyncTask();
                myAsyncTask.execute();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Saves the image under the ".GDI News" folder with a name built from its index. In the
     * callback it appends the image to the list, rebuilds the horizontal recycler and its adapter,
     * and appends the bitmap's Base64 text. The attachment order therefore follows the order of
     * the callbacks.
     */
    public void compressImageBeforeDisplay(String imagePath, final int position) {
        String imageName = IMAGE_NAME+position;
        mGeneralClass.saveImageToExternalStorage(imagePath,".GDI News", imageName, new iGetImagePathListener() {
            @Override
            public void setImagePath(String path, Bitmap bitmap) {
                cGDID_ImageInfo imageInfo = new cGDID_ImageInfo();
                imageInfo.mImageUrl = path;
                imageInfo.mImageFromWeb = false;
                mArrayListImageInfo.add(imageInfo);
                mRecyclerView = findViewById(R.id.id_recyclerView);
                mRecyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(cGDID_CreateQAndAActivity.this, LinearLayoutManager.HORIZONTAL, false);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecycleAdapter = new cGDID_RecyclerImageAdapter(cGDID_CreateQAndAActivity.this,mArrayListImageInfo);
                mRecyclerView.setAdapter(mRecycleAdapter);
                String imgString = mGeneralClass.convertImageToBase64String(bitmap);
                if (imgString != "") {
                    mArrayImgBase64.add(imgString);
                }
            }
        });
    }


    /**
     * Opens the image at the given index full screen, passing its stored path as the
     * "image_full_screen" extra; entries without a path are ignored.
     */
    public void getImagePosition(int imagePosition) {
        if (null == mArrayListImageInfo) {
            return;
        }

        if (mArrayListImageInfo.size() > 0) {
             if (mArrayListImageInfo.get(imagePosition) instanceof  cGDID_ImageInfo) {
                 cGDID_ImageInfo imageInfo = (cGDID_ImageInfo)(mArrayListImageInfo.get(imagePosition));
                 String imgUrl = imageInfo.mImageUrl;
                 if (null != imgUrl) {
                     Intent intent = new Intent(cGDID_CreateQAndAActivity.this, cGDID_FullScreenImageActivity.class);
                     intent.putExtra("image_full_screen", imgUrl);
                     startActivity(intent);
                 }
             }
        }
    }

    /**
     * Removes the item at the index from the recycler adapter and the Base64 entry at the same
     * index, so the posted attachments follow what is still shown.
     */
    public void deleteImagePosition(int imagePosition) {
        if (null == mArrayListImageInfo) {
            return;
        }

        if (mArrayListImageInfo.size() > 0) {
            mRecycleAdapter.deleteItem(imagePosition);
        }
        if (mArrayImgBase64.size() > 0) {
            mArrayImgBase64.remove(imagePosition);
        }
    }

    @Override
    public void startCustomGalleryActivity(){
        Glide.get(getApplicationContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(cGDID_CreateQAndAActivity.this).clearDiskCache();
            }
        }).start();
        Intent intent =new Intent(cGDID_CreateQAndAActivity.this, cGDID_CustomGalleryActivity.class);
        intent.putExtra("maximum_image",cGDID_Constant.MAXIMUM_IMAGE_SELECTED);
        startActivityForResult(intent,20);
    }

    /**
     * Returns the mID of the selected question-type entry; the placeholder at position 0 yields
     * whatever default its mID holds.
     */
    public int getQAActionID () {
        if ( (null == mSpinnerQAAction) && (null == mArrayQAActionInfo) ) {
            return 0;
        }

        int nCurrentIndex = mSpinnerQAAction.getSelectedItemPosition();
        int nActionID = 0;
        if (mArrayQAActionInfo.get(nCurrentIndex) instanceof  cGDID_QAActionInfo) {
            cGDID_QAActionInfo aActionInfo = (cGDID_QAActionInfo)mArrayQAActionInfo.get(nCurrentIndex);
            nActionID = aActionInfo.mID;
        }

        return  nActionID;
    }

    // Handle Async
    public class MyAsyncTask extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int mIncrease = 0; mIncrease < mArrayImgPathOrigin.size(); mIncrease++) {
                String imagePath = (String) mArrayImgPathOrigin.get(mIncrease);
                compressImageBeforeDisplay(imagePath, mIncrease);
                // The dialog is hidden once the last path has been handed over; for three paths
                // that happens when the index reaches 2.
                if (mArrayImgPathOrigin.size() - 1 == mIncrease) {
                    hideProgressDialog();
                }
            }
            return null;
        }
    }
	
}
