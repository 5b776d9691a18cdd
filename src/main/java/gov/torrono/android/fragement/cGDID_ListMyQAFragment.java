/*
 * Shows the signed-in user's pending Q&A items in a pull-to-refresh list and lets the user open,
 * edit or delete each one. Creating the view sets the pending document type and the helper object,
 * wires the list, and fetches the user's pending documents with type "2". Tapping a row fetches
 * that item's attachments, turns them into image URLs, then fetches document types and opens the
 * Q&A pending screen for a result. Tapping a row's dot stores its comment ID in mQAInfo and opens
 * an edit/delete tooltip; delete asks for confirmation, sends the request and refetches on
 * success. The inherited list mArrayListInfo, the adapter, mQAInfo and the full-screen overlay are
 * the state these flows share.
 */
package gov.torrono.android.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_QAPendingActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AttachmentInfo;
import gov.torrono.android.model.cGDID_BaseAttachmentInfo;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_BasePendingInfo;
import gov.torrono.android.model.cGDID_BasePostQAndAInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_PendingInfo;
import gov.torrono.android.model.cGDID_QAndAInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.view.cGDID_DialogConfirm;
import gov.torrono.android.view.cGDID_Tooltip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ListMyQAFragment extends cGDID_PullRefreshFragment {

    /**
     * Passed to startActivityForResult when the Q&A screen opens; onActivityResult reloads the
     * list only when that screen returns RESULT_OK under this code.
     */
    private static final int REQUEST_CODE_UPDATE_LISTVIEW = 100;
    /**
     * Handled in onActivityResult: a result under this code whose intent carries a "comment_id"
     * extra triggers a full refetch of the pending list.
     */
    private static final int REQUEST_CODE_DELETE_ITEM = 107;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * ID and FORMAT are the query pieces joined to the image API base for each attachment, so an
     * attachment with ID "12" and format "jpg" becomes base + "id=12&format=jpg".
     */
    private static final String ID = "id=";
    private static final String FORMAT = "&format=";
    /**
     * Filled from the arguments bundle in onCreate when newInstance was used; they stay null
     * otherwise.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Cleared in onDetach; onButtonPressed forwards a Uri only while this is non-null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Index of the row last tapped or dot-clicked; both handlers set it only after the bounds
     * check passes.
     */
    private int mPosition = 0 ;

    private ArrayList             mListDepartmentInfo = null ;

    private RelativeLayout        mLinearNoData = null ;
    /**
     * Created up front so onImageDotClick can write the chosen comment ID into it; deleteQAndAInfo
     * sends this object, so delete always targets the last dot-clicked row.
     */
    private cGDID_QAndAInfo       mQAInfo = new cGDID_QAndAInfo() ;
    /**
     * Overlay that setRootViewEnable shows while the tooltip is open and hides again when an
     * option is picked or the tooltip is dismissed.
     */
    private View mViewFullScreen = null ;


    public cGDID_ListMyQAFragment() {
    }


    /**
     * Stores both strings in the arguments bundle so they are kept when the system recreates the
     * fragment and can be read back in onCreate.
     */
    public static cGDID_ListMyQAFragment newInstance(String param1, String param2) {
        cGDID_ListMyQAFragment fragment = new cGDID_ListMyQAFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, so the params are then left null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The document type and mGeneralClass must be set before getMyQAPending runs, because that
        // fetch returns at once when mGeneralClass is null.
        mDocumentType = cGDID_Constant.enumDocumentType.MY_PENDING;
        mGeneralClass = new cGDIDGeneralClass(getActivity());

        View view = inflater.inflate(R.layout.pull_refresh_fragment_layout, container, false);

        // Both views are looked up before the first request, because the callback of
        // getMyQAPending toggles mLinearNoData and the tooltip flow toggles the overlay.
        mViewFullScreen = view.findViewById(R.id.id_viewFullScreen);
        mLinearNoData = (RelativeLayout) view.findViewById(R.id.id_linearNoData);

        // Hides the add button on this screen; it has to be called on the freshly inflated view so
        // findViewById can find the button.
        hideFloatActionButton(view);
        setComponents(view);
        // The list is fetched again each time the view is created, not only on first creation.
        getMyQAPending();

        return view;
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
        // Dropping the listener keeps onButtonPressed from calling into an activity the fragment
        // is no longer attached to.
        mListener = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap before the first load, or on a stale index after the list was replaced, is ignored
        // instead of throwing.
        if(mArrayListInfo == null) return;
        if(position >= mArrayListInfo.size()) return;

        mPosition = position ;
        // Only cGDID_PendingInfo rows open the detail flow; a row of any other type is silently
        // ignored.
        if(mArrayListInfo.get(position) instanceof cGDID_PendingInfo)
        {
            cGDID_PendingInfo aInfo = (cGDID_PendingInfo)mArrayListInfo.get(position) ;

            getPendingAttachmentInfo(aInfo) ;
        }

    }

    /**
     * Show edit/delete tooltip for the item at lPosition
     */
    private void showToolTip(View anchor, final int lPosition) {
        // A new tooltip is built for each dot tap; its two callbacks capture this instance so each
        // can dismiss it.
        final cGDID_Tooltip tipWindow = new cGDID_Tooltip(getActivity(), 2);

        // The window is only shown on API 23 and up, matching onImageDotClick, which also disables
        // the root only on those versions; on older versions the callbacks are attached but never
        // triggered by a visible tooltip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tipWindow.showToolTip(anchor);
        }
        tipWindow.mTooltipInterface = new cGDID_Tooltip.iTooltipInterface() {
            @Override
            public void clickLinearEdit() {
                // Both callbacks restore the root first by hiding the overlay, then close the
                // tooltip before acting.
                setRootViewEnable(true);
                tipWindow.dismissTooltip();
                // The index is checked again because a reload while the tooltip was open can
                // replace or shrink mArrayListInfo.
                if (mArrayListInfo != null && lPosition < mArrayListInfo.size() && mArrayListInfo.get(lPosition) instanceof cGDID_PendingInfo) {
                    cGDID_PendingInfo aInfo = (cGDID_PendingInfo) mArrayListInfo.get(lPosition);
                    if (aInfo != null && aInfo.mID.length() > 0)
                        getPendingAttachmentInfo(aInfo);
                }
            }

            @Override
            public void clickLinearDelete() {
                setRootViewEnable(true);
                tipWindow.dismissTooltip();
                // Delete does not use lPosition; it relies on the comment ID that onImageDotClick
                // already put into mQAInfo.
                showDialogConfirm();


            }

        };
    }


    /**
     * Get Pending Attachment
     */
    private void getPendingAttachmentInfo(final cGDID_PendingInfo lPendingInfo) {
        // A null item or a null or empty ID returns silently, before any progress dialog is shown.
        if (lPendingInfo == null) return;
        String aCommentID = lPendingInfo.mID;
        if (aCommentID == null) return;
        if (aCommentID.length() == 0) return;

        if (mGeneralClass == null) return;
        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        // On the success path this dialog stays open across both requests and is hidden by the
        // document-type callback in goToQACommentScreen.
        showProgressDialog();
        mGeneralClass.getAttachmentDocumentInfo(aCommentID, new Callback<cGDID_BaseAttachmentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseAttachmentInfo> call, Response<cGDID_BaseAttachmentInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BaseAttachmentInfo body = response.body();
                    if (body != null) {
                        // A non-empty server message is treated as an error even when the HTTP
                        // status is a success.
                        if (body.mMessage != null && body.mMessage.length() > 0) {
                            showFailMessage(body.mMessage);
                            hideProgressDialog();
                            return;
                        }
                    }

                    // A missing body or attachment list ends the flow quietly without opening the
                    // detail screen.
                    if (body == null || body.mArrayListAttachmentInfo == null) {
                        hideProgressDialog();
                        return;
                    }

                    // Each attachment becomes an image URL string; entries of another type or with
                    // a null ID are skipped, so the URL list can be shorter than the attachment
                    // list.
                    ArrayList aAttachmentList = new ArrayList(body.mArrayListAttachmentInfo);
                    ArrayList aImageList = new ArrayList();

                    for (int pos = 0; pos < aAttachmentList.size(); pos++) {
                        if (aAttachmentList.get(pos) instanceof cGDID_AttachmentInfo) {
                            cGDID_AttachmentInfo aInfo = (cGDID_AttachmentInfo) aAttachmentList.get(pos);
                            String aBaseUrl = mGeneralClass.getImageAPI();
                            if (aInfo.mID != null) {
                                String aImageUrl = aBaseUrl + ID + aInfo.mID + FORMAT + aInfo.mFormat;
                                aImageList.add(aImageUrl);
                            }

                        }
                    }
                    // Replaces the item's attachment list with the URL strings, so from here on
                    // this item carries strings rather than attachment objects.
                    lPendingInfo.mArrayListAttachmentInfo = aImageList;
                    // The dialog is not hidden here, because the next request takes over the open
                    // progress dialog.
                    goToQACommentScreen(lPendingInfo);
                } else {
                    if (response != null) {
                        // For a non-2xx reply the HTTP status is shown, for example "Error code
                        // 500".
                        showFailMessage("Error code " + response.code());
                    } else {
                        showFailMessage("");
                    }
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseAttachmentInfo> call, Throwable t) {
                // Network or conversion failures hide the dialog and show the throwable's message.
                hideProgressDialog();
                if (t != null) {
                    String aMessage = t.getMessage();
                    showFailMessage(aMessage);
                } else {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Goto QA Comment Screen
     */
    private void goToQACommentScreen(final cGDID_PendingInfo lPendingInfo) {
        // This check hides the dialog itself because the caller opened it and will not hide it on
        // this path.
        if (mGeneralClass == null) return;
        if (!mGeneralClass.checkInternetConnection()) {
            hideProgressDialog();
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }


        // Document types are fetched on every open and passed to the next screen as
        // "list_department_info".
        mGeneralClass.getDocumentTypeInfo(new Callback<cGDID_BaseDocumentTypeInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseDocumentTypeInfo> call, Response<cGDID_BaseDocumentTypeInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BaseDocumentTypeInfo body = response.body();
                    if (body != null) {
                        if (body.mMessage != null && body.mMessage.length() > 0) {
                            showFailMessage(body.mMessage);
                            hideProgressDialog();
                            return;
                        }
                    }

                    // A null or empty document-type list opens nothing; the dialog is still hidden
                    // at the end of onResponse.
                    ArrayList aListDepartmentInfo = body != null ? body.mArrayListDocumentTypeInfo : null;
                    if (aListDepartmentInfo != null && aListDepartmentInfo.size() > 0) {
                        Intent aIntentQACommentScreen = new Intent(getActivity(), cGDID_QAPendingActivity.class);
                        // A new Q&A object is filled from the pending item; note that mPhone maps
                        // to mPhoneNumber and the attachment list now holds URL strings.
                        cGDID_QAndAInfo aQAndAInfo = new cGDID_QAndAInfo();
                        aQAndAInfo.mCommentID = lPendingInfo.mID;
                        aQAndAInfo.mDocumentTypeID = lPendingInfo.mDocumentTypeID;
                        aQAndAInfo.mUserID = lPendingInfo.mUserID;
                        aQAndAInfo.mComment = lPendingInfo.mComment;
                        aQAndAInfo.mCreateDate = lPendingInfo.mCreateDate;
                        aQAndAInfo.mReplyComment = lPendingInfo.mReplyComment;
                        aQAndAInfo.mPhotoUrl = lPendingInfo.mPhotoUrl;
                        aQAndAInfo.mDocumentTypeNameKh = lPendingInfo.mDocumentTypeNameKh;
                        aQAndAInfo.mLatitude = lPendingInfo.mLatitude;
                        aQAndAInfo.mLongitude = lPendingInfo.mLongitude;
                        aQAndAInfo.mPhoneNumber = lPendingInfo.mPhone;
                        aQAndAInfo.mPrivacy = lPendingInfo.mPrivacy;
                        aQAndAInfo.mArrayListAttachmentInfo = lPendingInfo.mArrayListAttachmentInfo;


                        aIntentQACommentScreen.putExtra("q_and_a_info", aQAndAInfo);
                        // putParcelableArrayListExtra writes the raw list as is, so each
                        // document-type entry has to be Parcelable for the extras to be written.
                        aIntentQACommentScreen.putParcelableArrayListExtra("list_department_info", aListDepartmentInfo);
                        // Opened for a result so that a RESULT_OK return reloads the list through
                        // updateListQAndAByUser.
                        startActivityForResult(aIntentQACommentScreen, REQUEST_CODE_UPDATE_LISTVIEW);
                    }


                } else {
                    if (response != null) {
                        showFailMessage("Error code " + response.code());
                    } else {
                        showFailMessage("");
                    }
                }
                // Reached on both the HTTP success and HTTP error paths, closing the dialog opened
                // in getPendingAttachmentInfo.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseDocumentTypeInfo> call, Throwable t) {
                hideProgressDialog();
                if (t != null) {
                    String message = t.getMessage();
                    showFailMessage(message);
                } else {
                    showFailMessage("");
                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_UPDATE_LISTVIEW:
                if (Activity.RESULT_OK == resultCode) {
                    updateListQAndAByUser();
                }
                break;
            case REQUEST_CODE_DELETE_ITEM:
                // A delete result with no intent returns with nothing refreshed.
                if (data == null) return;

                if (data.hasExtra("comment_id")) {
                    getMyQAPending();

                }

                break;
        }
    }

    /**
     * Removes a row from the adapter by comment ID and position; a null or empty ID, or a null
     * adapter, makes it do nothing.
     */
    private void deletePendingFromList(String aCommentID, int lPosition) {
        if (aCommentID == null) return;
        if (aCommentID.length() == 0) return;

        if (mAdapter != null)
            mAdapter.deleteItem(aCommentID, lPosition);

    }

    /**
     * Reload the user's pending Q and A list
     */
    private void updateListQAndAByUser() {
        // Sends the same pending-document request as getMyQAPending, with type "2", but refills
        // the existing list in place rather than replacing it.
        if (mGeneralClass == null) return;
        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        showProgressDialog();
        // The stored token is passed as is; unlike deleteQAndAInfo this method does not stop when
        // it is null.
        cGDID_TokenInfo aTokenInfo = getTokenInfoFromUserPreference();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(2));
        mGeneralClass.getMyPendingDocument(paramMap, aTokenInfo, new Callback<cGDID_BasePendingInfo>() {
            @Override
            public void onResponse(Call<cGDID_BasePendingInfo> call, Response<cGDID_BasePendingInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BasePendingInfo aBasePendingInfo = response.body();
                    if(aBasePendingInfo != null)
                    {
                        if(aBasePendingInfo.mMessage != null && aBasePendingInfo.mMessage.length() > 0)
                        {
                            // An expired or invalid token first goes to userTokenExpire with the
                            // stored login info, then the message is still shown.
                            if(aBasePendingInfo.mMessage.equals("TOKEN_EXPIRED") || aBasePendingInfo.mMessage.equals("INVALID_TOKEN")) {
                                userTokenExpire(getUserLoginInfoFromUserPreference());
                            }
                            showFailMessage(aBasePendingInfo.mMessage);
                            hideProgressDialog();
                            return;
                        }
                    }
                    if(aBasePendingInfo == null || aBasePendingInfo.mArrayListPendingInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }

                    // mArrayListInfo is cleared in place and refilled with only the
                    // cGDID_PendingInfo entries, while the adapter gets the full copy.
                    ArrayList alListInfo = new ArrayList(aBasePendingInfo.mArrayListPendingInfo);
                    mArrayListInfo.clear();

                    for(int pos = 0 ; pos < alListInfo.size(); pos++)
                    {
                        if(alListInfo.get(pos) instanceof cGDID_PendingInfo) {
                            cGDID_PendingInfo aInfo = (cGDID_PendingInfo) alListInfo.get(pos);
                            mArrayListInfo.add(aInfo);
                        }

                    }

                    mAdapter.addAll(alListInfo);

                }
                else {
                    if(response != null) {
                        showFailMessage("Error code " + response.code());
                    } else {
                        showFailMessage("");
                    }
                }
                // Closes the dialog after both success and HTTP error replies; early returns above
                // close it themselves.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePendingInfo> call, Throwable t) {
                hideProgressDialog();
                if(t != null) {
                    String aMessage = t.getMessage();
                    showFailMessage(aMessage);
                }
                else {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Get List pending
     */
    private void getMyQAPending()
    {
        // This is the main load: it runs when the view is created, after a successful delete and
        // after a result under the delete code.
        if (mGeneralClass == null) return;
        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        showProgressDialog();

        cGDID_TokenInfo aTokenInfo = getTokenInfoFromUserPreference();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(2));
        mGeneralClass.getMyPendingDocument(paramMap, aTokenInfo, new Callback<cGDID_BasePendingInfo>() {
            @Override
            public void onResponse(Call<cGDID_BasePendingInfo> call, Response<cGDID_BasePendingInfo> response) {

                if(response.isSuccessful()) {
                    cGDID_BasePendingInfo aBasePendingInfo = response.body();
                    if (aBasePendingInfo == null) {
                        hideProgressDialog();
                        return;
                    }
                    // mSuccess greater than zero marks success; zero or less falls to the message
                    // handling below.
                    if (aBasePendingInfo.mSuccess > 0) {
                        /**
                         * get list pending success
                         */
                        ArrayList aListPendingInfo = aBasePendingInfo.mArrayListPendingInfo == null ? null : new ArrayList(aBasePendingInfo.mArrayListPendingInfo);
                        // The list field now points to a fresh copy, or to null when the server
                        // sent no list, so earlier references to the old list are no longer
                        // updated.
                        mArrayListInfo = aListPendingInfo;

                        // A null list shows the no-data panel, hides the swipe list and returns,
                        // so the adapter is left unchanged.
                        if(mArrayListInfo == null)
                        {
                            mLinearNoData.setVisibility(View.VISIBLE);
                            mSwipeRefresh.setVisibility(View.GONE);
                            hideProgressDialog();
                            return;
                        }

                        // An empty but present list also shows the no-data panel, yet it is still
                        // handed to the adapter below.
                        if(mArrayListInfo.size() > 0)
                        {
                            mLinearNoData.setVisibility(View.GONE);
                            mSwipeRefresh.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            mLinearNoData.setVisibility(View.VISIBLE);
                            mSwipeRefresh.setVisibility(View.GONE);
                        }
                        /**
                         * add to list
                         */
                        mAdapter.addAll(aListPendingInfo);

                    }
                    else {
                        /**
                         * get list pending was error
                         */
                        if(aBasePendingInfo.mMessage != null && aBasePendingInfo.mMessage.length() > 0)
                        {
                            // For an expired or invalid token, userTokenExpire runs and control
                            // falls through to show the message and hide the dialog; any other
                            // non-empty message hides the dialog and returns at once.
                            if(true == aBasePendingInfo.mMessage.equals("TOKEN_EXPIRED") || true == aBasePendingInfo.mMessage.equals("INVALID_TOKEN")) {

                                cGDID_UserLoginInfo aUserLoginInfo = getUserLoginInfoFromUserPreference();
                                userTokenExpire(aUserLoginInfo);

                            }
                            else if(aBasePendingInfo.mMessage != null)
                            {
                                hideProgressDialog();
                                showFailMessage(aBasePendingInfo.mMessage);
                                return;
                            }
                        }
                        // Reached after the token branch, or when the message is null or empty, in
                        // which case that null or empty value is what gets shown.
                        showFailMessage(aBasePendingInfo.mMessage);
                    }

                } else {
                    if(response != null) {
                        showFailMessage("Error code " + response.code());
                    }
                    else {
                        showFailMessage("");
                    }
                }
                // Closes the dialog for the token path and for both success and HTTP error
                // replies.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePendingInfo> call, Throwable t) {
                hideProgressDialog();
                if(t != null) {
                    String aMessage = t.getMessage();
                    showFailMessage(aMessage);
                }
                else {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Callback type for the host activity, used through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Looks up the add button in the given view and stores it in the inherited field before hiding
     * it; the view must contain an element with id fab.
     */
    public void hideFloatActionButton(View view) {
        mBtnFloatAdd = (FloatingActionButton) view.findViewById(R.id.fab);
        mBtnFloatAdd.setVisibility(View.GONE);
    }

    /**
     * Delete Q and A Info
     */
    private void deleteQAndAInfo() {
        // Needs the comment ID that onImageDotClick stored; a missing token returns before any
        // progress dialog is shown.
        if (mQAInfo == null) return;
        if (mGeneralClass == null) return;
        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        cGDID_TokenInfo aTokenInfo = getTokenInfoFromUserPreference();
        if(aTokenInfo == null) return;

        showProgressDialog();
        mGeneralClass.deleteQAndAInfo(aTokenInfo, mQAInfo, new Callback<cGDID_BasePostQAndAInfo>() {
            @Override
            public void onResponse(Call<cGDID_BasePostQAndAInfo> call, Response<cGDID_BasePostQAndAInfo> response) {
                if(response.isSuccessful())
                {
                    cGDID_BasePostQAndAInfo aBasePostQAndAInfo = response.body();
                    if(aBasePostQAndAInfo != null)
                    {
                        // Only a success flag together with a non-empty echoed comment ID triggers
                        // the refetch; a success without that ID just closes the dialog.
                        if(aBasePostQAndAInfo.mSuccess > 0)
                        {
                            /**
                             * Reload the pending list
                             */
                            cGDID_QAndAInfo     aQAndAInfo = aBasePostQAndAInfo.mQAndAInfo;
                            if(aQAndAInfo != null)
                            {
                                if(aQAndAInfo.mCommentID != null && aQAndAInfo.mCommentID.length() > 0)
                                {
                                    // The refetch opens its own progress dialog while this
                                    // callback is still running.
                                    getMyQAPending();
                                }


                            }

                        }
                        else {
                            if(aBasePostQAndAInfo.mMessage != null)
                            {
                                if(aBasePostQAndAInfo.mMessage.length() > 0) {

                                    // An expired or invalid token goes to userTokenExpire and then
                                    // falls through to hide the dialog at the end; any other
                                    // non-empty message is shown and the method returns.
                                    if (true == aBasePostQAndAInfo.mMessage.equals("TOKEN_EXPIRED") || true == aBasePostQAndAInfo.mMessage.equals("INVALID_TOKEN")) {

                                        cGDID_UserLoginInfo aUserLoginInfo = getUserLoginInfoFromUserPreference();
                                        userTokenExpire(aUserLoginInfo);

                                    } else if (aBasePostQAndAInfo.mMessage != null) {
                                        hideProgressDialog();
                                        showFailMessage(aBasePostQAndAInfo.mMessage);
                                        return;
                                    }
                                }
                            }
                            else
                            {
                                // A failed delete with a null message shows an empty message; an
                                // empty but non-null message shows nothing and only closes the
                                // dialog.
                                hideProgressDialog();
                                showFailMessage("");
                                return;
                            }

                        }
                    }

                } else {
                    if(response != null) {
                        showFailMessage("Error code " + response.code());
                    }
                    else {
                        showFailMessage("");
                    }
                }
                // Closes the dialog after success, after the token branch and after HTTP errors.
                hideProgressDialog();

            }

            @Override
            public void onFailure(Call<cGDID_BasePostQAndAInfo> call, Throwable t) {
                hideProgressDialog();
                if(t != null) {
                    String aMessage = t.getMessage();
                    showFailMessage(aMessage);
                }
                else {
                    showFailMessage("");
                }
            }
        });

    }

    /**
     * Show Dialog Confirm
     */
    private void showDialogConfirm() {
        // Title and message come from string resources; false is passed through to the dialog
        // constructor as given.
        String lTitle = getString(R.string.delete_document);
        String lMessage = getString(R.string.do_you_want_to_delete);

        cGDID_DialogConfirm aDialogConfirm = new cGDID_DialogConfirm(getActivity(), lTitle, lMessage, false);
        aDialogConfirm.mDialogInterface = new cGDID_DialogConfirm.iDialogConfirmInterface() {
            @Override
            public void clickAgreeButton() {
                // Only the agree button starts the delete; disagree closes the dialog with no
                // other effect.
                deleteQAndAInfo();
            }

            @Override
            public void clickDisAgreeButton() {

            }
        };
        aDialogConfirm.showDialog();
    }


    @Override
    public void onImageDotClick(View view, int position) {
        // The superclass handler runs first, before the bounds checks.
        super.onImageDotClick(view, position);

        if(mArrayListInfo == null) return;
        if(position >= mArrayListInfo.size()) return;

        mPosition = position ;
        if(mArrayListInfo.get(position) instanceof cGDID_PendingInfo)
        {
            cGDID_PendingInfo aInfo = (cGDID_PendingInfo)mArrayListInfo.get(position) ;
            // Saves this row's comment ID so that a later delete from the tooltip targets this
            // row.
            mQAInfo.mCommentID = aInfo.mID;
            showToolTip(view, position);

            /**
             * Disable Root View
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setRootViewEnable(false);
        }
    }

    /**
     * Set Root View Enable
     */
    private void setRootViewEnable(boolean lFlag) {
        // The flag is inverted against the overlay: false makes it visible while the tooltip is
        // open, and true hides it again.
        if (lFlag == false) {
            if (mViewFullScreen != null) mViewFullScreen.setVisibility(View.VISIBLE);
        } else {
            if (mViewFullScreen != null) mViewFullScreen.setVisibility(View.GONE);
        }
    }


    /**
     * Public hook that restores the root when the tooltip closes without the user picking edit or
     * delete.
     */
    public void detectDismissTooltip() {
        setRootViewEnable(true);
    }

}
