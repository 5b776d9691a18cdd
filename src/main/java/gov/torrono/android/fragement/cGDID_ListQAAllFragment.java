/*
 * Shows a pull-to-refresh, paged list of question-and-answer entries for all departments. The
 * entries are fetched through mGeneralClass with limit, offset and an optional deptId filter.
 * onCreateView loads the first page, and a successful first page then requests the total count
 * that onLoadMore compares against to stop paging. Later pages come from cGDID_Asynctask, which
 * moves mNumOffset forward before each request and back on failure. Tapping an entry opens its
 * detail screen, and the add button leads through login and a department lookup to the create
 * screen. The list, adapter, offset and count state are fields inherited from
 * cGDID_PullRefreshFragment.
 */
package gov.torrono.android.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_CreateQAndAActivity;
import gov.torrono.android.activity.cGDID_LoginActivity;
import gov.torrono.android.activity.cGDID_QAndADetailActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseCountQAInfo;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_BaseQAndAInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_QAndAInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mEnumQAType is set to ALL in onCreateView, so the department switches below send no deptId
 * unless that field is later changed to another type.
 */
public class cGDID_ListQAAllFragment extends cGDID_PullRefreshFragment {

    /**
     * Bundle keys under which newInstance stores the two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to choose
     * what to do when each screen returns.
     */
    public static final int LOGIN_REQUEST_CODE = 102;
    public static final int LOGIN_CODE = 104;
    public static final int LOGIN_FACEBOOK_CODE = 103;

