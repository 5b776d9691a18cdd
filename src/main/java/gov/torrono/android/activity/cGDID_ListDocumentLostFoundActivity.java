/*
 * Shows a paged list of lost-and-found documents and runs the screens reached from it, with each
 * server call made through mGeneralClass and answered in a Retrofit callback. Loading fetches the
 * first page and then the total count; scrolling runs a background task that advances mNumOffset,
 * appends the next page and rolls the offset back when a request fails. Tapping Add checks login,
 * then loads document types, provinces, the first province's districts and the first district's
 * communes before opening the create screen. Tapping a row fetches its attachments, turns them
 * into preview links and opens the detail screen, whose returned id removes the row at mPosition.
 */
package gov.torrono.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AttachmentInfo;
import gov.torrono.android.model.cGDID_BaseAttachmentInfo;
import gov.torrono.android.model.cGDID_BaseCountLFBDocumentInfo;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_BaseLFBDocumentInfo;
import gov.torrono.android.model.cGDID_BaseLocationInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_LostFoundDocumentInfo;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works on list state inherited from cGDID_PullRefreshActivity (mArrayListInfo, mAdapter,
 * mDocumentType, mCountAllItemInfo, mResetList), none of which is declared here; this class fills
 * and pages that state for lost-and-found documents.
 */
