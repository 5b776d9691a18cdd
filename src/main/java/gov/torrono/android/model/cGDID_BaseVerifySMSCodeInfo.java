/*
 * Maps a JSON reply whose "data" object becomes a cGDID_VerifySMSCodeInfo, pre-built so it is not
 * null when that key is missing.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseVerifySMSCodeInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("message")
    public String mMessage = "";

    @SerializedName("data")
    public cGDID_VerifySMSCodeInfo mVerifySMSCodeInfo = new cGDID_VerifySMSCodeInfo();
}
