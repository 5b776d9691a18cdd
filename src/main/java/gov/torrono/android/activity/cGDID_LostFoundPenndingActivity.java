/*
 * Edits or deletes one lost/found document record that arrives in the intent extra
 * "document_lost_found_info". onCreate copies the record into the text fields, the status and
 * document-type spinners, the location spinners and a horizontal image strip built from the
 * record's attachment URLs. Picking images from the gallery (request code 20) replaces that strip:
 * a background task saves and base64-encodes each picked file. On Update, either those local
 * encodings are posted, or the server URLs are downloaded and encoded first; then
 * postDocumentLostFound validates the form and sends it. mUpdate records whether the last action
 * was update or delete, so tokenReNewComplete repeats the same action after a token renewal.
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
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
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
import gov.torrono.android.view.cGDID_DialogConfirm;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The location spinners and lists, GPS coordinates, dialogs and token helpers used here are
 * inherited, because this class does not declare them; this class adds the document fields, the
 * image handling and the update and delete requests.
 */
public class cGDID_LostFoundPenndingActivity extends cGDID_FindLocationActivity implements View.OnClickListener {

    /**
     * Helper that this screen relies on for connectivity checks, date-format conversion, saving
     * images, base64 encoding and the update and delete network calls.
     */
    private cGDIDGeneralClass mGeneralClass;
    private TextInputEditText mEdtNameOnDocument,mEdtDocumentNumber,mEdtEmail,mEdtAddress,mEdtDate,mEdtOther;
    private MaterialButton mBtnUpdate;

    // image
    private ArrayList mArrayImgPath = new ArrayList();
    /**
     * Paths returned by the gallery, split on "|"; MyPendingAsyncTask walks this list and passes
     * each path to compressImageBeforeDisplay along with its index.
     */
    private ArrayList mArrayImgPathOrigin = new ArrayList();
    /**
     * Base64 strings that postDocumentLostFound sends as attachments. They are filled either by
     * the save listener after a gallery pick or by the Glide callbacks in saveImageUrlToFile, and
     * they never include the placeholder, so image i of the strip matches entry i - 1 here.
     */
    private ArrayList mArrayImgBase64 = new ArrayList();
    /**
     * Backing list of the image strip. When it is filled, index 0 holds a placeholder
     * cGDID_ImageInfo without a URL (tapping it starts the image picker) and the real images
     * follow; getImagePosition, deleteImagePosition and saveImageUrlToFile all depend on that
     * offset.
     */
    private ArrayList mArrayListImageInfo = new ArrayList();
    private RecyclerView mRecyclerView;
    /**
     * Prefix for saved file names; the position is appended, so the first picked image becomes
     * image_lf_0.
     */
    private static final String IMAGE_NAME = "image_lf_";
    private cGDID_RecyclerImageAdapter mRecycleAdapter;
    private MaterialButton mBtnDelete = null;

    /**
     * The record being edited. It stays null if the intent extra is missing or has another type;
     * most setup is then skipped, and delete, the spinner selections and the status setup return
     * early.
     */
    private cGDID_LostFoundDocumentInfo mLostFoundDocumentInfo = null;

    /**
     * Status entries built by setDocumentStatusSpinner; the spinner position equals the status ID
     * (1 lost, 2 found, 3 broken), with a prompt entry at 0.
     */
    private ArrayList mArrayDocumentStatusInfo;
    private cGDID_DropDownAdapter mDocumentStatusAdapter,mDocumentTypeAdapter;
    /**
     * True after Update was tapped and false after Delete, so tokenReNewComplete knows which
     * request to repeat.
     */
    private boolean mUpdate = false;
    private android.widget.Spinner mSpinnerDocStatus,mSpinnerDocument;

