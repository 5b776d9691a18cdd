/*
 * Gson holder for an SMS code and an accompanying message, both mapped by key and defaulting to
 * empty.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_VerifySMSCodeInfo implements Serializable {
    @SerializedName("smsCode")
    public String mSMSCode = "";
    @SerializedName("message")
    public String mMessage = "";
}
