/*
 * Shows the signed-in user's profile and routes to screens that change the password, the phone
 * number or the profile, or logs the user out. onCreateView builds the helper class, binds the
 * views and click handlers, then fetches the profile with the stored token. The reply stores
 * document type and permission type in preferences, reacts to expired or invalid tokens, and fills
 * in name, gender and photo unless the user is an official user. Choosing update profile chains
 * three requests (provinces, then districts of the first province, then communes of the first
 * district) and passes all three lists plus the cached profile to the profile editor.
 */
package gov.torrono.android.fragement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_ChangePasswordActivity;
import gov.torrono.android.activity.cGDID_ChangePhoneActivity;
import gov.torrono.android.activity.cGDID_UserProfileActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseLocationInfo;
import gov.torrono.android.model.cGDID_BaseUserProfileInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.cGDID_UserProfileInfo;
import gov.torrono.android.view.cGDID_CircleViewTransform;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ProfileFragment extends cGDID_Fragement implements View.OnClickListener 
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private cGDIDGeneralClass mGeneralClass = null;

    private TextView mTxtFullName = null;
    private TextView mTxtGender = null;

    private ImageView mImgProfile = null;

    private LinearLayout mLinearChangePasword = null;
    private LinearLayout mLinearUpdateProfile = null;
    private LinearLayout mLinearLogOut = null;

    /**
     * Set only after a successful profile reply for a non-official user. It is passed to the
     * profile editor, so it is still null if update is chosen before that reply arrives.
     */
    private cGDID_UserProfileInfo mUserProfileInfo = null;

    private LinearLayout mLinearChangePhone = null;
    private TextView mTxtVersion = null;

    public cGDID_ProfileFragment() 
    {
        // Required empty public constructor
    }

    public static cGDID_ProfileFragment newInstance(String param1, String param2) 
    {
        cGDID_ProfileFragment fragment = new cGDID_ProfileFragment();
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
        if (getArguments() != null) 
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        // Inflate the layout for this fragment
        View lView = inflater.inflate(R.layout.profile_fragment_layout, container, false);

        // Must exist before getUserProfileInfo runs, because that method stops silently when the
        // helper is null.
        mGeneralClass = new cGDIDGeneralClass(getActivity());

        initializeComponent(lView);

        getUserProfileInfo();

        return lView;
    }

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
        mListener = null;
    }

    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View v)
    {
        // The four row ids handled here are the rows that initializeComponent wires to this
        // listener.
        switch (v.getId())
        {
            case R.id.id_linearUpdateProfile:
                // The editor is not opened directly; the province, district and commune lists it
                // needs are loaded first, and the last request opens it.
                getProvinceInfo();
                break;
            case R.id.id_linearChangePassword:
                startActivity(new Intent(getActivity(), cGDID_ChangePasswordActivity.class));
                break;
            case R.id.id_linearChangePhone:
                changePhoneNumber();
                break;
            case R.id.id_linearLogOut:
                logOutFromApp();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the name in last-then-first order and trims it. For example, last Smith and first Ann
     * gives "Smith Ann"; only first Ann gives " Ann", trimmed to "Ann". When both are null the
     * text is left unchanged.
     */
    private void setAccountInfo(cGDID_UserProfileInfo pUserProfileInfo)
    {
        String lFullName;

        if(null == pUserProfileInfo)
        {
            return;
        }

        if(null != mTxtFullName)
        {
            if(null != pUserProfileInfo)
            {
                if((null != pUserProfileInfo.mFirstName) || (null != pUserProfileInfo.mLastName))
                {
                    lFullName = (((null != pUserProfileInfo.mLastName) ? pUserProfileInfo.mLastName : "") + " "
                            + ((null != pUserProfileInfo.mFirstName) ? pUserProfileInfo.mFirstName : "")).trim();

                    mTxtFullName.setText(lFullName);
                }
            }
        }

        if(null != mTxtGender)
        {
            if(null != pUserProfileInfo)
            {
                if(pUserProfileInfo.mGender != null)
                {
                    String lGender = pUserProfileInfo.mGender;

                    // The server values Male and Female are replaced by localized strings; any
                    // other value is shown as received.
                    if(lGender.equals("Male"))
                    {
                        lGender = getString(R.string.male);
                    }

                    if(lGender.equals("Female"))
                    {
                        lGender = getString(R.string.female);
                    }

                    mTxtGender.setText(lGender);
                }
            }
        }

        // Memory and network caching are both turned off, so each load fetches the photo again.
        // The image is resized to fit 200 by 200 and passed through the project's transform, with
        // the placeholder shown meanwhile.
        if(null != mImgProfile)
        {
            if ((pUserProfileInfo.mPhotoUrl != null) && (pUserProfileInfo.mPhotoUrl.length() > 0))
            {
                Picasso.with(getActivity()).load(pUserProfileInfo.mPhotoUrl).
                        placeholder(R.drawable.ic_profile_round).memoryPolicy(MemoryPolicy.NO_CACHE).
                        networkPolicy(NetworkPolicy.NO_CACHE).resize(200, 200).centerInside().
                        transform(new cGDID_CircleViewTransform()).into(mImgProfile);
            }
        }
    }

    /**
     * Must run before setAccountInfo, which skips any view still null. All four rows route their
     * clicks to onClick.
     */
    private void initializeComponent(View pView)
    {
        if(null == pView)
        {
            return;
        }

        mTxtFullName = pView.findViewById(R.id.id_txtFullName);

        mTxtGender = pView.findViewById(R.id.id_txtGender);

        mImgProfile = pView.findViewById(R.id.id_imgProfile);

        mLinearChangePasword = pView.findViewById(R.id.id_linearChangePassword);
        mLinearChangePasword.setOnClickListener(this);

        mLinearUpdateProfile = pView.findViewById(R.id.id_linearUpdateProfile);
        mLinearUpdateProfile.setOnClickListener(this);

        mLinearLogOut = pView.findViewById(R.id.id_linearLogOut);
        mLinearLogOut.setOnClickListener(this);

        mLinearChangePhone = pView.findViewById(R.id.id_linearChangePhone);
        mLinearChangePhone.setOnClickListener(this);

        mTxtVersion = pView.findViewById(R.id.id_txtVersion);

        // The shown version is a fixed literal set here.
        String lVersionName = "2.1.4";

        mTxtVersion.setText(lVersionName);
    }

    /**
     * The do-while(true) serves as a block that break can leave. A missing helper or token ends
     * the method without any message. Only the offline case tells the user.
     */
    private void getUserProfileInfo() 
    {
        do
        {
            // The token comes from stored preferences and is sent with the profile request.
            cGDID_TokenInfo lTokenInfo = getTokenInfoFromUserPreference();

            if(null == mGeneralClass)
            {
                break;
            }

            if(!mGeneralClass.checkInternetConnection())
            {
                String lMessage = getString(R.string.please_check_internet_connection);

                showFailMessage(lMessage);

                return;
            }

            if(null == lTokenInfo)
            {
                break;
            }

            showProgressDialog();

            mGeneralClass.getUserProfileinfo(lTokenInfo, new Callback<cGDID_BaseUserProfileInfo>()
            {
                @Override
                public void onResponse(Call<cGDID_BaseUserProfileInfo> pCall, final Response<cGDID_BaseUserProfileInfo> pResponse)
                {
                    // The inner do-while lets branches break out to the single hideProgressDialog
                    // after the loop. The return statements inside it hide the dialog themselves.
                    do
                    {
                        if (pResponse.isSuccessful())
                        {
                            cGDID_BaseUserProfileInfo lBaseUserProfileInfo = pResponse.body();

                            cGDID_UserProfileInfo lUserProfileInfo = (null != lBaseUserProfileInfo) ? lBaseUserProfileInfo.mUserProfileInfo : null;

                            if (lUserProfileInfo != null)
                            {
                                // Both values are saved before the reply message is examined. If a
                                // save fails, the dialog is closed and nothing is displayed.
                                if (null != lUserProfileInfo.mDocumentTypeID)
                                {
                                    if (!savePreference("document_type_id", lUserProfileInfo.mDocumentTypeID))
                                    {
                                        hideProgressDialog();

                                        return;
                                    }
                                }

                                if (null != lUserProfileInfo.mPermissionType)
                                {
                                    if (!savePreference("permission_type", lUserProfileInfo.mPermissionType))
                                    {
                                        hideProgressDialog();

                                        return;
                                    }
                                }
                            }

                            if (lBaseUserProfileInfo != null)
                            {
                                if ((lBaseUserProfileInfo.mMessage != null) && (lBaseUserProfileInfo.mMessage.length() > 0))
                                {
                                    // After userTokenExpire is called with the stored login info,
                                    // control falls through to the permission check and the
                                    // profile display below.
                                    if ((true == lBaseUserProfileInfo.mMessage.equals("TOKEN_EXPIRED"))
                                            || (true == lBaseUserProfileInfo.mMessage.equals("INVALID_TOKEN")))
                                    {
                                        cGDID_UserLoginInfo lUserLoginInfo = getUserLoginInfoFromUserPreference();

                                        userTokenExpire(lUserLoginInfo);
                                    }
                                    else if (lBaseUserProfileInfo.mMessage != null)
                                    {
                                        String lError = lBaseUserProfileInfo.mMessage;

                                        hideProgressDialog();

                                        showFailMessage(lError);

                                        return;
                                    }
                                }
                            }

                            // Reads back the stored permission type, which is the value saved
                            // above when the reply had one, or an earlier stored value otherwise.
                            String lPermissionType = getPreference("permission_type");

                            if ((lPermissionType != null) && (lPermissionType.length() > 0))
                            {
                                // Official users get a short toast instead of the profile, and
                                // mUserProfileInfo keeps its previous value.
                                if (true == lPermissionType.equals("OFFICIAL_USER"))
                                {
                                    Toast.makeText(getActivity(), "" + getString(R.string.officer_can_not_use_this_function), Toast.LENGTH_SHORT).show();

                                    break;
                                }
                            }

                            // Cached here so that getCommuneInfo can pass it to the editor.
                            mUserProfileInfo = lUserProfileInfo;

                            setAccountInfo(mUserProfileInfo);

                            break;
                        }
                        else
                        {
                            // Reached for a reply whose HTTP status is not successful.
                            String lMessage = "";

                            showFailMessage(lMessage);

                            break;
                        }
                    }
                    while (true);

                    hideProgressDialog();
                }

                @Override
                public void onFailure(Call<cGDID_BaseUserProfileInfo> pCall, Throwable pError)
                {
                    hideProgressDialog();

                    String lMessage = "";

                    showFailMessage(lMessage);

                    return;
                }
            });

            return;
        }
        while (true);
    }

    /**
     * Clears every stored key, then saves the privacy-policy agreement again so it outlives
     * logout. If either step fails, the activity is not finished.
     */
    private void logOutFromApp()
    {
        if(null == getActivity())
        {
            return;
        }

        if(!removeAllKeyFromPreference())
        {
            return;
        }

        if(!savePreference("policy_privacy", "agree_policy_privacy"))
        {
            return;
        }

        getActivity().finish();
    }

    /**
     * First step of the update-profile chain. Only the first province of the reply is followed; a
     * reply with no entries ends the chain after closing the dialog.
     */
    public void getProvinceInfo()
    {
        if(null == mGeneralClass)
        {
            return;
        }

        if(!mGeneralClass.checkInternetConnection())
        {
            String lMessage = getString(R.string.please_check_internet_connection);

            showFailMessage(lMessage);

            return;
        }

        showProgressDialog();

        mGeneralClass.getAllProvince(new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> lCall, final Response<cGDID_BaseLocationInfo> pResponse)
            {
                if(pResponse.isSuccessful())
                {
                    cGDID_BaseLocationInfo lBaseLocationInfo = pResponse.body();

                    if(null == lBaseLocationInfo.mArrayListLocationInfo)
                    {
                        hideProgressDialog();

                        return;
                    }

                    final ArrayList<cGDID_LocationInfo> lArrayListLocationInfo = new ArrayList<>(lBaseLocationInfo.mArrayListLocationInfo);

                    if(lArrayListLocationInfo.size() > 0)
                    {
                        Object lObjectLocationInfo = lArrayListLocationInfo.get(0);

                        if(lObjectLocationInfo instanceof cGDID_LocationInfo)
                        {
                            cGDID_LocationInfo lLocationInfo = lArrayListLocationInfo.get(0);

                            // Concatenation turns the code into a string, so a province code of 12
                            // becomes "12" for the district request.
                            String lProvinceId = "" + lLocationInfo.mProvinceCode;

                            getDistrictInfo(lArrayListLocationInfo, lProvinceId);
                        }
                    }
                }
                else
                {
                    String lMessage = "";

                    showFailMessage(lMessage);
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> lCall, Throwable t)
            {
                hideProgressDialog();

                String lMessage = "";

                showFailMessage(lMessage);
            }
        });

        return;
    }

    /**
     * Second step of the chain. The province list is carried through unchanged so that the last
     * step can hand all three lists to the editor.
     */
    public void getDistrictInfo(final ArrayList<cGDID_LocationInfo> pArrayProvinceInfo, String pProvinceId)
    {
        if(null == mGeneralClass)
        {
            return;
        }

        if(null == pProvinceId)
        {
            return;
        }

        if(!mGeneralClass.checkInternetConnection())
        {
            String lMessage = getString(R.string.please_check_internet_connection);

            showFailMessage(lMessage);

            return;
        }

        showProgressDialog();

        mGeneralClass.getAllDistrictByProvinceID(pProvinceId, new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> lCall, final Response<cGDID_BaseLocationInfo> pResponse)
            {
                if(pResponse.isSuccessful())
                {
                    cGDID_BaseLocationInfo lBaseLocationInfo = pResponse.body();

                    if(null == lBaseLocationInfo.mArrayListLocationInfo)
                    {
                        hideProgressDialog();

                        return;
                    }

                    ArrayList<cGDID_LocationInfo> lArrayListLocationInfo = new ArrayList<>(lBaseLocationInfo.mArrayListLocationInfo);

                    if(lArrayListLocationInfo.size() > 0)
                    {
                        Object lObjectLocationInfo = lArrayListLocationInfo.get(0);

                        if(lObjectLocationInfo instanceof cGDID_LocationInfo)
                        {
                            final ArrayList<cGDID_LocationInfo> lArrayDistrictInfo = lArrayListLocationInfo;

                            cGDID_LocationInfo lDistrictInfo = lArrayListLocationInfo.get(0);

                            // Only the first district is followed; its code selects the communes
                            // to load.
                            String lDistrictId = "" + lDistrictInfo.mDistrictCode;

                            getCommuneInfo(pArrayProvinceInfo, lArrayDistrictInfo, lDistrictId);
                        }
                    }
                }
                else
                {
                    String lMessage = "";

                    showFailMessage(lMessage);
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> lCall, Throwable t)
            {
                hideProgressDialog();

                String lMessage = "";

                showFailMessage(lMessage);
            }
        });

        return;
    }

    /**
     * Last step of the chain. It opens the profile editor with the cached profile and the
     * province, district and commune lists.
     */
    public void getCommuneInfo(final ArrayList<cGDID_LocationInfo> pArrayProvinceInfo, final ArrayList<cGDID_LocationInfo> pArrayDistrictInfo, String pDistrictId)
    {
        if(null == mGeneralClass)
        {
            return;
        }

        if(null == pDistrictId)
        {
            return;
        }

        if(!mGeneralClass.checkInternetConnection())
        {
            String lMessage = getString(R.string.please_check_internet_connection);

            showFailMessage(lMessage);

            return;
        }

        showProgressDialog();

        mGeneralClass.getAllCommuneByDisctictID(pDistrictId, new Callback<cGDID_BaseLocationInfo>()
            {
                @Override
                public void onResponse(Call<cGDID_BaseLocationInfo> lCall, final Response<cGDID_BaseLocationInfo> pResponse)
                {
                    if(pResponse.isSuccessful())
                    {
                        cGDID_BaseLocationInfo lBaseLocationInfo = pResponse.body();

                        if(null == lBaseLocationInfo.mArrayListLocationInfo)
                        {
                            hideProgressDialog();

                            return;
                        }

                        ArrayList<cGDID_LocationInfo> lArrayCommuneInfo = new ArrayList<>(lBaseLocationInfo.mArrayListLocationInfo);

                        Intent lIntent = new Intent(getActivity(), cGDID_UserProfileActivity.class);

                        lIntent.putExtra("profile_info", mUserProfileInfo);
                        // The raw casts let the lists pass the parameter type of
                        // putParcelableArrayListExtra. The elements must therefore be Parcelable
                        // at runtime when the intent is built.
                        lIntent.putParcelableArrayListExtra("list_province_info", (ArrayList) pArrayProvinceInfo);
                        lIntent.putParcelableArrayListExtra("list_district_info", (ArrayList) pArrayDistrictInfo);
                        lIntent.putParcelableArrayListExtra("list_commune_info", (ArrayList) lArrayCommuneInfo);

                        startActivity(lIntent);
                    }
                    else
                    {
                        String lMessage = "";

                        showFailMessage(lMessage);
                    }

                    hideProgressDialog();
                }

                @Override
                public void onFailure(Call<cGDID_BaseLocationInfo> lCall, Throwable t)
                {
                    hideProgressDialog();

                    String lMessage = "";

                    showFailMessage(lMessage);
                }
            });

        return;
    }

    /**
     * Opens the phone-change screen directly, with no network check or preloading.
     */
    private void changePhoneNumber()
    {
        startActivity(new Intent(getActivity(), cGDID_ChangePhoneActivity.class));
    }
}
