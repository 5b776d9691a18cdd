/*
 * Shows a paged list of suggestions for all departments inside a pull-to-refresh fragment, and
 * lets a signed-in user start a new suggestion. onCreateView sets the document type and the ALL
 * filter, wires the floating add button and calls getSuggestion. getSuggestion loads the first
 * page and then calls getCountSugestion, whose total lets onLoadMore decide whether
 * cGDID_Asynctask should fetch another page at an offset advanced by LIMIT_ITEM. The add button
 * goes through login when no user id is stored, then getAllDepartmentInfo loads document types and
 * opens the create screen. The inherited fields mNumOffset, mCountAllItemInfo, mArrayListInfo and
 * mAdapter carry the paging state shared by these steps.
 */
package gov.torrono.android.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_CreateSuggestionActivity;
import gov.torrono.android.activity.cGDID_HotNewsActivity;
import gov.torrono.android.activity.cGDID_LoginActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AttachmentInfo;
import gov.torrono.android.model.cGDID_BaseAttachmentInfo;
import gov.torrono.android.model.cGDID_BaseCountSuggestionInfo;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_BaseSuggestionInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_HotNewsInfo;
import gov.torrono.android.model.cGDID_SuggestionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ListSuggestionAllFragment extends cGDID_PullRefreshFragment {

    /**
     * Bundle keys under which newInstance stores its two string arguments and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request codes for startActivityForResult; of these, onActivityResult below acts only on
     * LOGIN_REQUEST_CODE.
     */
    public static final int  REQUEST_CODE_UPDATE_LISTVIEW= 100;
    public static final int  REQUEST_CODE_DELETE_ITEM= 107;
    public static final int  REQUEST_CODE_CREATE = 109;
    public static final int LOGIN_REQUEST_CODE = 102;
    public static final int LOGIN_FACEBOOK_CODE = 103;
    public static final int LOGIN_CODE = 104;

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    public int mPosition = 0;

    /**
     * Arguments go through setArguments rather than a constructor, so the framework can restore
     * them when it recreates the fragment.
     */
    public static cGDID_ListSuggestionAllFragment newInstance(String param1, String param2) {
        cGDID_ListSuggestionAllFragment fragment = new cGDID_ListSuggestionAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance; both params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.pull_refresh_fragment_layout, container, false);
        // These inherited fields must be set before getSuggestion runs, because it returns early
        // when mGeneralClass is null and builds its filter from mEnumQAType.
        mGeneralClass = new cGDIDGeneralClass(getActivity());
        mDocumentType = cGDID_Constant.enumDocumentType.SUGGESTION;
        // With ALL, the department switches below match no case, so department_id stays 0 and no
        // deptId filter is sent.
        mEnumQAType = cGDID_Constant.enumQAType.ALL;
        setComponents(view);

        mBtnFloatAdd = (FloatingActionButton) view.findViewById(R.id.fab);
        mBtnFloatAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickedAddFloatButton();
            }
        });

        // Official users get no add button, so they cannot reach the create-suggestion flow from
        // this screen.
        String permissionType = getPreference("permission_type");
        if (true == permissionType.equals("OFFICIAL_USER")) {
            hideFloatActionButton(view);
        }

        //get list Suggustion
        getSuggestion();

        return view;
    }

    @Override
    public void onButtonPressed(Uri uri) {
        // The event is forwarded only when a listener is set; onDetach clears it again.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener here keeps the fragment from holding a reference to a host it is
        // no longer attached to.
        mListener = null;
    }

    /**
     * Loads the first page (offset 0, LIMIT_ITEM rows) and refills mArrayListInfo and the adapter
     * with it. When no connection is found, it shows the message and makes no request.
     */
    public void getSuggestion(){

        if (mGeneralClass == null) return ;
        if (false == mGeneralClass.checkInternetConnection()) {
            String connection = getString(R.string.please_check_internet_connection);
            showFailMessage(connection);
            return ;
        }

        showProgressDialog();

        // Maps the filter type to a department id: IDC to 1, CRVS to 2, RS to 3 and PP to 10. Any
        // other type leaves 0, which means the request covers all departments.
        int department_id = 0;
        switch (mEnumQAType){
            case IDC:
                department_id = 1;
                break;
            case CRVS:
                department_id = 2;
                break;
            case RS:
                department_id = 3;
                break;
            case PP:
                department_id = 10;
                break;
        }

        Map<String, String> option = new HashMap<>();
        option.put("limit", String.valueOf(cGDID_Constant.LIMIT_ITEM));
        option.put("offset", String.valueOf(0));
        // deptId is sent only for a positive id, so ALL queries without a department filter.
        if (department_id > 0) {
            option.put("deptId", String.valueOf(department_id));
        }
        mGeneralClass.getSuggestionFilterInfo(option, new Callback<cGDID_BaseSuggestionInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseSuggestionInfo> call, Response<cGDID_BaseSuggestionInfo> response) {
                if (true == response.isSuccessful()) {
                    cGDID_BaseSuggestionInfo baseSuggestionInfo = response.body();

                    // A successful response whose list is null is treated as nothing to show: the
                    // dialog closes and the current list is kept.
                    ArrayList arraySuggestionInfo = baseSuggestionInfo.mArrayList;
                    if (arraySuggestionInfo == null) {
                        hideProgressDialog();
                        return;
                    }
                    // mArrayListInfo keeps only the cGDID_SuggestionInfo entries, while the adapter
                    // receives the whole response.
                    mArrayListInfo.clear();
                    for (int i = 0; i < arraySuggestionInfo.size(); i++) {
                        if (arraySuggestionInfo.get(i) instanceof cGDID_SuggestionInfo) {
                            mArrayListInfo.add(arraySuggestionInfo.get(i));
                        }
                    }
                    //add to adapter
                    mAdapter.addAll(arraySuggestionInfo);
                    // Resetting the offset after a fresh first page means the next load-more asks
                    // for offset LIMIT_ITEM rather than continuing from an older position.
                    mNumOffset = 0;
                    //get count suggestion
                    getCountSugestion();

                } else {
                    // error response
                    showFailMessage("");
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseSuggestionInfo> call, Throwable t) {

                // On a network failure, the existing list and offset stay unchanged.
                hideProgressDialog();
                showFailMessage("");

            }
        });
    }

    /**
     * Asks the server for the total number of suggestions under the same department filter, using
     * count=all and no paging, and stores it in mCountAllItemInfo.
     */
    public void getCountSugestion(){

        if (mGeneralClass == null) return ;
        if (false == mGeneralClass.checkInternetConnection()) {
            String connection = getString(R.string.please_check_internet_connection);
            showFailMessage(connection);
            return ;
        }

        showProgressDialog();

        int department_id = 0;
        switch (mEnumQAType){
            case IDC:
                department_id = 1;
                break;
            case CRVS:
                department_id = 2;
                break;
            case RS:
                department_id = 3;
                break;
            case PP:
                department_id = 10;
                break;
        }

        Map<String, String> option = new HashMap<>();
        option.put("count", "all");
        if (department_id > 0) {
            option.put("deptId", String.valueOf(department_id));
        }

        mGeneralClass.getCountSuggestionFilterInfo(option, new Callback<cGDID_BaseCountSuggestionInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseCountSuggestionInfo> call, Response<cGDID_BaseCountSuggestionInfo> response) {
                if (true == response.isSuccessful()) {
                    cGDID_BaseCountSuggestionInfo info = response.body();
                    // When the count object is missing, mCountAllItemInfo keeps its previous
                    // value.
                    if (info.mCountSuggestionInfo == null) {
                        hideProgressDialog();
                        return ;
                    }
                    // This total is what onLoadMore checks to stop paging.
                    mCountAllItemInfo = info.mCountSuggestionInfo.mTotal;

                } else {
                    // error response
                    showFailMessage("");
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseCountSuggestionInfo> call, Throwable t) {

                hideProgressDialog();
                showFailMessage("");

            }
        });

    }

    /**
     * Fetches the attachments of a news item, turns each one into an image URL, stores those URLs
     * on the item and opens the news detail screen with it. A null item, a null id or an empty id
     * returns before any request.
     */
    public void getHotNewsAttachmentInfo(final cGDID_HotNewsInfo lHotNewsInfo){

        if (lHotNewsInfo == null) return ;
        String newsId = lHotNewsInfo.mID;
        if (newsId == null) return ;
        if (newsId.length() == 0)return ;

        if (mGeneralClass == null) return ;
        if (false == mGeneralClass.checkInternetConnection()) {
            String connection = getString(R.string.please_check_internet_connection);
            showFailMessage(connection);
            return ;
        }

        showProgressDialog();

        //get attachmentInfo
        mGeneralClass.getAttachmentDocumentInfo(newsId, new Callback<cGDID_BaseAttachmentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseAttachmentInfo> call, Response<cGDID_BaseAttachmentInfo> response) {
                if (true == response.isSuccessful()) {
                    cGDID_BaseAttachmentInfo baseAttachmentInfo = response.body();
                    if (baseAttachmentInfo.mArrayListAttachmentInfo == null) {
                        hideProgressDialog();
                        return ;
                    }

                    //init list
                    ArrayList arrayListAttachmentInfo = new ArrayList<>(baseAttachmentInfo.mArrayListAttachmentInfo);
                    ArrayList<String> listAttachment = new ArrayList<>();
                    for (int j = 0; j < arrayListAttachmentInfo.size(); j++) {

                        if (arrayListAttachmentInfo.get(j) instanceof cGDID_AttachmentInfo) {
                            cGDID_AttachmentInfo tempAttachmentInfo = (cGDID_AttachmentInfo) arrayListAttachmentInfo.get(j);
                            // Each URL is built fresh from the image API base plus the query part.
                            // For a base B, id 7 and format jpg it becomes "Bid=7&format=jpg".
                            String attatchUrl = mGeneralClass.getImageAPI();
                            // Entries that are not cGDID_AttachmentInfo, or that have a null id,
                            // are skipped, so the URL list can be shorter than the response.
                            if (tempAttachmentInfo.mID != null) {
                                attatchUrl += "id=" + tempAttachmentInfo.mID;
                                attatchUrl += "&format=" + tempAttachmentInfo.mFormat;
                                listAttachment.add(attatchUrl);
                            }
                        }
                    }

                    // The item's attachment list is replaced by URL strings, and that changed
                    // object is what the detail screen receives.
                    lHotNewsInfo.mArrayListAttachmentInfo = listAttachment;

                    // go to HotNewsActivity
                    Intent intent = new Intent(getActivity(), cGDID_HotNewsActivity.class);
                    // putExtra accepts this object only if its class is Serializable or
                    // Parcelable.
                    intent.putExtra("hot_news_info", lHotNewsInfo);
                    startActivity(intent);


                } else {
                    // error response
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


    /**
     * Opens details only when the tapped row maps to a cGDID_HotNewsInfo in mArrayListInfo. A
     * position outside the list, or any other entry type, does nothing beyond the base handling.
     */
    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        //get id row selected
        if (mArrayListInfo == null) return ;
        // Guards against adapter rows with no matching entry in mArrayListInfo, such as a loading
        // row past the end.
        if (position >= mArrayListInfo.size()) return ;

        Object object = mArrayListInfo.get(position);

        if (object instanceof cGDID_HotNewsInfo) {
            getHotNewsAttachmentInfo((cGDID_HotNewsInfo) object);
        }

    }

    @Override
    public void loadData() {
        // A pull-to-refresh reloads from the first page, which also resets mNumOffset to 0 on
        // success.
        super.loadData();
        getSuggestion();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Paging stops when the list size minus one equals the server total. For a total of 20, a
        // list of 21 entries stops, while 20 entries start another fetch.
        if(mArrayListInfo.size() - 1 == mCountAllItemInfo){
            mAdapter.dismissLoading();
            return;
        }else{
            new cGDID_Asynctask().execute();
        }
    }

    /**
     * Fetches the next page for load-more. doInBackground advances mNumOffset and starts the
     * request, and onPostExecute runs on the main thread to report a missing connection.
     */
    public class cGDID_Asynctask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute, so the no-connection message and
         * adapter calls happen on the UI thread.
         */
        private boolean mNoNetwork = false;

        @Override
        protected Void doInBackground(Void... voids) {

            // A negative offset stops the fetch before any request is made.
            if (mNumOffset < 0) return null;
            if (mGeneralClass == null) return null;
            if (false == mGeneralClass.checkInternetConnection()) {
                mNoNetwork = true;

                return null;
            }

            //modify offset
            if (mNumOffset >= 0) {
                mNumOffset += cGDID_Constant.LIMIT_ITEM;
            } else {
                mNumOffset = 0;
            }

            int department_id = 0;
            // The offset is copied into a local so the request uses the value computed here.
            int offset = mNumOffset;
            switch (mEnumQAType){
                case IDC:
                    department_id = 1;
                    break;
                case CRVS:
                    department_id = 2;
                    break;
                case RS:
                    department_id = 3;
                    break;
                case PP:
                    department_id = 10;
                    break;
            }

            Map<String, String> option = new HashMap<>();
            option.put("limit", String.valueOf(cGDID_Constant.LIMIT_ITEM));
            option.put("offset", String.valueOf(offset));
            if (department_id > 0) {
                option.put("deptId", String.valueOf(department_id));
            }
            //get data
            mGeneralClass.getSuggestionFilterInfo(option, new Callback<cGDID_BaseSuggestionInfo>() {
                @Override
                public void onResponse(Call<cGDID_BaseSuggestionInfo> call, Response<cGDID_BaseSuggestionInfo> response) {
                    if (true == response.isSuccessful()) {
                        cGDID_BaseSuggestionInfo baseDocumentInfo = response.body();

                        // A null body or a null list ends loading without changing the offset or
                        // the adapter's more flag.
                        ArrayList<cGDID_SuggestionInfo> arraySuggestionInfo = null != baseDocumentInfo ? baseDocumentInfo.mArrayList : null;
                        if (arraySuggestionInfo == null) {
                            mAdapter.dismissLoading();
                            return ;
                        }
                        // A non-empty page is appended to the adapter; it is not added to
                        // mArrayListInfo, which onItemClick and onLoadMore read.
                        if (arraySuggestionInfo.size() > 0 ) {
                            mAdapter.dismissLoading();
                            //add to adapter
                            mAdapter.addItemMore(arraySuggestionInfo);
                            mAdapter.setMore(true);

                        }else {
                            mAdapter.dismissLoading();
                            //reset list
                            if (mCountAllItemInfo > 0) {
                                //get from first
                                mResetList = true;
                            }

                        }

                    } else {
                        // A non-success response undoes the offset step so that a retry asks for
                        // the same page.
                        mNumOffset -= cGDID_Constant.LIMIT_ITEM;
                        // error response
                        mAdapter.dismissLoading();
                        mAdapter.setMore(true);
                        showFailMessage("");
                    }
                }

                @Override
                public void onFailure(Call<cGDID_BaseSuggestionInfo> call, Throwable t) {

                    mAdapter.dismissLoading();
                    mAdapter.setMore(true);
                    showFailMessage("");
                    // A failed call also rolls the offset back by one page.
                    mNumOffset -= cGDID_Constant.LIMIT_ITEM;

                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Without a connection, no request was made and the offset was not changed. Only the
            // loading row is cleared and the message is shown.
            if (mNoNetwork) {
                mAdapter.dismissLoading();
                mAdapter.setMore(true);
                String connection = getString(R.string.please_check_internet_connection);
                showFailMessage(connection);
            }
        }

    }

    /** float button **/
    public void hideFloatActionButton(View view){
        mBtnFloatAdd = (FloatingActionButton) view.findViewById(R.id.fab);
        mBtnFloatAdd.setVisibility(View.GONE);
    }

    /**
     * A null or empty stored user id sends the user to login, tagged with the create-suggestion
     * screen. Otherwise it goes straight to loading department document types.
     */
    public void handleClickedAddFloatButton(){

        String user_id = getPreference("user_id");
        //user not login before
        if (user_id == null) {
            //go to login page
            //show Login Dialog
            Intent intentLogin = new Intent(getActivity(),cGDID_LoginActivity.class);
            intentLogin.putExtra("parent_screen", "create_suggestion_screen");
            // The result returns to onActivityResult under LOGIN_REQUEST_CODE, which continues to
            // getAllDepartmentInfo on RESULT_OK.
            startActivityForResult(intentLogin, LOGIN_REQUEST_CODE);

        }else if (user_id.length() == 0){
            //go to login page
            Intent intentLogin = new Intent(getActivity(),cGDID_LoginActivity.class);
            intentLogin.putExtra("parent_screen", "create_suggestion_screen");
            startActivityForResult(intentLogin, LOGIN_REQUEST_CODE);

        }
        else {
            //load all department
            getAllDepartmentInfo();
        }

    }

    /**
     * Loads all document types, keeps those for the current department filter and opens the
     * create-suggestion screen with them. A null or empty list opens nothing.
     */
    public void getAllDepartmentInfo(){

        if (mGeneralClass == null) return ;
        if (false == mGeneralClass.checkInternetConnection()) {
            String connection = getString(R.string.please_check_internet_connection);
            showFailMessage(connection);
            return ;
        }

        showProgressDialog();

        mGeneralClass.getDocumentTypeInfo(new Callback<cGDID_BaseDocumentTypeInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseDocumentTypeInfo> call, Response<cGDID_BaseDocumentTypeInfo> response) {

                if (true == response.isSuccessful()) {
                    cGDID_BaseDocumentTypeInfo baseDocumentTypeInfo = response.body();

                    ArrayList<cGDID_DocumentTypeInfo> arrayListDocumentTypeInfo = baseDocumentTypeInfo.mArrayListDocumentTypeInfo;
                    ArrayList<cGDID_DocumentTypeInfo> arrayListDepartmentInfo = new ArrayList<>();

                    if (arrayListDocumentTypeInfo != null) {
                        if (arrayListDocumentTypeInfo.size() > 0) {
                            // keep only the document types of the current department
                            switch (mEnumQAType) {
                                case IDC:

                                    for (int i = 0; i < arrayListDocumentTypeInfo.size(); i++) {
                                        cGDID_DocumentTypeInfo documentTypeInfo = arrayListDocumentTypeInfo.get(i);
                                        // The department numbers here match the department_id
                                        // mapping used for the suggestion requests (1, 2, 3 and
                                        // 10).
                                        if (1 == documentTypeInfo.mDeptID) {
                                            arrayListDepartmentInfo.add(documentTypeInfo);
                                        }
                                    }

                                    break;
                                case CRVS:

                                    for (int i = 0; i < arrayListDocumentTypeInfo.size(); i++) {
                                        cGDID_DocumentTypeInfo documentTypeInfo = arrayListDocumentTypeInfo.get(i);
                                        if (2 == documentTypeInfo.mDeptID) {
                                            arrayListDepartmentInfo.add(documentTypeInfo);
                                        }
                                    }

                                    break;
                                case RS:

                                    for (int i = 0; i < arrayListDocumentTypeInfo.size(); i++) {
                                        cGDID_DocumentTypeInfo documentTypeInfo = arrayListDocumentTypeInfo.get(i);
                                        if (3 == documentTypeInfo.mDeptID) {
                                            arrayListDepartmentInfo.add(documentTypeInfo);
                                        }
                                    }

                                    break;
                                case PP:
                                    for (int i = 0; i < arrayListDocumentTypeInfo.size(); i++) {
                                        cGDID_DocumentTypeInfo documentTypeInfo = arrayListDocumentTypeInfo.get(i);
                                        if (10 == documentTypeInfo.mDeptID) {
                                            arrayListDepartmentInfo.add(documentTypeInfo);
                                        }
                                    }
                                    break;
                                case ALL:
                                    // ALL passes the server list itself, with no copy or
                                    // filtering.
                                    arrayListDepartmentInfo = arrayListDocumentTypeInfo;
                                    break;

                                default:
                                    break;
                            }

                            //go to CreateSuggestionActivity
                            Intent intent = new Intent(getActivity(), cGDID_CreateSuggestionActivity.class);
                            // putParcelableArrayListExtra requires cGDID_DocumentTypeInfo to be
                            // Parcelable.
                            intent.putParcelableArrayListExtra("list_department_info", (ArrayList) arrayListDepartmentInfo);
                            // REQUEST_CODE_CREATE has no case in onActivityResult below, so a
                            // result from the create screen does not reload the list here.
                            startActivityForResult(intent, REQUEST_CODE_CREATE);
                        }
                    }

                } else {
                    // error response
                    showFailMessage("");
                }
                hideProgressDialog();

            }

            @Override
            public void onFailure(Call<cGDID_BaseDocumentTypeInfo> call, Throwable t) {

                // On failure, nothing is opened and only the message is shown.
                hideProgressDialog();
                showFailMessage("");

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful login is handled. Other request codes and a cancelled login are
        // ignored, and super is not called.
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:

                if (Activity.RESULT_OK == resultCode) {
                    //go to CreateSuggestionActivity
                    getAllDepartmentInfo();
                }

                break;
        }
    }

    /**
     * Callback for the host, used only by onButtonPressed; nothing in this fragment assigns
     * mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
