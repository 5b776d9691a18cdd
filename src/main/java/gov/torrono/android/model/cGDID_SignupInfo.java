/*
 * Holds a visitor sign-up record that Gson maps to visitor_ keys: account id, surname, given name,
 * username and password, plus the device id and OS type.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_SignupInfo implements Serializable {

    @SerializedName("visitor_account_id")
    public int mAccountID;

    @SerializedName("visitor_surename")
    public String mSurname;

    @SerializedName("visitor_givename")
    public String mGivenName;

    @SerializedName("visitor_username")
    public String mUsername;

    @SerializedName("visitor_password")
    public String mPassword;

    @SerializedName("visitor_device_id")
    public String mDeviceID;

    @SerializedName("device_os_type")
    public String mDeviceOSType;

    //Constructor
    public cGDID_SignupInfo() {
        // The account id starts at zero and the strings empty, and these defaults are what Gson
        // writes for any field left unset.
        mAccountID = 0;
        mSurname = "";
        mGivenName = "";
        mUsername = "";
        mPassword = "";
        mDeviceID = "";
        mDeviceOSType = "";
    }
}
