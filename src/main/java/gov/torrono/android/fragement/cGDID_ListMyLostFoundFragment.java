/*
 * Shows the signed-in user's pending lost-and-found documents as a pull-to-refresh list, and lets
 * the user open, edit or delete each one. The list is loaded with the stored token; the fragment
 * fills the inherited mArrayListInfo and mAdapter, and shows a no-data panel instead of the list
 * when nothing comes back. Tapping a row, or choosing edit in a row's tooltip, starts a fixed
 * chain of requests: attachments, then document types, then provinces, then districts, then
 * communes. Each request is started from the callback of the one before, and the last one opens
 * cGDID_LostFoundPenndingActivity with everything it gathered. One progress dialog stays up for
 * the whole chain, and whichever step fails or finishes hides it. Delete works from the id that
 * the row's dot tap stored in mLostFoundDocInfo: it asks for confirmation, calls the delete API,
 * then reloads the list.
 */
package gov.torrono.android.fragement;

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
import gov.torrono.android.activity.cGDID_LostFoundPenndingActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AttachmentInfo;
import gov.torrono.android.model.cGDID_BaseAttachmentInfo;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_BaseLocationInfo;
import gov.torrono.android.model.cGDID_BasePendingInfo;
import gov.torrono.android.model.cGDID_BasePostLFBDocumentInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_LostFoundDocumentInfo;
import gov.torrono.android.model.cGDID_PendingInfo;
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

/**
 * Relies on the base fragment for mArrayListInfo, mAdapter, mGeneralClass, mSwipeRefresh,
 * mBtnFloatAdd, mDocumentType, the progress and message helpers and the token helpers. None of
 * these are declared here.
 */
public class cGDID_ListMyLostFoundFragment extends cGDID_PullRefreshFragment
{
    // the request code

    private static final int REQUEST_CODE_UPDATE_LISTVIEW = 100;
    /**
     * onActivityResult answers this code by reloading the whole list with getMyLFDocumentPending,
     * but only when the returned intent carries a "comment_id" extra.
     */
    private static final int REQUEST_CODE_DELETE_ITEM = 107;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Query fragments for attachment image URLs. With an image API base B, an attachment with id
     * 42 and format jpg gives B + "id=42&format=jpg".
     */
    private static final String ID = "id=";
    private static final String FORMAT = "&format=";

    private String mParam1;
    private String mParam2;

    private int mPosition = 0;

    /**
     * Filled by getAllDepartmentInfo with the document-type list from the server and sent to the
     * edit screen by getCommuneInfo. It stays set between taps, and each new tap overwrites it.
     */
    private ArrayList mListDepartmentInfo = null;

    /**
     * Shown in place of mSwipeRefresh when the pending list is null or empty.
     * getMyLFDocumentPending switches the two views.
     */
    private RelativeLayout mLinearNoData = null;

    /**
     * Created once and never replaced. onImageDotClick writes only its mID.
     * deleteLostFoundDocument sends the whole object, so the delete request identifies the row by
     * that id.
     */
    private cGDID_LostFoundDocumentInfo mLostFoundDocInfo = new cGDID_LostFoundDocumentInfo();

    private OnFragmentInteractionListener mListener;

    /**
     * Made visible while a row tooltip is open (API 23 and up) and hidden again by
     * setRootViewEnable(true).
     */
    private View mViewFullScreen = null;