public class cGDID_ListDocumentLostFoundActivity extends cGDID_PullRefreshActivity
{
    private static final String FORWARD_SLASH = "/";
    public static final String ID = "id=";
    public static final String FORMAT = "&format=";
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
     * value must stay distinct from the others.
     */
    public static final int LOGIN_REQUEST_CODE                  = 102;
    public static final int REQUEST_CODE_UPDATE_LISTVIEW        = 100;
    public static final int REQUEST_CODE_DELETE_ITEM            = 107;//delete item from list view
    public static final int REQUEST_CODE_CREATE                 = 109;
    /**
     * Handles the connectivity check, the server requests and folder deletion; it is created in
     * onCreate, and each method that uses it returns early while it is null.
     */
    public cGDIDGeneralClass mGeneralClass;
    /**
     * Chooses the branch in getCommuneInfo's result switch; only the create screen value is
     * handled there, and both this initializer and onCreate set it to that value.
     */
    public cGDID_Constant.enumLocationScreen mEnumLocation = cGDID_Constant.enumLocationScreen.CREATE_LOST_FOUND_DOCUMENT_SCREEN;
    /**
     * Offset of the last page requested; getDocumentLostFoundInfo sets it to the offset it loaded,
     * and the load-more task moves it by LIMIT_ITEM in either direction.
     */
    public int mNumOffset = 0;
    /**
     * Document type list fetched by getAllDepartmentInfo and forwarded to the create screen as
     * list_department_info only when it holds at least one entry.
     */
    public ArrayList mListDepartmentInfo;
    /**
     * Row index of the item last tapped, kept so that the detail screen's result can remove the
     * same row after the attachment request and the screen round trip.
     */
    public int mPosition = 0;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_document_losting_layout);

        createActionBar(getString(R.string.list_lost_found_document));
        mIsNoneProgressThread = true;
        this.mGeneralClass = new cGDIDGeneralClass(this);

        // The screen and the document type are fixed here so that loadData, onLoadMore,
        // onItemClick and the count callback all take their lost-and-found branches.
        this.mEnumLocation = cGDID_Constant.enumLocationScreen.CREATE_LOST_FOUND_DOCUMENT_SCREEN;
        mDocumentType = cGDID_Constant.enumDocumentType.LOSE_FOUND_DOCUMENT;

        // instanceof is false for null, so mArrayListInfo keeps its inherited value unless a list
        // actually arrives in the extra.
        if(true == getIntent().hasExtra("list_document_losting_info") &&
                getIntent().getParcelableArrayListExtra("list_document_losting_info") instanceof ArrayList)
        {
            mArrayListInfo = getIntent().getParcelableArrayListExtra("list_document_losting_info");
        }

        this.setComponents();

        // Only the total count is requested here; the first page of rows is fetched by loadData.
        this.getCountLostFoundDocumentInfo();
    }

    /**
     * Province step of the create chain, reached from getAllDepartmentInfo; it shows no progress
     * dialog of its own and hides the one already showing when it stops on no connection, an empty
     * list or an error.
     */
    public void getProvinceInfo()
    {
        if(null == this.mGeneralClass)
        {
            return;
        }

        if(false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }

        this.mGeneralClass.getAllProvince(new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response) {
                if (true == response.isSuccessful()) {
                    cGDID_BaseLocationInfo baseLocationInfo = response.body();
                    if(null == baseLocationInfo.mArrayListLocationInfo || baseLocationInfo.mArrayListLocationInfo.isEmpty())
                    {
                        hideProgressDialog();
                        return;
                    }

                    // The first province is taken as the default and its mProvinceCode is turned
                    // into a string by concatenation; the whole list is passed along so the create
                    // screen gets every province.
                    final ArrayList arrayProvinceInfo = new ArrayList(baseLocationInfo.mArrayListLocationInfo);
                    cGDID_LocationInfo locationInfo = (cGDID_LocationInfo)arrayProvinceInfo.get(0);
                    String provinceID = "" + locationInfo.mProvinceCode;
                    getDistrictInfo(arrayProvinceInfo, provinceID);
                } else {
                    showFailMessage("");
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t) {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * District step: loads the districts of lProvinceID, keeps the province list it was given, and
     * hands both to getCommuneInfo with the first district's code, e.g. a first district with code
     * 5 gives districtID "5".
     */
    public void getDistrictInfo(final ArrayList lArrayProvinceInfo, final String lProvinceID)
    {
        if(null == this.mGeneralClass)
        {
            return;
        }

        if(null == lProvinceID)
        {
            return;
        }

        if(false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }

        this.mGeneralClass.getAllDistrictByProvinceID(lProvinceID, new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response) {
                if (true == response.isSuccessful())
                {
                    cGDID_BaseLocationInfo baseLocationInfo = response.body();
                    if(null == baseLocationInfo.mArrayListLocationInfo || baseLocationInfo.mArrayListLocationInfo.isEmpty())
                    {
                        hideProgressDialog();
                        return;
                    }

                    final ArrayList arrayDistrictInfo = new ArrayList(baseLocationInfo.mArrayListLocationInfo);
                    cGDID_LocationInfo locationInfo = (cGDID_LocationInfo)arrayDistrictInfo.get(0);
                    String districtID = "" + locationInfo.mDistrictCode;
                    getCommuneInfo(lArrayProvinceInfo, arrayDistrictInfo, lProvinceID, districtID);
                }
                else
                {
                    showFailMessage("");
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t) {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Last step: loads the communes of lDistrictID and, on success, opens the create screen with
     * every list gathered on the way, using REQUEST_CODE_CREATE so its result comes back to
     * onActivityResult.
     */
    public void getCommuneInfo(final ArrayList lArrayProvinceInfo, final ArrayList lArrayDistrictInfo,
                               final String lProvinceID, final String lDistrictID)
    {
        if(null == this.mGeneralClass)
        {
            return;
        }

        if((null == lDistrictID) || (null == lProvinceID))
        {
            return;
        }

        if(false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }

        this.mGeneralClass.getAllCommuneByDisctictID(lDistrictID,
                new Callback<cGDID_BaseLocationInfo>() {
                    @Override
                    public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response) {
                        if (true == response.isSuccessful())
                        {
                            cGDID_BaseLocationInfo baseLocationInfo = response.body();
                            // Unlike the province and district steps, only a null list stops here;
                            // an empty commune list still opens the create screen.
                            if(null == baseLocationInfo.mArrayListLocationInfo)
                            {
                                hideProgressDialog();
                                return;
                            }

                            final ArrayList arrayCommuneInfo = new ArrayList(baseLocationInfo.mArrayListLocationInfo);
                            switch (mEnumLocation)
                            {
                                case CREATE_LOST_FOUND_DOCUMENT_SCREEN:
                                    // The create screen receives the province, district and
                                    // commune lists as separate extras, plus the document types
                                    // when any were loaded.
                                    Intent createIntent = new Intent(cGDID_ListDocumentLostFoundActivity.this, cGDID_CreateDocumentLostFoundActivity.class);
                                    if(null != mListDepartmentInfo)
                                    {
                                        if(true == (mListDepartmentInfo.size() > 0))
                                        {
                                            createIntent.putParcelableArrayListExtra("list_department_info", mListDepartmentInfo);
                                        }
                                    }
                                    createIntent.putParcelableArrayListExtra("list_province_info", lArrayProvinceInfo);
                                    createIntent.putParcelableArrayListExtra("list_district_info", lArrayDistrictInfo);
                                    createIntent.putParcelableArrayListExtra("list_commune_info", arrayCommuneInfo);
                                    startActivityForResult(createIntent, REQUEST_CODE_CREATE);
                                    break;
                            }
                        }
                        else
                        {
                            showFailMessage("");
                        }
                        // This hide ends the progress dialog shown in getAllDepartmentInfo,
                        // whether the create screen was opened or the request failed.
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t) {
                        hideProgressDialog();
                        showFailMessage("");
                    }
                });
    }

    /**
     * Fetches the attachments of one document and opens its detail screen; it needs a non-empty
     * mID, and with no connection it only shows a message, since no progress dialog has been shown
     * yet.
     */
    public void getLostFoundAttachmentInfo(final cGDID_LostFoundDocumentInfo lLFDocumentInfo)
    {
        if(null == lLFDocumentInfo)
        {
            return;
        }

        if(null == lLFDocumentInfo.mID)
        {
            return;
        }

        if(0 == lLFDocumentInfo.mID.length())
        {
            return;
        }

        if(null == this.mGeneralClass)
        {
            return;
        }

        if(false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        this.mGeneralClass.getAttachmentDocumentInfo(lLFDocumentInfo.mID,
                new Callback<cGDID_BaseAttachmentInfo>() {
                    @Override
                    public void onResponse(Call<cGDID_BaseAttachmentInfo> call, Response<cGDID_BaseAttachmentInfo> response) {
                        if (true == response.isSuccessful())
                        {
                            cGDID_BaseAttachmentInfo baseAttachmentInfo = response.body();
                            if(null == baseAttachmentInfo.mArrayListAttachmentInfo)
                            {
                                hideProgressDialog();
                                return;
                            }

                            final ArrayList arrayAttachmentInfo = new ArrayList(baseAttachmentInfo.mArrayListAttachmentInfo);
                            // Only attachments with a non-null mID become links; entries of
                            // another type are skipped too, so the link list can be shorter than
                            // the attachment list.
                            final ArrayList arrayListPreviewLink = new ArrayList();
                            for (int numIndex = 0; numIndex < arrayAttachmentInfo.size(); numIndex++)
                            {
                                if(false == (arrayAttachmentInfo.get(numIndex) instanceof cGDID_AttachmentInfo))
                                {
                                    continue;
                                }

                                cGDID_AttachmentInfo attachmentInfo = (cGDID_AttachmentInfo)arrayAttachmentInfo.get(numIndex);

                                // Each link is the image API base followed by the query, e.g. an
                                // attachment with mID "7" and mFormat "jpg" appends
                                // id=7&format=jpg to that base.
                                String strImageLink = mGeneralClass.getImageAPI();
                                if(null != attachmentInfo.mID)
                                {
                                    strImageLink += "id=" + attachmentInfo.mID + "&format=" + attachmentInfo.mFormat;
                                    arrayListPreviewLink.add(strImageLink);
                                }
                            }

                            // The document object itself is changed: its attachment list is
                            // replaced by the preview link strings before it is passed to the
                            // detail screen.
                            lLFDocumentInfo.mArrayListAttachmentInfo = arrayListPreviewLink;

                            // A document with a null or empty mType gets its links set but does
                            // not open the detail screen.
                            if(null == lLFDocumentInfo.mType)
                            {
                                hideProgressDialog();
                                return;
                            }

                            if(0 == lLFDocumentInfo.mType.length())
                            {
                                hideProgressDialog();
                                return;
                            }

                            Intent intent = new Intent(cGDID_ListDocumentLostFoundActivity.this, cGDID_DocumentLostFoundDetailActivity.class);
                            intent.putExtra("document_lost_found_info", lLFDocumentInfo);
                            // REQUEST_CODE_DELETE_ITEM routes the detail screen's result to
                            // deleteLFDocumentFromList together with the saved mPosition.
                            startActivityForResult(intent, REQUEST_CODE_DELETE_ITEM);
                        }
                        else
                        {
                            showFailMessage("");
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<cGDID_BaseAttachmentInfo> call, Throwable t) {
                        hideProgressDialog();
                        showFailMessage("");
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.document_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Add item either sends a user with no stored user_id to login, whose OK result
        // resumes at getAllDepartmentInfo, or starts the create chain at once.
        int itemId = item.getItemId();
        if (R.id.id_action_add == itemId) {//add
            String userID = this.getPreference("user_id");
            if((null == userID) || ((0 == userID.length())))
            {
                Intent loginIntent = new Intent(cGDID_ListDocumentLostFoundActivity.this, cGDID_LoginActivity.class);
                loginIntent.putExtra("parent_screen", "create_document_screen");
                startActivityForResult(loginIntent, LOGIN_REQUEST_CODE);
            }
            else
            {
                this.getAllDepartmentInfo();
            }

            // Runs on each Add tap, logged in or not: the .GDI News folder under the public
            // Pictures directory is deleted before a new document is created.
            if(null != this.mGeneralClass)
            {
                String strFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File directoryFile = new File(strFolderPath + File.separator + ".GDI News");
                this.mGeneralClass.deleteFolderFromDirectory(directoryFile);
            }

            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Start of the create chain: it returns for users isNonOfficerUser rejects, shows the progress
     * dialog that the later steps hide, stores the document type list and then calls
     * getProvinceInfo.
     */
    public void getAllDepartmentInfo()
    {
        if(false == this.isNonOfficerUser())
        {
            return;
        }

        if(null == this.mGeneralClass)
        {
            return;
        }

        if(false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        this.mGeneralClass.getDocumentTypeInfo(new Callback<cGDID_BaseDocumentTypeInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseDocumentTypeInfo> call, Response<cGDID_BaseDocumentTypeInfo> response) {
                if (true == response.isSuccessful())
                {
                    cGDID_BaseDocumentTypeInfo baseDocumentTypeInfo = response.body();
                    if(null == baseDocumentTypeInfo.mArrayListDocumentTypeInfo)
                    {
                        hideProgressDialog();
                        return;
                    }

                    // The server list is kept by reference, while the location lists in the later
                    // steps are wrapped in new ArrayLists.
                    final ArrayList<cGDID_DocumentTypeInfo> roundResult = baseDocumentTypeInfo.mArrayListDocumentTypeInfo;
                    mListDepartmentInfo = roundResult;

                    getProvinceInfo();
                }
                else
                {
                    showFailMessage("");
                    hideProgressDialog();
                }
            }

            // A transport failure, like a non-success response, hides the dialog and shows a
            // generic message, ending the chain before any location request.
            @Override
            public void onFailure(Call<cGDID_BaseDocumentTypeInfo> call, Throwable t) {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        switch (requestCode)
        {
            case REQUEST_CODE_UPDATE_LISTVIEW:
                if(Activity.RESULT_OK == resultCode)
                {
                    this.loadData();
                }
                break;
            case LOGIN_REQUEST_CODE:
                if(Activity.RESULT_OK == resultCode)
                {
                    // user_id is checked again after a successful login, and the create chain
                    // starts only when it is now present and non-empty.
                    String userID = this.getPreference("user_id");
                    if ((null != userID) && (0 < userID.length())) {
                        //get the department info
                        this.getAllDepartmentInfo();
                    }
                }
                break;
            case REQUEST_CODE_DELETE_ITEM:
                if(Activity.RESULT_OK == resultCode)
                {
                    if((null != data) && (true == data.hasExtra("lost_found_id")))
                    {
                        String strLostFoundID = data.getStringExtra("lost_found_id");
                        // mPosition was saved in onItemClick before the attachment request, so it
                        // points at the row whose detail screen returned this id.
                        deleteLFDocumentFromList(strLostFoundID, mPosition);
                    }
                }
                break;
            case REQUEST_CODE_CREATE:
                if(Activity.RESULT_OK == resultCode)
                {
                    //show the success
                    showPopupMessage(getString(R.string.document_is_verify));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignores null or empty ids; the adapter gets both the returned id and the row index recorded
     * at click time.
     */
    private void deleteLFDocumentFromList(String lLostFoundID, int lPosition)
    {
        if(null == lLostFoundID)
        {
            return;
        }

        if(0 == lLostFoundID.length())
        {
            return;
        }

        if(null != mAdapter)
        {
            mAdapter.deleteItem(lLostFoundID, lPosition);
        }
    }

    /**
     * get document lost
     */
    private void getDocumentLostFoundInfo(int lLimit, int lOffset)
    {
        // Loads one page from lOffset, replaces mArrayListInfo with that page's lost-and-found
        // entries, adds the whole page to the adapter, records lOffset in mNumOffset and then
        // refreshes the total count.
        if(null == mGeneralClass)
        {
            return;
        }

        if(false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        this.mGeneralClass.getLostingFoundingDocumentInfo(lLimit, lOffset,
                new Callback<cGDID_BaseLFBDocumentInfo>() {
                    @Override
                    public void onResponse(Call<cGDID_BaseLFBDocumentInfo> call, Response<cGDID_BaseLFBDocumentInfo> response)
                    {
                        if (true == response.isSuccessful())
                        {
                            cGDID_BaseLFBDocumentInfo baseLFBDocumentInfo = response.body();
                            if(null == baseLFBDocumentInfo.mArrayListLFDocumentInfo)
                            {
                                hideProgressDialog();
                                return;
                            }
                            ArrayList arrayLFDocumentInfo = new ArrayList(baseLFBDocumentInfo.mArrayListLFDocumentInfo);
                            // mArrayListInfo is cleared only after a non-null list arrives, so a
                            // failed load keeps the previous rows available to onItemClick.
                            mArrayListInfo.clear();

                            for (int index = 0; index < arrayLFDocumentInfo.size(); index++)
                            {
                                if(false == (arrayLFDocumentInfo.get(index) instanceof cGDID_LostFoundDocumentInfo))
                                {
                                    continue;
                                }

                                cGDID_LostFoundDocumentInfo lfDocumentInfo = (cGDID_LostFoundDocumentInfo) arrayLFDocumentInfo.get(index);
                                mArrayListInfo.add(lfDocumentInfo);
                            }
                            mAdapter.addAll(arrayLFDocumentInfo);
                            // Storing the loaded offset lets the next load-more continue from
                            // here, e.g. a reload from 0 with a page size of 20 makes the next
                            // load-more ask for offset 20.
                            mNumOffset = lOffset;

                            getCountLostFoundDocumentInfo();
                        }
                        else
                        {
                            showFailMessage("");
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<cGDID_BaseLFBDocumentInfo> call, Throwable t) {
                        hideProgressDialog();
                        showFailMessage("");
                    }
                });
    }

    /**
     * Returns true only for a stored, non-empty permission_type other than OFFICIAL_USER; a
     * missing or empty one returns false silently, while an official user also gets a message.
     */
    public boolean isNonOfficerUser()
    {
        String permissionType = this.getPreference("permission_type");
        if(null == permissionType)
        {
            return  false;
        }

        if(0 == permissionType.length())
        {
            return  false;
        }

        //check for non officer user
        if(true == permissionType.equals("OFFICIAL_USER"))
        {
            showFailMessage(getString(R.string.officer_can_not_use_this_function));
            return false;
        }

        return  true;
    }

    /**
     * Asks the server for the total number of lost-and-found documents; onLoadMore compares this
     * total with the list size to decide whether to request another page.
     */
    private void getCountLostFoundDocumentInfo()
    {
        if(null == mGeneralClass)
        {
            return;
        }

        if(false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        this.mGeneralClass.getCountLostingDocumentInfo(new Callback<cGDID_BaseCountLFBDocumentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseCountLFBDocumentInfo> call, Response<cGDID_BaseCountLFBDocumentInfo> response)
            {
                if (true == response.isSuccessful())
                {
                    cGDID_BaseCountLFBDocumentInfo baseCountLFBDocumentInfo = response.body();
                    if(null == baseCountLFBDocumentInfo.mCountLostingFoundingDocumentInfo)
                    {
                        hideProgressDialog();
                        return;
                    }
                    // Only a successful response with a count object updates the total; otherwise
                    // the earlier value stays. A subclass listing another type keeps its own total.
                    if (mDocumentType == cGDID_Constant.enumDocumentType.LOSE_FOUND_DOCUMENT)
                        mCountAllItemInfo = baseCountLFBDocumentInfo.mCountLostingFoundingDocumentInfo.mTotal;
                }
                else
                {
                    showFailMessage("");
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseCountLFBDocumentInfo> call, Throwable t) {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * load data
     */
    @Override
    public void loadData()
    {
        // The base class work runs first; then the first page is fetched from offset 0 unless the
        // type is question-and-answer or hot news.
        super.loadData();
        if((mDocumentType != cGDID_Constant.enumDocumentType.QUESTION_AND_ANSWER) &&
                (mDocumentType != cGDID_Constant.enumDocumentType.HOT_NEWS))
        {
            this.getDocumentLostFoundInfo(cGDID_Constant.LIMIT_ITEM, 0);
        }
    }

    @Override
    public void onLoadMore()
    {
        super.onLoadMore();
        if((mDocumentType != cGDID_Constant.enumDocumentType.QUESTION_AND_ANSWER) &&
                (mDocumentType != cGDID_Constant.enumDocumentType.HOT_NEWS))
        {
            // When the list size minus one equals the total, only the loading row is removed and
            // no request is made, e.g. a total of 10 with 11 entries in mArrayListInfo.
            if((mArrayListInfo.size() - 1) == mCountAllItemInfo)
            {
                mAdapter.dismissLoading();
            }
            else
            {
                // A new task is created for each call, since an AsyncTask instance can be executed
                // only once.
                cGDID_Asynctask asynctask       = new cGDID_Asynctask();
                asynctask.execute();
            }
        }
    }

    /**
     * Requests the next page off the main thread; the offset is moved before the request, the
     * Retrofit callbacks update the adapter, and onPostExecute reports only the no-connection
     * case.
     */
    private class cGDID_Asynctask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Carries the no-connection result from doInBackground to onPostExecute, where the adapter
         * and the message can be touched on the main thread.
         */
        private boolean mNoNetwork = false;

        @Override
        protected Void doInBackground(Void... params)
        {
            // A negative offset skips the request and leaves every flag unchanged.
            if(0 <= mNumOffset)
            {
                if(null == mGeneralClass)
                {
                    return null;
                }

                if(false == mGeneralClass.checkInternetConnection())
                {
                    mNoNetwork = true;
                    return null;
                }

                // With a total of zero or more the offset advances by one page, e.g. 20 becomes 40
                // with a page size of 20; a negative total restarts from 0.
                if(0 <= mCountAllItemInfo)
                {
                    mNumOffset += cGDID_Constant.LIMIT_ITEM;
                }
                else
                {
                    mNumOffset = 0;
                }

                final int cnumOffset = mNumOffset;
                mGeneralClass.getLostingFoundingDocumentInfo(cGDID_Constant.LIMIT_ITEM, cnumOffset,
                        new Callback<cGDID_BaseLFBDocumentInfo>(){
                            @Override
                            public void onResponse(Call<cGDID_BaseLFBDocumentInfo> call, Response<cGDID_BaseLFBDocumentInfo> response)
                            {
                                if (true == response.isSuccessful())
                                {
                                    cGDID_BaseLFBDocumentInfo baseLFBDocumentInfo = response.body();
                                    final ArrayList<cGDID_LostFoundDocumentInfo> roundResult = baseLFBDocumentInfo.mArrayListLFDocumentInfo;
                                    if(null == roundResult)
                                    {
                                        // A null page list removes the loading row and leaves the
                                        // offset as it is.
                                        mAdapter.dismissLoading();
                                        return;
                                    }
                                    // A non-empty page is appended and more loading stays enabled.
                                    if(0 < roundResult.size())
                                    {
                                        mAdapter.dismissLoading();
                                        mAdapter.addItemMore(roundResult);
                                        mAdapter.setMore(true);
                                    }
                                    else
                                    {
                                        // An empty page removes the loading row without
                                        // re-enabling load more and, when the total is positive,
                                        // sets the inherited mResetList flag; mNumOffset stays
                                        // advanced.
                                        mAdapter.dismissLoading();
                                        if(0 < mCountAllItemInfo)
                                        {
                                            mResetList = true;
                                        }
                                    }
                                }
                                else
                                {
                                    // Rolling the offset back lets the next load-more ask for the
                                    // same page again, e.g. 40 returns to 20 with a page size of
                                    // 20.
                                    mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                                    mAdapter.dismissLoading();
                                    mAdapter.setMore(true);
                                    showFailMessage("");
                                }
                            }

                            @Override
                            public void onFailure(Call<cGDID_BaseLFBDocumentInfo> call, Throwable t) {
                                mAdapter.dismissLoading();//hide progress bar loading
                                mAdapter.setMore(true);
                                showFailMessage("");
                                // Same rollback as a failed response, so a transport error also
                                // retries the page on the next load-more.
                                mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                            }
                        });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // No request was made in this case, so the offset is unchanged and load more is simply
            // re-enabled.
            if(mNoNetwork)
            {
                mAdapter.dismissLoading();
                mAdapter.setMore(true);
                String strInternet = getString(R.string.please_check_internet_connection);
                showFailMessage(strInternet);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position)
    {
        super.onItemClick(view, position);
        // Positions past the end of mArrayListInfo are ignored, as are entries that are not
        // lost-and-found documents; other document types do nothing here.
        if(null == this.mArrayListInfo)
        {
            return;
        }

        if(position >= this.mArrayListInfo.size())
        {
            return;
        }

        switch (mDocumentType)
        {
            case LOSE_FOUND_DOCUMENT:
                if(false == (mArrayListInfo.get(position) instanceof cGDID_LostFoundDocumentInfo))
                    break;

                //get the attachments, then open the detail screen
                cGDID_LostFoundDocumentInfo lostFoundDocumentInfo = (cGDID_LostFoundDocumentInfo)mArrayListInfo.get(position);
                // The index is saved before the asynchronous request so that the detail screen's
                // result can later remove this row.
                this.mPosition = position;
                getLostFoundAttachmentInfo(lostFoundDocumentInfo);
                break;
        }
    }
}
