/*
 * Shows the signed-in user's pending items in a pull-refresh list and opens a detail screen for a
 * tapped item. onCreateView loads the list with a token and a "type" parameter, and the response
 * fills both mArrayListInfo and mAdapter. A tap runs two requests in a row: one fetches the item's
 * attachments and turns them into image URLs, and the next fetches document types, then opens
 * cGDID_QAPendingActivity with both. The progress dialog shown before the first request is hidden
 * only in whichever callback ends the chain. A RESULT_OK from the detail screen reloads the list,
 * and a delete result removes the row at the last tapped position.
 */
package gov.torrono.android.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_QAPendingActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AttachmentInfo;
import gov.torrono.android.model.cGDID_BaseAttachmentInfo;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_BasePendingInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_PendingInfo;
import gov.torrono.android.model.cGDID_QAndAInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ListMySuggestionFragment extends cGDID_PullRefreshFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Query fragments added after the image API base for each attachment: an attachment with id
     * "12" and format "png" gives base + "id=12&format=png".
     */
    private static final String ID = "id=";
    private static final String FORMAT = "&format=";

    private String mParam1;
    private String mParam2;

    /**
     * Read only by onButtonPressed, which forwards nothing while it is null; onDetach sets it back
     * to null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Index of the most recently tapped row, set in onItemClick; a later delete result removes the
     * item at this index together with its comment id.
     */
    private int mPosition = 0;
    private ArrayList  mListDepartmentInfo = null;

    //request code
    private static final int REQUEST_CODE_UPDATE_LISTVIEW = 100 ;
    /**
     * Results with this code must carry a "comment_id" extra, which removes one row;
     * REQUEST_CODE_UPDATE_LISTVIEW results reload the whole list instead.
     */
    private static final int REQUEST_CODE_DELETE_ITEM = 107 ;

    public cGDID_ListMySuggestionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of this fragment.
     */
    public static cGDID_ListMySuggestionFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle so the framework can hand them back when it
        // recreates the fragment; onCreate reads them from there.
        cGDID_ListMySuggestionFragment fragment = new cGDID_ListMySuggestionFragment();
        Bundle args = new Bundle ();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance, and the two params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mDocumentType = cGDID_Constant.enumDocumentType.MY_PENDING;
        // Every network method here returns early when mGeneralClass is null, so it must be set
        // before getMyQAPending runs below.
        mGeneralClass = new cGDIDGeneralClass( getActivity() );
        View parentHolder = inflater.inflate(R.layout.pull_refresh_fragment_layout, container, false);

        // The shared pull-refresh layout has an add button, and this list hides it.
        hideFloatActionButton(parentHolder);

        setComponents(parentHolder);

        // Asynchronous; the view is returned at once and the rows appear when the callback fills
        // mAdapter.
        getMyQAPending();

        return parentHolder;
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


    @Override
    public void onItemClick(View view, int position) {

        // Out-of-range taps are ignored: with 3 items, position 3 returns here.
        if( mArrayListInfo == null ){
            return ;
        }
        if(position  >= mArrayListInfo.size() ){
            return ;
        }
        mPosition = position ;

        // Only cGDID_PendingInfo rows open the detail chain; for other rows nothing happens except
        // that mPosition has already been updated.
        if(mArrayListInfo.get(position) instanceof cGDID_PendingInfo){
            cGDID_PendingInfo lPendingInfo  = (cGDID_PendingInfo) mArrayListInfo.get(position) ;
            getPendingAttachmentInfo(lPendingInfo);
        }

    }

    /**
     * First step of the tap chain. It returns with no message for a null or empty id or a missing
     * mGeneralClass. With no connection it shows a message before any dialog appears.
     */
    private void getPendingAttachmentInfo(final cGDID_PendingInfo lPendingInfo){
        if( lPendingInfo == null )
            return ;
        String lCommentID = lPendingInfo.mID;
        if( lCommentID == null )
            return ;
        if( lCommentID.length( ) == 0)
            return ;


        if(mGeneralClass == null )
            return ;

        if( mGeneralClass.checkInternetConnection( ) == false ){
            //we do not get internet connection .
            showFailMessage( getString( R.string.please_check_internet_connection ) );
            return ;
        }

        //show processing dialog
        showProgressDialog( );


        // The dialog shown above stays up through this request and the document type request in
        // goToQACommentScreen.
        mGeneralClass.getAttachmentDocumentInfo(lCommentID, new Callback<cGDID_BaseAttachmentInfo>( ) {
            @Override
            public void onResponse(Call<cGDID_BaseAttachmentInfo> call, Response<cGDID_BaseAttachmentInfo> response) {
                if(response.isSuccessful( )){
                    cGDID_BaseAttachmentInfo lAttachmentInfo = response.body( );
                    // A null body or null attachment list ends the chain quietly, with the dialog
                    // closed and no message shown.
                    if( lAttachmentInfo == null || lAttachmentInfo.mArrayListAttachmentInfo == null ){
                        hideProgressDialog();
                        return ;
                    }

                    ArrayList lData = new ArrayList( lAttachmentInfo.mArrayListAttachmentInfo);
                    ArrayList lList = new ArrayList( );

                    // Entries that are not cGDID_AttachmentInfo, or that have a null id, produce
                    // no URL, so lList can be shorter than lData.
                    for( int j = 0 ; j < lData.size() ; j ++ ){
                        if(lData.get( j ) instanceof cGDID_AttachmentInfo){
                            cGDID_AttachmentInfo lInfo = (cGDID_AttachmentInfo)lData.get( j ) ;
                            // build the image download url for this attachment
                            String url = mGeneralClass.getImageAPI( );
                            if(lInfo.mID != null ){
                                url = url + ID + lInfo.mID + FORMAT + lInfo.mFormat;
                                lList.add(url);
                            }
                        }
                    }
                    // Replaces the attachment list on the same object that mArrayListInfo holds,
                    // so the list item keeps the URL strings afterwards.
                    lPendingInfo.mArrayListAttachmentInfo = lList;
                    // The dialog stays open on purpose; goToQACommentScreen's callbacks close it.
                    goToQACommentScreen(lPendingInfo);
                } else {
                    //service has error
                    showFailMessage( "" );
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseAttachmentInfo> call, Throwable t)
            { // there is connect problem.
                hideProgressDialog();
                showFailMessage( "" );
            }
        });
    }


    /**
     * Second step of the tap chain. The no-connection branch closes the dialog because it is still
     * showing from the attachment request.
     */
    private void goToQACommentScreen(final cGDID_PendingInfo lPendingInfo){
        if(mGeneralClass == null )
            return ;
        if( mGeneralClass.checkInternetConnection( ) == false ){
            //we do not get internet connection .
            hideProgressDialog();
            showFailMessage( getString( R.string.please_check_internet_connection ) );
            return ;
        }

        mGeneralClass.getDocumentTypeInfo(new Callback<cGDID_BaseDocumentTypeInfo>( ) {
            @Override
            public void onResponse(Call<cGDID_BaseDocumentTypeInfo> call, Response<cGDID_BaseDocumentTypeInfo> response) {
                if(response.isSuccessful( )){
                    cGDID_BaseDocumentTypeInfo lDocumentTypeInfo = response.body( );
                    // A null body is handled like an empty list: no screen opens, and the dialog
                    // still closes at the end of onResponse without any message.
                    ArrayList lList = lDocumentTypeInfo != null ? lDocumentTypeInfo.mArrayListDocumentTypeInfo : null ;
                    if( lList != null && lList.size( ) > 0 ){
                        Intent intent = new Intent( getActivity(), cGDID_QAPendingActivity.class);
                        cGDID_QAndAInfo lInfo = new cGDID_QAndAInfo();
                        //here are some data need to display in reply department screen
                        lInfo.mCommentID = lPendingInfo.mID ;
                        lInfo.mDocumentTypeID = lPendingInfo.mDocumentTypeID ;
                        lInfo.mUserID = lPendingInfo.mUserID ;
                        lInfo.mComment = lPendingInfo.mComment ;
                        lInfo.mCreateDate = lPendingInfo.mCreateDate ;
                        lInfo.mReplyComment = lPendingInfo.mReplyComment ;
                        lInfo.mPhotoUrl = lPendingInfo.mPhotoUrl ;
                        lInfo.mDocumentTypeNameKh = lPendingInfo.mDocumentTypeNameKh ;
                        lInfo.mLatitude = lPendingInfo.mLatitude ;
                        lInfo.mLongitude = lPendingInfo.mLongitude ;
                        lInfo.mPhoneNumber = lPendingInfo.mPhone ;
                        lInfo.mPrivacy = lPendingInfo.mPrivacy ;

                        // Both extras use literal keys, and the receiving screen has to read them
                        // under the same strings.
                        intent.putExtra("q_and_a_info", lInfo );
                        intent.putParcelableArrayListExtra( "list_department_info", lList );

                        // The outcome arrives in onActivityResult under
                        // REQUEST_CODE_UPDATE_LISTVIEW, where RESULT_OK triggers a reload.
                        startActivityForResult( intent, REQUEST_CODE_UPDATE_LISTVIEW );
                    }
                } else {
                    //service has error
                    showFailMessage( "" );
                }
                // Reached after both the success and the service-error branches, so the dialog
                // closes whether or not a screen opened.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseDocumentTypeInfo> call, Throwable t)
            {   hideProgressDialog();
                showFailMessage( "" );
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // RESULT_OK is Activity's static constant, read here through the host activity; any other
        // result code leaves the list as it is.
        switch( requestCode ) {
            case REQUEST_CODE_UPDATE_LISTVIEW :

                Activity lActivity = getActivity();
                if(resultCode == lActivity.RESULT_OK ){
                    updateListQAndAByUser();
                }
                break;

            case REQUEST_CODE_DELETE_ITEM :{
                // Ignored without result data or without a "comment_id" extra; the removed row is
                // chosen by both that id and mPosition.
                if(data == null ){
                    return ;
                }
                if(data.hasExtra( "comment_id" )){
                    String lID = data.getStringExtra( "comment_id" );
                    //get list information from adapter
                    deletePendingFromList( lID, mPosition );
                }

            }break ;

        }
    }


    /**
     * Null or empty ids are ignored; the adapter gets both the id and the position to find the
     * row.
     */
    private void deletePendingFromList(String lCommentID, int lPosition){
        if( lCommentID == null )
            return ;
        if( lCommentID.length( ) == 0)
            return ;

        if ( mAdapter != null ) {
            mAdapter.deleteItem( lCommentID, lPosition );
        }
    }
    /**
     * Sends the same request as getMyQAPending ("type" "3" plus the stored token) but refills the
     * existing list. Token errors get no special handling here: any failure with a body shows the
     * server's message.
     */
    private void updateListQAndAByUser( ){
        if(mGeneralClass == null )
            return ;

        if( mGeneralClass.checkInternetConnection( ) == false ){
            //we do not get internet connection .
            showFailMessage( getString( R.string.please_check_internet_connection ) );
            return ;
        }

        //show processing dialog
        showProgressDialog( );

        cGDID_TokenInfo lTokenInfo = getTokenInfoFromUserPreference( );

        Map<String, String> lMap = new HashMap<>();
        lMap.put( "type", String.valueOf( 3 ) );

        mGeneralClass.getMyPendingDocument( lMap, lTokenInfo, new Callback<cGDID_BasePendingInfo>( ) {
            @Override
            public void onResponse(Call<cGDID_BasePendingInfo> call, Response<cGDID_BasePendingInfo> response) {
                if(response.isSuccessful( )){
                    cGDID_BasePendingInfo lBasePendingInfo = response.body( );
                    // Treats a null body, mSuccess of 0 or less, or a null list as a failure; the
                    // message is empty only when the body itself is null.
                    if( lBasePendingInfo == null || lBasePendingInfo.mSuccess <= 0 || lBasePendingInfo.mArrayListPendingInfo == null ){
                        showFailMessage( lBasePendingInfo == null ? "" : lBasePendingInfo.mMessage );
                        hideProgressDialog();
                        return;
                    }
                    ArrayList lList = new ArrayList(lBasePendingInfo.mArrayListPendingInfo );
                    int lsize = lList.size( );
                    // mArrayListInfo is cleared in place and refilled with only cGDID_PendingInfo
                    // entries, while the adapter receives the unfiltered copy lList.
                    mArrayListInfo.clear( );
                    cGDID_PendingInfo lInfo;
                    for( int i = 0 ; i < lsize ; i ++ ){
                        if(lList.get( i ) instanceof cGDID_PendingInfo){
                            lInfo = ( cGDID_PendingInfo ) lList.get( i );
                            mArrayListInfo.add( lInfo );
                        }

                    }

                    mAdapter.addAll( lList );

                } else {
                    //service has error
                    showFailMessage( "" );
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePendingInfo> call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage( "" );
            }
        });
    }
    /**
     * Initial load. On success it replaces the mArrayListInfo reference with a new copy of the
     * response list instead of clearing the old one.
     */
    private void getMyQAPending(){
        if(mGeneralClass == null )
            return ;

        if( mGeneralClass.checkInternetConnection( ) == false ){
            //we do not get internet connection .
            showFailMessage( getString( R.string.please_check_internet_connection ) );
            return ;
        }

        //show processing dialog
        showProgressDialog( );

        cGDID_TokenInfo lTokenInfo = getTokenInfoFromUserPreference( );
        Map<String, String> lMap = new HashMap<>();
        lMap.put( "type", String.valueOf( 3 ) );


        mGeneralClass.getMyPendingDocument( lMap, lTokenInfo, new Callback<cGDID_BasePendingInfo>( ) {
            @Override
            public void onResponse(Call<cGDID_BasePendingInfo> call, Response<cGDID_BasePendingInfo> response) {
                if(response.isSuccessful( )){
                    cGDID_BasePendingInfo lBasePendingInfo = response.body( );

                    if(lBasePendingInfo == null ){
                        hideProgressDialog();
                        return;
                    }

                    // mSuccess greater than 0 means the request worked; zero or negative falls
                    // through to the message handling below.
                    if(lBasePendingInfo.mSuccess > 0 ){//service is fine
                        if(lBasePendingInfo.mArrayListPendingInfo == null ){
                            hideProgressDialog();
                            return;
                        }
                        ArrayList lList = new ArrayList(lBasePendingInfo.mArrayListPendingInfo );
                        mArrayListInfo = lList ;
                        mAdapter.addAll( lList );
                    } else {
                        // For "TOKEN_EXPIRED" or "INVALID_TOKEN", userTokenExpire runs with the
                        // stored login info, then the message is still shown at 403 and the dialog
                        // closes at 410. Any other non-empty message is shown and returns at once.
                        if(lBasePendingInfo.mMessage != null && lBasePendingInfo.mMessage.length( ) > 0){
                            if(true == lBasePendingInfo.mMessage.equals( "TOKEN_EXPIRED" )||
                                    true == lBasePendingInfo.mMessage.equals( "INVALID_TOKEN" )){
                                cGDID_UserLoginInfo lUserLoginInfo = getUserLoginInfoFromUserPreference( );
                                userTokenExpire(lUserLoginInfo);
                            } else if(lBasePendingInfo.mMessage != null) {
                                hideProgressDialog();
                                showFailMessage(lBasePendingInfo.mMessage);
                                return ;
                            }
                        }
                        // Reached for the two token messages and for a null or empty message.
                        showFailMessage( lBasePendingInfo.mMessage );
                    }

                } else {
                    //service has error
                    showFailMessage( "" );
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePendingInfo> call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage( "" );
            }
        });
    }

    /**
     * loadData and onLoadMore have empty bodies, so the list is filled only by onCreateView and
     * reloaded after a RESULT_OK from the detail screen.
     */
    @Override
    public void loadData( ) {

    }

    @Override
    public void onLoadMore( ) {

    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The host implements this to receive the URIs forwarded by onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Stores the button in the inherited mBtnFloatAdd and sets it GONE, so it takes no layout
     * space. The given view must contain R.id.fab, or findViewById returns null.
     */
    public void hideFloatActionButton(View obj){
        mBtnFloatAdd = (FloatingActionButton) obj.findViewById(R.id.fab);
        mBtnFloatAdd.setVisibility(View.GONE);
    }
}