    public cGDID_ListMyLostFoundFragment()
    {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment cGDID_ListMyLostFoundFragment.
     */
    public static cGDID_ListMyLostFoundFragment newInstance(String param1, String param2)
    {
        // Keeping the parameters in the arguments bundle lets the system recreate the fragment
        // with them through the empty constructor.
        cGDID_ListMyLostFoundFragment fragment = new cGDID_ListMyLostFoundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment was built with the plain constructor instead of
        // newInstance, so both fields stay null then.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Left empty. The list is fetched by getMyLFDocumentPending, which is called from onCreateView
     * and after a delete.
     */
    @Override
    public void loadData()
    {

    }

    /**
     * The order of steps matters here. The document type and mGeneralClass must be set, and the
     * no-data panel and overlay looked up, before the first load starts. The load's callback
     * writes to mLinearNoData, and the load returns silently if mGeneralClass is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        // The parameters are the resource Id of the layout to inflate, the view group that will be the parent and a boolean indicating whether the inflated layout should be attached to the ViewGroup during inflation.

        mDocumentType = cGDID_Constant.enumDocumentType.MY_PENDING;

        // Created from the hosting activity. Every request method here checks this field first and
        // returns quietly when it is null, so it must be set before the first load.
        mGeneralClass = new cGDIDGeneralClass(getActivity());

        View rootView = inflater.inflate(R.layout.pull_refresh_fragment_layout, container, false);

        mViewFullScreen = rootView.findViewById(R.id.id_viewFullScreen);

        mLinearNoData   = (RelativeLayout) rootView.findViewById(R.id.id_linearNoData);

        // This screen offers no add action, so the shared floating button from the pull-refresh
        // layout is hidden.
        hideFloatActionButton(rootView);

        setComponents(rootView);

        // Starts the first asynchronous load. The view is returned at once, and the list or the
        // no-data panel is filled in later when the callback runs.
        this.getMyLFDocumentPending();

        return rootView;
    }

    /**
     * Forwards the URI only when a listener is set. Otherwise the call does nothing.
     */
    @Override
    public void onButtonPressed(Uri uri)
    {
        if (mListener != null)
        {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Clearing the listener on detach means onButtonPressed cannot reach a host that has gone
        // away.
        mListener = null;
    }

    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Opens a row for editing. The index is checked against the current list, and only
     * cGDID_PendingInfo rows start the request chain; other row types are ignored.
     */
    @Override
    public void onItemClick(View v, int position)
    {
        if(mArrayListInfo == null)
        {
            return;
        }

        if(position >= mArrayListInfo.size())
        {
            return;
        }

        mPosition = position;

        if(mArrayListInfo.get(position) instanceof cGDID_PendingInfo)
        {
            cGDID_PendingInfo pendingInfo = (cGDID_PendingInfo)mArrayListInfo.get(position);
            this.getPendingAttachmentInfo(pendingInfo);
        }
    }

    /**
     * First step of the edit chain. It fetches the item's attachments, turns them into image URLs
     * and passes the item on to goToLostFoundScreen. The progress dialog shown here stays up
     * through the later steps, which hide it on failure or at the end.
     */
    private void getPendingAttachmentInfo(cGDID_PendingInfo aPendingInfo)
    {
        if(aPendingInfo == null)
        {
            return;
        }

        // A final copy so the anonymous callback below can write the URL list into this same item.
        final cGDID_PendingInfo finalPendingInfo = aPendingInfo;

        // A null or empty id stops the chain before any dialog is shown, so nothing is left on
        // screen.
        String id =  aPendingInfo.mID;

        if(id == null)
        {
            return;
        }

        if(id.length() == 0)
        {
            return;
        }

        if(mGeneralClass == null)
        {
            return;
        }

        // Connectivity is checked before the progress dialog appears, so this early return leaves
        // no dialog open.
        if (!(mGeneralClass.checkInternetConnection()))
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        Callback<cGDID_BaseAttachmentInfo> responseCallback = new Callback<cGDID_BaseAttachmentInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseAttachmentInfo> call, Response<cGDID_BaseAttachmentInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseAttachmentInfo attachmentInfo = response.body();

                    // Any non-empty server message counts as an error, even if a list came back
                    // with it. The message is shown and the chain stops.
                    if (attachmentInfo != null && attachmentInfo.mMessage != null && attachmentInfo.mMessage.length() > 0)
                    {
                        showFailMessage(attachmentInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }

                    if(attachmentInfo == null || attachmentInfo.mArrayListAttachmentInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }

                    // Copied into a raw list so each element can be type-checked on its own.
                    // Elements that are not cGDID_AttachmentInfo are skipped.
                    ArrayList arraylistTmp = new ArrayList(attachmentInfo.mArrayListAttachmentInfo);
                    String imageURL = "";

                    ArrayList<String> arrayListImageURL = new ArrayList<>();

                    for(int index = 0; index < arraylistTmp.size(); index++)
                    {
                        if(arraylistTmp.get(index) instanceof cGDID_AttachmentInfo)
                        {
                            cGDID_AttachmentInfo ai =   (cGDID_AttachmentInfo)arraylistTmp.get(index);

                            imageURL = mGeneralClass.getImageAPI();
                            String url = "";

                            // Attachments with a null id are dropped, so the URL list can be
                            // shorter than the attachment list. A null format becomes the text
                            // "null" when the strings are joined.
                            if(ai.mID != null)
                            {
                                url = imageURL + ID + ai.mID + FORMAT + ai.mFormat;
                                arrayListImageURL.add(url);
                            }
                        }
                    }

                    // Replaces the item's attachment field with plain URL strings. The item is the
                    // same object held in mArrayListInfo, so the next tap on this row rebuilds the
                    // list from the server again.
                    finalPendingInfo.mArrayListAttachmentInfo = arrayListImageURL;

                    cGDID_ListMyLostFoundFragment ti = cGDID_ListMyLostFoundFragment.this;
                    // The progress dialog is left showing on purpose, because the next steps keep
                    // using it.
                    ti.goToLostFoundScreen(finalPendingInfo);
                }
                else
                {
                    if (response != null)
                    {
                        // Shows the HTTP status, for example "Error code 500" for a server error.
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }

                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseAttachmentInfo> call, Throwable t)
            {
                // A network or parsing failure ends the chain. The dialog is hidden first, then
                // the throwable's message is shown, which may itself be null.
                hideProgressDialog();

                if (t != null)
                {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getAttachmentDocumentInfo(id, responseCallback);

    }

    /**
     * Hands off to the document-type step. From here on each lookup starts only inside the
     * previous lookup's success callback, so the steps always run in the same order.
     */
    private void goToLostFoundScreen(cGDID_PendingInfo aPendingInfo)
    {
        getAllDepartmentInfo(aPendingInfo);
    }

    /**
     * Request 100 comes back from the edit screen and refreshes the list only when the result is
     * RESULT_OK. Request 107 reloads the whole list when the returned intent carries "comment_id".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_UPDATE_LISTVIEW:

                if (getActivity().RESULT_OK == resultCode)
                {
                    updateListQAndAByUser();
                }
                    break;

            case REQUEST_CODE_DELETE_ITEM:
                // With no data there is nothing to check, and returning here ends handling just as
                // the break below would.
                if(data == null)
                {
                    return;
                }

                if(data.hasExtra("comment_id"))
                {
                    this.getMyLFDocumentPending();
                }

                break;
        }
    }

    private void deletePendingFromList(String aId, int aPosition)
    {
        if(aId == null)
        {
            return;
        }

        if(aId.length() == 0)
        {
            return;
        }

        if(mAdapter != null)
        {
            mAdapter.deleteItem(aId, aPosition);
        }
    }

    /**
     * Reloads the pending list after an edit, with the same "type" option and token as the first
     * load. It clears mArrayListInfo and refills it in place, keeping only cGDID_PendingInfo
     * elements. Unlike getMyLFDocumentPending, it does not check mSuccess and does not switch the
     * no-data panel.
     */
    private void updateListQAndAByUser()
    {
        if(mGeneralClass == null)
        {
            return;
        }

        if(!(mGeneralClass.checkInternetConnection()))
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();

        Map<String, String> options = new HashMap<>();
        // The same option value that getMyLFDocumentPending sends, so both methods request the
        // same list.
        options.put("type", String.valueOf(1));

        Callback<cGDID_BasePendingInfo> responseCallback = new Callback<cGDID_BasePendingInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BasePendingInfo> call, Response<cGDID_BasePendingInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BasePendingInfo pendingInfo = response.body();

                    if((pendingInfo != null) && (pendingInfo.mMessage != null) && (pendingInfo.mMessage.length() > 0))
                    {
                        // For either token message, the stored login info is handed to
                        // userTokenExpire. The code then goes on to show the message and stop.
                        if ((true == pendingInfo.mMessage.equals("TOKEN_EXPIRED")) || (true == pendingInfo.mMessage.equals("INVALID_TOKEN")) )
                        {
                            userTokenExpire(getUserLoginInfoFromUserPreference());
                        }
                        showFailMessage(pendingInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }

                    if((pendingInfo == null) || (pendingInfo.mArrayListPendingInfo == null))
                    {
                        hideProgressDialog();
                        return;
                    }

                    ArrayList listPendingDocument = new ArrayList<>(pendingInfo.mArrayListPendingInfo);

                    // The list is cleared before refilling, so rows removed on the server
                    // disappear instead of being kept next to the new ones.
                    mArrayListInfo.clear();

                    for(int index = 0; index < listPendingDocument.size(); index++)
                    {
                        if(listPendingDocument.get(index) instanceof cGDID_PendingInfo)
                        {
                            cGDID_PendingInfo item = (cGDID_PendingInfo)listPendingDocument.get(index);

                            mArrayListInfo.add(item);
                        }
                    }

                    // The adapter gets the copied server list, while mArrayListInfo holds only the
                    // cGDID_PendingInfo elements of that copy.
                    mAdapter.addAll(listPendingDocument);
                }
                else
                {
                    if (response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }

                // Reached by both the success path and the HTTP-error path. Paths that showed a
                // server message already hid the dialog and returned.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePendingInfo> call, Throwable t)
            {
                hideProgressDialog();

                if (t != null)
                {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getMyPendingDocument(options, tokenInfo, responseCallback);
    }

    /**
     * Second step of the edit chain. It loads the document-type list into mListDepartmentInfo,
     * then calls getProvinceInfo. It shows no progress dialog of its own, because the first step's
     * dialog is still up; when offline it hides that dialog before returning.
     */
    public void getAllDepartmentInfo(final cGDID_PendingInfo aPendingInfo)
    {
        if(mGeneralClass == null)
        {
            return;
        }

        if (!(mGeneralClass.checkInternetConnection()))
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }

        Callback<cGDID_BaseDocumentTypeInfo> responseCallback = new Callback<cGDID_BaseDocumentTypeInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseDocumentTypeInfo> call, Response<cGDID_BaseDocumentTypeInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseDocumentTypeInfo baseDocumentTypeInfo = response.body();

                    if((baseDocumentTypeInfo != null) && (baseDocumentTypeInfo.mMessage != null) && baseDocumentTypeInfo.mMessage.length() > 0)
                    {
                        showFailMessage(baseDocumentTypeInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }

                    if(baseDocumentTypeInfo == null || baseDocumentTypeInfo.mArrayListDocumentTypeInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }

                    // Stored by reference, not copied. The list passed to the edit screen is the
                    // one that came in this response.
                    ArrayList<cGDID_DocumentTypeInfo> listDepartmentInfo = baseDocumentTypeInfo.mArrayListDocumentTypeInfo;

                    mListDepartmentInfo = listDepartmentInfo;

                    getProvinceInfo(aPendingInfo);
                }
                else
                {
                    if (response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }

                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseDocumentTypeInfo> call, Throwable t)
            {
                hideProgressDialog();

                if (t != null)
                {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getDocumentTypeInfo(responseCallback);
    }

    /**
     * Third step. It loads every province and works out the province id to use from the item's
     * province code, then passes both to getDistrictInfo.
     */
    public void getProvinceInfo(final cGDID_PendingInfo aPendingInfo)
    {
        if(mGeneralClass == null)
        {
            return;
        }

        if (!(mGeneralClass.checkInternetConnection()))
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }

        Callback<cGDID_BaseLocationInfo> responseCallback = new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseLocationInfo baseLocationInfo = response.body();

                    if((baseLocationInfo != null) && (baseLocationInfo.mMessage != null) && baseLocationInfo.mMessage.length() > 0)
                    {
                        showFailMessage(baseLocationInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }

                    if(baseLocationInfo == null || baseLocationInfo.mArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }

                    ArrayList arrayProvinceInfo = new ArrayList(baseLocationInfo.mArrayListLocationInfo);

                    // Joining with an empty string turns the code into its text form, so a code of
                    // 7 becomes "7" and a null reference becomes "null". The result is never null,
                    // so the null check in getDistrictInfo never stops this caller.
                    String provinceID = "" + aPendingInfo.mProvinceCode;

                    getDistrictInfo(arrayProvinceInfo, provinceID, aPendingInfo);
                }
                else
                {
                    if (response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }

                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                hideProgressDialog();

                if (t != null)
                {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getAllProvince(responseCallback);
    }

    /**
     * Fourth step. It loads the districts of the given province. The province list is only carried
     * through so the last step can send it to the edit screen.
     */
    public void getDistrictInfo(final ArrayList lArrayProvinceInfo, final String aProvinceID, final cGDID_PendingInfo aPendingInfo)
    {
        if (mGeneralClass == null)
        {
            return;
        }

        if (aProvinceID == null)
        {
            return;
        }

        if (!(mGeneralClass.checkInternetConnection()))
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }

        Callback<cGDID_BaseLocationInfo> responseCallback = new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseLocationInfo baseLocationInfo = response.body();

                    if ((baseLocationInfo != null) && (baseLocationInfo.mMessage != null) && baseLocationInfo.mMessage.length() > 0)
                    {
                        showFailMessage(baseLocationInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }

                    if (baseLocationInfo == null || baseLocationInfo.mArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }

                    ArrayList arrayDistrictInfo = new ArrayList(baseLocationInfo.mArrayListLocationInfo);

                    // Built the same way as the province id, for example 15 becomes "15".
                    String DistricID = "" + aPendingInfo.mDistrictCode;

                    getCommuneInfo(lArrayProvinceInfo, arrayDistrictInfo, aProvinceID, DistricID, aPendingInfo);
                }
                else
                {
                    if (response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }

                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                hideProgressDialog();

                if (t != null)
                {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getAllDistrictByProvinceID(aProvinceID, responseCallback);
    }

    /**
     * Last step. It loads the communes of the given district, copies the pending item into a new
     * cGDID_LostFoundDocumentInfo and starts the edit activity with that item and all four lookup
     * lists. aProvinceID is only null-checked here; it is not sent with the commune request.
     */
    public void getCommuneInfo(final ArrayList lArrayProvinceInfo, final ArrayList lArrayDistrictInfo,  String aProvinceID, String aDistrictID, final cGDID_PendingInfo aPendingInfo)
    {
        if(mGeneralClass == null)
        {
            return;
        }

        if(aDistrictID == null)
        {
            return;
        }

        if(aProvinceID == null)
        {
            return;
        }

        if(!(mGeneralClass.checkInternetConnection()))
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }

        Callback<cGDID_BaseLocationInfo> responseCallback = new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseLocationInfo baseLocationInfo = response.body();

                    if((baseLocationInfo != null) && (baseLocationInfo.mMessage != null) && baseLocationInfo.mMessage.length() > 0)
                    {
                        showFailMessage(baseLocationInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }

                    if(baseLocationInfo == null || baseLocationInfo.mArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }

                    ArrayList arrayListCommuneInfo = new ArrayList(baseLocationInfo.mArrayListLocationInfo);

                    Intent intent = new Intent(getActivity(), cGDID_LostFoundPenndingActivity.class);

                    // Adding object to intent.
                    cGDID_LostFoundDocumentInfo lostFoundDocumentInfo = new cGDID_LostFoundDocumentInfo();
                    // The fields are copied one by one into a new object. The attachment field now
                    // holds the URL strings built in getPendingAttachmentInfo, not attachment
                    // objects.
                    lostFoundDocumentInfo.mType = aPendingInfo.mType;
                    lostFoundDocumentInfo.mAddress = aPendingInfo.mAddress;
                    lostFoundDocumentInfo.mArrayListAttachmentInfo = aPendingInfo.mArrayListAttachmentInfo;
                    lostFoundDocumentInfo.mCreateDate = aPendingInfo.mCreateDate;
                    lostFoundDocumentInfo.mDocumentNumber = aPendingInfo.mDocumentNumber;
                    lostFoundDocumentInfo.mDocumentTypeID = aPendingInfo.mDocumentTypeID;
                    lostFoundDocumentInfo.mDocumentType = aPendingInfo.mDocumentType;
                    lostFoundDocumentInfo.mEmail = aPendingInfo.mEmail;
                    lostFoundDocumentInfo.mPhone = aPendingInfo.mPhone;
                    lostFoundDocumentInfo.mID = aPendingInfo.mID;
                    lostFoundDocumentInfo.mLatitude = aPendingInfo.mLatitude;
                    lostFoundDocumentInfo.mLongitude = aPendingInfo.mLongitude;
                    lostFoundDocumentInfo.mName = aPendingInfo.mName;
                    lostFoundDocumentInfo.mOther = aPendingInfo.mOther;
                    lostFoundDocumentInfo.mProvinceCode = aPendingInfo.mProvinceCode;
                    lostFoundDocumentInfo.mDistrictCode = aPendingInfo.mDistrictCode;
                    lostFoundDocumentInfo.mCommuneCode = aPendingInfo.mCommuneCode;
                    lostFoundDocumentInfo.mDate = aPendingInfo.mDate;

                    String embeddedParcelableKey = "document_lost_found_info";
                    // The document is placed in the intent under this string key; the lists below
                    // use their own keys.
                    intent.putExtra(embeddedParcelableKey, lostFoundDocumentInfo);

                    // The department list is attached only when it has at least one entry. The
                    // province, district and commune lists are always attached.
                    if (mListDepartmentInfo != null)
                    {
                        if (mListDepartmentInfo.size() > 0)
                        {
                            intent.putParcelableArrayListExtra("list_department_info", mListDepartmentInfo);
                        }
                    }

                    // The compiler accepts these raw lists. Their elements still have to be
                    // Parcelable when the intent is delivered.
                    intent.putParcelableArrayListExtra("list_province_info", lArrayProvinceInfo);
                    intent.putParcelableArrayListExtra("list_district_info", lArrayDistrictInfo);
                    intent.putParcelableArrayListExtra("list_commune_info", arrayListCommuneInfo);

                    // Started with request code 100, so a RESULT_OK return triggers
                    // updateListQAndAByUser through onActivityResult.
                    startActivityForResult(intent, REQUEST_CODE_UPDATE_LISTVIEW);
                }
                else
                {
                    if (response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }

                // The one place where the chain's dialog is hidden after a full success. This line
                // also runs after an HTTP error.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                hideProgressDialog();

                if (t != null)
                {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getAllCommuneByDisctictID(aDistrictID, responseCallback);
    }
    /**
     * Loads the pending list on first display and after a successful delete. It replaces
     * mArrayListInfo with a fresh copy and switches between the list and the no-data panel. For
     * example, 3 rows hide the panel and show the list, while 0 rows or a null list show the
     * panel. When mSuccess is not above zero, token messages go to userTokenExpire and other
     * messages are shown.
     */
    private void getMyLFDocumentPending()
    {
        if(mGeneralClass == null)
        {
            return;
        }

        if(!(mGeneralClass.checkInternetConnection()))
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();


        Map<String, String> options = new HashMap<>();
        options.put("type", String.valueOf(1));

        Callback<cGDID_BasePendingInfo> responseCallback = new Callback<cGDID_BasePendingInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BasePendingInfo> call, Response<cGDID_BasePendingInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BasePendingInfo pendingInfo = response.body();

                    if (pendingInfo != null)
                    {
                        if (pendingInfo.mSuccess > 0)
                        {
                            // A null list is kept as null so the check below shows the no-data
                            // panel. Otherwise the copy is kept apart from the response object.
                            ArrayList listPendingDocument = pendingInfo.mArrayListPendingInfo == null ? null : new ArrayList<>(pendingInfo.mArrayListPendingInfo);

                            mArrayListInfo = listPendingDocument;

                            // Returns before the adapter is touched, so the adapter keeps whatever
                            // rows it held; only the list view is hidden.
                            if(mArrayListInfo == null)
                            {
                                mLinearNoData.setVisibility(View.VISIBLE);
                                mSwipeRefresh.setVisibility(View.GONE);

                                hideProgressDialog();
                                return;
                            }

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

                            // The adapter gets the same list instance that mArrayListInfo now
                            // points to.
                            mAdapter.addAll(listPendingDocument);
                        }
                        else
                        {
                            cGDID_UserLoginInfo userLoginInfo = null;

                            if(pendingInfo.mMessage != null && pendingInfo.mMessage.length() > 0)
                            {
                                // Token errors hand the stored login info to userTokenExpire, and
                                // the message is still shown after this block. Any other non-empty
                                // message is shown at once and ends the callback.
                                if ((true == pendingInfo.mMessage.equals("TOKEN_EXPIRED")) || (true == pendingInfo.mMessage.equals("INVALID_TOKEN")) )
                                {
                                    // need to login again to call API
                                    userLoginInfo = getUserLoginInfoFromUserPreference();

                                    userTokenExpire(userLoginInfo);
                                }
                                else if(pendingInfo.mMessage != null)
                                {
                                    hideProgressDialog();
                                    showFailMessage(pendingInfo.mMessage);
                                    return;
                                }
                            }

                            // Reached after a token error, or when the message is null or empty.
                            // In that case the helper gets the null or empty value.
                            showFailMessage(pendingInfo.mMessage);
                        }
                    }
                }
                else
                {
                    if (response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }

                // Also runs when the body is null. Then the dialog is simply hidden and nothing is
                // shown.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePendingInfo> call, Throwable t)
            {
                hideProgressDialog();

                if (t != null)
                {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getMyPendingDocument(options, tokenInfo, responseCallback);
    }

    /**
     * Stores the button in the inherited mBtnFloatAdd and hides it. The given root must contain
     * R.id.fab, or the lookup gives null and hiding it throws.
     */
    public void hideFloatActionButton(View aRootView)
    {
        mBtnFloatAdd = (FloatingActionButton)aRootView.findViewById(R.id.fab);

        mBtnFloatAdd.setVisibility(View.GONE);
    }

    /**
     * Left empty. The whole pending list arrives in a single response from getMyLFDocumentPending.
     */
    @Override
    public void onLoadMore()
    {

    }

    /**
     * The row's dot menu. After the base handling and a bounds check, it records the row's id for
     * a possible delete and opens the edit/delete tooltip. On API 23 and up it also shows the
     * full-screen overlay, which matches the level at which the tooltip is actually shown.
     */
    @Override
    public void onImageDotClick(View v, int position)
    {
        super.onImageDotClick(v, position);

        if(mArrayListInfo == null)
        {
            return;
        }

        if(position >= mArrayListInfo.size())
        {
            return;
        }

        mPosition = position;

        if(mArrayListInfo.get(position) instanceof cGDID_PendingInfo)
        {
            cGDID_PendingInfo pendingInfo = (cGDID_PendingInfo)mArrayListInfo.get(position);
            // Only the id is carried over. deleteLostFoundDocument sends this object, so a delete
            // always targets the last row whose dot was tapped.
            mLostFoundDocInfo.mID = pendingInfo.mID;

            showToolTip(v,position);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setRootViewEnable(false);
        }
    }

    /**
     * Builds the row tooltip and wires its two buttons. It is shown only on API 23 and up, and its
     * listener is set right after.
     */
    private void showToolTip(View anchorView, final int aPosition)
    {
        final cGDID_Tooltip tipWindow = new cGDID_Tooltip(getActivity(), 1);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            tipWindow.showToolTip(anchorView);
        }

        tipWindow.mTooltipInterface = new cGDID_Tooltip.iTooltipInterface()
        {
            // Edit checks the saved position again, because the list may have been reloaded or
            // shortened while the tooltip was open. It then starts the same request chain as a row
            // tap.
            @Override
            public void clickLinearEdit()
            {
                setRootViewEnable(true);
                tipWindow.dismissTooltip();

                if(mArrayListInfo == null)
                {
                    return;
                }

                if(aPosition >= mArrayListInfo.size())
                {
                    return;
                }

                if(!(mArrayListInfo.get(aPosition) instanceof cGDID_PendingInfo))
                {
                    return;
                }

                cGDID_PendingInfo pendingDocInfo = (cGDID_PendingInfo)mArrayListInfo.get(aPosition);

                if(pendingDocInfo == null)
                {
                    return;
                }

                // An empty id ends edit here. getPendingAttachmentInfo repeats this check for
                // other callers.
                if(pendingDocInfo.mID.length() <= 0)
                {
                    return;
                }

                getPendingAttachmentInfo(pendingDocInfo);
            }

            // Delete hides the overlay and tooltip, then asks for confirmation. The id used is the
            // one stored by onImageDotClick, not looked up again by position.
            @Override
            public void clickLinearDelete()
            {
                setRootViewEnable(true);
                tipWindow.dismissTooltip();

                showDialogConfirm();
            }
        };
    }

    /**
     * Asks the user to confirm deletion. Agreeing calls deleteLostFoundDocument; declining does
     * nothing, so the list is left as it is.
     */
    private void showDialogConfirm()
    {
        String title = getString(R.string.delete_document);
        String message = getString(R.string.do_you_want_to_delete);

        boolean isAttachmentPhoto = false;

        final cGDID_DialogConfirm alterDialog = new cGDID_DialogConfirm(getActivity(), title, message, isAttachmentPhoto);

        alterDialog.mDialogInterface = new cGDID_DialogConfirm.iDialogConfirmInterface()
        {
            @Override
            public void clickAgreeButton()
            {
                deleteLostFoundDocument();
            }

            @Override
            public void clickDisAgreeButton()
            {

            }
        };

        alterDialog.showDialog();
    }

    /**
     * Deletes the document whose id is in mLostFoundDocInfo. Unlike the list loads, it stops
     * silently when no token is stored. The progress dialog appears only after every check passes,
     * so the early returns leave no dialog behind.
     */
    private void deleteLostFoundDocument()
    {
        if(mLostFoundDocInfo == null)
        {
            return;
        }

        if(mGeneralClass == null)
        {
            return;
        }

        if (!(mGeneralClass.checkInternetConnection()))
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();

        if(tokenInfo == null)
        {
            return;
        }

        // The same object as the field, not a copy. The id it carries is the one stored at the
        // most recent dot tap.
        cGDID_LostFoundDocumentInfo lostFoundDocumentInfo = mLostFoundDocInfo;

        showProgressDialog();

        Callback<cGDID_BasePostLFBDocumentInfo> responseCallback = new Callback<cGDID_BasePostLFBDocumentInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BasePostLFBDocumentInfo> call, Response<cGDID_BasePostLFBDocumentInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BasePostLFBDocumentInfo docInfo = response.body();

                    if (docInfo != null)
                    {
                        // On success the list is reloaded only if the response holds a document; a
                        // success without one reloads nothing.
                        if(docInfo.mSuccess > 0)
                        {
                            cGDID_LostFoundDocumentInfo lostFoundDocInfo = docInfo.mLFDocumentInfo;

                            if(lostFoundDocInfo != null)
                            {
                                Intent intent = new Intent();

                                if(lostFoundDocInfo.mID != null && lostFoundDocInfo.mID.length() != 0)
                                {
                                    intent.putExtra("comment_id", lostFoundDocInfo.mID);
                                }

                                getMyLFDocumentPending();
                            }
                        }
                        else
                        {
                            String error = docInfo.mMessage;

                            // With no message at all, an empty failure message is shown and the
                            // callback ends.
                            if(error == null)
                            {
                                hideProgressDialog();
                                showFailMessage("");
                                return;
                            }

                            cGDID_UserLoginInfo userLoginInfo = null;

                            if(error.length() > 0)
                            {
                                // A token error goes to userTokenExpire and shows no message, and
                                // the dialog is hidden at the end of the callback. Any other
                                // non-empty message is shown at once.
                                if ((true == docInfo.mMessage.equals("TOKEN_EXPIRED")) || (true == docInfo.mMessage.equals("INVALID_TOKEN")) )
                                {
                                    // need to login again to call API
                                    userLoginInfo = getUserLoginInfoFromUserPreference();

                                    userTokenExpire(userLoginInfo);
                                }
                                else if(docInfo.mMessage != null)
                                {
                                    hideProgressDialog();
                                    showFailMessage(docInfo.mMessage);
                                    return;
                                }
                            }
                        }
                    }
                }
                else
                {
                    if (response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }

                // Reached after a successful delete, a token error, an empty error message or an
                // HTTP error.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BasePostLFBDocumentInfo> call, Throwable t)
            {
                hideProgressDialog();

                if (t != null)
                {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.deleteLostFoundDocument(tokenInfo, lostFoundDocumentInfo, responseCallback);
    }

    /**
     * The flag works backwards: false makes the full-screen view visible and true hides it. A null
     * view is skipped either way.
     */
    private void setRootViewEnable(boolean aEnable)
    {
        if(!aEnable)
        {
            if(mViewFullScreen != null)
            {
                mViewFullScreen.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(mViewFullScreen != null)
            {
                mViewFullScreen.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the screen back in the state the tooltip's buttons leave it in. Without a call here the
     * overlay shown on API 23 and up would stay visible.
     */
    public void detectDismissTooltip()
    {
        this.setRootViewEnable(true);
    }
}
