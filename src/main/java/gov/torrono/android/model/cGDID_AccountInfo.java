/*
 * Gson model of a visitor account, with each field mapped to a visitor_ or device_ JSON key;
 * Serializable lets it travel in a Bundle, and missing keys leave 0 or empty strings.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_AccountInfo implements Serializable{
    @SerializedName("visitor_account_id")
    public int mAccountID = 0;
    @SerializedName("visitor_surename")
    public String mSurname = "";
    @SerializedName("visitor_givename")
    public String mGivenName = "";
    @SerializedName("visitor_username")
    public String mUsername = "";
    @SerializedName("visitor_password")
    public String mPassword = "";
    @SerializedName("visitor_device_id")
    public String mDeviceID = "";
    @SerializedName("device_os_type")
    public String mDeviceOSType = "";
}
