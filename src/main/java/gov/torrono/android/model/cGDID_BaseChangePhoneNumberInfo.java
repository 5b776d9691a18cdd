/*
 * Gson envelope for a change-phone response; its cGDID_TokenInfo defaults to null, so check it
 * before use when data is absent.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseChangePhoneNumberInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("data")
    public cGDID_TokenInfo mTokenInfo = null;
    @SerializedName("message")
    public String mMessage = "";
}