    /**
     * Document types taken from the "list_department_info" extra, with a prompt entry prepended by
     * setDocumentSpinner, so spinner positions index directly into this list.
     */
    private ArrayList mArrayDocumentInfo;
    /**
     * Lets the first selection event of the document spinner through without clearing the number
     * field, so the loaded document number survives the initial selection.
     */
    private boolean mCheckDocument = false;
    /**
     * Becomes true once the gallery returns images. onClick then posts the already-encoded local
     * images instead of downloading the server URLs again.
     */
    private boolean mSaveImageFromLocal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lost_found_pending_activity_layout);
        String lDescription = getString(R.string.edit_information);
        createActionBar(lDescription);
        createDialog("");
        createProgressDialog("");

        mIsNoneProgressThread = true;
        mGeneralClass = new cGDIDGeneralClass(this);

        mEdtNameOnDocument = (TextInputEditText)findViewById(R.id.id_edtNameOnDocument);
        mEdtDocumentNumber = (TextInputEditText)findViewById(R.id.id_edtDocumentNumber);
        mEdtEmail = (TextInputEditText)findViewById(R.id.id_edtEmail);
        mEdtAddress = (TextInputEditText)findViewById(R.id.id_edtAddressContact);
        mEdtDate = (TextInputEditText)findViewById(R.id.id_edtDocumentDate);
        mEdtOther = (TextInputEditText)findViewById(R.id.id_edtOther);
        mRecyclerView = (RecyclerView)findViewById(R.id.id_recyclerView);

        mBtnUpdate = (MaterialButton)findViewById(R.id.id_btnUpdate);
        mBtnUpdate.setOnClickListener(this);

        mBtnDelete = (MaterialButton)findViewById(R.id.id_btnDelete);
        mBtnDelete.setOnClickListener(this);

        mSpinnerDocStatus = (android.widget.Spinner)findViewById(R.id.id_spinnerDocStatus);

        // Spinner
        mProvinceSpinner = (android.widget.Spinner)findViewById(R.id.id_spinnerProvince);
        mProvinceSpinner.setOnItemSelectedListener(this);

        mDistrictSpinner = (android.widget.Spinner)findViewById(R.id.id_spinnerDistrict);
        mDistrictSpinner.setOnItemSelectedListener(this);

        mCommuneSpinner = (android.widget.Spinner)findViewById(R.id.id_spinnerCommune);
        mCommuneSpinner.setOnItemSelectedListener(this);

        mSpinnerDocument = (android.widget.Spinner)findViewById(R.id.id_spinnerDocument);
        mSpinnerDocument.setOnItemSelectedListener(this);
        mSpinnerDocStatus = (android.widget.Spinner)findViewById(R.id.id_spinnerDocStatus);

        // recycler view
        mRecyclerView = (RecyclerView)findViewById(R.id.id_recyclerView);
        mRecyclerView.setHasFixedSize(true);

        // Horizontal strip: the placeholder tile first, then the images side by side.
        LinearLayoutManager lLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lLayoutManager);

        mGeneralClass = new cGDIDGeneralClass(this);
        mCheckProinvce = true;
        mCheckDistrict = true;
        mCheckCommune = true;

        Object lObject;
        // The fields, spinners and images are filled only when the extra holds a
        // cGDID_LostFoundDocumentInfo; otherwise the form stays empty.
        if (getIntent().getSerializableExtra("document_lost_found_info") instanceof cGDID_LostFoundDocumentInfo) {

            lObject = getIntent().getSerializableExtra("document_lost_found_info");
            mLostFoundDocumentInfo = (cGDID_LostFoundDocumentInfo)lObject;

            if (mLostFoundDocumentInfo.mName != null){
                mEdtNameOnDocument.setText(mLostFoundDocumentInfo.mName);
            }

            if (mLostFoundDocumentInfo.mDocumentNumber != null){
                mEdtDocumentNumber.setText(mLostFoundDocumentInfo.mDocumentNumber);
            }

            if (mLostFoundDocumentInfo.mEmail != null){
                mEdtEmail.setText(mLostFoundDocumentInfo.mEmail);
            }

            if (mLostFoundDocumentInfo.mAddress != null){
                mEdtAddress.setText(mLostFoundDocumentInfo.mAddress);
            }

            if (mLostFoundDocumentInfo.mOther != null){
                mEdtOther.setText(mLostFoundDocumentInfo.mOther);
            }

            // The stored date is converted to day-month-year for display. The date field gets its
            // picker only inside this branch, so a record without a date leaves the field with no
            // picker.
            if (mLostFoundDocumentInfo.mDate != null){
                String lDayMonthYear = mGeneralClass.getDayMonthYear(mLostFoundDocumentInfo.mDate);
                createDatePicker(lDayMonthYear,mEdtDate);
            }



            // The status and document-type spinners are built from the loaded record and the
            // intent. The location spinners are filled by the inherited
            // setSpinnerProvinceDistrictCommune, and this class's overrides pick the stored codes.
            setDocumentStatusSpinner();
            setDocumentSpinner();

            setSpinnerProvinceDistrictCommune();
            setImageDocumentLostFound(mLostFoundDocumentInfo);
        }

    }

    /**
     * Builds the strip list from the record's attachments: a placeholder at index 0, then one web
     * entry for each String attachment, skipping other types. For example, attachments [urlA,
     * urlB] give [placeholder, urlA, urlB], three items. With no attachments the list is left as
     * it was.
     */
    private void setImageDocumentLostFound(cGDID_LostFoundDocumentInfo pLostFoundDocumentInfo){

        ArrayList lArrayListImg;
        if (pLostFoundDocumentInfo.mArrayListAttachmentInfo.size() > 0){
            lArrayListImg = pLostFoundDocumentInfo.mArrayListAttachmentInfo;
            cGDID_ImageInfo lInfo = new cGDID_ImageInfo();
            mArrayListImageInfo.clear();
            mArrayListImageInfo.add(lInfo);

            String lUrl;

            for (int i = 0 ; i < lArrayListImg.size() ; i++){

                if (lArrayListImg.get(i) instanceof String){
                    lUrl = (String)lArrayListImg.get(i);
                    cGDID_ImageInfo lImageInfo = new cGDID_ImageInfo();
                    lImageInfo.mImageUrl = lUrl;
                    lImageInfo.mImageFromWeb = true;

                    mArrayListImageInfo.add(lImageInfo);
                }
            }
        }

        // An empty list means nothing to show, so the strip is hidden and no adapter is set.
        if (mArrayListImageInfo.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            return;
        }

        mRecycleAdapter = new cGDID_RecyclerImageAdapter(this, mArrayListImageInfo);
        mRecyclerView.setAdapter(mRecycleAdapter);
    }

    /**
     * After the inherited fill, selects the first province whose code equals the record's
     * mProvinceCode. If no record is loaded or no code matches, the selection is left as it is.
     */
    @Override
    public void setProvinceSpinner() {
        super.setProvinceSpinner();
        if (mLostFoundDocumentInfo == null) return;

        for (int i = 0; i < mArrayProvinceInfo.size(); i++){

            cGDID_LocationInfo lProvinceInfo = (cGDID_LocationInfo)mArrayProvinceInfo.get(i);
            if (mLostFoundDocumentInfo.mProvinceCode == lProvinceInfo.mProvinceCode){
                mProvinceSpinner.setSelection(i);
                break;
            }
        }

    }

    /**
     * Same lookup as the province override, matching mDistrictCode against the district list and
     * stopping at the first match.
     */
    @Override
    public void setDistrictSpinner() {
        super.setDistrictSpinner();

        if (mLostFoundDocumentInfo == null) return;

        for (int i = 0; i < mArrayDistrictInfo.size(); i++){
            cGDID_LocationInfo lDistrictInfo = (cGDID_LocationInfo)mArrayDistrictInfo.get(i);
            if (mLostFoundDocumentInfo.mDistrictCode == lDistrictInfo.mDistrictCode){
                mDistrictSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Same lookup for the commune list, matching mCommuneCode and stopping at the first match.
     */
    @Override
    public void setCommuneSpinner() {
        super.setCommuneSpinner();
        if (mLostFoundDocumentInfo == null) return;
        for (int i = 0; i < mArrayCommuneInfo.size(); i++){
            cGDID_LocationInfo lCommuneInfo = (cGDID_LocationInfo)mArrayCommuneInfo.get(i);
            if (mLostFoundDocumentInfo.mCommuneCode == lCommuneInfo.mCommuneCode){
                mCommuneSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Only the agree button leads to deleteLostFoundDocument; disagree just closes the dialog with
     * no side effects.
     */
    private void showAlertConfirm(){
        String lTitle = getString(R.string.delete_document);
        String lMessage = getString(R.string.do_you_want_to_delete);
        cGDID_DialogConfirm lDialog = new cGDID_DialogConfirm(this,lTitle,lMessage,false);
        lDialog.mDialogInterface = new cGDID_DialogConfirm.iDialogConfirmInterface() {
            @Override
            public void clickAgreeButton() {
                deleteLostFoundDocument();
            }

            @Override
            public void clickDisAgreeButton() {

            }
        };

        lDialog.showDialog();
    }

    /**
     * Runs only with a loaded record, a helper, a connection and a stored token; a missing token
     * returns quietly with no message. The progress dialog stays up until the response handling
     * below hides it.
     */
    private void deleteLostFoundDocument(){
        // check network
        if (mLostFoundDocumentInfo == null) return;
        if (mGeneralClass == null) return;
        if (true != mGeneralClass.checkInternetConnection()) {
            String lMessage = getString(R.string.please_check_internet_connection);
            showFailMessage(lMessage);
            return;
        }

        // get token
        cGDID_TokenInfo lTokenInfo = getTokenInfoFromUserPreference();
        if (lTokenInfo == null) return;

        showProgressDialog();

        // On success with a returned record, this finishes with RESULT_OK. mSuccess of 0 or less
        // is sorted by message: token problems, profile demands, or any other text shown as a
        // failure.
        mGeneralClass.deleteLostFoundDocument(lTokenInfo, mLostFoundDocumentInfo, new Callback<cGDID_BasePostLFBDocumentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BasePostLFBDocumentInfo> call, Response<cGDID_BasePostLFBDocumentInfo> response) {

                if (true == response.isSuccessful()){
                    cGDID_BasePostLFBDocumentInfo lInfo =  response.body();

                    if (lInfo != null){

                        if (lInfo.mSuccess > 0){
                            cGDID_LostFoundDocumentInfo lLostFoundDocumentInfo = lInfo.mLFDocumentInfo;

                            // A success body without a record neither finishes the screen nor
                            // shows a message; it only reaches hideProgressDialog at the end.
                            if (lLostFoundDocumentInfo != null){
                                Intent lIntent = new Intent();
                                // The returned ID goes back to the caller under "comment_id" only
                                // when it is non-null and non-empty; otherwise the result intent
                                // has no extras.
                                if (lLostFoundDocumentInfo.mID != null && 0 != lLostFoundDocumentInfo.mID.length()){
                                    lIntent.putExtra("comment_id",lLostFoundDocumentInfo.mID);
                                }

                                setResult(RESULT_OK,lIntent);
                                finish();
                            }
                        }else{

                            // A failure with no message shows the generic failure with an empty
                            // text.
                            if (lInfo.mMessage == null){
                                hideProgressDialog();
                                showFailMessage(""); // unknown error.
                                return;
                            }

                            // An empty message matches none of the branches and falls through to
                            // the final hideProgressDialog without showing anything.
                            if (lInfo.mMessage.length() > 0){
                                // token expired.
                                if (true == lInfo.mMessage.equals("TOKEN_EXPIRED")
                                    || true == lInfo.mMessage.equals("INVALID_TOKEN")){

                                    cGDID_UserLoginInfo lUserLoginInfo = getUserLoginInfoFromUserPreference();
                                    // Renewal is handed to the inherited userTokenExpire.
                                    // tokenReNewComplete repeats the delete because mUpdate is
                                    // false here. The progress dialog is hidden by the
                                    // fall-through at the end.
                                    userTokenExpire(lUserLoginInfo);
                                }else if (true == lInfo.mMessage.equals("UPDATE_PROFILE")
                                        || true == lInfo.mMessage.equals("PLEASE_COMPLETE_INFORMATION")){
                                    hideProgressDialog();
                                    forceUpdateProfile();
                                    return;
                                }else if (true == lInfo.mMessage.equals("PLEASE_UPDATE_PROFILE")){
                                    // This branch sets mCheckRegister to true before forcing the
                                    // profile update; the UPDATE_PROFILE branch above leaves the
                                    // flag unchanged.
                                    mCheckRegister = true;
                                    hideProgressDialog();
                                    forceUpdateProfile();
                                    return;
                                }else {
                                    if (lInfo.mMessage != null){
                                        hideProgressDialog();
                                        showFailMessage(lInfo.mMessage);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // HTTP errors show the status code and reason, for example "Error code 500
                    // Internal Server Error".
                    showFailMessage("Error code " + response.code() + " " + response.message());
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePostLFBDocumentInfo> call, Throwable t) {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * The base class handles the location spinners. For the document spinner, type ID 1 restricts
     * the number field to digits and any other type allows text. Every selection after the first
     * also clears the number, because the old number may not fit the new type.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);

        if (parent.getId() == R.id.id_spinnerDocument){

            cGDID_DocumentTypeInfo lDocumentTypeInfo = new cGDID_DocumentTypeInfo();
            // No document list or an empty one means the spinner has nothing to index, so the
            // event is ignored.
            if (mArrayDocumentInfo == null) return;
            if (mArrayDocumentInfo.size() <= 0) return;
            if (mArrayDocumentInfo.get(position) instanceof cGDID_DocumentTypeInfo){
                int lCurrentDocumentType = ((cGDID_DocumentTypeInfo)mArrayDocumentInfo.get(position)).mDocumentTypeId;
                if (1 == lCurrentDocumentType){
                    mEdtDocumentNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else{
                    mEdtDocumentNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                if (true != mCheckDocument){
                    mCheckDocument = true;
                    return;
                }

                mEdtDocumentNumber.setText("");
            }
        }
    }

    /**
     * Shows the given date in the field, then opens a date picker on each tap, starting from the
     * field's current text and writing the chosen day-month-year back into the same field.
     */
    public void createDatePicker(String pDateMonthYear, EditText lEditTextPicker){
        if (lEditTextPicker == null) return;

        if (pDateMonthYear != null){
            if ("" != pDateMonthYear){
                lEditTextPicker.setText(pDateMonthYear);
            }
        }

        lEditTextPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cGDID_DatePickerFragement lDatePcker = new cGDID_DatePickerFragement();
                lDatePcker.mDateMonthYear = lEditTextPicker.getText().toString();
                lDatePcker.mGDIInterface = new iDatePickerListener() {
                    @Override
                    public void selectedDateMonthYear(String pDateMonthYear) {
                        lEditTextPicker.setText(pDateMonthYear);
                    }
                };

                // Shown through the framework fragment manager under the tag "Date Picker".
                lDatePcker.show(getFragmentManager(),"Date Picker");
            }
        });
    }

    /**
     * Builds four entries: a prompt at position 0 that leaves mID unset, then lost = 1, found = 2
     * and broken = 3. Position and ID line up, and postDocumentLostFound relies on that to map the
     * selection back to "lost", "found" or "broken".
     */
    public void setDocumentStatusSpinner(){
        mArrayDocumentStatusInfo = new ArrayList();
        if (mArrayDocumentStatusInfo == null) return;
        if (mLostFoundDocumentInfo == null) return;

        ArrayList lList = new ArrayList();
        for (int i = 0 ; i < 4 ; i++){
            cGDID_DocumentStatusInfo lStatusInfo = new cGDID_DocumentStatusInfo();
            switch (i){
                case 0: // select document status;
                    String lSelectStatus = getString(R.string.select_document_status_label);
                    lStatusInfo.mName = lSelectStatus;
                    break;

                case 1: // lost
                    lStatusInfo.mID = 1;
                    lStatusInfo.mName = getString(R.string.lost);
                    break;

                case 2: // found
                    lStatusInfo.mID = 2;
                    lStatusInfo.mName = getString(R.string.found);
                    break;

                case 3: // broken
                    lStatusInfo.mID = 3;
                    lStatusInfo.mName = getString(R.string.broken);
                    break;
            }

            lList.add(lStatusInfo);
        }

        mArrayDocumentStatusInfo = lList;
        mDocumentStatusAdapter = new cGDID_DropDownAdapter(this,mArrayDocumentStatusInfo);
        if (mDocumentStatusAdapter != null){
            mSpinnerDocStatus.setAdapter(mDocumentStatusAdapter);
        }

        // Substring and case-sensitive match on the record's mType, checked in the order LOST,
        // FOUND, BROKEN. A type containing none of them leaves the prompt selected, and Update
        // then asks the user to pick a status.
        if (true == mLostFoundDocumentInfo.mType.contains("LOST")){
            mSpinnerDocStatus.setSelection(1);
        }else if (true == mLostFoundDocumentInfo.mType.contains("FOUND")){
            mSpinnerDocStatus.setSelection(2);
        }else if (true == mLostFoundDocumentInfo.mType.contains("BROKEN")){
            mSpinnerDocStatus.setSelection(3);
        }
    }

    /**
     * Reloads the type list from the intent, prepends a prompt whose ID is unset, and selects
     * every entry whose ID equals the record's mDocumentTypeID. The loop does not break, so the
     * last match wins. mDocumentTypeID must be a decimal integer string for Integer.parseInt.
     */
    public void setDocumentSpinner(){
        if (true == getIntent().hasExtra("list_department_info")){

            if (getIntent().getParcelableArrayListExtra("list_department_info") instanceof ArrayList) {
                mArrayDocumentInfo = getIntent().getParcelableArrayListExtra("list_department_info");
            }
        }

        if (mArrayDocumentInfo == null) return;
        if (mArrayDocumentInfo.size() > 0) {

            ArrayList lList = new ArrayList();
            cGDID_DocumentTypeInfo lDocumentTypeInfo = new cGDID_DocumentTypeInfo();
            lDocumentTypeInfo.mDocumentTypeNameKh = getString(R.string.select_document_type_label);
            lList.add(lDocumentTypeInfo);

            for (int i = 0; i < mArrayDocumentInfo.size(); i++){
                lList.add(mArrayDocumentInfo.get(i));
            }

            mArrayDocumentInfo = lList;
            mDocumentTypeAdapter = new cGDID_DropDownAdapter(this,mArrayDocumentInfo);
            if (mDocumentTypeAdapter != null){
                mSpinnerDocument.setAdapter(mDocumentTypeAdapter);
            }

            if (mLostFoundDocumentInfo == null) return;

            for (int i = 0 ; i < mArrayDocumentInfo.size(); i++){
                cGDID_DocumentTypeInfo lInfo = (cGDID_DocumentTypeInfo)mArrayDocumentInfo.get(i);
                if (Integer.parseInt(mLostFoundDocumentInfo.mDocumentTypeID) == lInfo.mDocumentTypeId){
                    mSpinnerDocument.setSelection(i);
                }
            }

        }
    }

    /**
     * Non-OK results go to the base class. An OK result is handled only for request code 20, the
     * gallery, and OK results for other request codes are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 20:
                        // Marks that the strip now holds local files, so Update posts their
                        // encodings directly.
                        mSaveImageFromLocal = true;
                        // The gallery returns all chosen paths in one string joined by "|"; the
                        // pipe is escaped because split takes a regex. For example,
                        // "/a.jpg|/b.jpg" yields two paths.
                        String lImagePath = data.getStringExtra("data");
                        String[] separated = lImagePath.split("\\|");
                        // New picks replace everything, including the server images and their
                        // encodings, before the task rebuilds both lists.
                        mArrayListImageInfo.clear();
                        mArrayImgBase64.clear();
                        mArrayImgPath.clear();
                        mArrayImgPathOrigin = new ArrayList<String>(Arrays.asList(separated));
                        new MyPendingAsyncTask().execute();
                        break;
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs compressImageBeforeDisplay for each picked path off the main thread. The progress
     * dialog shown before starting is hidden once the last path has been handed to
     * compressImageBeforeDisplay.
     */
    public class MyPendingAsyncTask extends AsyncTask<Void, Void, Void> {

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
        protected Void doInBackground(Void... voids) {
            String lPath;
            for (int i = 0 ; i < mArrayImgPathOrigin.size() ; i++){
                lPath = (String) mArrayImgPathOrigin.get(i);
                //photo scale
                compressImageBeforeDisplay(lPath,i);

                // Hides the dialog once the call for the final index has returned. Whether that
                // image's listener has run by then depends on saveImageToExternalStorage.
                if ((mArrayImgPathOrigin.size() - 1) == i){
                    hideProgressDialog();
                }
            }

            return null;
        }

    }

    /**
     * Saves the picked image under ".GDI News" as image_lf_<position>, for example image_lf_0 and
     * image_lf_1. The first position resets mArrayListImageInfo to just the placeholder. The listener
     * then appends the saved path, rebuilds the adapter and adds the image's base64 to mArrayImgBase64.
     */
    public void compressImageBeforeDisplay(String pImagePath,int pPosition){
        String lImageName = IMAGE_NAME + pPosition;
        final cGDID_ImageInfo lImageInfo = new cGDID_ImageInfo();

        // The list is the shown adapter's, so the reset runs on the main thread, ahead of the
        // listener's appends.
        if (0 == pPosition){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mArrayListImageInfo.clear();
                    mArrayListImageInfo.add(lImageInfo);
                }
            });
        }

        // All picked images are saved into this one folder name, and each file is distinguished by
        // the index suffix from IMAGE_NAME.
        String lDirectoryName = ".GDI News";
        mGeneralClass.saveImageToExternalStorage(pImagePath, lDirectoryName, lImageName, new iGetImagePathListener() {
            @Override
            public void setImagePath(String pImagePath,Bitmap pBitmap) {
                cGDID_ImageInfo lImageInfo = new cGDID_ImageInfo();
                lImageInfo.mImageUrl = pImagePath;
                lImageInfo.mImageFromWeb = false;
                // Entries are appended in the order the save callbacks arrive, after the
                // placeholder that the position-0 reset put back.
                mArrayListImageInfo.add(lImageInfo);

                if (mRecycleAdapter != null){
                    mRecycleAdapter = null;
                }

                // A fresh adapter is set for every saved image, so the strip shows the growing
                // list one image at a time.
                mRecycleAdapter = new cGDID_RecyclerImageAdapter(cGDID_LostFoundPenndingActivity.this,mArrayListImageInfo);
                mRecyclerView.setAdapter(mRecycleAdapter);

                // The encoding goes into mArrayImgBase64, which postDocumentLostFound sends as-is.
                String lImageBase64 = mGeneralClass.convertImageToBase64String(pBitmap);
                if ("" != lImageBase64){
                    mArrayImgBase64.add(lImageBase64);
                }

            }
        });
    }

    /**
     * Handles a tap on the strip. Position 0, the placeholder, starts the inherited read-storage
     * permission check. Any other position opens the full-screen viewer: URLs containing "http"
     * are passed as the whole cGDID_ImageInfo under "image_info", and local paths are passed as a
     * string under "image_full_screen". Entries with a null URL do nothing.
     */
    public void getImagePosition(int pPosition){

        if (mArrayListImageInfo == null) return;
        if (mArrayListImageInfo.size() > 0){
            if (pPosition == 0){
                checkPermissionReadExternalStorage(this);
            }else{
                if (mArrayListImageInfo.get(pPosition) instanceof cGDID_ImageInfo){
                    cGDID_ImageInfo lImageInfo = (cGDID_ImageInfo)mArrayListImageInfo.get(pPosition);
                    if (lImageInfo.mImageUrl == null) return;
                    Intent lIntent = new Intent(this, cGDID_FullScreenImageActivity.class);
                    if (true == lImageInfo.mImageUrl.contains("http")){
                        lIntent.putExtra("image_info",lImageInfo);
                    }else{
                        lIntent.putExtra("image_full_screen", lImageInfo.mImageUrl);
                    }
                    startActivity(lIntent);
                }
            }
        }
    }

    /**
     * Removes the tile through the adapter. The matching encoding sits one index lower because
     * mArrayImgBase64 has no placeholder, so deleting strip item 2 removes encoding 1.
     */
    public void deleteImagePosition(int pPosition){
        if (mArrayListImageInfo == null) return;
        if (mArrayListImageInfo.size() > 0){
            mRecycleAdapter.deleteItem(pPosition);
        }

        if (mArrayImgBase64.size() > 0){
            mArrayImgBase64.remove(pPosition - 1);
        }
    }

    /**
     * Glide's memory cache is cleared on the calling thread and its disk cache on a new thread,
     * since Glide requires disk clearing off the main thread. The gallery then opens with a
     * selection limit, and its result comes back as request code 20.
     */
    @Override
    public void startCustomGalleryActivity() {
        final com.bumptech.glide.Glide lGlide = com.bumptech.glide.Glide.get(getApplicationContext());
        lGlide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.bumptech.glide.Glide.get(cGDID_LostFoundPenndingActivity.this).clearDiskCache();
            }
        }).start();

        Intent intent = new Intent(this, cGDID_CustomGalleryActivity.class);
        intent.putExtra("maximum_image",cGDID_Constant.MAXIMUM_IMAGE_SELECTED);
        startActivityForResult(intent, 20);
    }

    /**
     * Update sets mUpdate to true. Without local picks, saveImageUrlToFile first downloads and
     * encodes the server images and posts once all are done; with local picks, the encodings
     * already exist and the post happens at once. Delete sets mUpdate to false and asks for
     * confirmation.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.id_btnUpdate:
                mUpdate = true;
                if (!mSaveImageFromLocal){
                    saveImageUrlToFile();
                }else{
                    postDocumentLostFound();
                }
                break;

            case R.id.id_btnDelete:
                mUpdate = false;
                showAlertConfirm();
                break;
        }
    }

    /**
     * Checks inputs in this order and stops at the first failure with a message: connection, name,
     * number, date, document type, province, district, commune, images, status, then GPS. Only
     * after all pass does it send the update for the loaded record's mID.
     */
    private void postDocumentLostFound(){
        cGDID_LostFoundDocumentInfo lLostFoundInfo = new cGDID_LostFoundDocumentInfo();

        if (mGeneralClass == null) return;
        if (true != mGeneralClass.checkInternetConnection()) {
            String lMessage = getString(R.string.please_check_internet_connection);
            showFailMessage(lMessage);
            return;
        }

        String lNameOnDocument = "",lDocumentNumber = "",lDateEdt = "";

        if (mEdtNameOnDocument != null){
            if (0 == mEdtNameOnDocument.getText().length()){
                showFailMessage(getString(R.string.please_input_name_on_document));
                return;
            }
            lNameOnDocument = mEdtNameOnDocument.getText().toString();
        }

        if (mEdtDocumentNumber != null){

            if (0 == mEdtDocumentNumber.getText().length()){
                showFailMessage(getString(R.string.please_input_number_on_document));
                return;
            }

            // For type 1 the number must be digits with an optional decimal part: "012345" and
            // "12.5" pass, while "12-34" and "12." fail.
            if (1 == getCurrentDocumentTypeID()){
                String lExpression = "\\d+(?:\\.\\d+)?";
                if (true != mEdtDocumentNumber.getText().toString().matches(lExpression)){
                    showFailMessage(getString(R.string.please_input_correct_idc_number));
                    return;
                }
            }

            lDocumentNumber = mEdtDocumentNumber.getText().toString();
        }

        if (mEdtDate != null){
            if (0 == mEdtDate.getText().length()){
                showFailMessage(getString(R.string.please_input_date));
                return;
            }

            lDateEdt = mEdtDate.getText().toString();
            // The field shows day-month-year. The converted month-day-year string must pass the
            // helper's isBiggerCurrentDate check, and that converted string is what gets sent.
            String lMonthDayYear = mGeneralClass.getMonthDayYear(lDateEdt);
            if (true != mGeneralClass.isBiggerCurrentDate(lMonthDayYear)){
                showFailMessage(getString(R.string.please_select_correct_date));
                return;
            }
            lDateEdt = lMonthDayYear;
        }

        int lCurrentDocumentID = getCurrentDocumentTypeID();
        // Zero or less means the prompt entry or no valid selection, because
        // getCurrentDocumentTypeID returns 0 in those cases.
        if (lCurrentDocumentID <= 0){
            showFailMessage(getString(R.string.please_select_your_document_type));
            return;
        }

        lCurrentDocumentID = getCurrentDocumentTypeID();

        // A code of 0 is what the location getters return for no valid selection.
        if (0 == getCurrentProvinceCode()){
            showFailMessage(getString(R.string.please_select_province));
            return;
        }

        if (0 == getCurrentDistrictCode()){
            showFailMessage(getString(R.string.please_select_district));
            return;
        }

        if (0 == getCurrentCommuneCode()){
            showFailMessage(getString(R.string.please_select_commune));
            return;
        }

        // The inherited place ID is sent as the record's mPlaceID.
        String lPlaceID = getPlaceID();
        String lEmail = "",lAddressContact = "",lOtherContact = "";

        if (mEdtEmail != null){
            lEmail = mEdtEmail.getText().toString();
        }

        if (mEdtAddress != null){
            lAddressContact = mEdtAddress.getText().toString();
        }

        if (mEdtOther != null){
            lOtherContact = mEdtOther.getText().toString();
        }

        // At least one encoded image is required. Here, that is checked only after the text and
        // location fields.
        if (mArrayImgBase64 == null) {
            showFailMessage(getString(R.string.please_select_image));
            return;
        }
        if (mArrayImgBase64.size() == 0){
            showFailMessage(getString(R.string.please_select_image));
            return;
        }

        int lCurrentDocumentStatus = getCurrentDocumentStatusID();
        String lDocumentStatus = "";

        // Maps the spinner position, which equals the ID, to the lowercase status text the request
        // carries; the prompt position fails here.
        if (1 == lCurrentDocumentStatus){
            lDocumentStatus = "lost";
        }else if (2 == lCurrentDocumentStatus){
            lDocumentStatus = "found";
        }else if (3 == lCurrentDocumentStatus){
            lDocumentStatus = "broken";
        }else{
            showFailMessage(getString(R.string.please_select_document_status));
            return;
        }

        lLostFoundInfo.mDocumentTypeID = lCurrentDocumentID + "";
        lLostFoundInfo.mAddress = lAddressContact;
        lLostFoundInfo.mName = lNameOnDocument;
        lLostFoundInfo.mEmail = lEmail;
        lLostFoundInfo.mDate = lDateEdt;
        lLostFoundInfo.mPlaceID = lPlaceID;
        lLostFoundInfo.mType = lDocumentStatus;
        lLostFoundInfo.mDocumentNumber = lDocumentNumber;
        lLostFoundInfo.mOther = lOtherContact;
        // The attachments become the base64 strings and replace the loaded URL list, so the server
        // receives image data rather than links.
        lLostFoundInfo.mArrayListAttachmentInfo = mArrayImgBase64;
        // Keeping the loaded record's ID makes this request an update of that record.
        lLostFoundInfo.mID = mLostFoundDocumentInfo.mID;
        // GPS must be on because the current coordinates are sent; they are read only after this
        // check and narrowed to float.
        if (true != checkGPSStatus()){
            String lPleaseEnableGPS = "Please enable your location(GPS)";
            showFailMessage(lPleaseEnableGPS);
            return;
        }
        lLostFoundInfo.mLatitude = (float)mCurrentLatitude;
        lLostFoundInfo.mLongitude = (float)mCurrentLongitude;

        // get token
        cGDID_TokenInfo lTokenInfo = getTokenInfoFromUserPreference();
        // A missing token returns quietly, before the dialog is shown.
        if (lTokenInfo == null) return;
        showDialog();

        mGeneralClass.postDocumentLostFound(lTokenInfo, lLostFoundInfo, new Callback<cGDID_BasePostLFBDocumentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BasePostLFBDocumentInfo> call, Response<cGDID_BasePostLFBDocumentInfo> response) {

                if (true == response.isSuccessful()){
                    cGDID_BasePostLFBDocumentInfo lInfo =  response.body();
                    if (lInfo == null){
                        hideDialog();
                        return;
                    }

                    // Only mSuccess equal to 0 with a message is treated as failure. A zero
                    // mSuccess with a null message, like any non-zero value, reaches the delayed
                    // finish below.
                    if (lInfo.mSuccess == 0){
                        if (lInfo.mMessage != null) {
                            // token expired.
                            if (true == lInfo.mMessage.equals("TOKEN_EXPIRED") ||
                                    true == lInfo.mMessage.equals("INVALID_TOKEN")) {

                                cGDID_UserLoginInfo lUserLoginInfo = getUserLoginInfoFromUserPreference();
                                // Renewal is handed to the inherited userTokenExpire;
                                // tokenReNewComplete repeats the post because mUpdate is true.
                                userTokenExpire(lUserLoginInfo);
                                hideDialog();
                                return;
                            } else {
                                if (true == lInfo.mMessage.equals("UPDATE_PROFILE")
                                        || true == lInfo.mMessage.equals("PLEASE_COMPLETE_INFORMATION")) {
                                    // Unlike the delete path, this branch sets mCheckRegister to
                                    // false explicitly before forcing the profile update.
                                    mCheckRegister = false;
                                    hideDialog();
                                    forceUpdateProfile();
                                    return;
                                } else if (true == lInfo.mMessage.equals("PLEASE_UPDATE_PROFILE")) {
                                    mCheckRegister = true;
                                    hideDialog();
                                    forceUpdateProfile();
                                    return;
                                } else {
                                    hideDialog();
                                    showFailMessage(lInfo.mMessage);
                                    return;
                                }
                            }
                        }
                    }

                    // Finish after a short delay.
                    Handler handler = new Handler();
                    // The dialog stays up for cGDID_Constant.DELAY_AS_MILISECOND milliseconds
                    // before the screen finishes. The result intent carries no extras, unlike the
                    // delete path's "comment_id".
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                            Intent lIntent = new Intent();
                            setResult(RESULT_OK, lIntent);
                            finish();
                        }
                    }, cGDID_Constant.DELAY_AS_MILISECOND);

                }else{
                    hideDialog();
                    showFailMessage("Error code " + response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<cGDID_BasePostLFBDocumentInfo> call, Throwable t) {
                hideDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Returns the type ID at the selected position. It returns 0 when the spinner or list is null,
     * nothing is selected (position -1), the position is out of range, or the entry is not a
     * cGDID_DocumentTypeInfo. The prompt at position 0 returns its unset ID.
     */
    public int getCurrentDocumentTypeID(){

        if (mSpinnerDocument != null && mArrayDocumentInfo!= null){

            int lCurrentPosition = mSpinnerDocument.getSelectedItemPosition();
            if (lCurrentPosition >= 0 && lCurrentPosition < mArrayDocumentInfo.size() && mArrayDocumentInfo.get(lCurrentPosition) instanceof cGDID_DocumentTypeInfo){
                cGDID_DocumentTypeInfo lDocumentTypeInfo = (cGDID_DocumentTypeInfo)mArrayDocumentInfo.get(lCurrentPosition);

                return lDocumentTypeInfo.mDocumentTypeId;
            }
        }

        return 0;
    }

    /**
     * Repeats whichever request was in progress when the token was renewed. After an Update that
     * downloaded images, the repeat posts straight away with the encodings already collected.
     */
    @Override
    public void tokenReNewComplete() {
        if (true == mUpdate){
            postDocumentLostFound();
        }else{
            deleteLostFoundDocument();
        }
    }

    /**
     * Requires at least one image besides the placeholder. It loads every entry with a non-empty
     * URL through Glide, adds the authentication header, and encodes each bitmap. The post happens
     * in the callback where the number of encodings reaches the number of URLs queued; for
     * example, [placeholder, A, B] queues two loads and posts on the second. If a load fails or
     * yields an empty encoding, the counts never match and no post is made.
     */
    private void saveImageUrlToFile(){
        if (mArrayListImageInfo == null) return;
        if (mArrayListImageInfo.size() <= 1){
            showFailMessage(getString(R.string.please_select_image));
            return;
        }

        // Old encodings are dropped, so the count restarts from zero for this round of downloads.
        mArrayImgBase64.clear();

        String lImageUrl;
        ArrayList lArrayImgPathOrigin = new ArrayList();

        for (int i = 0; i < mArrayListImageInfo.size(); i++){
            if (mArrayListImageInfo.get(i) instanceof cGDID_ImageInfo){
                cGDID_ImageInfo lInfo = (cGDID_ImageInfo)mArrayListImageInfo.get(i);
                if (lInfo.mImageUrl != null){
                    if (lInfo.mImageUrl.length() > 0){
                        lImageUrl = lInfo.mImageUrl;

                        lArrayImgPathOrigin.add(lImageUrl);
                        String lAuthenticationAttribute = mGeneralClass.getAttibuteAuthentication();
                        String lAuthenticationKey = mGeneralClass.getKeyAuthentication();

                        LazyHeaders.Builder builder = new LazyHeaders.Builder()
                                .addHeader(lAuthenticationAttribute, lAuthenticationKey);

                        GlideUrl glideUrl = new GlideUrl(lImageUrl, builder.build());

                        // The timestamp signature gives each request a new cache key, so Glide
                        // fetches the image again instead of serving a cached copy. The encodings
                        // are appended in completion order, not list order.
                        com.bumptech.glide.Glide.with(this).load(glideUrl)
                                .asBitmap()
                                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (resource == null) return;
                                        String lImageBase64 = mGeneralClass.convertImageToBase64String(resource);
                                        if ("" != lImageBase64){
                                            mArrayImgBase64.add(lImageBase64);
                                        }

                                        if (mArrayImgBase64.size() == lArrayImgPathOrigin.size()){
                                            postDocumentLostFound();
                                        }

                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Returns the province code at the selected position, or 0 when the spinner or list is null,
     * nothing is selected, the position is out of range, or the entry has another type.
     * postDocumentLostFound treats 0 as not chosen.
     */
    private int getCurrentProvinceCode(){
        if (mProvinceSpinner != null && mArrayProvinceInfo != null){
            int lCurrentPos = mProvinceSpinner.getSelectedItemPosition();

            if (lCurrentPos >= 0 && lCurrentPos < mArrayProvinceInfo.size() && mArrayProvinceInfo.get(lCurrentPos) instanceof cGDID_LocationInfo){
                cGDID_LocationInfo lProvinceInfo = (cGDID_LocationInfo)mArrayProvinceInfo.get(lCurrentPos);
                return lProvinceInfo.mProvinceCode;
            }
        }

        return 0;
    }

    /**
     * Same rules as getCurrentProvinceCode, reading mDistrictCode from the district list.
     */
    private int getCurrentDistrictCode(){
        if (mDistrictSpinner != null && mArrayDistrictInfo != null){
            int lCurrentPos = mDistrictSpinner.getSelectedItemPosition();
            if (lCurrentPos >= 0 && lCurrentPos < mArrayDistrictInfo.size() && mArrayDistrictInfo.get(lCurrentPos) instanceof cGDID_LocationInfo){
                cGDID_LocationInfo lDistrictInfo = (cGDID_LocationInfo)mArrayDistrictInfo.get(lCurrentPos);
                return lDistrictInfo.mDistrictCode;
            }
        }

        return 0;
    }

    /**
     * Same rules as getCurrentProvinceCode, reading mCommuneCode from the commune list.
     */
    private int getCurrentCommuneCode(){
        if (mCommuneSpinner != null && mArrayCommuneInfo != null){
            int lCurrentPos = mCommuneSpinner.getSelectedItemPosition();
            if (lCurrentPos >= 0 && lCurrentPos < mArrayCommuneInfo.size() && mArrayCommuneInfo.get(lCurrentPos) instanceof cGDID_LocationInfo){
                cGDID_LocationInfo lCommuneInfo = (cGDID_LocationInfo)mArrayCommuneInfo.get(lCurrentPos);
                return lCommuneInfo.mCommuneCode;
            }
        }

        return 0;
    }

    /**
     * Returns the selected status's mID, which equals its position for the list built in
     * setDocumentStatusSpinner, or 0 when there is no valid selection.
     */
    private int getCurrentDocumentStatusID(){

        if (mSpinnerDocStatus != null && mArrayDocumentStatusInfo != null){
            int lCurrentPos = mSpinnerDocStatus.getSelectedItemPosition();
            if (lCurrentPos >= 0 && lCurrentPos < mArrayDocumentStatusInfo.size() && mArrayDocumentStatusInfo.get(lCurrentPos) instanceof cGDID_DocumentStatusInfo){
                cGDID_DocumentStatusInfo lDocumentStatus = (cGDID_DocumentStatusInfo)mArrayDocumentStatusInfo.get(lCurrentPos);

                return lDocumentStatus.mID;
            }
        }

        return 0;
    }
}
