/*
 * Lets a user edit or delete one question-and-answer entry received in the intent extra
 * "q_and_a_info". The screen has spinners for question privacy and document type, a question field
 * and a horizontal strip of attached images. onCreate fills the views from the entry. Update
 * either calls submitPostCommentInfo directly or first runs saveImageUrlToFile, which downloads
 * the attachments to Base64 and then submits. Delete goes through a confirm dialog to
 * deleteQAndAInfo. Gallery picks replace the images and are encoded by MyPendingAsyncTask into
 * mArrayListImageInfo and mArrayImgBase64, the lists the update sends, and mUpdate tells
 * tokenReNewComplete which request to repeat.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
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
import gov.torrono.android.view.cGDID_DialogConfirm;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_QAPendingActivity extends cGDID_GPSActivity implements View.OnClickListener {
    /**
     * Document types from the "list_department_info" extra. setDocumentSpinner swaps this for a
     * copy that starts with a placeholder, so a spinner position indexes this list directly.
     */
    private ArrayList mArrayDocumentInfo = null;
    /**
     * Holds the three privacy choices in spinner order: the placeholder, then the public item (mID
     * 1), then the private item (mID 2).
     */
    private ArrayList mArrayQAActionInfo = null;

    private cGDID_DropDownAdapter mDocumentTypeAdapter = null;
    private cGDID_DropDownAdapter mQAActionAdapter = null;

    private Spinner mSpinnerDocument = null;
    private Spinner mSpinnerQAAction = null;

    private MaterialButton mBtnUpdate = null;
    private MaterialButton mBtnDelete = null;
    private MaterialButton mBtnBrowseImage;

    private RecyclerView mRecyclerView;

    private TextInputEditText mEdtQuestion = null;

    private cGDIDGeneralClass mGeneralClass = null;

    private cGDID_QAndAInfo mQAndAInfo = null;

    /**
     * Set to true by Update and to false by Delete, before any request is sent; tokenReNewComplete
     * reads it to choose which request to send again.
     */
    private boolean mUpdate = false;

    private ArrayList mArrayImgPath = new ArrayList();
    /**
     * Prefix for the names of saved gallery images; compressImageBeforeDisplay appends the pick
     * index, so the first two picks become image_qa_0 and image_qa_1.
     */
    private static final String IMAGE_NAME = "image_qa_";
    /**
     * Paths from the latest gallery result, split on '|'. MyPendingAsyncTask walks them in order.
     */
    private ArrayList mArrayImgPathOrigin = new ArrayList();
    /**
     * Base64 images sent as mArrayListAttachmentInfo on update. It is filled either by
     * compressImageBeforeDisplay after a gallery pick or by saveImageUrlToFile, which clears it
     * before refilling it.
     */
    private ArrayList mArrayImgBase64 = new ArrayList();

    private cGDID_RecyclerImageAdapter mRecycleAdapter;
    /**
     * Items shown in the recycler strip: web images from the loaded entry (mImageFromWeb true), or
     * local saved files after a gallery pick (false).
     */
    private ArrayList mArrayListImageInfo = new ArrayList();

    /**
     * Becomes true once gallery images are picked. While it is false and images exist, Update
     * first downloads the existing images so that mArrayImgBase64 holds them before submitting.
     */
    private boolean mSaveImageFromLocal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_pending_activity_layout);

        createActionBar(getString(R.string.edit_information));

        mIsNoneProgressThread = true;

        mSpinnerDocument = (Spinner) findViewById(R.id.id_spinnerDocument);
        mSpinnerQAAction = (Spinner) findViewById(R.id.id_spinnerQAAction);
        mEdtQuestion = (TextInputEditText) findViewById(R.id.id_edtQuestion);

        mBtnUpdate = (MaterialButton) findViewById(R.id.id_btnUpdate);
        mBtnUpdate.setOnClickListener(this);
        mBtnDelete = (MaterialButton) findViewById(R.id.id_btnDelete);
        mBtnDelete.setOnClickListener(this);

        mRecyclerView = (RecyclerView)findViewById(R.id.id_recyclerView);
        mBtnBrowseImage = (MaterialButton) findViewById(R.id.id_btnBrowseImage);
        mBtnBrowseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionReadExternalStorage(cGDID_QAPendingActivity.this);
            }
        });

        mGeneralClass = new cGDIDGeneralClass(this);

        cGDID_QAndAInfo qAndAInfo = null;
        // The entry is used only when the extra really is a cGDID_QAndAInfo. Otherwise mQAndAInfo
        // stays null: setQAActionSpinner returns at once, and the update and delete paths stop at
        // their first check.
        if(true == getIntent().hasExtra("q_and_a_info")){
            if(getIntent().getSerializableExtra("q_and_a_info") instanceof cGDID_QAndAInfo){
                qAndAInfo = (cGDID_QAndAInfo)getIntent().getSerializableExtra("q_and_a_info");
                mQAndAInfo = qAndAInfo;
                if(null != qAndAInfo.mComment){
                    mEdtQuestion.setText(qAndAInfo.mComment);
                }
            }
        }

        // setQAActionSpinner depends on mQAndAInfo being assigned above. setDocumentSpinner still
        // builds its list without an entry but skips the preselection.
        setQAActionSpinner();
        setDocumentSpinner();

        // Without an entry there are no attachments to show, and setImageDocumentQA would
        // dereference its argument.
        if(null == qAndAInfo){
            return;
        }
        setImageDocumentQA(qAndAInfo);
    }

    /**
     * Builds the privacy spinner from three fixed items and preselects the entry's current
     * privacy; it does nothing when no entry was loaded.
     */
    public void setQAActionSpinner() {
        if(null == mQAndAInfo){
            return;
        }

        mArrayQAActionInfo = new ArrayList();
        if(null == mArrayQAActionInfo){
            return;
        }

        // Positions 1 and 2 map to "PUBLIC" and "PRIVATE", the same mapping submitPostCommentInfo
        // uses. The position-0 placeholder never assigns mID, so submit accepts it only if that
        // default is neither 1 nor 2.
        final int mSelectQuestionType = 0;
        final int mPublicQuestion = 1;
        final int mPrivateQuestion = 2;

        // This array order fixes the spinner positions, so for the two real choices the position
        // equals the mID that getQAActionID returns.
        int[] arrayDocType = { mSelectQuestionType, mPublicQuestion,mPrivateQuestion};

        ArrayList arrayListQAAction = new ArrayList();

        for(int j = 0; j < arrayDocType.length; j++) {
            int id = arrayDocType[j];
            cGDID_QAActionInfo qaDetailInfo = new cGDID_QAActionInfo();
            switch(id) {
                case mSelectQuestionType: {
                    qaDetailInfo.mName = getString(R.string.select_question_type);
                    break;
                }
                case mPublicQuestion: {
                    qaDetailInfo.mID = id;
                    qaDetailInfo.mName = getString(R.string.select_public_qestion);
                    break;
                }
                case mPrivateQuestion: {
                    qaDetailInfo.mID = id;
                    qaDetailInfo.mName = getString(R.string.select_private_question);
                    break;
                }
            }
            arrayListQAAction.add(qaDetailInfo);
        }
        mArrayQAActionInfo = arrayListQAAction;

        mQAActionAdapter = new cGDID_DropDownAdapter(this, mArrayQAActionInfo);
        if(null != mQAActionAdapter) {
            mSpinnerQAAction.setAdapter(mQAActionAdapter);
        }else{
            return;
        }
        // Preselection maps "PUBLIC" to position 1 and "PRIVATE" to position 2. Any other value,
        // or null, leaves the placeholder at 0, so submitting without a change asks the user to
        // choose a type.
        if(null == mQAndAInfo.mPrivacy){
            return;
        }
        if(true == mQAndAInfo.mPrivacy.equals("PUBLIC")){
            mSpinnerQAAction.setSelection(1);
        }
        if(true == mQAndAInfo.mPrivacy.equals("PRIVATE")){
            mSpinnerQAAction.setSelection(2);
        }
    }

    /**
     * Prepends a placeholder to the intent's document types, installs them in the spinner and
     * selects the type whose id matches the entry's mDocumentTypeID.
     */
    public void setDocumentSpinner() {
        if(true == getIntent().hasExtra("list_department_info")) {
            if(getIntent().getParcelableArrayListExtra("list_department_info") instanceof ArrayList) {
                mArrayDocumentInfo = getIntent().getParcelableArrayListExtra("list_department_info");
            }
        }
        if(null == mArrayDocumentInfo){
            return;
        }
        // An empty list leaves the spinner without an adapter; getCurrentDocumentID then yields 0
        // and submit asks for a document type.
        if(0 < mArrayDocumentInfo.size()) {
            ArrayList arrayDocument = new ArrayList();
            // The placeholder gets only a label; its mDocumentTypeId keeps whatever default the
            // model gives it.
            cGDID_DocumentTypeInfo documentInfo = new cGDID_DocumentTypeInfo();
            documentInfo.mDocumentTypeNameKh = getString(R.string.select_document_type_label);
            arrayDocument.add(documentInfo);

            for(int i = 0; i < mArrayDocumentInfo.size(); i++) {
                arrayDocument.add(mArrayDocumentInfo.get(i));
            }
            // Storing the padded copy keeps list positions equal to spinner positions, which
            // getCurrentDocumentID relies on when it reads the selection back.
            mArrayDocumentInfo = arrayDocument;

            mDocumentTypeAdapter = new cGDID_DropDownAdapter(this, mArrayDocumentInfo);
            if(null != mDocumentTypeAdapter) {
                mSpinnerDocument.setAdapter(mDocumentTypeAdapter);
            }else{
                return;
            }
            if(null == mQAndAInfo){
                return;
            }
            // The entry's id string is parsed as a decimal int, so "7" selects the item whose
            // mDocumentTypeId is 7. When several items match, each is selected in turn and the
            // last match stays selected.
            for(int index = 0; index < mArrayDocumentInfo.size(); index++) {
                cGDID_DocumentTypeInfo documentTypeInfo = (cGDID_DocumentTypeInfo)mArrayDocumentInfo.get(index);
                int mDocumentTypeID = Integer.parseInt(mQAndAInfo.mDocumentTypeID);
                if(mDocumentTypeID == documentTypeInfo.mDocumentTypeId){
                    mSpinnerDocument.setSelection(index);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When images exist and none came from the gallery, they are the entry's existing
        // attachments. saveImageUrlToFile encodes them and submits once all have loaded. In every
        // other case submit runs at once with whatever mArrayImgBase64 already holds.
        if(id == R.id.id_btnUpdate){
            mUpdate = true;
            if(!mSaveImageFromLocal && 0 < mArrayListImageInfo.size()){
                saveImageUrlToFile();
            }else{
                submitPostCommentInfo();
            }
        }else if(id == R.id.id_btnDelete){
            // mUpdate is cleared before the dialog so that a token renewal during the delete
            // repeats the delete, not the update.
            mUpdate = false;
            showDialogConfirm();
        }
    }

    /**
     * Asks before deleting; only the agree button leads to deleteQAndAInfo, and disagree closes
     * the dialog without any action.
     */
    private void showDialogConfirm(){
        String mTitle = getString(R.string.delete_document);
        String mContent = getString(R.string.do_you_want_to_delete);

        cGDID_DialogConfirm dialogConfirm = new cGDID_DialogConfirm(this, mTitle, mContent, false);
        cGDID_DialogConfirm.iDialogConfirmInterface dialogInterface = new cGDID_DialogConfirm.iDialogConfirmInterface() {
            @Override
            public void clickAgreeButton() {
                deleteQAndAInfo();
            }

            @Override
            public void clickDisAgreeButton() {
            }
        };
        dialogConfirm.mDialogInterface = dialogInterface;
        dialogConfirm.showDialog();
    }

    /**
     * Sends a delete request for the loaded entry with the stored token. A missing entry, helper
     * or token ends the call silently. Only a missing connection shows a message.
     */
    private void deleteQAndAInfo(){
        cGDID_QAndAInfo qAndAInfo = mQAndAInfo;
        if(null == qAndAInfo){
            return;
        }
        if(null == mGeneralClass){
            return;
        }
        if(false == mGeneralClass.checkInternetConnection()){
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();
        if(null == tokenInfo){
            return;
        }
        // Each callback path hides this dialog: onResponse at its end or before an early return,
        // and onFailure as its first step.
        showProgressDialog();

        mGeneralClass.deleteQAndAInfo(tokenInfo, qAndAInfo, new Callback<cGDID_BasePostQAndAInfo>() {
            @Override
            public void onResponse(Call<cGDID_BasePostQAndAInfo> call, Response<cGDID_BasePostQAndAInfo> response) {
                if(true == response.isSuccessful()){
                    cGDID_BasePostQAndAInfo postInfo = response.body();
                    if(null != postInfo){
                        // On a positive mSuccess the returned entry's comment id, if non-empty,
                        // goes back to the caller as "comment_id" with RESULT_OK, and the activity
                        // finishes. If the body carries no entry, nothing finishes and only the
                        // dialog is hidden.
                        if(0 < postInfo.mSuccess){
                            cGDID_QAndAInfo qAndAInfo = postInfo.mQAndAInfo;
                            if(null != qAndAInfo){
                                Intent intent = new Intent();
                                if(null != qAndAInfo.mCommentID){
                                    if(0 != qAndAInfo.mCommentID.length()) {
                                        intent.putExtra("comment_id", qAndAInfo.mCommentID);
                                    }
                                }
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }else{
                            if(null == postInfo.mMessage){
                                hideProgressDialog();
                                showFailMessage("");
                                return;
                            }
                            if(0 < postInfo.mMessage.length()) {
                                // Token errors are passed to userTokenExpire with the stored
                                // login, and then the dialog is hidden at the end. Because mUpdate
                                // is false here, tokenReNewComplete repeats the delete.
                                if (true == postInfo.mMessage.equals("TOKEN_EXPIRED") || true == postInfo.mMessage.equals("INVALID_TOKEN")) {
                                    cGDID_UserLoginInfo userLoginInfo = getUserLoginInfoFromUserPreference();
                                    userTokenExpire(userLoginInfo);
                                } else if (true == postInfo.mMessage.equals("UPDATE_PROFILE") || true == postInfo.mMessage.equals("PLEASE_COMPLETE_INFORMATION")) {
                                    hideProgressDialog();
                                    forceUpdateProfile();
                                    return;
                                } else if (true == postInfo.mMessage.equals("PLEASE_UPDATE_PROFILE")) {
                                    // Only this message sets mCheckRegister to true before
                                    // forceUpdateProfile. The UPDATE_PROFILE branch above leaves
                                    // it unchanged, while the save path sets it to false for that
                                    // message.
                                    mCheckRegister = true;
                                    hideProgressDialog();
                                    forceUpdateProfile();
                                    return;
                                }else{
                                    if(null != postInfo.mMessage){
                                        hideProgressDialog();
                                        showFailMessage(postInfo.mMessage);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // A non-2xx reply shows its HTTP status and reason, for example "Error code
                    // 500 Internal Server Error".
                    if(null != response){
                        showFailMessage("Error code " + response.code() + " " + response.message());
                    }else{
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePostQAndAInfo> call, Throwable t) {
                hideProgressDialog();
                if(null != t){
                    String message = t.getMessage();
                    showFailMessage(message);
                }else{
                    showFailMessage("");
                }
            }
        });

    }

    /**
     * Validates the form and copies it into the loaded entry before posting. The privacy type is
     * checked first, then the document type, then a non-empty question; the first failing check
     * shows its message and stops.
     */
    private void submitPostCommentInfo(){
        cGDID_QAndAInfo qAndAInfo = mQAndAInfo;
        if(null == qAndAInfo){
            return;
        }
        int documentId = getCurrentDocumentID();
        String userId = getPreference("user_id");

        String mQAType = null;
        // The server receives the privacy as a string, so the selected mID is turned into "PUBLIC"
        // or "PRIVATE" here; any other mID stops with a prompt.
        int qaActionId = getQAActionID();
        if(1 == qaActionId){
            mQAType = "PUBLIC";
        }else if(2 == qaActionId){
            mQAType = "PRIVATE";
        }else{
            showFailMessage(getString(R.string.please_select_question_type));
            return;
        }
        // A documentId of 0 is getCurrentDocumentID's answer for the placeholder or for no valid
        // selection. A real id is stored as a decimal string, so 12 becomes "12".
        if(0 < documentId) {
            qAndAInfo.mDocumentTypeID = "" + documentId;
            if(null != mEdtQuestion) {
                // When mEdtQuestion is null the comment keeps its old value and submission
                // continues.
                if(0 == mEdtQuestion.getText().toString().length()){
                    showFailMessage(getString(R.string.please_input_your_question));
                    return;
                }
                qAndAInfo.mComment = mEdtQuestion.getText().toString();
            }
        }else{
            showFailMessage(getString(R.string.please_select_your_document_type));
            return;
        }
        // Without a stored user id nothing is sent and no message is shown. The document type and
        // comment set above stay changed on the shared mQAndAInfo.
        if(null != userId) {
            if (0 < userId.length()) {
                qAndAInfo.mUserID = userId;
                qAndAInfo.mPrivacy = mQAType;
                // The entry gets a reference to mArrayImgBase64 itself, not a copy, so later
                // changes to that list show through the entry.
                qAndAInfo.mArrayListAttachmentInfo = mArrayImgBase64;
                postCommentInfo(qAndAInfo);
            }
        }
    }

    /**
     * Reads the document type id at the spinner's position. It returns 0 when the spinner or list
     * is missing, when the position is out of range (-1 when nothing is selected), or when the
     * item is not a cGDID_DocumentTypeInfo.
     */
    private int getCurrentDocumentID(){
        if(null != mSpinnerDocument && null != mArrayDocumentInfo){
            int currentIndex = mSpinnerDocument.getSelectedItemPosition();
            if(0 > currentIndex || currentIndex >= mArrayDocumentInfo.size()){
                return 0;
            }
            Object objDocument = mArrayDocumentInfo.get(currentIndex);
            if(objDocument instanceof cGDID_DocumentTypeInfo){
                cGDID_DocumentTypeInfo documentInfo = (cGDID_DocumentTypeInfo)mArrayDocumentInfo.get(currentIndex);
                return documentInfo.mDocumentTypeId;
            }
        }
        return 0;
    }

    /**
     * Returns the mID of the selected privacy item: 1 or 2 for the real choices, and for the
     * placeholder whatever default mID that item carries.
     */
    public int getQAActionID(){
        if(null != mSpinnerQAAction || null != mArrayQAActionInfo){
            int qaActionIndex = mSpinnerQAAction.getSelectedItemPosition();
            Object objQAAction = mArrayQAActionInfo.get(qaActionIndex);
            if(objQAAction instanceof cGDID_QAActionInfo){
                cGDID_QAActionInfo qaActionInfo = (cGDID_QAActionInfo)mArrayQAActionInfo.get(qaActionIndex);
                return qaActionInfo.mID;
            }
        }
        return 0;
    }

    /**
     * Saves the edited entry with the stored token and the base activity's current position. It
     * returns without a message when the helper, the entry or the token is missing.
     */
    private void postCommentInfo(final cGDID_QAndAInfo qAndAInfo){
        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();
        if(null == mGeneralClass){
            return;
        }
        if(false == mGeneralClass.checkInternetConnection()){
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        if(null == qAndAInfo || null == tokenInfo){
            return;
        }

        // The base activity's coordinates are cast to float for the model's fields.
        qAndAInfo.mLatitude = (float)mCurrentLatitude;
        qAndAInfo.mLongitude = (float)mCurrentLongitude;

        showProgressDialog();

        // Disabled to stop a second submit while the request runs; every exit path of both
        // callbacks enables it again.
        mBtnUpdate.setEnabled(false);

        mGeneralClass.saveCommentInfo(tokenInfo, qAndAInfo, new Callback<cGDID_BasePostQAndAInfo>() {
            @Override
            public void onResponse(Call<cGDID_BasePostQAndAInfo> call, Response<cGDID_BasePostQAndAInfo> response) {
                if(true == response.isSuccessful()){
                    cGDID_BasePostQAndAInfo postOrGetInfo = response.body();
                    if(null == postOrGetInfo){
                        hideProgressDialog();
                        mBtnUpdate.setEnabled(true);
                        return;
                    }
                    // Only an mSuccess of 0 together with a message is treated as an error. Any
                    // other mSuccess value, or 0 with a null message, falls through to the success
                    // path.
                    if(0 == postOrGetInfo.mSuccess) {
                        if (null != postOrGetInfo.mMessage) {
                            if (true == postOrGetInfo.mMessage.equals("TOKEN_EXPIRED") || true == postOrGetInfo.mMessage.equals("INVALID_TOKEN")) {
                                cGDID_UserLoginInfo userLoginInfo = getUserLoginInfoFromUserPreference();
                                userTokenExpire(userLoginInfo);
                                hideProgressDialog();
                                mBtnUpdate.setEnabled(true);
                                return;
                            } else if (true == postOrGetInfo.mMessage.equals("UPDATE_PROFILE") || true == postOrGetInfo.mMessage.equals("PLEASE_COMPLETE_INFORMATION")) {
                                // Here UPDATE_PROFILE and PLEASE_COMPLETE_INFORMATION set
                                // mCheckRegister to false and PLEASE_UPDATE_PROFILE sets it to
                                // true, before forceUpdateProfile in the base activity.
                                mCheckRegister = false;
                                hideProgressDialog();
                                mBtnUpdate.setEnabled(true);
                                forceUpdateProfile();
                                return;
                            } else if (true == postOrGetInfo.mMessage.equals("PLEASE_UPDATE_PROFILE")) {
                                mCheckRegister = true;
                                hideProgressDialog();
                                mBtnUpdate.setEnabled(true);
                                forceUpdateProfile();
                                return;
                            } else {
                                hideProgressDialog();
                                showFailMessage(postOrGetInfo.mMessage);
                                mBtnUpdate.setEnabled(true);
                                return;
                            }
                        }
                    }
                    // Success returns RESULT_OK with an empty intent; unlike the delete path, no
                    // comment id is passed back.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    mBtnUpdate.setEnabled(true);
                }else{
                    if(null != response){
                        showFailMessage("Error code " + response.code() + " " + response.message());
                    }else{
                        showFailMessage("");
                    }
                    mBtnUpdate.setEnabled(true);
                }
                // Reached after success and after HTTP errors; the early-return branches above
                // hide the dialog themselves.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePostQAndAInfo> call, Throwable t) {
                hideProgressDialog();
                if(null != t){
                    String message = t.getMessage();
                    showFailMessage(message);
                }else{
                    showFailMessage("");
                }
                mBtnUpdate.setEnabled(true);
            }
        });
    }

    /**
     * Repeats the user's last action. The update path calls submitPostCommentInfo directly, so it
     * reuses the Base64 list already built and does not download again. The delete path sends the
     * delete again.
     */
    @Override
    public void tokenReNewComplete() {
        if(true == mUpdate){
            submitPostCommentInfo();
        }else{
            deleteQAndAInfo();
        }
    }

    /**
     * Turns the entry's attachment strings into web image items for the horizontal strip and skips
     * any item that is not a String. An empty result hides the strip. mArrayListAttachmentInfo
     * must not be null.
     */
    private void setImageDocumentQA(cGDID_QAndAInfo qAndAInfo){
        if(0 < qAndAInfo.mArrayListAttachmentInfo.size()){
            ArrayList arrayImgPath = qAndAInfo.mArrayListAttachmentInfo;
            for(int i = 0; i < arrayImgPath.size(); i++){
                Object objImgPath = arrayImgPath.get(i);
                if(objImgPath instanceof String){
                    String imgPath = (String)arrayImgPath.get(i);
                    cGDID_ImageInfo imageInfo = new cGDID_ImageInfo();
                    imageInfo.mImageUrl = imgPath;
                    imageInfo.mImageFromWeb = true;
                    mArrayListImageInfo.add(imageInfo);
                }
            }
        }
        if(0 == mArrayListImageInfo.size()){
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        // With a fixed size, RecyclerView does not re-measure itself when items are added or
        // removed.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecycleAdapter = new cGDID_RecyclerImageAdapter(this, mArrayListImageInfo);
        mRecyclerView.setAdapter(mRecycleAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 20 is the request code startCustomGalleryActivity uses. Results that are not
        // RESULT_OK go to the base class, and an OK result with any other code is ignored.
        final int mGetListImagePath = 20;
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case mGetListImagePath:{
                    mSaveImageFromLocal = true;

                    // The gallery returns its picked paths joined by '|' in the "data" extra.
                    // split takes a regex, so the bar is escaped: "/a.jpg|/b.jpg" gives ["/a.jpg",
                    // "/b.jpg"].
                    String mStrSplit = "\\|";
                    String imagePath = data.getStringExtra("data");
                    String[] imgPathSplit = imagePath.split(mStrSplit);

                    // New picks replace every shown and encoded image, including the entry's web
                    // attachments, so Update then sends only the newly picked set.
                    mArrayListImageInfo.clear();
                    mArrayImgBase64.clear();
                    mArrayImgPath.clear();

                    mArrayImgPathOrigin = new ArrayList(Arrays.asList(imgPathSplit));

                    new MyPendingAsyncTask().execute();
                    break;
                }
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Runs the per-image save and encode loop off the UI thread; the progress dialog is shown in
     * onPreExecute before the loop starts.
     */
    public class MyPendingAsyncTask extends AsyncTask<Void, Void, Void> {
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
            // The loop index becomes the file-name suffix (image_qa_0, image_qa_1 and so on). The
            // dialog is hidden once compressImageBeforeDisplay has returned for the last path.
            for(int i = 0; i < mArrayImgPathOrigin.size(); i++) {
                String imgPath = (String) mArrayImgPathOrigin.get(i);
                compressImageBeforeDisplay(imgPath, i);
                if((mArrayImgPathOrigin.size() - 1) == i) {
                    hideProgressDialog();
                }
            }
            return null;
        }
    }

    /**
     * Has mGeneralClass save the picked image under a numbered name in the ".GDI News" folder. The
     * listener then adds the saved file as a local image item and appends the bitmap's Base64 form
     * to the upload list.
     */
    public void compressImageBeforeDisplay(String imagePath, int imageCount){
        String imageName = IMAGE_NAME + imageCount;
        iGetImagePathListener imagePathListener = new iGetImagePathListener() {
            @Override
            public void setImagePath(String imagePath, Bitmap mBitmapImage) {
                cGDID_ImageInfo imageInfo = new cGDID_ImageInfo();
                imageInfo.mImageUrl = imagePath;
                imageInfo.mImageFromWeb = false;
                mArrayListImageInfo.add(imageInfo);
                // The layout manager and adapter are rebuilt for each image so the strip shows the
                // growing list. Three picks create three adapters, and the last one holds all
                // three items.
                mRecyclerView = (RecyclerView)findViewById(R.id.id_recyclerView);
                mRecyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(cGDID_QAPendingActivity.this,
                        LinearLayoutManager.HORIZONTAL, false);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecycleAdapter = new cGDID_RecyclerImageAdapter(cGDID_QAPendingActivity.this, mArrayListImageInfo);
                mRecyclerView.setAdapter(mRecycleAdapter);

                String base64String = mGeneralClass.convertImageToBase64String(mBitmapImage);
                if("" != base64String) {
                    mArrayImgBase64.add(base64String);
                }
            }
        };
        mGeneralClass.saveImageToExternalStorage(imagePath, ".GDI News", imageName, imagePathListener);
    }

    /**
     * Opens the tapped image in full screen. A URL containing "http" is passed as the whole
     * cGDID_ImageInfo under "image_info", and a local path is passed as a string under
     * "image_full_screen". position must be a valid index.
     */
    public void getImagePosition(int position){
        if(null == mArrayListImageInfo){
            return;
        }
        if(0 < mArrayListImageInfo.size()){
            Object objImageInfo = mArrayListImageInfo.get(position);
            if(objImageInfo instanceof cGDID_ImageInfo){
                cGDID_ImageInfo imageInfo = (cGDID_ImageInfo)mArrayListImageInfo.get(position);
                if (null != imageInfo.mImageUrl) {
                    Intent intent = new Intent(this, cGDID_FullScreenImageActivity.class);
                    boolean isImageFromURL = imageInfo.mImageUrl.contains("http");
                    if(true == isImageFromURL) {
                        intent.putExtra("image_info", imageInfo);
                    }else{
                        intent.putExtra("image_full_screen", imageInfo.mImageUrl);
                    }
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Has the adapter delete the item at position and removes the Base64 entry at the same index.
     * This keeps the two lists aligned only while each image has its encoding at the matching
     * index.
     */
    public void deleteImagePosition(int position){
        if(null == mArrayListImageInfo){
            return;
        }
        if(0 < mArrayListImageInfo.size()) {
            mRecycleAdapter.deleteItem(position);
        }
        if(0 < mArrayImgBase64.size()){
            mArrayImgBase64.remove(position);
        }
    }

    /**
     * Clears Glide's memory cache on the main thread and its disk cache on a new thread, because
     * Glide requires disk clearing off the main thread. It then opens the custom gallery with the
     * selection limit under request code 20, which onActivityResult handles.
     */
    @Override
    public void startCustomGalleryActivity() {
        Glide.get(getApplicationContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(cGDID_QAPendingActivity.this).clearDiskCache();
            }
        }).start();
        final int mGetListImagePath = 20;
        Intent intent = new Intent(this, cGDID_CustomGalleryActivity.class);
        intent.putExtra("maximum_image", cGDID_Constant.MAXIMUM_IMAGE_SELECTED);
        startActivityForResult(intent, mGetListImagePath);
    }

    /**
     * Rebuilds mArrayImgBase64 from the current image items. Each URL is downloaded through Glide
     * with the authentication header from mGeneralClass, and submit runs once the number of
     * encodings equals the number of queued paths.
     */
    private void saveImageUrlToFile() {
        if(null == mArrayListImageInfo){
            return;
        }
        if(0 == mArrayListImageInfo.size()) {
            showFailMessage(getString(R.string.please_select_image));
            return;
        }

        mArrayImgBase64.clear();
        final ArrayList arrayImgPathOrigin = new ArrayList();
        for(int i = 0; i < mArrayListImageInfo.size(); i++){
            Object objImgInfo = mArrayListImageInfo.get(i);
            if(objImgInfo instanceof cGDID_ImageInfo){
                cGDID_ImageInfo imageInfo = (cGDID_ImageInfo)mArrayListImageInfo.get(i);
                if(null != imageInfo.mImageUrl){
                    String imagePath = imageInfo.mImageUrl;
                    arrayImgPathOrigin.add(imagePath);
                    String attributeAuthentication = mGeneralClass.getAttibuteAuthentication();
                    String accessToken = mGeneralClass.getKeyAuthentication();

                    final LazyHeaders.Builder lazyHeaderBuilder = new LazyHeaders.Builder()
                            .addHeader(attributeAuthentication, accessToken);
                    GlideUrl glideUrl = new GlideUrl(imagePath, lazyHeaderBuilder.build());
                    // A signature based on the current time gives each load a new cache key, so
                    // Glide fetches a fresh bitmap instead of reusing a cached one.
                    Glide.with(this).load(glideUrl).asBitmap().
                            signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).
                            into(new SimpleTarget <Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation <? super Bitmap> glideAnimation) {
                                    if(null == bitmap){
                                        return;
                                    }
                                    String base64String = mGeneralClass.convertImageToBase64String(bitmap);
                                    if("" != base64String){
                                        mArrayImgBase64.add(base64String);
                                    }
                                    // Submission waits for the last image; with three paths, the
                                    // third encoding to arrive calls submitPostCommentInfo.
                                    // Encodings are added in arrival order. A load that yields no
                                    // bitmap adds nothing, so the counts never match and nothing
                                    // is submitted.
                                    if(mArrayImgBase64.size() == arrayImgPathOrigin.size()) {
                                        submitPostCommentInfo();
                                    }
                                }
                            });
                }
            }
        }
    }
}
