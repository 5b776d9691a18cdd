/*
 * Carries a phone number and a message under the JSON keys phone and message; both start empty.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_ForgetPasswordInfo implements Serializable {

    @SerializedName("phone")
    public String mPhoneNumber = "";
    @SerializedName("message")
    public String mMessage = "";

}
