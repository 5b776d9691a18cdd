/*
 * Gson envelope for a login response; the cGDID_TokenInfo under data stays null when absent, so
 * check success and null first.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseLoginInfo implements Serializable{
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("data")
    public cGDID_TokenInfo mTokenInfo = null;
    @SerializedName("message")
    public String mMessage = "";
}
