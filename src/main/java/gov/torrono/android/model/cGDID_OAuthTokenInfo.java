/*
 * Receives an OAuth token response through Gson: the access token, its type, and its lifetime from
 * expires_in.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_OAuthTokenInfo implements Serializable {
    @SerializedName("access_token")
    public String mAccessToken;

    @SerializedName("token_type")
    public String mTokenType;

    @SerializedName("expires_in")
    public int mExpireIn;

    //Constructor
    public cGDID_OAuthTokenInfo () {
        mAccessToken = "";
        mTokenType = "";
        // A zero lifetime remains when expires_in is absent from the response.
        mExpireIn = 0;

    }
}