    public static final int REQUEST_CODE_CREATE = 109;
    public static final int REQUEST_CODE_DELETE_ITEM = 107;
    public static final int REQUEST_CODE_UPDATE_LISTVIEW = 100;
    /**
     * List index of the entry last opened in onItemClick, kept so a deletion reported by the
     * detail screen can be removed at that same index.
     */
    public int mPosition = 0;

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment cGDID_ListQAAllFragment.
     */
    public static cGDID_ListQAAllFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle rather than constructor parameters because Android
        // recreates fragments through the empty constructor and restores only the arguments;
        // onCreate reads them back.
        cGDID_ListQAAllFragment fragment = new cGDID_ListQAAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public cGDID_ListQAAllFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are no arguments when the fragment was built with the plain constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.pull_refresh_fragment_layout,container,false);
        // Must be created before any request: every fetch method below returns without doing
        // anything while mGeneralClass is null.
        mGeneralClass = new cGDIDGeneralClass(getActivity());

        // Sets the content to question-and-answer entries with no department filter; the request
        // methods read both fields when they build their parameters.
        mDocumentType = cGDID_Constant.enumDocumentType.QUESTION_AND_ANSWER;
        mEnumQAType = cGDID_Constant.enumQAType.ALL;

        mBtnFloatAdd = (FloatingActionButton) v.findViewById(R.id.fab);
        mBtnFloatAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickedAddFloatButton();
            }
        });

        // Official users cannot create questions from here, so the add button is removed for them;
        // getPreference must return a non-null string, since equals is called on it.
        String permissionType = getPreference("permission_type");
        if(true == permissionType.equals("OFFICIAL_USER"))
        {
            hideFloatActionButton(v);
        }

        setComponents(v);

        // Starts the first-page load; if it succeeds, its handler then requests the total count
        // that onLoadMore needs.
        getQuestionAndAnswer();
        return v;
    }

    @Override
    public void onButtonPressed(Uri uri) {
        // Forwards the Uri only while a listener is set; onDetach clears it.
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
        // Dropping the listener on detach stops the fragment from holding on to the host after it
        // has gone.
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh() {
        Log.d("MainActivity_","onRefresh");
        // A new Handler and Runnable are made on each pull. After 2000 ms the spinner is stopped
        // and the list is reloaded from offset zero.
        mRefreshHandler = new Handler();
        mRefreshTask = new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                loadData();
            }};
        mRefreshHandler.postDelayed(mRefreshTask,2000);
    }

    @Override
    public void loadData() {
        // Reloads from the first page: on success, getQuestionAndAnswer resets mNumOffset to 0 and
        // fetches a fresh total.
        super.loadData();
        getQuestionAndAnswer();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // Paging stops when the list, less the loading row that showLoading has just added,
        // holds the total reported by the count request. The adapter's list is mArrayListInfo
        // itself, so later pages are appended to it too.
        if(mArrayListInfo.size() - 1 == mCountAllItemInfo) {
            mAdapter.dismissLoading();
            return;
        }
        // Example: with a total of 25, once 25 entries and the loading row are present, the size
        // is 26 and 26 - 1 equals 25, so paging stops; below that, a new task fetches one more
        // page.
        cGDID_Asynctask task = new cGDID_Asynctask();
        task.execute();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        // A missing list, or a position at or past its end, opens nothing.
        if(null == mArrayListInfo) {
            return;
        }

        if(position >= mArrayListInfo.size()) {
            return;
        }
        Object obj = mArrayListInfo.get(position);
        // Only question-and-answer objects open a detail screen. The position is saved first so
        // that the REQUEST_CODE_DELETE_ITEM result can remove the entry at that index.
        if(obj instanceof cGDID_QAndAInfo) {
            mPosition = position;
            cGDID_QAndAInfo qAndAInfo = (cGDID_QAndAInfo)mArrayListInfo.get(position);
            Intent intent = new Intent(getActivity(),cGDID_QAndADetailActivity.class);
            intent.putExtra("q_and_a_info",qAndAInfo);
            startActivityForResult(intent,REQUEST_CODE_DELETE_ITEM);
        }
    }


    /**
     * Asks the server how many entries match the current department filter and stores the answer
     * in mCountAllItemInfo, which onLoadMore uses to end paging. It runs after each successful
     * first-page load. A non-empty mMessage in the body is shown as a failure and leaves the
     * earlier count unchanged.
     */
    public void getCountQuestionAndAnswer() {
        if(null == mGeneralClass) {
            return;
        }
        boolean checkInternet = mGeneralClass.checkInternetConnection();
        if (false == checkInternet) {
            String message = getString(R.string.please_check_internet_connection);
            showFailMessage(message);
            return;
        }
        showProgressDialog();
        // Maps the type to the deptId sent to the server: CRVS 2, IDC 1, RS 3, PP 10. ALL keeps 0,
        // and then no deptId key is added.
        int deparmentId = 0;
        switch (mEnumQAType) {
            case ALL:
                break;
            case CRVS:
                deparmentId = 2;
                break;
            case IDC:
                deparmentId = 1;
                break;
            case RS:
                deparmentId = 3;
                break;
            case PP:
                deparmentId = 10; //department PP
                break;
        }

        Map<String, String> map = new HashMap<String,String>();
        // The count request carries count=all and, for a department type, deptId; unlike the page
        // requests, it sends no limit or offset.
        map.put("count","all");
        if(deparmentId > 0) {
            map.put("deptId",String.valueOf(deparmentId));
        }
        mGeneralClass.getCountQuestionAnswerFilterInfo(map,new Callback<cGDID_BaseCountQAInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseCountQAInfo> call, Response<cGDID_BaseCountQAInfo> response) {

                // Only a successful HTTP response can update the count; error codes and failures
                // just show a message.
                if (response.isSuccessful()) {
                    cGDID_BaseCountQAInfo countCommentInfo = response.body();

                    if(null != countCommentInfo) {
                        if(null != countCommentInfo.mMessage) {
                            if(countCommentInfo.mMessage.length() > 0) {
                                String message = countCommentInfo.mMessage;
                                showFailMessage(message);
                                hideProgressDialog();
                                return;
                            }
                        }
                    }

                    // A body without mCountCommentInfo leaves mCountAllItemInfo as it was, so the
                    // earlier total still decides when paging ends.
                    if(null == countCommentInfo.mCountCommentInfo) {
                        hideProgressDialog();
                        return;
                    }
                    // Example: with a total of 25 and a LIMIT_ITEM of 10, onLoadMore fetches
                    // offsets 10 and 20, and then the size check stops it.
                    mCountAllItemInfo = countCommentInfo.mCountCommentInfo.mTotal;
                } else {
                    if (null != response) {
                        String message = "Error code " + response.code();
                        showFailMessage(message);
                    } else {
                        String message = "";
                        showFailMessage(message);
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseCountQAInfo> call, Throwable t) {
                hideProgressDialog();
                if (null != t) {
                    String message = t.getMessage();
                    showFailMessage(message);
                } else {
                    String message = "";
                    showFailMessage(message);
                }
            }
        });
    }

    /**
     * Loads the first page (offset 0, LIMIT_ITEM entries) for the current filter and replaces the
     * list contents with it. It then resets mNumOffset to 0 so paging restarts, and requests the
     * total count. On an error code or failure, a message is shown and the current list stays as
     * it was.
     */
    public void getQuestionAndAnswer() {
        if(null == mGeneralClass) {
            return;
        }
        boolean checkInternet = mGeneralClass.checkInternetConnection();
        if(false == checkInternet) {
            String message = getString(R.string.please_check_internet_connection);
            showFailMessage(message);
            return;
        }
        showProgressDialog();
        int deparmentId = 0;
        switch (mEnumQAType) {
            case ALL:
                break;
            case CRVS:
                deparmentId = 2;
                break;
            case IDC:
                deparmentId = 1;
                break;
            case RS:
                deparmentId = 3;
                break;
            case PP:
                deparmentId = 10; //department PP
                break;
        }

        Map<String, String> map = new HashMap<String,String>();
        // The offset is always 0 here; later pages come only from cGDID_Asynctask, which adds
        // LIMIT_ITEM to mNumOffset before each request.
        map.put("limit",String.valueOf(cGDID_Constant.LIMIT_ITEM));
        map.put("offset",String.valueOf(0));

        if(deparmentId > 0) {
            map.put("deptId",String.valueOf(deparmentId));
        }

        mGeneralClass.getQuestionAnswerFilterInfo(map, new Callback<cGDID_BaseQAndAInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseQAndAInfo> call, Response<cGDID_BaseQAndAInfo> response) {

                if (response.isSuccessful()) {

                    cGDID_BaseQAndAInfo qAndAInfo = response.body();
                    ArrayList<cGDID_QAndAInfo> arrayListQAndAInfo = qAndAInfo.mArrayListQAndAInfo;

                    // A body without a list keeps the current entries and skips the count request.
                    if(null == arrayListQAndAInfo) {
                        hideProgressDialog();
                        return;
                    }
                    // The list is cleared before it is refilled, so a refresh replaces the entries
                    // instead of adding to them; the instanceof check copies only
                    // question-and-answer objects.
                    mArrayListInfo.clear();
                    for(int i=0; i < arrayListQAndAInfo.size(); i++) {
                        Object object = arrayListQAndAInfo.get(i);
                        if(object instanceof cGDID_QAndAInfo) {
                            cGDID_QAndAInfo anAnswerInfo = arrayListQAndAInfo.get(i);
                            mArrayListInfo.add(anAnswerInfo);
                        }
                    }

                    mAdapter.addAll(arrayListQAndAInfo);
                    // Offset 0 marks the first page as loaded; the next load-more moves it to
                    // LIMIT_ITEM before asking.
                    mNumOffset = 0;
                    // The count is requested only after a successful page, so the total matches
                    // the filter that page used.
                    getCountQuestionAndAnswer();
                } else {
                    if (null != response) {
                        String message = "Error code " + response.code();
                        showFailMessage(message);
                    } else {
                        String message = "";
                        showFailMessage(message);
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseQAndAInfo> call, Throwable t) {
                hideProgressDialog();
                if (null != t) {
                    String message = t.getMessage();
                    showFailMessage(message);
                } else {
                    String message = "";
                    showFailMessage(message);
                }
            }
        });
    }


    /**
     * Fetches one further page each time it runs. doInBackground checks the network, moves
     * mNumOffset forward and passes the request to mGeneralClass with a callback, which then
     * updates the adapter. mNoNetwork carries the no-connection case over to onPostExecute, which
     * Android runs on the main thread.
     */
    public class cGDID_Asynctask extends AsyncTask<Void,Void,Void>{
        private boolean mNoNetwork = false;


        @Override
        protected Void doInBackground(Void... voids) {
            // A negative offset ends the task with no request and no change to the adapter.
            if(mNumOffset < 0) {
                return null;
            }
            if(null == mGeneralClass) {
                return null;
            }
            boolean checkInternet = mGeneralClass.checkInternetConnection();
            if(false == checkInternet) {
                // onPostExecute removes the loading row on the main thread, so the list does not
                // stay in a loading state without a request.
                mNoNetwork = true;
                return null;
            }

            // The offset moves forward before the request. From 0 it becomes LIMIT_ITEM, so with a
            // page size of 10 the first load-more asks for offset 10 and the next for 20. Each
            // failure path below subtracts LIMIT_ITEM to undo this step.
            if(mNumOffset >= 0) {
                mNumOffset += cGDID_Constant.LIMIT_ITEM;
            } else {
                mNumOffset = 0;
            }
            // A local copy is put in the request, so a rollback by a later callback does not
            // change the offset of this request.
            int offset = mNumOffset;

            int deparmentId = 0;
            switch (mEnumQAType) {
                case ALL:
                    break;
                case CRVS:
                    deparmentId = 2;
                    break;
                case IDC:
                    deparmentId = 1;
                    break;
                case RS:
                    deparmentId = 3;
                    break;
                case PP:
                    deparmentId = 10; //department PP
                    break;
            }

            Map<String, String> map = new HashMap<String,String>();
            map.put("limit",String.valueOf(cGDID_Constant.LIMIT_ITEM));
            map.put("offset",String.valueOf(offset));

            if(deparmentId > 0) {
                map.put("deptId",String.valueOf(deparmentId));
            }

            mGeneralClass.getQuestionAnswerFilterInfo(map, new Callback<cGDID_BaseQAndAInfo>() {
                @Override
                public void onResponse(Call<cGDID_BaseQAndAInfo> call, Response<cGDID_BaseQAndAInfo> response) {

                    if (response.isSuccessful()) {

                        cGDID_BaseQAndAInfo qAndAInfo = response.body();

                        // A non-empty mMessage in an otherwise successful response is handled like
                        // a failed request.
                        if(null != qAndAInfo) {
                            if(null != qAndAInfo.mMessage) {
                                if(qAndAInfo.mMessage.length() > 0) {
                                    String message = qAndAInfo.mMessage;
                                    // Rolled back as for an HTTP error, so this page is asked for
                                    // again.
                                    mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                                    mAdapter.dismissLoading();
                                    mAdapter.setMore(true);
                                    showFailMessage(message);
                                    return;
                                }
                            }
                        }

                        // Appends the next page to the adapter, whose list is mArrayListInfo.
                        ArrayList<cGDID_QAndAInfo> arrayListQAndAInfo = qAndAInfo.mArrayListQAndAInfo;

                        if (null == arrayListQAndAInfo) {
                            return;
                        }
                        // A non-empty page replaces the loading row with the new entries and calls
                        // setMore(true), as the failure paths also do.
                        if (arrayListQAndAInfo.size() > 0) {
                            mAdapter.dismissLoading();
                            mAdapter.addItemMore(arrayListQAndAInfo);
                            mAdapter.setMore(true);
                        } else {
                            // An empty page only removes the loading row and does not call
                            // setMore; mResetList is set only when the count request had reported
                            // a positive total.
                            mAdapter.dismissLoading();
                            if(mCountAllItemInfo > 0) {
                                mResetList = true;
                            }
                        }
                    } else {
                        // For an HTTP error, the offset goes back one page: for example, a failed
                        // request at offset 20 leaves mNumOffset at 10, so the next attempt asks
                        // for 20 again.
                        mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                        mAdapter.dismissLoading();
                        mAdapter.setMore(true);
                        if (null != response) {
                            String message = "Error code " + response.code();
                            showFailMessage(message);
                        } else {
                            String message = "";
                            showFailMessage(message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<cGDID_BaseQAndAInfo> call, Throwable t) {
                    mAdapter.dismissLoading();
                    mAdapter.setMore(true);
                    if (null != t) {
                        String message = t.getMessage();
                        showFailMessage(message);
                    } else {
                        String message = "";
                        showFailMessage(message);
                    }
                    // A transport failure gets the same one-page rollback as an HTTP error, done
                    // after the message is shown.
                    mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                }
            });

            // The task itself produces no result: the page comes through the callback above, and
            // onPostExecute only deals with the no-network case.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Removes the loading row on the main thread and shows the connection message when the
            // network check failed in doInBackground.
            if (mNoNetwork) {
                mAdapter.dismissLoading();
                mAdapter.setMore(true);
                showFailMessage(getString(R.string.please_check_internet_connection));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chooses what to do by request code; codes not listed here are ignored.
        switch (requestCode) {
            // The detail screen reports a removed entry by returning comment_id. resultCode is not
            // checked here, only whether that extra is present, and the entry is removed at the
            // position saved in onItemClick.
            case REQUEST_CODE_DELETE_ITEM:
                if(null == data) {
                    return;
                }

                if(data.hasExtra("comment_id")) {
                    String commentId = data.getStringExtra("comment_id");
                    deleteCommentFromList(commentId,mPosition);
                }

                break;
            // After a successful login, the create flow goes on as it would for a user who was
            // already logged in: departments are fetched and the create screen opens.
            case LOGIN_REQUEST_CODE:
                Activity activity = getActivity();
                if (Activity.RESULT_OK == resultCode) {
                    getAllDepartmentInfo();
                }
            break;
            // RESULT_OK under this code reloads the list from its first page.
            case REQUEST_CODE_UPDATE_LISTVIEW: {

               Activity activityChild = getActivity();
               if (Activity.RESULT_OK == resultCode) {
                   loadData();
               }
            }
            break;
            // After a question is created, a popup shows the question_is_verify text; the list is
            // not reloaded.
            case REQUEST_CODE_CREATE: {

                Activity activityChild = getActivity();
                if (Activity.RESULT_OK == resultCode) {
                    String muchDetail = getString(R.string.question_is_verify);
                    showPopupMessage(muchDetail);
                }
            }
            break;
        }
    }


    /**
     * Creating a question needs a logged-in user. When the stored user_id is null or empty, the
     * login screen opens with parent_screen set and returns under LOGIN_REQUEST_CODE; otherwise
     * the departments are fetched straight away.
     */
    public void handleClickedAddFloatButton() {

        String user_id = getPreference("user_id");

        if(null == user_id) {
            Intent intent = new Intent(getActivity(),cGDID_LoginActivity.class);
            intent.putExtra("parent_screen","create_q_and_a_screen");
            startActivityForResult(intent,LOGIN_REQUEST_CODE);
        } else {
            int len_user_id = user_id.length();
            if(len_user_id == 0) {
                Intent intent = new Intent(getActivity(),cGDID_LoginActivity.class);
                intent.putExtra("parent_screen","create_q_and_a_screen");
                startActivityForResult(intent,LOGIN_REQUEST_CODE);
            }  else {
                getAllDepartmentInfo();
            }
        }
    }

    /**
     * Fetches document types and opens the create screen with those that belong to the current
     * department type; for ALL the whole list is passed unchanged. Nothing opens when the server
     * sends no list or an empty one, and a non-empty mMessage is shown as an error instead.
     */
    public void getAllDepartmentInfo() {
        if(null == mGeneralClass) {
            return;
        }
        boolean checkInternet = mGeneralClass.checkInternetConnection();
        if(false == checkInternet) {
            String message = getString(R.string.please_check_internet_connection);
            showFailMessage(message);
            return;
        }
        showProgressDialog();
        mGeneralClass.getDocumentTypeInfo(new Callback<cGDID_BaseDocumentTypeInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseDocumentTypeInfo> call, Response<cGDID_BaseDocumentTypeInfo> response) {
                if(response.isSuccessful()) {
                    cGDID_BaseDocumentTypeInfo baseDocumentTypeInfo = response.body();

                    if (null != baseDocumentTypeInfo) {
                        if (null != baseDocumentTypeInfo.mMessage) {
                            if (baseDocumentTypeInfo.mMessage.length() > 0) {
                                String message = baseDocumentTypeInfo.mMessage;
                                showFailMessage(message);
                                hideProgressDialog();
                                return;
                            }
                        }
                    }

                    ArrayList<cGDID_DocumentTypeInfo> tmpArrList = baseDocumentTypeInfo.mArrayListDocumentTypeInfo;
                    ArrayList<cGDID_DocumentTypeInfo> arrayListDocumentTypeInfo = new ArrayList<>();

                    if (null != tmpArrList) {
                        if (tmpArrList.size() > 0) {
                            // Each department case keeps the items whose mDeptID equals the deptId
                            // used for listing; for example, IDC keeps mDeptID 1. The filtered
                            // list may be empty, and the create screen still opens with it.
                            switch (mEnumQAType) {
                                case CRVS:
                                    for (int i = 0; i < tmpArrList.size(); i++) {
                                        cGDID_DocumentTypeInfo anItem = tmpArrList.get(i);
                                        if (2 == anItem.mDeptID) {
                                            arrayListDocumentTypeInfo.add(anItem);
                                        }
                                    }
                                    tmpArrList = arrayListDocumentTypeInfo;
                                    break;
                                case IDC:
                                    for (int i = 0; i < tmpArrList.size(); i++) {
                                        cGDID_DocumentTypeInfo anItem = tmpArrList.get(i);
                                        if (1 == anItem.mDeptID) {
                                            arrayListDocumentTypeInfo.add(anItem);
                                        }
                                    }
                                    tmpArrList = arrayListDocumentTypeInfo;
                                    break;
                                case RS:
                                    for (int i = 0; i < tmpArrList.size(); i++) {
                                        cGDID_DocumentTypeInfo anItem = tmpArrList.get(i);
                                        if (3 == anItem.mDeptID) {
                                            arrayListDocumentTypeInfo.add(anItem);
                                        }
                                    }
                                    tmpArrList = arrayListDocumentTypeInfo;
                                    break;
                                case PP:
                                    for (int i = 0; i < tmpArrList.size(); i++) {
                                        cGDID_DocumentTypeInfo anItem = tmpArrList.get(i);
                                        if (10 == anItem.mDeptID) {
                                            arrayListDocumentTypeInfo.add(anItem);
                                        }
                                    }
                                    tmpArrList = arrayListDocumentTypeInfo;
                                    break;
                                case ALL:
                                    // nothing to do
                                    break;
                                default:
                                    // other types get no departments
                                    tmpArrList = arrayListDocumentTypeInfo;
                                    break;
                            }

                            Intent intent = new Intent(getActivity(),cGDID_CreateQAndAActivity.class);
                            // The raw ArrayList cast lets the list go in as a Parcelable list
                            // extra, so cGDID_DocumentTypeInfo has to be Parcelable; the create
                            // screen's result comes back under REQUEST_CODE_CREATE.
                            intent.putParcelableArrayListExtra("list_department_info",(ArrayList) tmpArrList);
                            startActivityForResult(intent,REQUEST_CODE_CREATE);
                        }
                    }

                } else {
                    if (null != response) {
                        String message = "Error code " + response.code();
                        showFailMessage(message);
                    } else {
                        String message = "";
                        showFailMessage(message);
                    }
                }
                hideProgressDialog();
            }


            @Override
            public void onFailure(Call<cGDID_BaseDocumentTypeInfo> call, Throwable t) {
                hideProgressDialog();
                if (null != t) {
                    String message = t.getMessage();
                    showFailMessage(message);
                } else {
                    String message = "";
                    showFailMessage(message);
                }
            }
        });
    }

    /**
     * Null or empty ids are ignored; the adapter receives both the id and the saved position to
     * remove the entry.
     */
    private void deleteCommentFromList(String commentId, int position) {
        if(null == commentId) {
            return;
        }
        if(0 == commentId.length()) {
            return;
        }
        if(null != mAdapter) {
            mAdapter.deleteItem(commentId,position);

        }
    }

    public void handleClickReplyQuestion(cGDID_QAndAInfo qAndAInfo,int position) {
    }

    /**
     * Interface for a host that wants to receive the Uri passed to onButtonPressed through
     * mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Looks the button up again in the view passed in, so it works on the view still being built
     * in onCreateView; GONE also frees the space the button took in the layout.
     */
    public void hideFloatActionButton(View view) {
        mBtnFloatAdd = (FloatingActionButton) view.findViewById(R.id.fab);
        mBtnFloatAdd.setVisibility(View.GONE);
    }
}
