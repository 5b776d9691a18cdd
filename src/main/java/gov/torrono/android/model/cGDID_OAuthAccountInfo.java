/*
 * Carries the four fields of an OAuth password-grant request, which Gson writes under the keys
 * UserName, Password, grant_type and client_id.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_OAuthAccountInfo implements Serializable {


    @SerializedName("UserName")
    public String mUserName;

    @SerializedName("Password")
    public String mPassword;

    @SerializedName("grant_type")
    public String mGrantType;

    @SerializedName("client_id")
    public String mClientID;


    //Constructor
    public cGDID_OAuthAccountInfo() {
        // Every field is preset here, so an instance sent without changes carries these preset
        // values instead of empty strings.
        mUserName = "Test";
        mPassword = "YOUR_PASSWORD";
        mGrantType = "password";
        mClientID = "YOUR_CLIENT_ID";
    }
}
