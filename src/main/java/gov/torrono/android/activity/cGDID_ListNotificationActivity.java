/*
 * Shows the user's notifications in the list screen inherited from
 * cGDID_ListDocumentLostFoundActivity, working on inherited fields such as mArrayListInfo,
 * mAdapter, mNumOffset and mCountAllItemInfo. The first page arrives in the starting intent.
 * loadData refetches page one from offset 0, getCountNotification stores the server's total, and
 * onLoadMore runs cGDID_Asynctask to request the page at mNumOffset plus LIMIT_ITEM, rolling the
 * offset back when that request fails. Tapping an item fetches the linked Q&A or lost-and-found
 * detail according to its action, and sends the notification to the server if it is still unread.
 * Each request checks the connection first and shows the progress dialog until its callback ends.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_BaseCountNotificationInfo;
import gov.torrono.android.model.cGDID_BaseLFBDocDetailInfo;
import gov.torrono.android.model.cGDID_BaseNotificationInfo;
import gov.torrono.android.model.cGDID_BasePostNotificationInfo;
import gov.torrono.android.model.cGDID_BaseQADetailInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_NotificationInfo;
import gov.torrono.android.model.cGDID_TokenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ListNotificationActivity extends cGDID_ListDocumentLostFoundActivity
{
    /**
     * onCreate toggles this against mLinearSwipeLayout: no data shows it and hides the list, and
     * any items do the reverse.
     */
    private LinearLayout mLinearNoData = null;
    private LinearLayout mLinearSwipeLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Set layout
        setContentView(R.layout.notification_activity_layout);

        createActionBar(getString(R.string.notification));

        mLinearNoData = findViewById(R.id.id_linearNoData);
        mLinearSwipeLayout = findViewById(R.id.id_linearSwipeLayout);

        // Marks the inherited list logic as the notification type; it is assigned before
        // setComponents() and before the first request runs.
        mDocumentType = cGDID_Constant.enumDocumentType.NOTIFICATION;

        // Lấy dữ liệu danh sách Thông báo truyền sang
        if(true == getIntent().hasExtra("list_notification_info"))
        {
            // A missing or non-ArrayList extra leaves mArrayListInfo untouched, and onCreate goes
            // straight on to setComponents().
            if(getIntent().getParcelableArrayListExtra("list_notification_info") instanceof ArrayList)
            {
                mArrayListInfo = getIntent().getParcelableArrayListExtra("list_notification_info");

                // A null list returns before setComponents() and getCountNotification(), so
                // neither the inherited setup nor the total count runs.
                if(mArrayListInfo == null)
                {
                    mLinearNoData.setVisibility(View.VISIBLE);
                    mLinearSwipeLayout.setVisibility(View.GONE);

                    return;
                }

                if(mArrayListInfo.size()>0)
                {
                    mLinearNoData.setVisibility(View.GONE);
                    mLinearSwipeLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    mLinearNoData.setVisibility(View.VISIBLE);
                    mLinearSwipeLayout.setVisibility(View.GONE);
                }
            }
            else
            {
            }
        }
        else
        {
        }

        // Runs for an empty list and a non-empty list alike; the total count fetched next is what
        // onLoadMore uses to know when to stop.
        setComponents();
        getCountNotification();
    }

    /**
     * Fetches the total number of notifications and keeps it in mCountAllItemInfo, which
     * onLoadMore compares against the list size and cGDID_Asynctask checks when a page comes back
     * empty. A non-empty mMessage in a successful response is treated as an error: it is shown and
     * the count is left unchanged. Non-2xx responses show "Error code" plus the HTTP status, and
     * transport failures show the exception message.
     */
    private void getCountNotification()
    {
        // Lấy Token info trong UserPreference
        cGDID_TokenInfo tokenInfo  = getTokenInfoFromUserPreference();

        // Without mGeneralClass no request can be made, so this returns silently, before any
        // dialog is shown.
        if(mGeneralClass == null)
        {
            return;
        }

        if( false == mGeneralClass.checkInternetConnection())
        {
            String result = getString(R.string.please_check_internet_connection);

            showFailMessage(result);

            return;
        }

        // Shown only after both checks pass, so the early returns above leave no dialog to hide.
        showProgressDialog();

        mGeneralClass.getCountNotificationInfo(tokenInfo,new Callback<cGDID_BaseCountNotificationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseCountNotificationInfo> call, Response<cGDID_BaseCountNotificationInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseCountNotificationInfo baseCountNotificationInfo = response.body();

                    if(baseCountNotificationInfo != null)
                    {
                        if (baseCountNotificationInfo.mMessage != null)
                        {
                            if (baseCountNotificationInfo.mMessage.length() > 0)
                            {
                                String mess = baseCountNotificationInfo.mMessage;

                                showFailMessage(mess);

                                hideProgressDialog();

                                return;
                            }
                        }
                    }

                    // A body without count data ends quietly: the dialog is hidden and the
                    // previous total is kept.
                    if(baseCountNotificationInfo == null || baseCountNotificationInfo.mCountNotificationInfo == null)
                    {
                        hideProgressDialog();

                        return;
                    }

                    mCountAllItemInfo = baseCountNotificationInfo.mCountNotificationInfo.mTotal;
                }
                else
                {
                    if (response != null)
                    {
                        String codeError = "Error code " + response.code();

                        showFailMessage(codeError);
                    }
                    else
                    {
                        String codeError = "";

                        showFailMessage(codeError);
                    }
                }

                // Reached both after a count is stored and after an HTTP error; the message path
                // above hides the dialog itself.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseCountNotificationInfo> call, Throwable t)
            {
                hideProgressDialog();

                if(t != null)
                {
                    String error = t.getMessage();

                    showFailMessage(error);
                }
                else
                {
                    String codeError = "";

                    showFailMessage(codeError);
                }
            }
        });
    }

    /**
     * Restarts from the first page; updateListNotification resets mNumOffset and then refreshes
     * the total.
     */
    @Override
    public void loadData()
    {
        updateListNotification();
    }

    @Override
    public void onLoadMore()
    {
        // Stops paging when the list holds one more entry than the server total. For example, with
        // mCountAllItemInfo at 20, a list of size 21 calls dismissLoading and sends no request,
        // while size 20 still starts cGDID_Asynctask.
        if(mArrayListInfo.size() - (+ 1)== mCountAllItemInfo)
        {
            mAdapter.dismissLoading();

            return;
        }

        // Each call creates a new task instance, since an AsyncTask can be executed only once.
        new cGDID_ListNotificationActivity.cGDID_Asynctask().execute();
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Lấy thông tin chi tiết của thông báo đã chọn
        if (mArrayListInfo == null)
        {
            return;
        }

        // Positions at or past the list size are ignored, as are entries that are not
        // cGDID_NotificationInfo.
        if (position >= mArrayListInfo.size())
        {
            return;
        }

        if( mArrayListInfo.get( position) instanceof cGDID_NotificationInfo)
        {
            mPosition = position;
            //Cần GET API lấy thông tin chi tiết
            cGDID_NotificationInfo notificationInfo = (cGDID_NotificationInfo) mArrayListInfo.get(position);

            // mAction decides which detail to fetch by mObjectID: "COMMENT" leads to the Q&A
            // detail and "LOST_AND_FOUND" to the lost-and-found one. Any other action opens
            // nothing but still reaches updateNotificationInfo.
            if(true == "COMMENT".equals(notificationInfo.mAction))
            {
                getQADetailInfo(notificationInfo.mObjectID);
            }
            else if(true == "LOST_AND_FOUND".equals(notificationInfo.mAction))
            {
                getLFBDocDetailInfo(notificationInfo.mObjectID);
            }

            // Runs right after the detail request is sent, without waiting for its callback; each
            // request shows and hides the progress dialog on its own.
            updateNotificationInfo(notificationInfo);
        }
        else
        {
            return;
        }
    }

    //update danh sách Thông báo
    private void updateListNotification()
    {
        // Lấy Token info trong UserPreference
        cGDID_TokenInfo tokenInfo  = getTokenInfoFromUserPreference();

        if(mGeneralClass == null)
        {
            return;
        }

        if( false == mGeneralClass.checkInternetConnection())
        {
            String result = getString(R.string.please_check_internet_connection);

            showFailMessage(result);

            return;
        }

        showProgressDialog();

        // The reload always asks for the first page: LIMIT_ITEM items at offset 0, sent as the
        // string query values "limit" and "offset".
        int limit = cGDID_Constant.LIMIT_ITEM;
        int offset = 0;

        Map<String, String> mapQuery = new HashMap<>();

        mapQuery.put("limit", String.valueOf(limit));
        mapQuery.put("offset", String.valueOf(offset));

        mGeneralClass.getListNotification(tokenInfo,mapQuery,new Callback<cGDID_BaseNotificationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseNotificationInfo> call, Response<cGDID_BaseNotificationInfo> response)
            {
                // Same message rule as the other requests: a non-empty mMessage aborts the reload
                // and keeps the current list.
                if(response.isSuccessful())
                {
                    cGDID_BaseNotificationInfo baseNotificationInfo = response.body();

                    if(baseNotificationInfo != null)
                    {
                        if (baseNotificationInfo.mMessage != null)
                        {
                            if (baseNotificationInfo.mMessage.length() > 0)
                            {
                                String mess = baseNotificationInfo.mMessage;

                                showFailMessage(mess);

                                hideProgressDialog();

                                return;
                            }
                        }
                    }

                    // A missing body, or a body with no notification list, ends here with the
                    // current list kept.
                    ArrayList<cGDID_NotificationInfo> listNotificationInfo = baseNotificationInfo != null ? baseNotificationInfo.mArrayListNotificationInfo : null;
                    if(listNotificationInfo == null)
                    {
                        hideProgressDialog();

                        return;
                    }

                    // Xóa danh sách bên ngoài
                    mArrayListInfo.clear();

                    // The list is cleared only after a valid page has arrived and is then refilled
                    // from it, so a page of 20 replaces whatever was loaded before with those 20.
                    for(int index = 0;index < listNotificationInfo.size();index++ )
                    {
                        if( listNotificationInfo.get(index) instanceof cGDID_NotificationInfo)
                        {
                            cGDID_NotificationInfo notificationInfo = listNotificationInfo.get(index);

                            mArrayListInfo.add(notificationInfo);
                        }
                        else
                        {
                            continue;
                        }
                    }

                    //Cập nhật lại danh sách cho Adapter
                    mAdapter.addAll(listNotificationInfo);

                    // chưa load more cũng chưa di chuyển đến Postion nào nên reset lại offset
                    mNumOffset = 0;

                    // The total is refreshed after each reload, so the stop check in onLoadMore
                    // uses the current count.
                    getCountNotification();
                }
                else
                {
                    if (response != null)
                    {
                        String codeError = "Error code " + response.code();

                        showFailMessage(codeError);                    }
                    else
                    {
                        String codeError = "";

                        showFailMessage(codeError);
                    }
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseNotificationInfo> call, Throwable t)
            {
                hideProgressDialog();

                if(t != null)
                {
                    String error = t.getMessage();

                    showFailMessage(error);
                }
                else
                {
                    String codeError = "";

                    showFailMessage(codeError);
                }
            }
        });
    }

    /**
     * Fetches one Q&A item by ID and opens cGDID_QAndADetailActivity with its mQADetailInfo under
     * "q_and_a_info". The token is read before any of the checks below.
     */
    private void getQADetailInfo(String strObjectID)
    {
        // Lấy Token info trong UserPreference
        cGDID_TokenInfo tokenInfo  = getTokenInfoFromUserPreference();

        // strObjectID must be non-null; an empty ID returns before any dialog or request, with no
        // message.
        if(strObjectID.length() == 0)
        {
            return;
        }

        if(mGeneralClass == null)
        {
            return;
        }

        if( false == mGeneralClass.checkInternetConnection())
        {
            String result = getString(R.string.please_check_internet_connection);

            showFailMessage(result);

            return;
        }

        showProgressDialog();

        mGeneralClass.getQADetailInfo(tokenInfo, strObjectID, new Callback<cGDID_BaseQADetailInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseQADetailInfo> call, Response<cGDID_BaseQADetailInfo> response)
            {
                // A non-empty mMessage in a 2xx body is shown as the error, and no screen opens.
                if (response.isSuccessful()) {
                    cGDID_BaseQADetailInfo baseQADetailInfo = response.body();

                    if (baseQADetailInfo != null) {
                        if (baseQADetailInfo.mMessage != null) {
                            if (baseQADetailInfo.mMessage.length() > 0) {
                                String mess = baseQADetailInfo.mMessage;

                                showFailMessage(mess);

                                hideProgressDialog();
                                return;
                            }
                        }
                    }

                    // A successful response with no body opens nothing.
                    if (baseQADetailInfo == null) {
                        hideProgressDialog();
                        return;
                    }

                    Intent intentDocumentDetail = new Intent(cGDID_ListNotificationActivity.this,cGDID_QAndADetailActivity.class);

                    // Đưa thông tin Hỏi đáp sang QAndADetailActivity
                    intentDocumentDetail.putExtra("q_and_a_info",baseQADetailInfo.mQADetailInfo);

                    // The activity is started while the progress dialog is still up; the dialog is
                    // hidden at the end of this callback.
                    startActivity(intentDocumentDetail);
                }
                else
                {
                    if(response != null)
                    {
                        String codeError = "Error code " + response.code();

                        showFailMessage(codeError);
                    }
                    else
                    {
                        String codeError = "";

                        showFailMessage(codeError);
                    }
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseQADetailInfo> call, Throwable t)
            {
                hideProgressDialog();

                if(t != null)
                {
                    String error = t.getMessage();

                    showFailMessage(error);
                }
                else
                {
                    String codeError = "";

                    showFailMessage(codeError);
                }
            }
        });

    }

    /**
     * Fetches one lost-and-found document by ID and, when it carries detail data, passes that data
     * to getLostFoundAttachmentInfo rather than opening a screen here. Unlike the Q&A path, the
     * body is null-checked before its message is read.
     */
    private void getLFBDocDetailInfo(String strObjectID)
    {
        // Lấy Token info trong UserPreference
        cGDID_TokenInfo tokenInfo  = getTokenInfoFromUserPreference();

        if(strObjectID.length() == 0)
        {
            return;
        }

        if(mGeneralClass == null)
        {
            return;
        }

        if( false == mGeneralClass.checkInternetConnection())
        {
            String result = getString(R.string.please_check_internet_connection);

            showFailMessage(result);

            return;
        }

        showProgressDialog();

        mGeneralClass.getLostFoundDocumentDetailInfo(tokenInfo, strObjectID, new Callback<cGDID_BaseLFBDocDetailInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLFBDocDetailInfo> call,Response<cGDID_BaseLFBDocDetailInfo> response)
            {
                if (response.isSuccessful()) {
                    cGDID_BaseLFBDocDetailInfo baseLFBDocDetailInfo = response.body();

                    if(baseLFBDocDetailInfo == null)
                    {
                        hideProgressDialog();

                        return;
                    }

                    if(baseLFBDocDetailInfo.mMessage != null)
                    {
                        if (baseLFBDocDetailInfo.mMessage.length() > 0)
                        {
                            String mess = baseLFBDocDetailInfo.mMessage;

                            showFailMessage(mess);

                            hideProgressDialog();

                            return;
                        }
                    }

                    // A response with no detail object stops here without a message.
                    if(baseLFBDocDetailInfo.mLFBDocDetailInfo == null)
                    {
                        hideProgressDialog();

                        return;
                    }

                    getLostFoundAttachmentInfo(baseLFBDocDetailInfo.mLFBDocDetailInfo);
                }
                else
                {
                    if(response != null)
                    {
                        String codeError = "Error code " + response.code();

                        showFailMessage(codeError);
                    }
                    else
                    {
                        String codeError = "";

                        showFailMessage(codeError);
                    }
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLFBDocDetailInfo> call, Throwable t)
            {
                hideProgressDialog();

                if(t != null)
                {
                    String error = t.getMessage();

                    showFailMessage(error);
                }
                else
                {
                    String codeError = "";

                    showFailMessage(codeError);
                }
            }
        });
    }

    /**
     * Sends the tapped notification to the server through mGeneralClass.updatetNotification while
     * it is still unread. A null notification and one with mIsRead true are skipped before any
     * network check, so tapping a read item again sends nothing.
     */
    private void updateNotificationInfo(cGDID_NotificationInfo notificationInfo)
    {
        // Lấy Token info trong UserPreference
        cGDID_TokenInfo tokenInfo  = getTokenInfoFromUserPreference();

        if(notificationInfo == null)
        {
            return;
        }

        if( true == notificationInfo.mIsRead)
        {
            return;
        }

        if(mGeneralClass == null)
        {
            return;
        }

        if( false == mGeneralClass.checkInternetConnection())
        {
            String result = getString(R.string.please_check_internet_connection);

            showFailMessage(result);

            return;
        }

        showProgressDialog();

        // The whole notification object is passed, not just its ID.
        mGeneralClass.updatetNotification(tokenInfo, notificationInfo, new Callback<cGDID_BasePostNotificationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BasePostNotificationInfo> call, Response<cGDID_BasePostNotificationInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BasePostNotificationInfo basePostNotificationInfo = response.body();

                    if(basePostNotificationInfo == null)
                    {
                        hideProgressDialog();

                        return;
                    }

                    if(basePostNotificationInfo.mMessage != null)
                    {
                        if (basePostNotificationInfo.mMessage.length() > 0)
                        {
                            String mess = basePostNotificationInfo.mMessage;

                            showFailMessage(mess);

                            hideProgressDialog();

                            return;
                        }
                    }

                    // A success with no message needs no change on screen; only a debug log entry
                    // with an empty tag and text is written.
                    Log.d("","");
                }
                else
                {
                    if(response != null)
                    {
                        String codeError = "Error code " + response.code();

                        showFailMessage(codeError);
                    }
                    else
                    {
                        String codeError = "";

                        showFailMessage(codeError);
                    }
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePostNotificationInfo> call, Throwable t)
            {
                hideProgressDialog();

                if(t != null)
                {
                    String error = t.getMessage();

                    showFailMessage(error);
                }
                else
                {
                    String codeError = "";

                    showFailMessage(codeError);
                }
            }
        });
    }

    /**
     * Returning false keeps the options menu from being shown on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Loads the next page for onLoadMore. doInBackground advances mNumOffset by LIMIT_ITEM and
     * starts the request with a callback, and the page is applied in that callback. An HTTP error,
     * a server message or a failed call each move mNumOffset back by LIMIT_ITEM, so the same page
     * is asked for next time. With LIMIT_ITEM at 10, offsets run 10, 20, 30, and a failure at 20
     * returns the offset to 10.
     */
    private class cGDID_Asynctask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Set in doInBackground when there is no connection, then read in onPostExecute, which
         * runs on the UI thread where the adapter and the message can be updated.
         */
        private boolean mNoNetwork = false;

        @Override
        protected Void doInBackground(Void... voids )
        {
            // A negative offset ends the task before any request is made and before the offset
            // moves.
            if(mNumOffset < 0)
            {
                return null;
            }

            if(mGeneralClass == null)
            {
                return null;
            }

            if( false == mGeneralClass.checkInternetConnection())
            {
                mNoNetwork = true;

                return null;
            }

            if(mNumOffset >= 0)
            {
                // The offset is advanced before the request is sent, and the callbacks below undo
                // the advance on failure.
                int offset = mNumOffset + cGDID_Constant.LIMIT_ITEM;

                mNumOffset = offset;
            }
            else
            {
                mNumOffset = 0;
            }

            // Lấy Token info trong UserPreference
            cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();

            int offset = mNumOffset;
            int limit = cGDID_Constant.LIMIT_ITEM;

            Map<String, String> mapQuery = new HashMap<>();

            mapQuery.put("limit", String.valueOf(limit));
            mapQuery.put("offset", String.valueOf(offset));

            mGeneralClass.getListNotification(tokenInfo, mapQuery, new Callback<cGDID_BaseNotificationInfo>() {
                @Override
                public void onResponse(Call<cGDID_BaseNotificationInfo> call, Response<cGDID_BaseNotificationInfo> response)
                {
                    if (response.isSuccessful())
                    {
                        cGDID_BaseNotificationInfo baseNotificationInfo = response.body();

                        if (baseNotificationInfo != null)
                        {
                            if (baseNotificationInfo.mMessage != null)
                            {
                                if (baseNotificationInfo.mMessage.length() > 0)
                                {
                                    String mess = baseNotificationInfo.mMessage;

                                    // Same rollback as for an HTTP error, so this page is asked
                                    // for again next time.
                                    mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                                    mAdapter.dismissLoading();
                                    mAdapter.setMore(true);
                                    showFailMessage(mess);
                                    return;
                                }
                            }
                        }

                        ArrayList<cGDID_NotificationInfo> listNotificationInfo = baseNotificationInfo != null ? baseNotificationInfo.mArrayListNotificationInfo : null;

                        // With no list in the body, loading is dismissed, but setMore is not
                        // called and the offset stays advanced.
                        if(listNotificationInfo == null)
                        {
                            mAdapter.dismissLoading();
                            return;
                        }

                        // A non-empty page is appended to the adapter, and paging is turned back
                        // on with setMore(true).
                        if(listNotificationInfo.size() > 0)
                        {

                            //ẩn loading
                            mAdapter.dismissLoading();

                            // add thêm danh sách
                            mAdapter.addItemMore(listNotificationInfo);

                            // load more thành công
                            mAdapter.setMore(true);
                        }
                        else if(mCountAllItemInfo > 0)
                        {
                            // Reached when the page is empty but the stored total is positive;
                            // setMore is left untouched here and in the zero-total branch below.
                            mAdapter.dismissLoading();
                            // Không còn dữ liệu, đánh dấu reset danh sách
                            mResetList = true;
                        }
                        else
                        {
                            mAdapter.dismissLoading();
                        }

                    }
                    else
                    {
                        // The offset is rolled back first, so a later onLoadMore asks for the same
                        // page again.
                        mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                        mAdapter.dismissLoading();
                        mAdapter.setMore(true);

                        if(response != null)
                        {
                            String codeError = "Error code " + response.code();

                            showFailMessage(codeError);
                        }
                        else
                        {
                            String codeError = "";

                            showFailMessage(codeError);
                        }
                    }
                }
                @Override
                public void onFailure(Call<cGDID_BaseNotificationInfo> call, Throwable t)
                {
                    //ẩn loading
                    mAdapter.dismissLoading();
                    // Paging is turned back on so a later onLoadMore can retry the same page.
                    mAdapter.setMore(true);

                    if (t != null)
                    {
                        String error = t.getMessage();

                        showFailMessage( error);
                    }
                    else
                    {
                        String codeError = "";

                        showFailMessage(codeError);
                    }

                    // Rolled back after the message is shown, with the same effect on the offset
                    // as the HTTP error branch.
                    mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                }
            });

            // Returns as soon as the request has been started; the page is applied only when a
            // callback runs.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the no-connection case is handled here. The other outcomes are handled in the
            // callbacks, and an early return for a negative offset or a missing mGeneralClass
            // leaves the loading state as it is.
            if (mNoNetwork)
            {
                // On this path the offset was never advanced, so nothing needs to be rolled back.
                mAdapter.dismissLoading();
                mAdapter.setMore(true);

                String strMess  = getString(R.string.please_check_internet_connection);

                // Show message error
                showFailMessage(strMess);
            }
        }
    }


}
