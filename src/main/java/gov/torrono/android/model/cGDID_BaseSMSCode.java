/*
 * Maps a JSON reply whose "data" object becomes a cGDID_SMSCodeInfo, pre-built so the field is
 * non-null when the key is absent.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base SMS Code information
 */

public class cGDID_BaseSMSCode implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("message")
    public String mMessage = "";

    @SerializedName("data")
    public cGDID_SMSCodeInfo mSMSCodeInfo = new cGDID_SMSCodeInfo();
}
