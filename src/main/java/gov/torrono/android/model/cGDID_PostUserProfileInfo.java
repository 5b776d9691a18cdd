/*
 * Request body for a user profile: gender, photo, phone, place id, names and a khmerId, each a
 * string that Gson writes under its annotated key.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_PostUserProfileInfo implements Serializable {

    @SerializedName("gender")
    public String mGender;

    @SerializedName("photo")
    public String mImage;

    @SerializedName("phone")
    public String mPhoneNumber;

    @SerializedName("placeId")
    public String mPlaceID;

    @SerializedName("lastname")
    public String mLastName;

    @SerializedName("firstname")
    public String mFirstName;

    @SerializedName("khmerId")
    public String mKhmerID;


    //Constructor
    public cGDID_PostUserProfileInfo() {
        // Every field starts as an empty string, and Gson drops null fields by default, so unset
        // fields are sent as empty text rather than left out.
        mGender = "";
        mImage = "";
        mPhoneNumber = "";
        mPlaceID = "";
        mLastName = "";
        mFirstName = "";
        mKhmerID = "";
    }


}
