/*
 * Gives every fragment of the app shared helpers that work through its host activity: a lazily
 * built progress dialog that onPause hides, a custom-layout toast for failures, and string storage
 * in the "MyPreferences" shared preferences. The token and login readers build their objects from
 * the "user_id", "token", "user_name", "device_id", "device_os" and "password" entries, so
 * whatever saves them must use the same keys. Each helper calls getActivity(), so it works only
 * while the fragment is attached; userTokenExpire just opens the login screen.
 */
package gov.torrono.android.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_LoginActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.view.cGDID_ProgressDialog;

/**
 * Base of the app's fragments: the fragment side of cGDID_Activity (MyPreferences, token and login
 * info, progress dialog, messages, token expiry).
 */
public class cGDID_Fragement extends Fragment
{
    public cGDIDGeneralClass   mGeneralClass = null;
    private cGDID_ProgressDialog mProgressDialog = null;

    public void    onButtonPressed(Uri uri)
    {

    }

    public void    showProgressDialog()
    {
        if (null == mProgressDialog)
        {
            // Built on first use, because getActivity() and getString need an attached fragment;
            // later calls reuse the same dialog.
            mProgressDialog = new cGDID_ProgressDialog(getActivity(), getString(R.string.please_wait), false);
        }
        if (false == mProgressDialog.isShowing())
        {
            mProgressDialog.showProgress();
        }
    }

    public void    hideProgressDialog()
    {
        // Nothing to hide when showProgressDialog was never called.
        if (null == mProgressDialog)
            return;
        if (mProgressDialog.isShowing())
        {
            mProgressDialog.hideProgress();
        }
    }

    public void    showFailMessage(String lMsg)
    {
        String kMsg = lMsg;
        // A null or empty message falls back to the generic error text, so callers can pass a
        // server message straight through.
        if (null == lMsg || lMsg.isEmpty())
        {
            kMsg = getString(R.string.error_message);
        }
        Toast toast = new Toast(getActivity());
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the toast shows this view instead of its default one, with
        // the text in id_txtMessage.
        View view = li.inflate(R.layout.message_layout, null);
        final TextView kTxtMessage = (TextView)view.findViewById(R.id.id_txtMessage);
        kTxtMessage.setText(kMsg);
        toast.setView(view);
        toast.show();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Hiding here keeps the dialog from staying up after the fragment leaves the foreground,
        // whatever pending work would otherwise have hidden it.
        hideProgressDialog();
    }

    private SharedPreferences getUserPreferences()
    {
        // Mode 0 is Context.MODE_PRIVATE; every reader of these entries must use the same
        // "MyPreferences" file name.
        return getActivity().getSharedPreferences("MyPreferences", 0);
    }

    public boolean savePreference(String lField, String lValue)
    {
        if (null == lValue)
        {
            // A null value is refused and reported as false rather than stored; commit writes
            // synchronously and returns whether the write succeeded.
            return false;
        }
        SharedPreferences.Editor kEditor = getUserPreferences().edit();
        kEditor.putString(lField, lValue);
        return kEditor.commit();
    }

    public String getPreference(String lField)
    {
        if (null == lField)
        {
            return "";
        }
        SharedPreferences kPreferences = getUserPreferences();
        // A null key and a missing key both give "", so callers can't tell an absent entry from a
        // saved empty string.
        if (false == kPreferences.contains(lField))
        {
            return "";
        }
        return kPreferences.getString(lField, "");
    }

    public boolean removeAllKeyFromPreference()
    {
        SharedPreferences.Editor kEditor = getUserPreferences().edit();
        kEditor.clear();
        return kEditor.commit();
    }

    public cGDID_TokenInfo    getTokenInfoFromUserPreference()
    {
        String kUserID = getPreference("user_id");
        String kToken = getPreference("token");
        // Both id and token must be non-empty; otherwise null means no stored session, for example
        // after removeAllKeyFromPreference.
        if (null == kUserID || kUserID.length() <= 0 || null == kToken || kToken.length() <= 0)
        {
            return null;
        }
        cGDID_TokenInfo kTokenInfo = new cGDID_TokenInfo();
        kTokenInfo.mUserID = kUserID;
        kTokenInfo.mToken = kToken;
        return kTokenInfo;
    }

    public cGDID_UserLoginInfo   getUserLoginInfoFromUserPreference()
    {
        // Never null: each absent entry becomes a "" field.
        cGDID_UserLoginInfo kUserLoginInfo = new cGDID_UserLoginInfo();
        kUserLoginInfo.mUserName = getPreference("user_name");
        kUserLoginInfo.mDeviceID = getPreference("device_id");
        kUserLoginInfo.mDeviceOS = getPreference("device_os");
        kUserLoginInfo.mPassword = getPreference("password");
        return kUserLoginInfo;
    }

    public void    userTokenExpire(cGDID_UserLoginInfo lUserInfo)
    {
        // Opens the login screen with a plain intent and no flags, so the current screen stays
        // beneath it.
        startActivity(new Intent(getActivity(), cGDID_LoginActivity.class));
    }
}
