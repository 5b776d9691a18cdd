/*
 * Holds one visitor account record that Gson maps to and from JSON through the snake_case keys in
 * each annotation, and that can also travel between Android components through Java serialization.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_NonOfficerInfo implements Serializable {

    @SerializedName("visitor_account_id")
    public int mAccountID;

    @SerializedName("visitor_firstname")
    public String mFirstName;

    @SerializedName("visitor_lastname")
    public String mLastName;

    @SerializedName("visitor_username")
    public String mUserName;

    @SerializedName("visitor_facebookid")
    public String mFacebookID;

    @SerializedName("visitor_photo")
    public String mPhotoUrl;

    @SerializedName("visitor_device_id")
    public String mDeviceID;

    @SerializedName("vistior_gender")
    public String mGender;

    @SerializedName("visitor_token")
    public String mToken;

    @SerializedName("device_os_type")
    public String mDeviceOSType;

    //Constructor
    public cGDID_NonOfficerInfo() {
        // Strings start empty and the id at zero, so any key missing from the JSON leaves these
        // values in place rather than null.
        mAccountID=0;
        mFirstName="";
        mLastName="";
        mUserName="";
        mFacebookID="";
        mPhotoUrl="";
        mDeviceID="";
        mGender="";
        mToken="";
        mDeviceOSType="";
    }
}
