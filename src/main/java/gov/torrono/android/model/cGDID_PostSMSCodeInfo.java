/*
 * Request body sending an SMS code paired with a phone number, both strings that start empty.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_PostSMSCodeInfo implements Serializable {
    @SerializedName("smsCode")
    public String mSMSCode;

    @SerializedName("phone")
    public String mPhoneNumber;

    //Constructor
    public cGDID_PostSMSCodeInfo() {
        mSMSCode = "";
        mPhoneNumber = "";
    }
}
