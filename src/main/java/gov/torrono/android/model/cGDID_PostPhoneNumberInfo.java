/*
 * Request body pairing a phone number with a password, which Gson writes under the keys phone and
 * password; both start empty.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_PostPhoneNumberInfo implements Serializable {

    @SerializedName("phone")
    public String mPhoneNumber;

    @SerializedName("password")
    public String mPassword;

    //Constructor
    public cGDID_PostPhoneNumberInfo() {
        mPhoneNumber = "";
        mPassword = "";
    }
}
