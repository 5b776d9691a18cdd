/*
 * Shows a verification success message and decides what the button does next: by default it
 * finishes with RESULT_OK, but when launched with parent_screen "register_screen" it runs a chain
 * of asynchronous requests before opening the profile update screen. The chain is profile, then
 * provinces, then districts, then communes; each step starts the next only from its success
 * callback. The profile step stores mUserProfileInfo, and the later steps read its province and
 * district codes. A progress dialog is shown at the profile and province steps and hidden when a
 * step stops or the commune step ends. When the update screen returns RESULT_OK, this screen also
 * finishes with RESULT_OK.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_BaseLocationInfo;
import gov.torrono.android.model.cGDID_BaseUserProfileInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_MessageInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.cGDID_UserProfileInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_VerifySuccessActivity extends cGDID_Activity implements View.OnClickListener
{
    /**
     * Identifies the update profile screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_UPDATE = 133;
    private Button mBtnLogin = null;
    private TextView mTxtSuccess = null;
    /**
     * Stays empty unless a parent_screen extra was given; it selects the button's behaviour in
     * onClick.
     */
    private String mParentScreen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_success_activity_layout);

        createActionBar("");
        hideActionBar();

        mBtnLogin = findViewById(R.id.id_btn_login);
        mBtnLogin.setOnClickListener(this);

        mTxtSuccess = findViewById(R.id.id_txtSuccess);
        // The instanceof test also rejects a null extra, so the cast below cannot fail; without a
        // valid extra the layout's own success text is kept.
        if(getIntent().hasExtra("message_info") && getIntent().getSerializableExtra("message_info") instanceof cGDID_MessageInfo)
        {
            cGDID_MessageInfo lMessageInfo = (cGDID_MessageInfo) getIntent().getSerializableExtra("message_info");
            String lMessage = lMessageInfo.mTitle;
            if(mTxtSuccess != null)
                mTxtSuccess.setText(lMessage);
        }

        //Change name button if a parent screen was given
        if(getIntent().hasExtra("parent_screen"))
        {
            // getStringExtra may return null here; onClick treats null the same as empty.
            mParentScreen = getIntent().getStringExtra("parent_screen");
            // The label changes whenever the extra exists, whatever its value.
            mBtnLogin.setText(getString(R.string.continue_process));
        }
    }

    /**
     * Relies on a support action bar already existing; onCreate calls this right after
     * createActionBar.
     */
    private void hideActionBar()
    {
        ActionBar lActionBar = getSupportActionBar();
        lActionBar.setDisplayHomeAsUpEnabled(false);
        lActionBar.setTitle("");
        lActionBar.hide();
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.id_btn_login)
        {
            // Three cases: null or empty finishes with RESULT_OK, "register_screen" starts the
            // profile chain, and any other value makes the button do nothing.
            if(mParentScreen != null && mParentScreen.length() > 0)
            {
                if(mParentScreen.equals("register_screen"))
                {
                    // If no token is stored, getProfileInfo returns without a request or a dialog.
                    cGDID_TokenInfo lTokenInfo = getTokenInfoFromUserPreference();
                    getProfileInfo(lTokenInfo);
                }
            }
            else
            {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    private void getProfileInfo(cGDID_TokenInfo lTokenInfo)
    {
        // Returns before the progress dialog is shown, so nothing needs hiding on this path.
        if(lTokenInfo == null || mGeneralClass == null)
            return;
        showProgressDialog();
        mGeneralClass.getUserProfileinfo(lTokenInfo, new Callback<cGDID_BaseUserProfileInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseUserProfileInfo> call, Response<cGDID_BaseUserProfileInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseUserProfileInfo lBaseProfileInfo = response.body();
                    // An mSuccess of 0 is handled as a failure, and mMessage then tells a token
                    // problem from other errors.
                    if(lBaseProfileInfo.mSuccess == 0)
                    {
                        // An expired or invalid token is handed to userTokenExpire with the saved
                        // login info instead of showing the message.
                        if(true == lBaseProfileInfo.mMessage.equals("TOKEN_EXPIRED") || true == lBaseProfileInfo.mMessage.equals("INVALID_TOKEN"))
                        {
                            cGDID_UserLoginInfo lUserLoginInfo = getUserLoginInfoFromUserPreference();
                            userTokenExpire(lUserLoginInfo);
                        }
                        else
                            showFailMessage(lBaseProfileInfo.mMessage);
                    }
                    else
                    {
                        cGDID_UserProfileInfo lUserProfileInfo = lBaseProfileInfo.mUserProfileInfo;
                        // Later location steps read mProvinceCode and mDistrictCode from this
                        // field, so it must be set before getProvinceInfo runs.
                        mUserProfileInfo = lUserProfileInfo;
                        // The early return skips the shared hide at the end of onResponse;
                        // getProvinceInfo shows its own dialog.
                        hideProgressDialog();
                        getProvinceInfo();
                        return;
                    }
                }
                else
                {
                    if(response != null)
                    {
                        int lErrorCode = response.code();
                        showFailMessage("Error code " + lErrorCode);
                    }
                    else
                        showFailMessage("");
                }
                // Runs on every onResponse path except the one that starts the location chain.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseUserProfileInfo> call, Throwable t)
            {
                hideProgressDialog();
                if(t != null)
                {
                    String lMessage = t.getMessage();
                    showFailMessage(lMessage);
                }
                else
                    showFailMessage("");
            }
        });
    }

    private void getProvinceInfo()
    {
        if(mGeneralClass == null)
            return;
        // With no connection the chain stops with a message. Here the check runs before the dialog
        // is shown.
        boolean lbIsConnected = mGeneralClass.checkInternetConnection();
        if(!lbIsConnected)
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        showProgressDialog();
        mGeneralClass.getAllProvince(new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseLocationInfo lBaseInfo = response.body();
                    // A missing list ends the chain silently with the dialog hidden.
                    if(lBaseInfo.mArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }
                    // Copies into a typed list so the first entry can be read as a location and
                    // the list later passed as parcelables.
                    ArrayList<cGDID_LocationInfo> lArrayProvinceInfo = new ArrayList<>(lBaseInfo.mArrayListLocationInfo);
                    cGDID_LocationInfo lFirstInfo = lArrayProvinceInfo.isEmpty() ? null : lArrayProvinceInfo.get(0);
                    String lProvinceCode;
                    // A province code of 0 is handled as unset and falls back to the first
                    // province. For example, code 0 with a first entry of 12 gives "12", while
                    // code 5 gives "5". Code 0 with an empty list stops the chain.
                    if(mUserProfileInfo.mProvinceCode == 0)
                    {
                        if(lFirstInfo == null)
                        {
                            hideProgressDialog();
                            return;
                        }
                        lProvinceCode = "" + lFirstInfo.mProvinceCode;
                    }
                    else
                        lProvinceCode = "" + mUserProfileInfo.mProvinceCode;
                    // The province list is carried forward so the final intent can hold all three
                    // lists; the dialog stays shown into the next step.
                    getDistrictInfo(lArrayProvinceInfo, lProvinceCode);
                }
                else
                {
                    showFailMessage("");
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Takes a raw ArrayList because it only passes the province list through; this step does not
     * show the dialog again.
     */
    private void getDistrictInfo(ArrayList lArrayProvinceInfo, String lProvinceCode)
    {
        if(mGeneralClass == null || lProvinceCode == null)
            return;

        boolean lbIsConnected = mGeneralClass.checkInternetConnection();
        if(!lbIsConnected)
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        mGeneralClass.getAllDistrictByProvinceID(lProvinceCode, new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseLocationInfo lBaseInfo = response.body();
                    if(lBaseInfo.mArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }
                    ArrayList<cGDID_LocationInfo> lArrayDistrictInfo = new ArrayList<>(lBaseInfo.mArrayListLocationInfo);
                    cGDID_LocationInfo lFirstInfo = lArrayDistrictInfo.isEmpty() ? null : lArrayDistrictInfo.get(0);
                    String lDistrictCode;
                    // Same rule as for provinces: a district code of 0 falls back to the first
                    // district returned, and an empty list with code 0 stops the chain.
                    if(mUserProfileInfo.mDistrictCode == 0)
                    {
                        if(lFirstInfo == null)
                        {
                            hideProgressDialog();
                            return;
                        }
                        lDistrictCode = "" + lFirstInfo.mDistrictCode;
                    }
                    else
                        lDistrictCode = "" + mUserProfileInfo.mDistrictCode;
                    // Both earlier lists and codes go on to the last step.
                    getCommuneInfo(lArrayProvinceInfo, lArrayDistrictInfo, lProvinceCode, lDistrictCode);
                }
                else
                {
                    showFailMessage("");
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Ends the chain: on any response it hides the dialog, and on success it opens the update
     * screen with all the loaded data.
     */
    private void getCommuneInfo(ArrayList lArrayProvinceInfo, ArrayList lArrayDistrictInfo, String lProvinceCode, String lDistrictCode)
    {
        if(mGeneralClass == null || lDistrictCode == null || lProvinceCode == null)
            return;
        boolean lbIsConnected = mGeneralClass.checkInternetConnection();
        if(!lbIsConnected)
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        // Communes are looked up by district code alone; the province code is only checked for
        // null above.
        mGeneralClass.getAllCommuneByDisctictID(lDistrictCode, new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseLocationInfo lBaseInfo = response.body();
                    if(lBaseInfo.mArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }
                    ArrayList<cGDID_LocationInfo> lArrayCommuneInfo = new ArrayList<>(lBaseInfo.mArrayListLocationInfo);
                    //ArrayList of province, district, commune are put in the intent to the next activity.
                    Intent lIntent = new Intent(cGDID_VerifySuccessActivity.this, cGDID_UpdateProfileActivity.class);
                    // Tells the update screen that it was reached from registration.
                    lIntent.putExtra("parent_screen", "register_screen");
                    lIntent.putExtra("profile_info", mUserProfileInfo);
                    lIntent.putParcelableArrayListExtra("list_province_info", lArrayProvinceInfo);
                    lIntent.putParcelableArrayListExtra("list_district_info", lArrayDistrictInfo);
                    // The raw cast lets the typed commune list pass to
                    // putParcelableArrayListExtra, as with the other two lists.
                    lIntent.putParcelableArrayListExtra("list_commune_info", (ArrayList) lArrayCommuneInfo);
                    // The outcome comes back to onActivityResult under REQUEST_CODE_UPDATE.
                    startActivityForResult(lIntent, REQUEST_CODE_UPDATE);
                }
                else
                {
                    showFailMessage("");
                }
                // Runs after the update screen is started and after a failure message, so the
                // dialog never outlives this step.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results for any other request code go to the superclass.
        switch(requestCode)
        {
            case REQUEST_CODE_UPDATE:
                //Finish with RESULT_OK only when the update profile screen returned RESULT_OK.
                if(RESULT_OK == resultCode)
                {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                // On any other result this screen stays open, so the button can run the chain
                // again.
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
