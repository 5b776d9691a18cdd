/*
 * Maps a JSON reply with success code, message and a profile object under "data"; the default
 * instance keeps mPostProfileInfo non-null when that key is missing.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base POST User Profile information
 */

public class cGDID_BasePostUserProfileInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("message")
    public String mMessage = "";

    @SerializedName("data")
    public cGDID_PostUserProfileInfo mPostProfileInfo = new cGDID_PostUserProfileInfo();
}
