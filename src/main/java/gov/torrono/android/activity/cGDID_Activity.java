/*
 * Base activity with shared helpers for screens: an action bar with a back arrow, a progress
 * dialog, toast messages, string storage in a private preferences file, runtime permission prompts
 * that lead to a gallery picker, and network calls made through mGeneralClass with Retrofit
 * callbacks. Login saves the returned token and login details to preferences, and the profile
 * request later reads that token back. The profile update runs as a chain: forceUpdateProfile,
 * getUserProfileInfo, getProvinceInfo, getDistrictInfo, getCommuneInfo. Each step starts from the
 * previous callback, and the last one opens the update screen. The fields mUserProfileInfo,
 * mCheckRegister and mProgressDialog hold state that these steps share.
 */
package gov.torrono.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseLocationInfo;
import gov.torrono.android.model.cGDID_BaseLoginInfo;
import gov.torrono.android.model.cGDID_BaseUserProfileInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_PhoneNumberInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.cGDID_UserProfileInfo;
import gov.torrono.android.view.adapter.cGDID_VerifyDialog;
import gov.torrono.android.view.cGDID_DialogAppUpdate;
import gov.torrono.android.view.cGDID_ProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_Activity extends AppCompatActivity
{
    /**
     * Appended to the label given to showDialogPermission, so passing "External storage" gives the
     * message "External storage permission is necessary".
     */
    public static final String PERMISSION_IS_NECESSARY = " permission is necessary";
    public static final String EXTERNAL_STORAGE = "External storage";
    /**
     * Request code used by the storage request, by the rationale dialog for any permission other
     * than fine location, and by the storage case in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 100;
    public static final String PERMISSION_NECESSARY = "Permission necessary";
    /**
     * Created in onCreate and by createProgressDialog. onPause sets it to null unless
     * mIsNoneProgressThread is true, and after that every show and hide call returns early.
     */
    public cGDID_ProgressDialog    mProgressDialog = null;
    /**
     * Request code of the gallery activity started by startCustomGalleryActivity, so its result
     * comes back tagged with this value.
     */
    public final int PICK_IMAGE_MULTIPLE = 20;

    /**
     * Helper for connectivity checks and every network request; each request method returns early
     * while this is null.
     */
    public cGDIDGeneralClass     mGeneralClass = null;
    /**
     * When true, showProgressDialog shows the dialog on the calling thread instead of posting it
     * to the UI thread, and onPause keeps the dialog object instead of dropping it.
     */
    public boolean               mIsNoneProgressThread = false;
    /**
     * Set from a successful profile response; the province and district steps read its stored
     * codes, and the commune step sends it to the update screen.
     */
    public cGDID_UserProfileInfo mUserProfileInfo = null;
    /**
     * Chooses where a successful profile response leads: true runs the province, district and
     * commune lookups, and false opens the password registration screen.
     */
    public boolean               mCheckRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_activity_layout);
        // The dialog is created first, so show and hide calls made by subclass setup code find an
        // object to act on.
        createProgressDialog("");
        mGeneralClass = new cGDIDGeneralClass(this);

        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.dark_blue_flat_color));
        }
    }

    public void createActionBar(String lTitleName)
    {
        // A null title leaves the action bar untouched.
        if (null == lTitleName)
        {
            return;
        }
        final ActionBar kActionBar = getSupportActionBar();
        // The custom layout replaces the standard title, so the text must be set through
        // id_txtTitle in that layout rather than through setTitle.
        kActionBar.setCustomView(R.layout.custom_actionbar_title_layout);
        kActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        final ColorDrawable kColor = new ColorDrawable(Color.parseColor("#0c1d96"));
        kActionBar.setBackgroundDrawable(kColor);
        kActionBar.setDisplayHomeAsUpEnabled(true);
        // The back arrow is tinted white with SRC_ATOP, which keeps its shape but recolours every
        // pixel so it shows on the custom background.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        kActionBar.setHomeAsUpIndicator(upArrow);
        final TextView kTxtTitle = (TextView)kActionBar.getCustomView().findViewById(R.id.id_txtTitle);
        kTxtTitle.setText(lTitleName);
    }
    /**
     * Replaces any existing dialog with a new one; a null or empty message falls back to the
     * please_wait string.
     */
    public void    createProgressDialog(String lMsg)
    {
        String kMsg = lMsg;
        if (null == lMsg || lMsg.isEmpty())
        {
            kMsg = getString(R.string.please_wait);
        }
        mProgressDialog = new cGDID_ProgressDialog(this, kMsg, false);
    }
    /**
     * Does nothing when the dialog is null or already hidden, so any callback path can call it
     * without checking first.
     */
    public void    hideProgressDialog()
    {
        if (null == mProgressDialog)
            return;
        if (mProgressDialog.isShowing())
        {
            mProgressDialog.hideProgress();
        }
    }
    public void    showProgressDialog()
    {
        if (null == mProgressDialog)
            return;
        // Callers that set the flag promise they are already on the UI thread; other calls may
        // come from any thread, so they post the work to the UI thread.
        if (true == mIsNoneProgressThread)
        {
            if (false == mProgressDialog.isShowing())
            {
                mProgressDialog.showProgress();
            }
        }
        else
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // The isShowing check runs inside the posted task because the dialog's state
                    // may change between posting and running.
                    if (false == mProgressDialog.isShowing())
                    {
                        mProgressDialog.showProgress();
                    }
                }
            });
        }
    }
    /**
     * Shows a long toast using the custom message_layout view; a null or empty message falls back
     * to the error_message string.
     */
    public void    showFailMessage(String lMsg)
    {
        String kMsg = lMsg;
        if (null == lMsg || lMsg.isEmpty())
        {
            kMsg = getString(R.string.error_message);
        }
        Toast toast= new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.message_layout, null);
        final TextView kTxtMessage = (TextView)view.findViewById(R.id.id_txtMessage);
        kTxtMessage.setText(kMsg);
        toast.setView(view);
        toast.show();
    }
    /**
     * Same toast as showFailMessage, with success_message as the fallback text.
     */
    public void    showSuccessMessage(String lMsg)
    {
        String kMsg = lMsg;
        if (null == lMsg || lMsg.isEmpty())
        {
            kMsg = getString(R.string.success_message);
        }
        Toast toast= new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.message_layout, null);
        final TextView kTxtMessage = (TextView)view.findViewById(R.id.id_txtMessage);
        kTxtMessage.setText(kMsg);
        toast.setView(view);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled by createActionBar arrives as android.R.id.home, and finishing
        // returns to the previous screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes one key to the private "MyPreferences" file (mode 0 is MODE_PRIVATE) with commit,
     * which writes synchronously and returns whether the write succeeded. A null value writes
     * nothing and returns false, and saveTokenInfoToUserPreference relies on that to reject
     * missing fields.
     */
    public boolean savePreference(String lField, String lValue)
    {
        if (null == lValue)
        {
            return false;
        }
        SharedPreferences kPreferences = getSharedPreferences("MyPreferences", 0);
        SharedPreferences.Editor  kEditor= kPreferences.edit();
        kEditor.putString(lField, lValue);
        return kEditor.commit();
    }

    /**
     * Returns "" for a null key, a missing key or a stored empty string, so callers cannot tell an
     * absent value from an empty one and check the length instead.
     */
    public String getPreference(String lField)
    {
        if (null == lField)
        {
            return "";
        }
        SharedPreferences kPreferences = getSharedPreferences("MyPreferences", 0);
        if (false == kPreferences.contains(lField))
        {
            return "";
        }
        String kValue = kPreferences.getString(lField, "");
        return kValue;
    }

    /**
     * Same lookup as getPreference against the same file.
     */
    public String getUserLevelFromPreference(String lField)
    {
        if (null == lField)
        {
            return "";
        }
        SharedPreferences kPreferences = getSharedPreferences("MyPreferences", 0);
        if (false == kPreferences.contains(lField))
        {
            return "";
        }
        String kValue = kPreferences.getString(lField, "");
        return kValue;
    }

    /**
     * Returns false both when the key is absent and when the commit fails, so false does not
     * always mean the write went wrong.
     */
    public boolean removeKeyFromPreference(String lValue)
    {
        if (null == lValue)
        {
            return false;
        }
        SharedPreferences kPreferences = getSharedPreferences("MyPreferences", 0);
        if (false == kPreferences.contains(lValue))
        {
            return  false;
        }
        SharedPreferences.Editor  kEditor= kPreferences.edit();
        kEditor.remove(lValue);
        return kEditor.commit();
    }

    /**
     * Clears every key in "MyPreferences", including the token and login details. The head phone
     * list is kept in the default preferences file, so this leaves it in place.
     */
    public boolean removeAllKeyFromPreference()
    {
        SharedPreferences kPreferences = getSharedPreferences("MyPreferences", 0);
        SharedPreferences.Editor  kEditor= kPreferences.edit();
        kEditor.clear();
        return kEditor.commit();
    }

    /**
     * Below Marshmallow, permissions are granted at install, so the gallery opens at once. From
     * Marshmallow on, the gallery opens here only when permission is already granted. Otherwise a
     * prompt or rationale dialog is shown and false is returned, and the gallery opens later from
     * onRequestPermissionsResult if the user grants access. The context is cast to Activity, so it
     * must be one.
     */
    public boolean checkPermissionReadExternalStorage(final Context context)
    {
        int currentAPIVersion = android.os.Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, Manifest.permission.READ_EXTERNAL_STORAGE))
                {
                    showDialogPermission(EXTERNAL_STORAGE, context, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                else
                {
                    // Read and write storage are asked for in one prompt, but
                    // onRequestPermissionsResult decides only on the first result, the read
                    // permission.
                    ActivityCompat.requestPermissions((Activity)context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            }
            else
            {
                startCustomGalleryActivity();
                return true;
            }
        }
        else
        {
            startCustomGalleryActivity();
        }
        return true;
    }
    public void                 startCustomGalleryActivity()
    {
        Intent i = new Intent(this, cGDID_CustomGalleryActivity.class);
        startActivityForResult(i, PICK_IMAGE_MULTIPLE);
    }
    /**
     * The dialog can be cancelled, and cancelling requests nothing. Only the Yes button sends the
     * request.
     */
    public void                 showDialogPermission(String message, final Context context, final String permission)
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle(PERMISSION_NECESSARY);
        alertBuilder.setMessage(message + PERMISSION_IS_NECESSARY);
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Picks the request code from the permission: 111 for fine location, to match
                // checkPermissionLocationService, and the storage code for anything else.
                ActivityCompat.requestPermissions((Activity)context, new String[]{permission}, Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ? 111 : PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the external storage request is handled here
        switch (requestCode)
        {
            case PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    startCustomGalleryActivity();
                }
                else
                {
                    Toast.makeText(this, "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            // Every other code goes to the superclass, including 111 for location, so a location
            // grant starts nothing in this class.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uses the same pattern as the storage check. When permission is already granted or not
     * needed, showServiceLocation is called and true is returned; when a prompt or rationale is
     * shown, false is returned.
     */
    public boolean checkPermissionLocationService(final Context context)
    {
        int currentAPIVersion = android.os.Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    showDialogPermission("Location service", context, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                else
                {
                    // Code 111 is the same value that showDialogPermission uses for fine location,
                    // so both request paths report with one code.
                    ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);
                }
                return false;
            }
            else
            {
                showServiceLocation();
                return true;
            }
        }
        else
        {
            showServiceLocation();
        }
        return true;

    }
    /**
     * Its body is empty here, so in this class the granted path of checkPermissionLocationService
     * has no visible effect.
     */
    public void showServiceLocation()
    {

    }
    /**
     * Reports only the GPS provider, so a device with only network location turned on gives false.
     */
    public boolean checkGPSStatus()
    {
        boolean kCheck = false;
        LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
        {
            kCheck = true;
        }
        return kCheck;
    }
    /**
     * Stops at the first failed write. If user_id saves but token fails, user_id already holds the
     * new value while token keeps the old one. A null mUserID or mToken fails through
     * savePreference's null check.
     */
    public boolean    saveTokenInfoToUserPreference(cGDID_TokenInfo lTokenInfo)
    {
        if (null == lTokenInfo)
        {
            return false;
        }
        boolean kResult = savePreference("user_id", lTokenInfo.mUserID);
        if (false == kResult)
        {
            return false;
        }
        kResult = savePreference("token", lTokenInfo.mToken);
        if (false == kResult)
        {
            return false;
        }
        return true;
    }
    public boolean    saveUserLoginInfoToUserPreference(cGDID_UserLoginInfo lUserLoginInfo)
    {
        if (null == lUserLoginInfo)
        {
            return false;
        }
        // A null user name is stored as "", while a null device id or OS makes savePreference
        // return false and stops the save.
        boolean kResult = savePreference("user_name", (null != lUserLoginInfo.mUserName ? lUserLoginInfo.mUserName : ""));
        if (false == kResult)
        {
            return false;
        }
        kResult = savePreference("device_id", lUserLoginInfo.mDeviceID);
        if (false == kResult)
        {
            return false;
        }
        kResult = savePreference("device_os", lUserLoginInfo.mDeviceOS);
        if (false == kResult)
        {
            return false;
        }
        // The password is not kept on the device: a new login asks for it again.
        kResult = savePreference("password", "");
        if (false == kResult)
        {
            return false;
        }
        return true;
    }
    /**
     * getPreference returns "" for missing keys, so the length checks are what detect a missing
     * value. Null is returned unless both user_id and token are non-empty.
     */
    public cGDID_TokenInfo    getTokenInfoFromUserPreference()
    {
        cGDID_TokenInfo kTokenInfo = new cGDID_TokenInfo();
        String kUserID = getPreference("user_id");
        String kToken = getPreference("token");
        if (null == kUserID || kUserID.length() <= 0)
        {
            return null;
        }
        kTokenInfo.mUserID = kUserID;
        if (null == kToken || kToken.length() <= 0)
        {
            return null;
        }
        kTokenInfo.mToken = kToken;
        return kTokenInfo;
    }
    /**
     * Never returns null; any missing field comes back as "", and the password is always ""
     * because the save stores it that way.
     */
    public cGDID_UserLoginInfo   getUserLoginInfoFromUserPreference()
    {
        cGDID_UserLoginInfo kUserLoginInfo = new cGDID_UserLoginInfo();
        String kUserName = getPreference("user_name");
        String kDeviceID = getPreference("device_id");
        String kDeviceOS = getPreference("device_os");
        String kPassword = getPreference("password");
        kUserLoginInfo.mUserName = kUserName;
        kUserLoginInfo.mDeviceID = kDeviceID;
        kUserLoginInfo.mDeviceOS = kDeviceOS;
        kUserLoginInfo.mPassword = kPassword;
        return kUserLoginInfo;
    }
    public void    userTokenExpire(cGDID_UserLoginInfo lUserInfo)
    {
        // Opens the login screen without finishing this one, so this activity stays on the back
        // stack beneath it.
        startActivity(new Intent(this, cGDID_LoginActivity.class));
    }

    /**
     * Called only after a successful login has saved both the token and the login details; its
     * body is empty here.
     */
    public void    tokenReNewComplete()
    {

    }

    /**
     * Shows the progress dialog, sends the login and, on a usable response, saves token then login
     * details before calling tokenReNewComplete. A null mGeneralClass or null argument returns
     * before the dialog appears.
     */
    public void loginAsNormalUser(final cGDID_UserLoginInfo lUserLoginInfo)
    {
        if (null == mGeneralClass || null == lUserLoginInfo)
        {
            return;
        }
        showProgressDialog();
        final cGDID_UserLoginInfo kUserLoginInfo = lUserLoginInfo;
        mGeneralClass.loginAsNormalUser(kUserLoginInfo, new Callback<cGDID_BaseLoginInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLoginInfo> call, Response<cGDID_BaseLoginInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseLoginInfo kLoginInfo = response.body();
                    cGDID_TokenInfo  kTokenInfo   = null != kLoginInfo ? kLoginInfo.mTokenInfo : null;
                    // A 2xx response without a body or token ends quietly, with no failure
                    // message.
                    if (null == kLoginInfo || null == kTokenInfo)
                    {
                        hideProgressDialog();
                        return;
                    }
                    // Each early return hides the dialog itself because it skips the
                    // hideProgressDialog call at the end of the method.
                    if (false == saveTokenInfoToUserPreference(kTokenInfo))
                    {
                        hideProgressDialog();
                        return;
                    }
                    if (false == saveUserLoginInfoToUserPreference(kUserLoginInfo))
                    {
                        hideProgressDialog();
                        return;
                    }
                    tokenReNewComplete();
                }
                else
                {
                    // A non-2xx status shows the generic error text and then reaches the shared
                    // hide below.
                    showFailMessage("");
                }
                hideProgressDialog();
            }
            @Override
            public void onFailure(Call<cGDID_BaseLoginInfo>call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }
    @Override
    public void onPause()
    {
        // Hides the dialog so it is not left showing over a paused screen. Unless
        // mIsNoneProgressThread is set, the object is dropped, and because only onCreate and
        // createProgressDialog create one, show calls do nothing until createProgressDialog runs
        // again.
        super.onPause();
        if (null != mProgressDialog)
        {
            if (mProgressDialog.isShowing())
            {
                mProgressDialog.hideProgress();
            }
            if (false == mIsNoneProgressThread)
            {
                mProgressDialog = null;
            }
        }
    }

    public void    showPopupMessage(String lMsg)
    {
        // Shows the message in a cGDID_VerifyDialog instead of a toast.
        cGDID_VerifyDialog kVerifyDialog = new cGDID_VerifyDialog(this, lMsg, true);
        kVerifyDialog.showVerifyDialog();
    }


    /**
     * Fetches the head phone list without a progress dialog, after a connectivity check that shows
     * an error and stops when offline.
     */
    public void    getHeadPhoneNumber()
    {
        if (null == mGeneralClass)
        {
            return;
        }
        if (false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        mGeneralClass.getHeadPhoneNumberInfo(new Callback<cGDID_PhoneNumberInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_PhoneNumberInfo> call, Response<cGDID_PhoneNumberInfo> response)
            {
                if (false == response.isSuccessful())
                {
                    if (response != null)
                    {
                        // For a non-2xx reply the toast shows the HTTP status, for example "Error
                        // code 404".
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                    return;
                }
                else
                {
                    cGDID_PhoneNumberInfo kPhoneNumberInfo = response.body();
                    // A 2xx body that carries a non-empty mMessage is treated as an error and only
                    // that message is shown.
                    if (null != kPhoneNumberInfo && null != kPhoneNumberInfo.mMessage && kPhoneNumberInfo.mMessage.length() > 0)
                    {
                        showFailMessage(kPhoneNumberInfo.mMessage);
                    }
                    else
                    {
                        ArrayList<String> kList = null != kPhoneNumberInfo ? kPhoneNumberInfo.mArrayListPhone : null;
                        // A missing or empty list leaves any list saved earlier under
                        // "list_head_phone" unchanged.
                        if (null != kList && kList.size() > 0)
                        {
                            saveListHeadPhoneNumber(kList, "list_head_phone");
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<cGDID_PhoneNumberInfo>call, Throwable t)
            {
                if (t!= null)
                {
                    String kMessage = t.getMessage();
                    showFailMessage(kMessage);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Stores the list as one JSON array string, for example ["a","b"], in the default preferences
     * file rather than "MyPreferences". It writes with apply, which returns before the write
     * reaches disk.
     */
    public void saveListHeadPhoneNumber(ArrayList<String> lPhoneList, String key)
    {
        SharedPreferences.Editor prefsEditor = (PreferenceManager.getDefaultSharedPreferences(this)).edit();
        Gson gson = new Gson();
        String json = gson.toJson(lPhoneList);
        prefsEditor.putString(key, json);
        prefsEditor.apply();
    }

    public ArrayList<String> getListHeadPhoneNumber(String key)
    {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        // A key that was never saved yields null, which is returned as is rather than as an empty
        // list.
        String json = mPrefs.getString(key, null);
        if (null == json)
        {
            return null;
        }
        // Generic types are erased at runtime, so the TypeToken subclass is what tells Gson the
        // JSON array holds Strings.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        ArrayList<String> productFromShared = gson.fromJson(json, type);
        return productFromShared;
    }

    /**
     * Entry point of the profile update chain: agreeing in the dialog fetches the profile, and
     * disagreeing runs no code.
     */
    public void forceUpdateProfile()
    {
        String kMsg1 = getString(R.string.please_update_your_profile);
        cGDID_DialogAppUpdate kAppUpdateDialog = new cGDID_DialogAppUpdate(this, kMsg1, false);
        kAppUpdateDialog.mDialogInterface = new cGDID_DialogAppUpdate.iDialogAppUpdateInterface()
        {
            public void clickAgreeButton()
            {
                getUserProfileInfo();
            }
            public void clickDisAgreeButton()
            {
            }
        };
        kAppUpdateDialog.showDialog();
    }

    private void getUserProfileInfo()
    {
        // Without a stored user id and token this returns quietly, before any dialog or request.
        cGDID_TokenInfo kTokenInfo = getTokenInfoFromUserPreference();
        if (null == kTokenInfo || null == mGeneralClass)
        {
            return;
        }
        showProgressDialog();
        mGeneralClass.getUserProfileinfo(kTokenInfo, new Callback<cGDID_BaseUserProfileInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseUserProfileInfo> call, Response<cGDID_BaseUserProfileInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseUserProfileInfo kUserInfo = response.body();
                    // An mSuccess of 0 marks a failed request. The messages TOKEN_EXPIRED and
                    // INVALID_TOKEN send the user to login, and any other message is shown as a
                    // toast.
                    if (0 == kUserInfo.mSuccess)
                    {
                        if (true == kUserInfo.mMessage.equals("TOKEN_EXPIRED") || true == kUserInfo.mMessage.equals("INVALID_TOKEN"))
                        {
                            cGDID_UserLoginInfo kUserLoginInfo = getUserLoginInfoFromUserPreference();
                            userTokenExpire(kUserLoginInfo);
                        }
                        else
                        {
                            showFailMessage(kUserInfo.mMessage);
                        }
                    }
                    else
                    {
                        cGDID_UserProfileInfo kUserProfileInfo = kUserInfo.mUserProfileInfo;
                        // Kept in a field because the province and district steps run in later
                        // callbacks and read its stored codes.
                        mUserProfileInfo = kUserProfileInfo;
                        if (true == mCheckRegister)
                        {
                            getProvinceInfo();
                        }
                        else
                        {
                            Intent intent = new Intent(cGDID_Activity.this, cGDID_RegisterPasswordActivity.class);
                            intent.putExtra("profile_info", kUserProfileInfo);
                            startActivity(intent);
                        }
                    }
                }
                else
                {
                    showFailMessage("Error code " + response.code() + " " + response.message());
                }
                // Runs after getProvinceInfo has only sent its request, so the remaining lookups
                // run with the dialog already hidden, and their own hide calls find it not
                // showing.
                hideProgressDialog();
            }
            @Override
            public void onFailure(Call<cGDID_BaseUserProfileInfo>call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Loads all provinces, picks a province code and passes the list and code to getDistrictInfo.
     * When offline it shows an error and ends the chain.
     */
    private void getProvinceInfo()
    {
        if (null == mGeneralClass)
        {
            return;
        }
        if (false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        mGeneralClass.getAllProvince(new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseLocationInfo kBaseLocationInfo = response.body();
                    // The response holds a raw ArrayList, which is copied into a typed list so its
                    // first element can be read as cGDID_LocationInfo.
                    ArrayList kArrayProvinceInfo = kBaseLocationInfo.mArrayListLocationInfo;
                    if (null == kArrayProvinceInfo)
                    {
                        hideProgressDialog();
                        return;
                    }
                    ArrayList<cGDID_LocationInfo> kArrayList = new ArrayList<>(kArrayProvinceInfo);
                    cGDID_LocationInfo kProvinceInfo = kArrayList.isEmpty() ? null : kArrayList.get(0);
                    String kProvinceCode = "";
                    // A stored province code of 0 means the profile has none, so the first
                    // province in the list is used. For example, a stored 0 with a first entry of
                    // 5 gives "5", while a stored 12 gives "12" whatever the list holds.
                    // Concatenating with "" turns the number into the string that the district
                    // request takes.
                    if (mUserProfileInfo.mProvinceCode == 0)
                    {
                        if (null == kProvinceInfo)
                        {
                            hideProgressDialog();
                            return;
                        }
                        kProvinceCode = kProvinceCode + kProvinceInfo.mProvinceCode;
                    }
                    else
                    {
                        kProvinceCode = kProvinceCode + mUserProfileInfo.mProvinceCode;
                    }
                    getDistrictInfo(kArrayList, kProvinceCode);
                }
                else
                {
                    showFailMessage("");
                    hideProgressDialog();
                }
            }
            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo>call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Keeps the province list in a final local so the callback can pass it on with the district
     * list, and the last step can send all three lists together.
     */
    private void getDistrictInfo(ArrayList lArrayProvinceInfo, String lProvinceCode)
    {
        if (null == mGeneralClass || null == lProvinceCode)
        {
            return;
        }
        if (false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        final ArrayList lArrayProvince = lArrayProvinceInfo;
        final String    kProvinceCode = lProvinceCode;
        mGeneralClass.getAllDistrictByProvinceID(lProvinceCode, new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseLocationInfo kBaseLocationInfo = response.body();
                    ArrayList kArrayDistrictInfo = kBaseLocationInfo.mArrayListLocationInfo;
                    if (null == kArrayDistrictInfo)
                    {
                        hideProgressDialog();
                        return;
                    }
                    ArrayList<cGDID_LocationInfo> kArrayList = new ArrayList<>(kArrayDistrictInfo);
                    cGDID_LocationInfo kDistrictInfo = kArrayList.isEmpty() ? null : kArrayList.get(0);
                    String kDistrictCode = "";
                    // Same rule as for provinces: a stored district code of 0 takes the first
                    // district returned, and any other value is used as is.
                    if (mUserProfileInfo.mDistrictCode == 0)
                    {
                        if (null == kDistrictInfo)
                        {
                            hideProgressDialog();
                            return;
                        }
                        kDistrictCode = kDistrictCode + kDistrictInfo.mDistrictCode;
                    }
                    else
                    {
                        kDistrictCode = kDistrictCode + mUserProfileInfo.mDistrictCode;
                    }
                    getCommuneInfo(lArrayProvince, kArrayList, kProvinceCode, kDistrictCode);
                }
                else
                {
                    showFailMessage("");
                    hideProgressDialog();
                }
            }
            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo>call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

    /**
     * Last step of the chain: it fetches the communes for the chosen district and opens the update
     * screen with the profile and all three lists.
     */
    private void getCommuneInfo(ArrayList lArrayProvinceInfo, ArrayList lArrayDistrictInfo, String lProvinceCode, String lDistrictCode)
    {
        if (null == mGeneralClass || null == lDistrictCode || null == lProvinceCode)
        {
            return;
        }
        if (false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        final ArrayList lArrayProvince = lArrayProvinceInfo;
        final ArrayList lArrayDistrict = lArrayDistrictInfo;
        mGeneralClass.getAllCommuneByDisctictID(lDistrictCode, new Callback<cGDID_BaseLocationInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if (response.isSuccessful())
                {
                    cGDID_BaseLocationInfo kBaseLocationInfo = response.body();
                    ArrayList kArrayCommuneInfo = kBaseLocationInfo.mArrayListLocationInfo;
                    if (null == kArrayCommuneInfo)
                    {
                        hideProgressDialog();
                        return;
                    }
                    // Only a null list stops the flow; an empty commune list still opens the
                    // update screen.
                    ArrayList<cGDID_LocationInfo> kArrayList = new ArrayList<>(kArrayCommuneInfo);

                    Intent intent = new Intent(cGDID_Activity.this, cGDID_UpdateProfileActivity.class);
                    intent.putExtra("profile_info", mUserProfileInfo);
                    // putParcelableArrayListExtra needs Parcelable elements. The raw list types
                    // let these calls compile, so each list must hold only Parcelable location
                    // objects at runtime.
                    intent.putParcelableArrayListExtra("list_province_info", lArrayProvince);
                    intent.putParcelableArrayListExtra("list_district_info", lArrayDistrict);
                    // The typed list is cast to a raw ArrayList so the compiler accepts it where
                    // ArrayList<? extends Parcelable> is expected.
                    intent.putParcelableArrayListExtra("list_commune_info", (ArrayList) kArrayList);
                    startActivity(intent);
                }
                else
                {
                    // A non-2xx commune reply shows the generic error and then reaches the shared
                    // hide below, so the update screen does not open.
                    showFailMessage("");
                }
                hideProgressDialog();
            }
            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo>call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage("");
            }
        });
    }

}
