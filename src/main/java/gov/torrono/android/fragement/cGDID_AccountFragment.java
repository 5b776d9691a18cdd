/*
 * Shows the signed-in user's account page and routes its actions. onCreate fetches the profile
 * over the network with the stored token, caches it in mUserProfileInfo and fills the views
 * through setAccountInfo. onCreateView also calls setAccountInfo, so the data appears whichever of
 * the two finishes first. Tapping update profile runs a chain of fetches: provinces, then
 * districts, then communes, with each callback starting the next step. The last step opens the
 * update screen with all three lists. The change phone and update screens are started for a
 * result, and a successful return fetches the profile again; sign out clears stored preferences
 * and closes the host activity.
 */
package gov.torrono.android.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_ChangePasswordActivity;
import gov.torrono.android.activity.cGDID_ChangePhoneActivity;
import gov.torrono.android.activity.cGDID_UpdateProfileActivity;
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

public class cGDID_AccountFragment extends cGDID_Fragement implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";





    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * two screens that report back need distinct values so their results can be told apart.
     */
    private static final int REQUEST_CODE_UPDATE = 0x85;

    private static final int REQUEST_CODE_CHANGE_PHONE = 0x86;

    private String mParam1;
    private String mParam2;



    private LinearLayout mLinearSignOut = null;

    private cGDIDGeneralClass mGeneralClass = null;



    private TextView mTxtFullName = null;

    private TextView mTxtGender = null;

    private ImageView mImgProfile = null;

    private TextView mTxtPhoneNumber = null;

    private LinearLayout mLinearChangePasword = null;

    private LinearLayout mLinearChangePhone = null;

    private TextView mTxtAddress = null;

    private LinearLayout mLinearUpdateProfile = null;

    private LinearLayout mLinearBasicInfo = null;

    private TextView mTxtVersion = null;


    /**
     * Last profile returned by the server; it stays null until the first fetch succeeds, and
     * getProvinceInfo will not start while it is null. It is also the object sent to the update
     * screen.
     */
    private cGDID_UserProfileInfo mUserProfileInfo = null;



    public cGDID_AccountFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment cGDID_AccountFragment.
     */
    public static cGDID_AccountFragment newInstance(String param1, String param2) {
        cGDID_AccountFragment fragment = new cGDID_AccountFragment();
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


        // The helper must exist before getUserProfileInfo runs, since that method returns early
        // when it is null.
        mGeneralClass = new cGDIDGeneralClass(getActivity());

        // The request is asynchronous, so the view may not exist yet when the answer arrives; the
        // null checks on the views in setAccountInfo cover that case.
        getUserProfileInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.account_fragment_layout, container, false);
        initializeComponent(view);
        // Applies a profile that arrived before the view was inflated; on a first creation this is
        // usually still null and the call returns at once.
        setAccountInfo(mUserProfileInfo);
        return view;
    }



    private void initializeComponent(View rootView)
    {
        mTxtFullName = rootView.findViewById(R.id.id_txtFullName);

        mTxtGender = rootView.findViewById(R.id.id_txtGender);

        mTxtPhoneNumber = rootView.findViewById(R.id.id_txtPhoneNumber);

        mTxtAddress = rootView.findViewById(R.id.id_txtAddress);

        mLinearSignOut = rootView.findViewById(R.id.id_linearSignOut);
        mLinearSignOut.setOnClickListener(this);

        mLinearUpdateProfile = rootView.findViewById(R.id.id_linearUpdateProfile);
        mLinearUpdateProfile.setOnClickListener(this);
        mLinearBasicInfo = rootView.findViewById(R.id.id_linearBasicInfo);

        // The basic info block stays hidden until setAccountInfo finds a non-empty phone number.
        mLinearBasicInfo.setVisibility(View.GONE);


        mLinearChangePasword = rootView.findViewById(R.id.id_linearChangePassword);
        mLinearChangePasword.setOnClickListener(this);



        mLinearChangePhone = rootView.findViewById(R.id.id_linearChangePhone);
        mLinearChangePhone.setOnClickListener(this);

        mImgProfile = rootView.findViewById(R.id.id_imgProfile);

        mTxtVersion = rootView.findViewById(R.id.id_txtVersion);
        // Builds the version label from the localized version text followed by a fixed number.
        String lStrVersion = getString(R.string.version) + " 2.1.4";
        mTxtVersion.setText(lStrVersion);

    }

    @Override
    public void onClick(View view) {

        // Change password is started without a request code, so its return never reaches
        // onActivityResult, while change phone is started for a result; update profile first has
        // to load the location lists.
        switch (view.getId()) {
            case R.id.id_linearChangePassword:
                Intent lIntentChange = new Intent(getActivity()
                        , cGDID_ChangePasswordActivity.class);

                startActivity(lIntentChange);
                break;
            case R.id.id_linearSignOut:
                signOutApplication();
                break;
            case R.id.id_linearUpdateProfile:
                getProvinceInfo();
                break;
            case R.id.id_linearChangePhone:
                Intent lIntentPhone = new Intent(getActivity()
                        , cGDID_ChangePhoneActivity.class);

                startActivityForResult(lIntentPhone,REQUEST_CODE_CHANGE_PHONE);
                break;
            default:
                break;
        }

    }

    /**
     * Copies profile fields into the views, skipping any view that is not inflated yet and any
     * field that is null, so a partial profile leaves the other views as they were.
     */
    private void setAccountInfo(cGDID_UserProfileInfo lUserProfileInfo)
    {
        if (null == lUserProfileInfo)
        {
            return;
        }

        if (mTxtFullName != null && lUserProfileInfo != null && (lUserProfileInfo.mFirstName != null || lUserProfileInfo.mLastName != null))
        {
            // The last name comes first, and trim drops the joining space when one part is
            // missing, so a last name "Tran" with no first name gives "Tran" rather than "Tran ".
            String lStrFullName = ((lUserProfileInfo.mLastName != null ? lUserProfileInfo.mLastName : "") + " "
                    + (lUserProfileInfo.mFirstName != null ? lUserProfileInfo.mFirstName : "")).trim();
            mTxtFullName.setText(lStrFullName);
        }

        if (mTxtGender != null && lUserProfileInfo != null && lUserProfileInfo.mGender != null)
        {
            String lStrGender = lUserProfileInfo.mGender;
            // Only the exact lowercase values "male" and "female" are replaced by localized text;
            // any other value, such as "Male", is shown as received.
            if (true == lStrGender.equals("male"))
            {
                lStrGender = getString(R.string.male);
            }
            if (true == lStrGender.equals("female"))
            {
                lStrGender = getString(R.string.female);
            }
            mTxtGender.setText(lStrGender);
        }

        if (mImgProfile != null && lUserProfileInfo.mPhotoUrl != null
                && lUserProfileInfo.mPhotoUrl.length() > 0)
        {
            // With both policies set to NO_CACHE, Picasso skips its memory cache and the network
            // cache for this image, so each call downloads the photo again. The image is fitted
            // into 200 by 200 pixels and passed through the circle transform, and the round
            // profile icon shows until it loads.
            Picasso.with(getActivity()).load(lUserProfileInfo.mPhotoUrl)
                    .placeholder(R.drawable.ic_profile_round)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).resize(200,200)
                    .centerInside()
                    .transform(new cGDID_CircleViewTransform()).into(mImgProfile);
        }

        if (mTxtPhoneNumber != null && lUserProfileInfo.mPhoneNumber != null
            && lUserProfileInfo.mPhoneNumber.length() > 0)
        {
            // Reveals the block hidden in initializeComponent only when there is a phone number to
            // show.
            mLinearBasicInfo.setVisibility(View.VISIBLE);

            mTxtPhoneNumber.setText(lUserProfileInfo.mPhoneNumber);
        }
        if (mTxtAddress != null && lUserProfileInfo.mAddress != null)
        {
            mTxtAddress.setText(lUserProfileInfo.mAddress);
        }
    }

    /**
     * Function Call API to get the user profile with the stored token.
     *
     */
    private void getUserProfileInfo()
    {
        // Without a stored token no request is made and no progress dialog is shown.
        cGDID_TokenInfo lTokenInfo = getTokenInfoFromUserPreference();
        if (lTokenInfo == null || mGeneralClass == null)
        {
            return;
        }

        showProgressDialog();


        mGeneralClass.getUserProfileinfo(lTokenInfo,new Callback<cGDID_BaseUserProfileInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseUserProfileInfo> call, Response<cGDID_BaseUserProfileInfo> response) {


                if (response.isSuccessful())
                {
                    cGDID_BaseUserProfileInfo lResponseBody = response.body();
                    // An empty message marks success and carries the profile. TOKEN_EXPIRED or
                    // INVALID_TOKEN hands the stored login info to userTokenExpire. Any other
                    // message, or a null one, changes nothing on screen.
                    if (lResponseBody.mMessage != null) {
                        if (lResponseBody.mMessage.length() > 0) {
                            if (true == lResponseBody.mMessage.equals("TOKEN_EXPIRED")
                                    ||true == lResponseBody.mMessage.equals("INVALID_TOKEN"))
                            {
                                cGDID_UserLoginInfo lLoginInfo = getUserLoginInfoFromUserPreference();
                                userTokenExpire(lLoginInfo);
                            }

                        } else {

                            cGDID_UserProfileInfo lUserProfileInfo = lResponseBody.mUserProfileInfo;
                            // Cached before display so that onCreateView and getProvinceInfo can
                            // use it later.
                            mUserProfileInfo = lUserProfileInfo;
                            setAccountInfo(lUserProfileInfo);
                        }
                    }
                } else {

                    // For example, a 500 reply with reason "Internal Server Error" shows "Error
                    // code 500 Internal Server Error".
                    String lErrorMessage = "Error code " + response.code() + " " + response.message();
                    showFailMessage(lErrorMessage);
                }

                // Reached on both branches of onResponse, so the dialog opened before the request
                // closes whether or not the body was usable.
                hideProgressDialog();

            }

            @Override
            public void onFailure(Call<cGDID_BaseUserProfileInfo> call, Throwable t) {
                hideProgressDialog();

                showFailMessage("");


            }
        });
    }

    private void signOutApplication()
    {
        // Every stored key is removed, then the privacy policy agreement entry is written back so
        // that it survives the clearing.
        removeAllKeyFromPreference();

        String lKey = "policy_privacy";
        String lValue = "agree_policy_privacy";
        boolean lResult = savePreference(lKey,lValue);

        // The host activity is finished only when that write succeeds; on failure the user stays
        // on this screen.
        if (false == lResult)
        {
            return;
        }
        getActivity().finish();


    }

    /**
     * First step of the location chain behind update profile. It needs the cached profile and a
     * connection. The progress dialog it opens stays up across the later requests and is closed by
     * whichever step ends the chain.
     */
    private void getProvinceInfo()
    {
        if (mGeneralClass == null || mUserProfileInfo == null)
        {
            return;
        }

        boolean lResultCheckInternet = mGeneralClass.checkInternetConnection();
        if (false == lResultCheckInternet)
        {
            String lMessage = getString(R.string.please_check_internet_connection);
            showFailMessage(lMessage);
            return;
        }


        showProgressDialog();
        mGeneralClass.getAllProvince(new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response) {

                if (response.isSuccessful())
                {
                    cGDID_BaseLocationInfo lBaseLocationInfo = response.body();
                    if (lBaseLocationInfo.mArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }
                    // Copied into a new list that travels through getDistrictInfo and
                    // getCommuneInfo and finally into the update screen's intent.
                    ArrayList lArrayProvinceInfo = new ArrayList<>(lBaseLocationInfo.mArrayListLocationInfo);

                    cGDID_LocationInfo lProvinceInfo = lArrayProvinceInfo.isEmpty() ? null : (cGDID_LocationInfo) lArrayProvinceInfo.get(0);
                    String lProvinceCode = "";

                    // A province code of 0 in the profile makes the first province in the list the
                    // choice, and an empty list stops the chain. For example, a profile code of 12
                    // becomes the string "12", while a code of 0 with a first province of code 1
                    // becomes "1".
                    if (0 == mUserProfileInfo.mProvinceCode)
                    {
                        if (null == lProvinceInfo)
                        {
                            hideProgressDialog();
                            return;
                        }
                        lProvinceCode = lProvinceCode + lProvinceInfo.mProvinceCode;
                    }
                    else {
                        lProvinceCode = lProvinceCode + mUserProfileInfo.mProvinceCode;
                    }

                    // The dialog is left open here and is closed later in the chain.
                    getDistrictInfo(lArrayProvinceInfo,lProvinceCode);
                }
                else {
                    showFailMessage("");
                    hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t) {

                hideProgressDialog();

                showFailMessage("");;
            }
        });
    }

    /**
     * Second step: loads the districts of the chosen province, picks the district code by the same
     * rule used for the province, then passes both lists and both codes on.
     */
    private void getDistrictInfo(ArrayList<cGDID_LocationInfo> lArrayProvinceInfo
            ,final String lProvinceCode)
    {
        if (mGeneralClass == null || lProvinceCode == null)
        {
            return;
        }

        boolean lResultCheckInternet = mGeneralClass.checkInternetConnection();
        if (false == lResultCheckInternet)
        {
            hideProgressDialog();
            String lMessage = getString(R.string.please_check_internet_connection);
            showFailMessage(lMessage);
            return;
        }

        mGeneralClass.getAllDistrictByProvinceID(lProvinceCode, new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call
                    , Response<cGDID_BaseLocationInfo> response) {

                if (response.isSuccessful())
                {
                    cGDID_BaseLocationInfo lBaseLocationInfo = response.body();
                    if (lBaseLocationInfo.mArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }
                    ArrayList lArrayDistrictInfo = new ArrayList<>(lBaseLocationInfo.mArrayListLocationInfo);

                    cGDID_LocationInfo lDistrictInfo = lArrayDistrictInfo.isEmpty() ? null : (cGDID_LocationInfo) lArrayDistrictInfo.get(0);
                    String lDistrictCode = "";


                    // Same fallback as for provinces: a district code of 0 in the profile selects
                    // the first district returned, and an empty list ends the chain with the
                    // dialog closed.
                    if (0 == mUserProfileInfo.mDistrictCode)
                    {
                        if (null == lDistrictInfo)
                        {
                            hideProgressDialog();
                            return;
                        }
                        lDistrictCode = lDistrictCode + lDistrictInfo.mDistrictCode;
                    }
                    else {
                        lDistrictCode = lDistrictCode + mUserProfileInfo.mDistrictCode;

                    }

                    getCommuneInfo(lArrayProvinceInfo,lArrayDistrictInfo
                    ,lProvinceCode,lDistrictCode);
                }
                else {
                    showFailMessage("");
                    hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t) {

                hideProgressDialog();

                showFailMessage("");;
            }
        });
    }

    /**
     * Last step: loads the communes of the chosen district and opens the update screen with the
     * profile and all three lists, using the request code that onActivityResult checks.
     */
    private void getCommuneInfo(final ArrayList<cGDID_LocationInfo> lArrayProvinceInfo
            , final ArrayList<cGDID_LocationInfo> lArrayDistrictInfo
            , String lProvinceCode
            , String lDistrictCode)
    {
        if (mGeneralClass == null || lDistrictCode == null || lProvinceCode == null)
        {
            return;
        }

        boolean lResultCheckInternet = mGeneralClass.checkInternetConnection();
        if (false == lResultCheckInternet)
        {
            hideProgressDialog();
            String lMessage = getString(R.string.please_check_internet_connection);
            showFailMessage(lMessage);
            return;
        }

        mGeneralClass.getAllCommuneByDisctictID(lDistrictCode, new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call
                    , Response<cGDID_BaseLocationInfo> response) {

                if (response.isSuccessful())
                {
                    cGDID_BaseLocationInfo lBaseLocationInfo = response.body();
                    if (lBaseLocationInfo.mArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }


                    ArrayList lArrayCommuneInfo = new ArrayList<>(lBaseLocationInfo.mArrayListLocationInfo);
                    Intent lIntentUpdate = new Intent(getActivity()
                            ,cGDID_UpdateProfileActivity.class);

                    lIntentUpdate.putExtra("profile_info", mUserProfileInfo);
                    // The raw casts let the typed location lists pass to
                    // putParcelableArrayListExtra.
                    lIntentUpdate.putParcelableArrayListExtra("list_province_info"
                            ,(ArrayList) lArrayProvinceInfo);


                    lIntentUpdate.putParcelableArrayListExtra("list_district_info"
                            ,(ArrayList) lArrayDistrictInfo);
                    lIntentUpdate.putParcelableArrayListExtra("list_commune_info"
                            ,lArrayCommuneInfo);

                    startActivityForResult(lIntentUpdate, REQUEST_CODE_UPDATE);



                }
                else {
                    String lErrorMessage = "";
                    showFailMessage(lErrorMessage);
                }
                // Closes the dialog that has been open since getProvinceInfo, after success as
                // well as after an error reply.
                hideProgressDialog();

            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t) {

                hideProgressDialog();

                showFailMessage("");;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both handled request codes fetch the profile again only on RESULT_OK, so a cancelled
        // change leaves the shown data unchanged; other request codes go to the base class.
        switch (requestCode) {
            case REQUEST_CODE_CHANGE_PHONE:
                Activity lActivity = getActivity();
                if (Activity.RESULT_OK == resultCode)
                {
                    getUserProfileInfo();
                }


                break;
            case REQUEST_CODE_UPDATE:
                Activity lActivityUpdate = getActivity();
                if (Activity.RESULT_OK == resultCode)
                {
                    getUserProfileInfo();
                }


                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
