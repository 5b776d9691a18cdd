/*
 * Shows a pull-to-refresh list of hot news across all departments and opens a detail screen for a
 * tapped item. onCreateView sets the shared helper, document type and department filter, then
 * getHotNews loads the first page. A successful page load resets mNumOffset and chains into
 * getCountHotNews, which stores the total in mCountAllItemInfo. onLoadMore compares that total
 * against the list size and, if they differ, runs cGDID_Asynctask to fetch the next page. A tap
 * goes through onItemClick to getHotNewsAttachmentInfo, which builds image URLs before starting
 * cGDID_HotNewsActivity.
 */
package gov.torrono.android.fragement;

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
import gov.torrono.android.activity.cGDID_HotNewsActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AttachmentInfo;
import gov.torrono.android.model.cGDID_BaseAttachmentInfo;
import gov.torrono.android.model.cGDID_BaseCountHotNewsInfo;
import gov.torrono.android.model.cGDID_BaseHotNewsInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_HotNewsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ListHotNewsAllFragment extends cGDID_PullRefreshFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both must use the same
     * constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the fragment arguments in onCreate; they stay null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;

    /**
     * onButtonPressed forwards only while this is non-null, and onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;

    public cGDID_ListHotNewsAllFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the parameters as fragment arguments rather than fields, so they are still readable
     * in onCreate after the system recreates the fragment.
     */
    public static cGDID_ListHotNewsAllFragment newInstance(String param1, String param2) {
        cGDID_ListHotNewsAllFragment fragment = new cGDID_ListHotNewsAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout must contain the view with id fab, which hideFloatActionButton looks
        // up.
        View layoutView = inflater.inflate(R.layout.pull_refresh_fragment_layout, container, false);

        // mGeneralClass has to be assigned before getHotNews runs, because every network method
        // here returns early while it is null.
        mGeneralClass = new cGDIDGeneralClass(getActivity());
        mDocumentType = cGDID_Constant.enumDocumentType.HOT_NEWS;
        // ALL maps to department id 0 in the request builders, so no deptId filter is sent.
        mEnumQAType = cGDID_Constant.enumQAType.ALL;
        setComponents(layoutView);
        hideFloatActionButton(layoutView);
        getHotNews();
        return layoutView;
    }

    @Override
    public void onButtonPressed(Uri uri) {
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
        mListener = null;
    }

    /**
     * Requests the first page (offset 0, LIMIT_ITEM items) for the current department. It exits
     * early with a message when there is no connection.
     */
    public void getHotNews() {
        if (mGeneralClass == null) {
            return;
        }

        boolean isNetworkConnected = mGeneralClass.checkInternetConnection();
        if (false == isNetworkConnected) {
            String lMsg = getString(R.string.please_check_internet_connection);
            showFailMessage(lMsg);
            return;
        }

        showProgressDialog();

        // Department mapping shared by all three request builders: IDC 1, CRVS 2, RS 3, PP 10, ALL
        // 0. For example, PP yields deptId=10, while ALL leaves deptId out of the query.
        int lDptID = 0;
        switch (mEnumQAType) {
            case IDC:
                lDptID = 1;
                break;
            case CRVS:
                lDptID = 2;
                break;
            case RS:
                lDptID = 3;
                break;
            case PP:
                lDptID = 10;
                break;
            case ALL:
                lDptID = 0;
                break;

        }

        int lLimit = cGDID_Constant.LIMIT_ITEM;
        int lOffset = 0;

        Map<String, String> lMapParam = new HashMap<>();
        lMapParam.put("limit", String.valueOf(lLimit));
        lMapParam.put("offset", String.valueOf(lOffset));
        // A deptId of 0 is never sent, so the server receives only limit and offset for ALL.
        if (lDptID > 0) {
            lMapParam.put("deptId", String.valueOf(lDptID));
        }

        mGeneralClass.getHotNewsFilterInfo(lMapParam, new Callback<cGDID_BaseHotNewsInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseHotNewsInfo> call, Response<cGDID_BaseHotNewsInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BaseHotNewsInfo mHotNewsInfo = response.body();
                    ArrayList<cGDID_HotNewsInfo> mArrayList = mHotNewsInfo.mArrayListInfo;
                    if (null == mArrayList) {
                        hideProgressDialog();
                        return;
                    }

                    // The list is cleared first so a pull-to-refresh replaces earlier entries
                    // instead of appending to them.
                    mArrayListInfo.clear();
                    for (int m = 0; m < mArrayList.size(); m++) {
                        // The declared element type already matches, so this test only skips null
                        // entries.
                        if (!(mArrayList.get(m) instanceof cGDID_HotNewsInfo)) {
                            continue;
                        }
                        cGDID_HotNewsInfo mInfo = mArrayList.get(m);
                        // The server gives a relative photo path, and the news base URL is
                        // prefixed here. The object is changed in place, so the adapter sees the
                        // full URL for the same instance.
                        String lUrlInfo = mGeneralClass.getCurrentNewsUrl() + mInfo.mPhotoUrl;
                        mInfo.mPhotoUrl = lUrlInfo;
                        mArrayListInfo.add(mInfo);
                    }

                    mAdapter.addAll(mArrayList);
                    // Resetting the offset makes the next load-more request start from the page
                    // after this first one.
                    mNumOffset = 0;
                    // The total is refreshed after each first-page load, so onLoadMore compares
                    // against current data.
                    getCountHotNews();
                } else {
                    showFailMessage("");
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseHotNewsInfo> call, Throwable t) {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Asks for the total number of hot news items (count=all, plus deptId when the filter is not
     * ALL) and stores it in mCountAllItemInfo. It changes no list content.
     */
    public void getCountHotNews() {
        if (null == mGeneralClass) {
            return;
        }
        boolean isNetworkConnected = mGeneralClass.checkInternetConnection();
        if (false == isNetworkConnected) {
            String lMsg = getString(R.string.please_check_internet_connection);
            showFailMessage(lMsg);
            return;
        }

        showProgressDialog();

        int lDptID = 0;
        switch (mEnumQAType) {
            case IDC:
                lDptID = 1;
                break;
            case CRVS:
                lDptID = 2;
                break;
            case RS:
                lDptID = 3;
                break;
            case PP:
                lDptID = 10;
                break;
            case ALL:
                lDptID = 0;
                break;

        }

        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("count", "all");
        if (lDptID > 0) {
            mapParam.put("deptId", String.valueOf(lDptID));
        }
        mGeneralClass.getCountHotNewsFilterInfo(mapParam, new Callback<cGDID_BaseCountHotNewsInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseCountHotNewsInfo> call, Response<cGDID_BaseCountHotNewsInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BaseCountHotNewsInfo info = response.body();
                    if (null == info.mCountHotNewInfo) {
                        hideProgressDialog();
                        return;
                    }
                    // onLoadMore reads this total to decide whether more pages can exist.
                    mCountAllItemInfo = info.mCountHotNewInfo.mTotal;

                } else {
                    showFailMessage("");
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseCountHotNewsInfo> call, Throwable t) {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Fetches the attachments of one news item, turns each into an image URL, and opens the detail
     * activity with the item. It returns silently when the item is null, its id is null or empty,
     * or the helper is not set. It shows a message when offline.
     */
    public void getHotNewsAttachmentInfo(final cGDID_HotNewsInfo lHotNewsInfo) {
        if (null == lHotNewsInfo) {
            return;
        }

        String lId = lHotNewsInfo.mID;
        if (lId == null) {
            return;
        }

        if (lId.length() == 0) {
            return;
        }

        if (null == mGeneralClass) {
            return;
        }

        boolean isNetworkConnected = mGeneralClass.checkInternetConnection();
        if (false == isNetworkConnected) {
            String lMsg = getString(R.string.please_check_internet_connection);
            showFailMessage(lMsg);
            return;
        }

        showProgressDialog();

        mGeneralClass.getAttachmentDocumentInfo(lId, new Callback<cGDID_BaseAttachmentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseAttachmentInfo> call, Response<cGDID_BaseAttachmentInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BaseAttachmentInfo baseAttachmentInfo = response.body();
                    if (null == baseAttachmentInfo.mArrayListAttachmentInfo) {
                        hideProgressDialog();
                        return;
                    }

                    // Copying into a list of Object lets the instanceof test below check each
                    // element's runtime type.
                    ArrayList<Object> lArrayDoc = new ArrayList<>(baseAttachmentInfo.mArrayListAttachmentInfo);

                    ArrayList<String> lArrayPhotoUrl = new ArrayList<>();
                    for (int i = 0; i < lArrayDoc.size(); i++) {
                        if (!(lArrayDoc.get(i) instanceof cGDID_AttachmentInfo)) {
                            continue;
                        }

                        cGDID_AttachmentInfo attachmentInfo = (cGDID_AttachmentInfo) lArrayDoc.get(i);
                        String photoUrl = mGeneralClass.getImageAPI();
                        // An attachment without an id cannot form a URL, so it is left out rather
                        // than added with a broken query.
                        if (null == attachmentInfo.mID) {
                            continue;
                        }

                        // The image API base gets a query appended. For example, id 42 with format
                        // jpg adds id=42&format=jpg.
                        photoUrl += "id=" + attachmentInfo.mID;
                        photoUrl += "&format=" + attachmentInfo.mFormat;
                        lArrayPhotoUrl.add(photoUrl);

                    }

                    // The URL list replaces the item's attachment field before the item goes into
                    // the intent under the key hot_news_info.
                    lHotNewsInfo.mArrayListAttachmentInfo = lArrayPhotoUrl;
                    Intent intent = new Intent(getActivity(), cGDID_HotNewsActivity.class);
                    intent.putExtra("hot_news_info", lHotNewsInfo);
                    startActivity(intent);
                } else {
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
     * Only positions below the list size are handled, and only entries that are hot news items
     * trigger the attachment request.
     */
    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        if (null == mArrayListInfo) {
            return;
        }

        if (position >= mArrayListInfo.size()) {
            return;
        }

        if (mArrayListInfo.get(position) instanceof cGDID_HotNewsInfo) {
            getHotNewsAttachmentInfo((cGDID_HotNewsInfo) mArrayListInfo.get(position));
        }

    }

    /**
     * A pull-to-refresh reloads the first page through the same path as the initial load.
     */
    @Override
    public void loadData() {
        super.loadData();
        getHotNews();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // Loading stops only when the list size minus one equals the stored total. For example,
        // with a total of 20 it stops at exactly 21 entries. With any other size a page request is
        // started.
        if (mArrayListInfo.size() - 1 == mCountAllItemInfo) {
            mAdapter.dismissLoading();
            return;
        }
        new cGDID_Asynctask().execute();

    }

    /**
     * Builds and sends the request for the next page. Its result handling updates the adapter, and
     * onPostExecute only deals with the no-network case that doInBackground records.
     */
    public class cGDID_Asynctask extends AsyncTask<Void, Void, Void> {
        /**
         * Set during background work and read in onPostExecute, so the offline message is shown
         * from the UI-thread callback.
         */
        private boolean mNoNetwork = false;

        @Override
        protected Void doInBackground(Void... voids) {
            // A negative offset stops paging and sends no request.
            if (mNumOffset < 0) {
                return null;
            }

            if (null == mGeneralClass) {
                return null;
            }

            boolean isNetworkConnected = mGeneralClass.checkInternetConnection();
            if (true == isNetworkConnected) {
                if (mNumOffset >= 0) {
                    // The offset moves forward before the request is built. For example, with
                    // LIMIT_ITEM of 10, offset 0 becomes 10, then 20.
                    mNumOffset += cGDID_Constant.LIMIT_ITEM;
                } else {
                    mNumOffset = 0;
                }

                int lDptID = 0;
                switch (mEnumQAType) {
                    case IDC:
                        lDptID = 1;
                        break;
                    case CRVS:
                        lDptID = 2;
                        break;
                    case RS:
                        lDptID = 3;
                        break;
                    case PP:
                        lDptID = 10;
                        break;
                    case ALL:
                        lDptID = 0;
                        break;

                }

                int lLimit = cGDID_Constant.LIMIT_ITEM;
                int lOffset = mNumOffset;

                Map<String, String> lMapParam = new HashMap<>();
                lMapParam.put("limit", String.valueOf(lLimit));
                lMapParam.put("offset", String.valueOf(lOffset));
                if (lDptID > 0) {
                    lMapParam.put("deptId", String.valueOf(lDptID));
                }
                mGeneralClass.getHotNewsFilterInfo(lMapParam, new Callback<cGDID_BaseHotNewsInfo>() {
                    @Override
                    public void onResponse(Call<cGDID_BaseHotNewsInfo> call, Response<cGDID_BaseHotNewsInfo> response) {
                        if (response.isSuccessful()) {
                            cGDID_BaseHotNewsInfo hotNewsInfo = response.body();
                            ArrayList<cGDID_HotNewsInfo> arrayList = hotNewsInfo.mArrayListInfo;
                            if (null == arrayList) {
                                mAdapter.dismissLoading();
                                return;
                            }

                            // A non-empty page gets the same photo URL prefixing as the first
                            // page, is appended, and load-more is re-enabled.
                            if (arrayList.size() > 0) {
                                for (int m = 0; m < arrayList.size(); m++) {
                                    cGDID_HotNewsInfo lInfo = arrayList.get(m);
                                    if (null != lInfo) {
                                        lInfo.mPhotoUrl = mGeneralClass.getCurrentNewsUrl() + lInfo.mPhotoUrl;
                                    }
                                }
                                mAdapter.dismissLoading();
                                mAdapter.addItemMore(arrayList);
                                mAdapter.setMore(true);
                            } else {
                                mAdapter.dismissLoading();
                                // An empty page means no further items. The reset flag is raised
                                // only when a total has been stored.
                                if(mCountAllItemInfo  > 0){
                                    mResetList = true;
                                }
                            }
                        } else {
                            // The offset is rolled back so the next load-more asks for the same
                            // page again instead of skipping it.
                            mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                            mAdapter.dismissLoading();
                            mAdapter.setMore(true);
                            showFailMessage("");
                        }
                    }

                    @Override
                    public void onFailure(Call<cGDID_BaseHotNewsInfo> call, Throwable t) {
                        mAdapter.dismissLoading();
                        mAdapter.setMore(true);
                        showFailMessage("");
                        // Same rollback as for an unsuccessful response, so a retry covers the
                        // page that failed.
                        mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                    }
                });
            } else {
                // No request is sent in this case, and the offset still holds its previous value.
                mNoNetwork = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Re-enables load-more so the user can try again once the connection returns.
            if (mNoNetwork) {
                mAdapter.dismissLoading();
                mAdapter.setMore(true);
                String messageError = getString(R.string.please_check_internet_connection);
                showFailMessage(messageError);
            }
        }
    }

    /**
     * Callback for the host to receive a Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Looks up the view with id fab inside the given view, keeps it in mBtnFloatAdd, and hides it
     * with GONE so it also takes no layout space. The given view must contain that id.
     */
    public void hideFloatActionButton(View view) {
        mBtnFloatAdd = (FloatingActionButton) view.findViewById(R.id.fab);
        mBtnFloatAdd.setVisibility(View.GONE);
    }
}
