/*
 * Runs the app's home screen. Each tile click, or a matching intent action at launch, either opens
 * a feature screen after a short progress-dialog delay or first fetches that screen's data through
 * the shared cGDIDGeneralClass helper and passes it in the launching intent. Features that need a
 * signed-in user check the stored token first. Without one, they open the login screen for a
 * result, and onActivityResult resumes the same fetch once login reports RESULT_OK. Scanned QR
 * codes also come back through onActivityResult and are resolved either online or by decrypting
 * the code locally. After a delay, onCreate also starts the update check, today's news popup and
 * other background work.
 */
package gov.torrono.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.messaging.FirebaseMessaging;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_ContactUsFragment;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AttachmentInfo;
import gov.torrono.android.model.cGDID_BaseAttachmentInfo;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_BaseHotNewsInfo;
import gov.torrono.android.model.cGDID_BaseLocationInfo;
import gov.torrono.android.model.cGDID_BaseNotificationInfo;
import gov.torrono.android.model.cGDID_BaseServiceDepartmentInfo;
import gov.torrono.android.model.cGDID_BaseUserProfileInfo;
import gov.torrono.android.model.cGDID_BaseVersionInfo;
import gov.torrono.android.model.cGDID_BirthCertificateInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DeathCertificateInfo;
import gov.torrono.android.model.cGDID_DocumentInfo;
import gov.torrono.android.model.cGDID_FamilyBookInfo;
import gov.torrono.android.model.cGDID_HotNewsInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_ResidenceBookInfo;
import gov.torrono.android.model.cGDID_ServiceDepartmentInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.cGDID_VersionChecker;
import gov.torrono.android.model.cGDID_VersionInfo;
import gov.torrono.android.model.cGDID_WeddingCertificateInfo;
import gov.torrono.android.view.cGDID_AlertDialogHotNews;
import gov.torrono.android.view.cGDID_DialogAppUpdate;
import gov.torrono.android.view.cGDID_DialogForceUpdate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for all eleven tiles, so onClick tells them apart only by view id.
 * Network steps run through Retrofit callbacks on the helper. Each path that shows the progress
 * dialog hides it again in its own success, error or failure branch.
 */
public class cGDID_HomeActivity extends cGDID_Activity implements View.OnClickListener
{
    /**
     * Tile views bound in onCreate, each with this activity as its listener. Adding a tile needs a
     * field here, a lookup in onCreate and a matching case in onClick.
     */
    private LinearLayout mLinearQAndA, mLinearLFB,       // hỏi đáp, tra cứu giấy tờ thất lạc
            mLinearIntroduction, mLinearCorrectionProcedure,        // giới thiệu, quy trình đính chính chứng thư/giấy tờ
            mLinearSuggestion, mLinearNotification,         // gửi ý kiến, thông báo phản hồi
            mLinearFindLocation, mLinearContactUS,         // tìm kiếm điểm giao dịch, liên hệ
            mLinearMyWallet, mLinearQRCode, mLinearBarcode;

    /**
     * Created in onCreate before any tile is wired. It performs the connectivity checks, the
     * Retrofit requests, offline QR decryption and JSON parsing used below. Methods return early
     * when it is null.
     */
    private cGDIDGeneralClass mGeneralClass;

    private cGDID_Constant.enumScanCodeType mScanCodeType = cGDID_Constant.enumScanCodeType.SCAN_IDC_BARCODE;
    // Intent actions handled in onCreate
    private static final String ACTION_CALL = "action_call";
    /**
     * Starts the fetch chain of service departments, provinces, districts and communes that ends
     * on the location search screen.
     */
    private static final String ACTION_FIND_LOCATION = "action_find_location";
    /**
     * Opens the ID-card barcode scanner, the same as the barcode tile.
     */
    private static final String ACTION_SCAN_BARCODE = "action_scan_barcode";
    /**
     * Opens the QR scanner for a result, the same as the QR tile.
     */
    private static final String ACTION_SCAN_QR_CODE = "action_scan_qrcode";

