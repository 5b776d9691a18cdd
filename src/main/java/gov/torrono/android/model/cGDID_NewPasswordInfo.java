/*
 * Carries a password, a phone number and an SMS code as strings under the JSON keys password,
 * phone and smsCode.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_NewPasswordInfo implements Serializable {

    @SerializedName("password")
    public String mPassword = "";
    @SerializedName("phone")
    public String mPhoneNumber = "";
    @SerializedName("smsCode")
    public String mSMSCode= "";

}
