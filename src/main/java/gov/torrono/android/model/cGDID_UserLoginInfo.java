/*
 * Login request body for Gson, where the phone key carries mUserName alongside the password,
 * device id and OS, all defaulting to empty strings.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_UserLoginInfo implements Serializable {
    @SerializedName("phone")
    public String mUserName = "";
    @SerializedName("password")
    public String mPassword = "";
    @SerializedName("deviceId")
    public String mDeviceID = "";
    @SerializedName("os")
    public String mDeviceOS = "";
}