    /**
     * FORMAT and ID are joined into attachment image URLs as image API base + "id=" + attachment
     * id + "&format=" + format. An attachment with id 42 and format png gives a URL ending in
     * id=42&format=png.
     */
    private static final String FORMAT = "&format=";
    private static final String ID = "id=";
    /**
     * Request codes must stay distinct because onActivityResult routes on them alone. This one
     * tags the suggestion form opened by getAllDepartmentInfo, and its result is not acted on.
     */
    private static final int REQUEST_CODE_CREATE = 333;
    /**
     * Tags the login screen opened before notifications. On RESULT_OK the notification list is
     * fetched and opened.
     */
    private static final int REQUEST_CODE_NOTIFICATION = 901;
    /**
     * Tags the login screen opened from the wallet tile. On RESULT_OK the profile request runs
     * again with the token login has just stored.
     */
    private static final int REQUEST_CODE_PROFILE = 902;
    /**
     * Tags the login screen opened before a suggestion. On RESULT_OK the document types needed by
     * the suggestion form are fetched.
     */
    private static final int REQUEST_CODE_SUGGESTION = 900;
    /**
     * Tags the custom QR scanner, whose result carries the decoded text in the qrcode_result
     * extra.
     */
    private static final int REQUEST_QR_CODE = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_layout);

        // Installs the custom action bar with the logo and profile icons before the tiles are
        // wired, so both icons are live as soon as the layout shows.
        createCustomActionBar("");
        mIsNoneProgressThread = true;
        // Must exist before any click or result arrives, since every handler below reads it and
        // returns early when it is null.
        mGeneralClass = new cGDIDGeneralClass(this);

        // Each tile is looked up and bound in turn. If an id were missing from the layout,
        // findViewById would return null and setOnClickListener would throw.
        mLinearQAndA = findViewById(R.id.id_linearQAndA);
        mLinearQAndA.setOnClickListener(this);
        mLinearLFB = findViewById(R.id.id_linearLAndF);
        mLinearLFB.setOnClickListener(this);
        mLinearIntroduction = findViewById(R.id.id_linearIntroduction);
        mLinearIntroduction.setOnClickListener(this);

        mLinearCorrectionProcedure = findViewById(R.id.id_linearCorrectionProcedure);
        mLinearCorrectionProcedure.setOnClickListener(this);

        mLinearSuggestion = findViewById(R.id.id_linearSuggestion);
        mLinearSuggestion.setOnClickListener(this);

        mLinearNotification = findViewById(R.id.id_linearNotification);
        mLinearNotification.setOnClickListener(this);

        mLinearFindLocation = findViewById(R.id.id_linearFindLocation);
        mLinearFindLocation.setOnClickListener(this);

        mLinearContactUS = findViewById(R.id.id_linearContactUs);
        mLinearContactUS.setOnClickListener(this);

        mLinearMyWallet = findViewById(R.id.id_linearMyWallet);
        mLinearMyWallet.setOnClickListener(this);

        mLinearQRCode = (LinearLayout) findViewById(R.id.id_linearQRCode);
        mLinearQRCode.setOnClickListener(this);

        mLinearBarcode = (LinearLayout) findViewById(R.id.id_linearBarcode);
        mLinearBarcode.setOnClickListener(this);

        // setStatusBarColor exists only from API 21. The window also needs the
        // system-bar-background flag before the color is drawn, so both steps sit inside the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.dark_blue_flat_color));
        }

        // Lets a caller open this screen straight into one feature by setting one of the four
        // actions. A null or unknown action just shows the tiles.
        if(null != getIntent().getAction())
        {
            String action = getIntent().getAction();
            switch(action)
            {
                case ACTION_CALL:
                    showBottomSheetDialogFragment();
                    break;
                case ACTION_FIND_LOCATION:
                    getAllServiceInfo();
                    break;
                case ACTION_SCAN_BARCODE:
                    scanBarcode();
                    break;
                case ACTION_SCAN_QR_CODE:
                    scanQRCode();
                    break;
                default:
                    break;
            }
        }

       // Startup work is posted to the main thread after cGDID_Constant.DELAY_AS_MILISECOND. It
       // therefore runs after onCreate has returned and the tiles are bound, and it does not hold
       // up the first frame.
       Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Subscribes the device to the push topic "all", then checks location permission,
                // compares versions, loads today's news and fetches the hotline number. These
                // calls are independent, so a failure in one does not stop the next from being
                // called.
                FirebaseMessaging.getInstance().subscribeToTopic("all");
                checkPermissionLocationService(cGDID_HomeActivity.this);
                checkAppUpdate();
                getHotNewsToday();
                getHeadPhoneNumber();
            }
        }, cGDID_Constant.DELAY_AS_MILISECOND);
    }

    /**
     * Replaces the default action bar with a custom layout on a fixed dark blue background and
     * wires its two icons. The logo opens the about screen. The profile icon is set to GONE but
     * still carries a handler that leads to login or the profile.
     */
    public void createCustomActionBar(String lTitle)
    {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.custom_actionbar_layout);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0c1d96")));
        View lActionbarView = actionBar.getCustomView();

        ImageView imgLogo = (ImageView)lActionbarView.findViewById(R.id.id_imgLogo);
        imgLogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent loAboutIntent = new Intent(cGDID_HomeActivity.this, cGDID_AboutActivity.class);
                startActivity(loAboutIntent);
            }
        });

        ImageView imgProfile = (ImageView)lActionbarView.findViewById(R.id.id_imgProfile);
        imgProfile.setVisibility(View.GONE);
        imgProfile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A non-empty stored user id counts as signed in, and the profile is then
                // requested with the stored token. A null or empty id opens login tagged
                // profile_screen with plain startActivity, so no result comes back to
                // onActivityResult from this path.
                String lUserID =  getPreference("user_id");

                if(null != lUserID)
                {
                    if(lUserID.length() > 0)
                    {
                        cGDID_TokenInfo loTokenInfo = getTokenInfoFromUserPreference();
                        getUserProfileInfo(loTokenInfo);
                    }
                    else
                    {
                        Intent loirLoginActivity = new Intent(cGDID_HomeActivity.this, cGDID_LoginActivity.class);
                        loirLoginActivity.putExtra("parent_screen", "profile_screen");
                        startActivity(loirLoginActivity);
                    }
                }
                else
                {
                    Intent loirLoginActivity = new Intent(cGDID_HomeActivity.this, cGDID_LoginActivity.class);
                    loirLoginActivity.putExtra("parent_screen", "profile_screen");
                    startActivity(loirLoginActivity);
                }
            }
        });
    }

    /**
     * Routes each returning screen by request code. Codes not listed here go to the superclass, so
     * results the base activity asked for still reach it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        switch(requestCode)
        {
            case REQUEST_CODE_SUGGESTION:
            {
                if((Activity.RESULT_OK == resultCode))
                {
                    getAllDepartmentInfo();
                }
                break;
            }
            case REQUEST_QR_CODE:
            {
                if (Activity.RESULT_OK == resultCode)
                {
                    // The decoded text is read from the qrcode_result extra. A null or empty code
                    // falls through to break without any action.
                    Bundle extras = intent.getExtras();
                    String qrCode = extras.getString("qrcode_result");

                    if (qrCode != null && qrCode.length() > 0)
                    {
                        // A code made only of digits, such as 0123456, is treated as a
                        // birth-record key and looked up online. Any other text, including one
                        // with a single letter or space, is treated as an offline code and
                        // decrypted locally.
                        if(qrCode.matches("[0-9]+"))
                        {
                            getBirtcertificateInfo(qrCode);
                        }
                        else
                        {
                            // The helper supplies the offline key. The decrypted text must be JSON
                            // whose Form field names the document type, and that value picks the
                            // screen below.
                            String QRCodeOffline = mGeneralClass.getQRCodeOffline();
                            String descrypted = mGeneralClass.decrypt(qrCode, QRCodeOffline);
                            JSONObject jsonObject ;
                            String mForm = "";
                            // If the decrypted text is not valid JSON or has no Form field, mForm
                            // stays empty, no branch below matches, and only the log line runs.
                            try {
                                jsonObject = new JSONObject(descrypted);
                                if(jsonObject.has("Form")) //Biến chứa loại giấy tờ
                                {
                                    mForm = jsonObject.getString("Form");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (mGeneralClass == null) return;

                            // Each recognised Form value parses the same decrypted text into its
                            // own model type and passes it under a type-specific extra key. A null
                            // parse result returns before any screen starts.
                            if ("rs_fidc".equals(mForm)) /// So ho khau
                            {
                                Intent familyBookActivity = new Intent(this, cGDID_FamilyBookActivity.class);
                                cGDID_FamilyBookInfo loFamilyBookInfo = mGeneralClass.getFamilyBookInfoFromJSONData(descrypted);
                                if (loFamilyBookInfo == null) return;
                                familyBookActivity.putExtra("family_book_info", loFamilyBookInfo);
                                startActivity(familyBookActivity);
                            }
                            else if ("rs_hidc".equals(mForm))//So tam tru
                            {
                                Intent loIntent = new Intent(this, cGDID_ResidenceBookActivity.class);
                                cGDID_ResidenceBookInfo loResidenceBookInfo = mGeneralClass.getResidentialBookInfoFromJSONData(descrypted);
                                if (loResidenceBookInfo == null) return;
                                loIntent.putExtra("residence_book_info", loResidenceBookInfo);
                                startActivity(loIntent);
                            }
                            else if ("crvs_birth".equals(mForm)) // Giay khai sinh
                            {
                                Intent birthCertificateDetailInfo = new Intent(this, cGDID_BirthCertificateDetailActivity.class);
                                cGDID_BirthCertificateInfo loBirthCertificateInfo = mGeneralClass.getBirthCertificateInfo(descrypted);
                                if (loBirthCertificateInfo == null) return;
                                birthCertificateDetailInfo.putExtra("crvs_birth_info", loBirthCertificateInfo);
                                startActivity(birthCertificateDetailInfo);
                            }
                            else if ("crvs_married".equals(mForm))//Giay khai hon
                            {
                                Intent weddingCertificateDetailInfo = new Intent(this, cGDID_WeddingCertificateDetailActivity.class);
                                cGDID_WeddingCertificateInfo loWeddingCertificateInfo = mGeneralClass.getWeddingCertificateInfo(descrypted);
                                if (loWeddingCertificateInfo == null) return;
                                weddingCertificateDetailInfo.putExtra("crvs_wedding_info", loWeddingCertificateInfo);
                                startActivity(weddingCertificateDetailInfo);
                            }
                            else if ("crvs_death".equals(mForm)) //Giay khai tu
                            {
                                Intent loIntent = new Intent(this, cGDID_DeathCertificateDetailActivity.class);
                                cGDID_DeathCertificateInfo loDeathCertificateInfo = mGeneralClass.getDeathCertificateInfo(descrypted);
                                if (loDeathCertificateInfo == null) return;
                                loIntent.putExtra("crvs_death_info", loDeathCertificateInfo);
                                startActivity(loIntent);
                            }
                            else if ("hr_docs".equals(mForm))//Van ban
                            {
                                Intent documentInfo = new Intent(cGDID_HomeActivity.this, cGDID_DocumentActivity.class);
                                cGDID_DocumentInfo loDocumentInfo = mGeneralClass.getHRDocumentInfo(descrypted);
                                if (loDocumentInfo == null) return;
                                documentInfo.putExtra("document_info", loDocumentInfo);
                                startActivity(documentInfo);

                            }
                            else
                            {
                                // Unmatched Form values are only logged, including the empty value
                                // left by a parse failure, and nothing opens.
                                Log.d("Not have form type: ", mForm + "");
                            }
                        }
                    }
                }
                break;
            }
            case REQUEST_CODE_CREATE:
            {
                break;
            }
            case REQUEST_CODE_PROFILE:
            {
                if (Activity.RESULT_OK == resultCode)
                {
                    // Login has just stored a fresh token, so it is read back from preferences
                    // here rather than taken from the returned intent.
                    cGDID_TokenInfo loTokenInfo = getTokenInfoFromUserPreference();
                    getUserProfileInfo(loTokenInfo);
                }
                break;
            }
            case REQUEST_CODE_NOTIFICATION:
            {
                if((Activity.RESULT_OK == resultCode))
                {
                    getNotificationInfo();
                }
                break;
            }
            default:
                // Keeps results for request codes this class does not define flowing to the base
                // activity.
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Looks up a birth record online by the all-digit key read from a QR code and opens its detail
     * screen. A null or empty key or a missing helper returns silently. No connection shows a
     * message before any progress dialog appears.
     */
    private void getBirtcertificateInfo(String qrCode)
    {
        if (qrCode == null) return;
        if (qrCode.length() == 0) return;
        if (mGeneralClass == null) return;
        if (!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();
        // The progress dialog shown just above is hidden at the end of onResponse and at the start
        // of onFailure.
        mGeneralClass.getBirthCertificateInfoByKidCode(qrCode, new Callback<cGDID_BirthCertificateInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BirthCertificateInfo> call, Response<cGDID_BirthCertificateInfo> response)
            {
                // A successful HTTP status with a body opens the detail screen under the
                // crvs_birth_info extra. Any other status shows its code, for example Error code
                // 404.
                if(response.isSuccessful())
                {
                    cGDID_BirthCertificateInfo loBirthCertificateInfo = response.body();

                    Intent loIntent = new Intent(cGDID_HomeActivity.this, cGDID_BirthCertificateDetailActivity.class);
                    if (loBirthCertificateInfo == null) return;
                    loIntent.putExtra("crvs_birth_info", loBirthCertificateInfo);
                    startActivity(loIntent);
                }
                else
                {
                    if(response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BirthCertificateInfo> call, Throwable t)
            {
                hideProgressDialog();
                // A transport failure shows the throwable's own message. A null throwable shows an
                // empty message.
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Reached only after the server accepted the token, that is, when mSuccess in the profile
     * response is not 0.
     */
    private void goToProfileScreen()
    {
        Intent intent = new Intent(this, cGDID_ProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Empty override, so when the base class finishes renewing a token this screen does not repeat
     * the request that triggered the renewal.
     */
    @Override
    public void tokenReNewComplete()
    {
    }

    /**
     * Uses the profile request as a gate rather than as data. Success opens the profile screen,
     * token errors start renewal, and other refusals show the server message. A null token or
     * helper returns before any dialog is shown.
     */
    private void getUserProfileInfo(cGDID_TokenInfo lTokenInfo)
    {
        if(lTokenInfo == null) return;
        if(mGeneralClass == null) return;

        showProgressDialog();
        mGeneralClass.getUserProfileinfo(lTokenInfo, new Callback<cGDID_BaseUserProfileInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseUserProfileInfo> call, Response<cGDID_BaseUserProfileInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseUserProfileInfo loBaseUserProfileInfo = response.body();
                    // mSuccess 0 marks a refused request. TOKEN_EXPIRED and INVALID_TOKEN are the
                    // two messages that hand the stored login details to userTokenExpire instead
                    // of showing the message.
                    if(loBaseUserProfileInfo.mSuccess == 0 )
                    {
                        if((true == loBaseUserProfileInfo.mMessage.equals("TOKEN_EXPIRED"))
                                || (true == loBaseUserProfileInfo.mMessage.equals("INVALID_TOKEN")))
                        {
                            cGDID_UserLoginInfo loUserLoginInfo = getUserLoginInfoFromUserPreference();
                            userTokenExpire(loUserLoginInfo);
                        }
                        else
                        {
                            showFailMessage(loBaseUserProfileInfo.mMessage);
                        }
                    }
                    else
                    {
                        goToProfileScreen();
                    }
                }
                else
                {
                    // A non-2xx status shows its HTTP code, and the dialog is hidden after either
                    // branch.
                    if(response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseUserProfileInfo> call, Throwable t)
            {
                hideProgressDialog();
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Reads the store's version through the checker task off the main thread. Only when the
     * installed version compares lower does it ask the server whether the update is forced or
     * optional.
     */
    private void checkAppUpdate()
    {
        cGDID_VersionChecker loVersionChecker = new cGDID_VersionChecker()
        {
            // The checker's result is compared on the main thread once the task ends, so the
            // screen never waits for the store page. A failed read gives null, and no update
            // prompt follows.
            @Override
            protected void onPostExecute(String loServerVersion)
            {
                // The device side of the comparison is this fixed string and is not read from the
                // installed package.
                String loDeviceVersion = "2.1.4";
                int lResult = compareVersionNames(loDeviceVersion, loServerVersion);
                // Only -1, meaning the server version is newer, leads on. Equal or older versions
                // give 0 or 1, and a null server version gives 0, so no prompt appears.
                if(lResult == -1)
                {
                    verifyAppBeforeUpdate();
                }
            }
        };
        loVersionChecker.execute();
    }

    /**
     * Compares dotted numeric versions part by part. It returns -1 if the first is lower, 1 if
     * higher, and 0 if they are equal or either is null. For 2.1.4 against 2.2.0 the first parts
     * match, the second parts 1 and 2 differ, and the result is -1.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName)
    {
        int res = 0;
        if(null != oldVersionName && null != newVersionName)
        {
            String[] oldNumbers = oldVersionName.split("\\.");
            String[] newNumbers = newVersionName.split("\\.");
            // To avoid IndexOutOfBounds
            int maxIndex = Math.min(oldNumbers.length, newNumbers.length);
            for(int i=0; i<maxIndex; i++)
            {
                // Integer.valueOf throws NumberFormatException on a part such as 4b. No catch
                // exists here, so the exception reaches the caller, which here is the checker's
                // onPostExecute.
                int oldVersionPart = Integer.valueOf(oldNumbers[i]);
                int newVersionPart = Integer.valueOf(newNumbers[i]);
                if(oldVersionPart < newVersionPart)
                {
                    res = -1;
                    break;
                }
                else if(oldVersionPart > newVersionPart)
                {
                    res = 1;
                    break;
                }
            }
            // If versions are the same so far, but they have different length...
            if(res == 0 && oldNumbers.length != newNumbers.length)
            {
                // When all shared parts match, the longer name counts as higher. So 2.1 against
                // 2.1.0 gives -1 even though the extra part is zero.
                res = (oldNumbers.length > newNumbers.length)?1:-1;
            }
        }
        return res;
    }

    @Override
    public void onClick(View v)
    {
        // The stored token is read once per click. For the suggestion, notification and wallet
        // tiles it decides between fetching now and going through login first.
        cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();
        // One main-thread handler per click carries the delayed navigation posted by the simple
        // tiles.
        final Handler handler = new Handler();
        switch (v.getId())
        {
            case R.id.id_linearQAndA:
            {
                // Simple navigation tiles show the progress dialog, then start their screen and
                // hide the dialog once DELAY_AS_MILISECOND has passed.
                showProgressDialog();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(cGDID_HomeActivity.this, cGDID_QAndAActivity.class);
                        startActivity(intent);
                        hideProgressDialog();
                    }
                }, cGDID_Constant.DELAY_AS_MILISECOND);
                break;
            }
            case R.id.id_linearLAndF:
            {
                showProgressDialog();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(cGDID_HomeActivity.this, cGDID_LostFoundDocumentActivity.class);
                        startActivity(intent);
                        hideProgressDialog();
                    }
                }, cGDID_Constant.DELAY_AS_MILISECOND);
                break;
            }
            case R.id.id_linearIntroduction:
            {
                showProgressDialog();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(cGDID_HomeActivity.this, cGDID_ServiceInformationActivity.class);
                        startActivity(intent);
                        hideProgressDialog();
                    }
                }, cGDID_Constant.DELAY_AS_MILISECOND);
                break;
            }
            case R.id.id_linearCorrectionProcedure:
            {
                showProgressDialog();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(cGDID_HomeActivity.this, cGDID_CorrectionProcedureActivity.class);
                        startActivity(intent);
                        hideProgressDialog();
                    }
                }, cGDID_Constant.DELAY_AS_MILISECOND);
                break;
            }
            case R.id.id_linearSuggestion:
            {
                // Without a token, login opens for a result, and REQUEST_CODE_SUGGESTION later
                // resumes with the department fetch. With a token, the fetch runs at once.
                if(null == tokenInfo)
                {
                    startSuggestionFromHome();
                }
                else
                {
                    getAllDepartmentInfo();
                }
                break;
            }
            case R.id.id_linearNotification:
            {
                // Without a token, login opens under REQUEST_CODE_NOTIFICATION and the list loads
                // after RESULT_OK. With a token, the list loads at once.
                if(null == tokenInfo)
                {
                    startNotificationFromHome();
                }
                else
                {
                    getNotificationInfo();
                }
                break;
            }
            case R.id.id_linearFindLocation:
            {
                // The location search screen needs four lists fetched in sequence, so this tile
                // starts the first request rather than the screen itself.
                getAllServiceInfo();
                break;
            }
            case R.id.id_linearContactUs:
            {
                showBottomSheetDialogFragment();
                break;
            }
            case R.id.id_linearMyWallet:
            {
                // The wallet tile leads to the profile screen. Without a token, login opens after
                // the usual delay. With a token, the profile request checks the token with the
                // server before the screen opens.
                if(tokenInfo == null)
                {
                    showProgressDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            startProfileFromHome();
                            hideProgressDialog();
                        }
                    }, cGDID_Constant.DELAY_AS_MILISECOND);
                }
                else
                {
                    getUserProfileInfo(tokenInfo);
                }
                break;
            }
            case R.id.id_linearQRCode:
                scanQRCode();
                break;

            case R.id.id_linearBarcode:
                scanBarcode();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the ID-card scanner after the delay with plain startActivity, so unlike the QR path no
     * result comes back to onActivityResult.
     */
    public void scanBarcode()
    {
        final Handler handler = new Handler();
        showProgressDialog();

        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                Intent loIntent = new Intent(cGDID_HomeActivity.this, cGDID_ScanIDCActivity.class);
                startActivity(loIntent);
                hideProgressDialog();
            }
        }, cGDID_Constant.DELAY_AS_MILISECOND);
    }

    /**
     * Opens the QR scanner for a result after the delay. onActivityResult, under REQUEST_QR_CODE,
     * does the decoding and picks the screen.
     */
    public void scanQRCode()
    {
        final Handler handler = new Handler();
        showProgressDialog();

        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                Intent loIntent = new Intent(cGDID_HomeActivity.this, cGDID_CustomScanQRCodeActivity.class);
                startActivityForResult(loIntent, REQUEST_QR_CODE);
                hideProgressDialog();
            }
        }, cGDID_Constant.DELAY_AS_MILISECOND);
    }

    /**
     * Shows the contact sheet. A fragment not yet added has a null tag, so it is added without
     * one.
     */
    public void showBottomSheetDialogFragment()
    {
        cGDID_ContactUsFragment addPhotoBottomDialogFragment =
                new cGDID_ContactUsFragment() ;
        addPhotoBottomDialogFragment.show(getSupportFragmentManager(),
                addPhotoBottomDialogFragment.getTag());
    }

    /**
     * Requests the news for the current date and hands a non-empty list to the popup. No progress
     * dialog is used for this background call. A non-empty server message is shown as an error in
     * place of any news.
     */
    private void getHotNewsToday()
    {
        if(mGeneralClass == null) return;
        if(!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        Date c = new Date();
        // The request date is the device's local date as four-digit year, month and day joined by
        // hyphens, so the day sent follows the phone's clock and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String lCurrentDate = df.format(c);

        mGeneralClass.getHotNewsToday(lCurrentDate, new Callback<cGDID_BaseHotNewsInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseHotNewsInfo> call, Response<cGDID_BaseHotNewsInfo> response) {
                if(response.isSuccessful())
                {
                    cGDID_BaseHotNewsInfo lBaseHotNewsInfo = response.body();
                    if((lBaseHotNewsInfo != null) && (null != lBaseHotNewsInfo.mMessage) && (lBaseHotNewsInfo.mMessage.length() > 0))
                    {
                        showFailMessage(lBaseHotNewsInfo.mMessage);
                        return;
                    }
                    // An empty or null list shows nothing, so a day without news leaves the home
                    // screen as it is.
                    ArrayList<cGDID_HotNewsInfo> lArrayListHotNewsInfo = lBaseHotNewsInfo.mArrayListInfo;
                    if(lArrayListHotNewsInfo != null && lArrayListHotNewsInfo.size() > 0)
                    {
                        getHotNewsImageInfo(lArrayListHotNewsInfo);
                    }
                }
                else
                {
                    if(response != null)
                    {
                        showFailMessage("Error code " + response.code() + " " + response.message());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseHotNewsInfo> call, Throwable t)
            {
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Turns each news item's photo path into a full URL by putting the news base URL in front of
     * it. It then shows the items in the news dialog and, on an item tap, loads that item's
     * attachments. The URL is written into the item objects themselves, so the list given to the
     * dialog holds the prefixed URLs.
     */
    private void getHotNewsImageInfo(final ArrayList lArrayListHotnewsInfo)
    {
        ArrayList<cGDID_HotNewsInfo> lArrayListNewsInfo = new ArrayList<cGDID_HotNewsInfo>();
        for(int i = 0; i<lArrayListHotnewsInfo.size(); i++ )
        {
            if(lArrayListHotnewsInfo.get(i) instanceof  cGDID_HotNewsInfo)
            {
                cGDID_HotNewsInfo lHotNewsInfo = (cGDID_HotNewsInfo) lArrayListHotnewsInfo.get(i);
                String mPhotoUrl = mGeneralClass.getCurrentNewsUrl() + lHotNewsInfo.mPhotoUrl;
                lHotNewsInfo.mPhotoUrl = mPhotoUrl;
                lArrayListNewsInfo.add(lHotNewsInfo);
            }
        }

        cGDID_AlertDialogHotNews loAlertDialogHotNews = new cGDID_AlertDialogHotNews(this);
        loAlertDialogHotNews.showAlertDialogSuccess(getString(R.string.hot_news), lArrayListHotnewsInfo);
        loAlertDialogHotNews.mAlertDialogInterface = new cGDID_AlertDialogHotNews.iAlertDialogInterface() {
            @Override
            public void onItemClick(int position) {
                // The tap position indexes the same list the dialog was built from. Entries that
                // are not news items are ignored.
                if (null == lArrayListHotnewsInfo)return;
                if (lArrayListHotnewsInfo.size() == 0)return;

                if(lArrayListHotnewsInfo.get(position) instanceof  cGDID_HotNewsInfo)
                {
                    cGDID_HotNewsInfo lHotNewsInfo = (cGDID_HotNewsInfo) lArrayListHotnewsInfo.get(position);
                    getHotNewsAttachmentInfo(lHotNewsInfo);
                }
            }

            @Override
            public void clickPositiveButton() {

            }
        };
    }

    /**
     * Fetches the attachment records for one news item and turns each record that has an id into
     * an image URL. It stores those URLs on the item and opens the news detail screen with it.
     * Items with a null or empty id return before any request is made.
     */
    private void getHotNewsAttachmentInfo(final cGDID_HotNewsInfo lHotNewsInfo)
    {
        if(lHotNewsInfo == null) return;
        String lID = lHotNewsInfo.mID;
        if(lID == null) return;
        if(lID.length() == 0) return;
        if(mGeneralClass == null) return;
        if(!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        mGeneralClass.getAttachmentDocumentInfo(lID, new Callback<cGDID_BaseAttachmentInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseAttachmentInfo> call, Response<cGDID_BaseAttachmentInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseAttachmentInfo lBaseAttachmentInfo = response.body();
                    // A non-empty mMessage in a successful response is treated as a server error.
                    // The message is shown and nothing opens.
                    if((lBaseAttachmentInfo != null) && (null != lBaseAttachmentInfo.mMessage) && (lBaseAttachmentInfo.mMessage.length() > 0))
                    {
                        showFailMessage(lBaseAttachmentInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    ArrayList lArrayListAttachmentInfo = lBaseAttachmentInfo.mArrayListAttachmentInfo;
                    if(lArrayListAttachmentInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }
                    // The untyped list from the response is copied into a typed list. Records with
                    // a null id are skipped, so the URL list can be shorter than the attachment
                    // list.
                    ArrayList<cGDID_AttachmentInfo> mArrayListAttachmentInfo = new ArrayList<cGDID_AttachmentInfo>(lArrayListAttachmentInfo);
                    ArrayList<String> lArrayListAttachmentImageInfo = new ArrayList<String>();
                    for(int i = 0; i<mArrayListAttachmentInfo.size(); i++)
                    {
                        if(mArrayListAttachmentInfo.get(i) instanceof cGDID_AttachmentInfo)
                        {
                            cGDID_AttachmentInfo lAttachmentInfo = mArrayListAttachmentInfo.get(i);
                            String lPhotoUrl = mGeneralClass.getImageAPI();
                            String lImgageID = lAttachmentInfo.mID;
                            if(lImgageID != null)
                            {
                                String imageURL = lPhotoUrl +
                                        cGDID_HomeActivity.ID + lAttachmentInfo.mID +
                                        cGDID_HomeActivity.FORMAT + lAttachmentInfo.mFormat;
                                lArrayListAttachmentImageInfo.add(imageURL);
                            }
                        }
                    }

                    // From here on the item carries image URLs instead of attachment records. It
                    // travels to the detail screen under the hot_news_info extra.
                    lHotNewsInfo.mArrayListAttachmentInfo = lArrayListAttachmentImageInfo;
                    Intent loIntent = new Intent(cGDID_HomeActivity.this, cGDID_HotNewsActivity.class);
                    loIntent.putExtra("hot_news_info", lHotNewsInfo);
                    startActivity(loIntent);
                }
                else
                {
                    if(response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseAttachmentInfo> call, Throwable t)
            {
                hideProgressDialog();
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * First step of the location chain. It loads the service departments, drops one entry, and
     * hands the rest to getProvinceInfo. The progress dialog shown here stays up through the later
     * steps and is hidden by whichever step ends the chain.
     */
    private void getAllServiceInfo()
    {
        if(mGeneralClass == null) return;

        if(!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();
        mGeneralClass.getServiceInfo(new Callback<cGDID_BaseServiceDepartmentInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseServiceDepartmentInfo> call, Response<cGDID_BaseServiceDepartmentInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseServiceDepartmentInfo loBaseServiceDepartmentInfo = response.body();
                    // A non-empty mMessage in a successful response is treated as a server error.
                    // It ends the chain and hides the dialog.
                    if((loBaseServiceDepartmentInfo != null) && (null != loBaseServiceDepartmentInfo.mMessage) && (loBaseServiceDepartmentInfo.mMessage.length() > 0))
                    {
                        showFailMessage(loBaseServiceDepartmentInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }

                    ArrayList lArrayServiceInfo = loBaseServiceDepartmentInfo.mArrayServiceDepartmentInfo;
                    ArrayList<cGDID_ServiceDepartmentInfo> mArrayServiceInfo = new ArrayList<cGDID_ServiceDepartmentInfo>(lArrayServiceInfo);
                    for(int i = 0; i<mArrayServiceInfo.size(); i++)
                    {
                        if(mArrayServiceInfo.get(i) instanceof  cGDID_ServiceDepartmentInfo)
                        {
                            cGDID_ServiceDepartmentInfo loServiceInfo = mArrayServiceInfo.get(i);
                            // Only the first entry whose department id is 12 is removed. break
                            // stops the loop straight after remove, so the index shift does not
                            // affect any later entry.
                            if (12 == loServiceInfo.mDeptID)
                            {
                                mArrayServiceInfo.remove(i);
                                break;
                            }
                        }
                    }
                    getProvinceInfo(mArrayServiceInfo);
                }
                else
                {
                    if(response != null)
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
            public void onFailure(Call<cGDID_BaseServiceDepartmentInfo> call, Throwable t)
            {
                hideProgressDialog();
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Loads all provinces and continues with the code of the first province only. A server
     * message, a null list or an empty list ends the chain and hides the dialog.
     */
    public void getProvinceInfo(final ArrayList lArrayServiceInfo)
    {
        if(mGeneralClass == null) return;
        if(!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }

        mGeneralClass.getAllProvince(new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseLocationInfo loBaseLocationInfo = response.body();
                    if((loBaseLocationInfo != null) && (null != loBaseLocationInfo.mMessage) && (loBaseLocationInfo.mMessage.length() > 0))
                    {
                        showFailMessage(loBaseLocationInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    ArrayList lArrayListLocationInfo = loBaseLocationInfo.mArrayListLocationInfo;
                    if(lArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }
                    ArrayList<cGDID_LocationInfo> lArrayProvinceInfo = new ArrayList<cGDID_LocationInfo>(lArrayListLocationInfo);

                    if((lArrayProvinceInfo.size() > 0) && (lArrayProvinceInfo.get(0) instanceof cGDID_LocationInfo))
                    {
                        cGDID_LocationInfo  location = lArrayProvinceInfo.get(0);
                        // Appending an empty string turns the numeric code into the text the
                        // district request takes; mProvinceCode 5 becomes "5".
                        String lProvinceCode = location.mProvinceCode + "";
                        getDistrictInfo(lArrayServiceInfo, lArrayProvinceInfo, lProvinceCode);
                    }
                    else
                    {
                        hideProgressDialog();
                    }
                }
                else
                {
                    if(response != null)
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
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Loads the districts of the given province and continues with the code of the first district.
     * The service and province lists are passed forward unchanged so the last step can send all of
     * them.
     */
    public void getDistrictInfo(final ArrayList lArrayServiceInfo, final ArrayList lArrayProvinceInfo, String lProvinceID)
    {
        if(mGeneralClass == null) return;
        if(lProvinceID == null) return;
        if(!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }


        mGeneralClass.getAllDistrictByProvinceID(lProvinceID, new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseLocationInfo loBaseLocationInfo = response.body();
                    if((loBaseLocationInfo != null) && (null != loBaseLocationInfo.mMessage) && (loBaseLocationInfo.mMessage.length() > 0))
                    {
                        showFailMessage(loBaseLocationInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    ArrayList lArrayListLocationInfo = loBaseLocationInfo.mArrayListLocationInfo;
                    if(lArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }
                    ArrayList<cGDID_LocationInfo> lArrayDistrictInfo = new ArrayList<cGDID_LocationInfo>(lArrayListLocationInfo);

                    if((lArrayDistrictInfo.size() > 0) && (lArrayDistrictInfo.get(0) instanceof cGDID_LocationInfo))
                    {
                        cGDID_LocationInfo  location = lArrayDistrictInfo.get(0);
                        // As with the province, only the first district's code is used, and it is
                        // turned into text in the same way.
                        String lDistrictCode = location.mDistrictCode + "";
                        getCommuneInfo(lArrayServiceInfo, lArrayProvinceInfo, lArrayDistrictInfo, lDistrictCode);
                    }
                    else
                    {
                        hideProgressDialog();
                    }
                }
                else
                {
                    if(response != null)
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
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Last step of the chain. It loads the communes of the given district, checks location
     * permission again, and opens the location search screen with all four lists as parcelable
     * extras.
     */
    public void getCommuneInfo(final ArrayList lArrayServiceInfo, final ArrayList lArrayProvinceInfo, final ArrayList lArrayDistrictInfo, String lDistrictID)
    {
        if(mGeneralClass == null) return;
        if(lDistrictID == null) return;

        if(!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }

        mGeneralClass.getAllCommuneByDisctictID(lDistrictID, new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseLocationInfo loBaseLocationInfo = response.body();
                    if((loBaseLocationInfo != null) && (null != loBaseLocationInfo.mMessage) && (loBaseLocationInfo.mMessage.length() > 0))
                    {
                        showFailMessage(loBaseLocationInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    ArrayList lArrayListLocationInfo = loBaseLocationInfo.mArrayListLocationInfo;
                    if(lArrayListLocationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }

                    ArrayList<cGDID_LocationInfo> lArrayCommuneInfo = new ArrayList<cGDID_LocationInfo>(lArrayListLocationInfo);

                    // The permission check runs again just before the map screen opens, apart from
                    // the one made at startup.
                    checkPermissionLocationService(cGDID_HomeActivity.this);
                    Intent intent = new Intent(cGDID_HomeActivity.this, cGDID_FindLocationActivity.class);
                    intent.putParcelableArrayListExtra("list_service_info",lArrayServiceInfo);
                    intent.putParcelableArrayListExtra("list_province_info",lArrayProvinceInfo);
                    intent.putParcelableArrayListExtra("list_district_info",lArrayDistrictInfo);
                    // The commune list goes in under list_commune_info next to the three lists
                    // carried from the earlier steps. The dialog is hidden after the screen is
                    // started.
                    intent.putParcelableArrayListExtra("list_commune_info",(ArrayList) lArrayCommuneInfo);
                    startActivity(intent);
                }
                else
                {
                    if(response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                hideProgressDialog();
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Loads the document types for the suggestion form and opens the form for a result only when
     * the list is non-empty. An empty or null list just hides the dialog.
     */
    public void getAllDepartmentInfo()
    {
        if(mGeneralClass == null) return;
        if(!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();
        mGeneralClass.getDocumentTypeInfo(new Callback<cGDID_BaseDocumentTypeInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseDocumentTypeInfo> call, Response<cGDID_BaseDocumentTypeInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseDocumentTypeInfo lBaseDocumentTypeInfo = response.body();

                    if((lBaseDocumentTypeInfo != null) && (null != lBaseDocumentTypeInfo.mMessage) && (lBaseDocumentTypeInfo.mMessage.length() > 0))
                    {
                        showFailMessage(lBaseDocumentTypeInfo.mMessage);
                        hideProgressDialog();
                        return;
                    }

                    ArrayList lArrayDocumentTypeInfo = lBaseDocumentTypeInfo.mArrayListDocumentTypeInfo;
                    if(lArrayDocumentTypeInfo != null && lArrayDocumentTypeInfo.size() > 0)
                    {
                        Intent loCreateSuggestionActivity = new Intent(cGDID_HomeActivity.this, cGDID_CreateSuggestionActivity.class);
                        loCreateSuggestionActivity.putParcelableArrayListExtra("list_department_info", lArrayDocumentTypeInfo);
                        // Started under REQUEST_CODE_CREATE, whose case in onActivityResult takes
                        // no action.
                        startActivityForResult(loCreateSuggestionActivity, REQUEST_CODE_CREATE);
                    }
                }
                else
                {
                    if(response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseDocumentTypeInfo> call, Throwable t)
            {
                hideProgressDialog();
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Loads the first page of the user's notifications with the stored token and opens the list
     * screen with that page.
     */
    public void getNotificationInfo()
    {
        cGDID_TokenInfo mTokenInfo = getTokenInfoFromUserPreference();

        if(mGeneralClass == null) return;
        if(!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        showProgressDialog();

        // limit is cGDID_Constant.LIMIT_ITEM and offset is 0, so only the first page is requested.
        Map map = new HashMap<String,String>();
        map.put("limit", String.valueOf(cGDID_Constant.LIMIT_ITEM));
        map.put("offset", String.valueOf(0));
        mGeneralClass.getListNotification(mTokenInfo, map, new Callback<cGDID_BaseNotificationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseNotificationInfo> call, Response<cGDID_BaseNotificationInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseNotificationInfo loBaseNotificationInfo = response.body();
                    if(loBaseNotificationInfo == null)
                    {
                        hideProgressDialog();
                        return;
                    }

                    // mSuccess 0 with a message shows that message. mSuccess 0 with an empty or
                    // null message only hides the dialog and opens nothing. Any other value opens
                    // the list.
                    if(loBaseNotificationInfo.mSuccess == 0)
                    {
                        if((null != loBaseNotificationInfo.mMessage) && (loBaseNotificationInfo.mMessage.length() > 0))
                        {
                            showFailMessage(loBaseNotificationInfo.mMessage);
                            hideProgressDialog();
                            return;
                        }
                    }
                    else
                    {
                        ArrayList lArrayNotificationInfo = loBaseNotificationInfo.mArrayListNotificationInfo;
                        Intent lIntent = new Intent(cGDID_HomeActivity.this, cGDID_ListNotificationActivity.class);
                        lIntent.putParcelableArrayListExtra("list_notification_info",lArrayNotificationInfo);
                        startActivity(lIntent);
                    }
                }
                else
                {
                    if(response != null)
                    {
                        showFailMessage("Error code " + response.code() + " " + response.message());
                    }
                    else
                    {
                        showFailMessage("");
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
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Reached only when the store version is newer than the device string. It asks the server
     * whether that update must be installed.
     */
    private void verifyAppBeforeUpdate()
    {
        if(mGeneralClass == null) return;
        if(!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        showProgressDialog();
        mGeneralClass.checkAppUpdateInfo(new Callback<cGDID_BaseVersionInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseVersionInfo> call, Response<cGDID_BaseVersionInfo> response)
            {
                if(response.isSuccessful())
                {
                    cGDID_BaseVersionInfo loBaseVersionInfo = response.body();
                    // A successful status with no body shows an empty message and stops before any
                    // update dialog.
                    if(loBaseVersionInfo == null)
                    {
                        showFailMessage("");
                        hideProgressDialog();
                        return;
                    }
                    cGDID_VersionInfo lVersionInfo = loBaseVersionInfo.mVersionInfo;
                    if(lVersionInfo != null)
                    {
                        // A positive mStatusUpdate selects the force-update dialog, and zero or
                        // below selects the optional one. A null version info shows neither.
                        if(lVersionInfo.mStatusUpdate > 0)
                        {
                            forceAppUpdate();
                        }
                        else
                        {
                            suggestAppUpdate();
                        }
                    }
                }
                else
                {
                    if(response != null)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseVersionInfo> call, Throwable t)
            {
                hideProgressDialog();
                if(t != null)
                {
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Optional update prompt. Agreeing opens the app's store page for this package, and declining
     * only closes the dialog.
     */
    private void suggestAppUpdate()
    {
        final String mDialogMessage = getString(R.string.do_you_want_to_update_your_app);
        cGDID_DialogAppUpdate mDialogAppUpdate = new cGDID_DialogAppUpdate(this, mDialogMessage, false);
        mDialogAppUpdate.mDialogInterface = new cGDID_DialogAppUpdate.iDialogAppUpdateInterface() {
            @Override
            public void clickAgreeButton()
            {
                final String appPackageName = getPackageName();
                try
                {
                    // The market scheme opens the store app. If no activity handles it,
                    // ActivityNotFoundException sends the user to the store's web page for the
                    // same package instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
            @Override
            public void clickDisAgreeButton() {
            }
        };
        mDialogAppUpdate.showDialog();
    }

    /**
     * Forced update prompt whose only action is agree. It opens the store page in the same
     * two-step way as the optional prompt.
     */
    private void forceAppUpdate()
    {
        final String mDialogMessage = getString(R.string.do_you_want_to_update_your_app);
        cGDID_DialogForceUpdate mDialogForceUpdate = new cGDID_DialogForceUpdate(this, mDialogMessage, false);
        mDialogForceUpdate.mDialogInterface = new cGDID_DialogForceUpdate.iDialogForceUpdateInterface() {
            @Override
            public void clickAgreeButton()
            {
                final String appPackageName = getPackageName();
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        };
        mDialogForceUpdate.showDialog();
    }

    /**
     * Each login screen opened for a result carries a parent_screen marker and the request code
     * that onActivityResult uses to resume the flow after RESULT_OK. This one resumes with the
     * department fetch.
     */
    private void startSuggestionFromHome()
    {
        Intent intent = new Intent(this, cGDID_LoginActivity.class);
        intent.putExtra("parent_screen", "create_suggestion_screen");
        startActivityForResult(intent, REQUEST_CODE_SUGGESTION);
    }

    /**
     * Resumes with the notification fetch after a successful login.
     */
    private void startNotificationFromHome()
    {
        Intent intent = new Intent(this, cGDID_LoginActivity.class);
        intent.putExtra("parent_screen", "notification_screen");
        startActivityForResult(intent, REQUEST_CODE_NOTIFICATION);
    }

    /**
     * Resumes with the profile request after a successful login. The wallet tile calls this after
     * the usual delay.
     */
    private void startProfileFromHome()
    {
        Intent intent = new Intent(this, cGDID_LoginActivity.class);
        intent.putExtra("parent_screen", "profile_screen");
        startActivityForResult(intent, REQUEST_CODE_PROFILE);
    }
}
