/*
 * Request body for registering with a phone number, a password and its confirmation, the device OS
 * and id, and a photo, all strings that Gson writes under the annotated keys.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_PostRegisterInfo implements Serializable {


    @SerializedName("phone")
    public String mPhoneNumber;

    @SerializedName("password")
    public String mPassword;

    /**
     * Both password fields are sent as given, and nothing here compares them.
     */
    @SerializedName("confirmPassword")
    public String mConfirmPassword;

    @SerializedName("os")
    public String mDeviceOS;

    @SerializedName("deviceId")
    public String mDeviceID;

    @SerializedName("photo")
    public String mPhoto;

    //Constructor
    public cGDID_PostRegisterInfo() {
        mPhoneNumber = "";
        mPassword = "";
        mConfirmPassword = "";
        mDeviceOS = "";
        mDeviceID = "";
        mPhoto = "";
    }
}
