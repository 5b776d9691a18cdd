/*
 * Gson data holder for a token response: the token, a user id and a message, each defaulting to an
 * empty string.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_TokenInfo implements Serializable {
    @SerializedName("token")
    public String mToken = "";
    @SerializedName("id")
    public String mUserID = "";
    @SerializedName("message")
    public String mMessage = "";
}
