/*
 * Maps a JSON reply with one cGDID_UserProfileInfo under "data"; that field defaults to null, so
 * check it before reading.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseUserProfileInfo implements Serializable
{
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("data")
    public cGDID_UserProfileInfo mUserProfileInfo = null;

    @SerializedName("message")
    public String mMessage = "";
}
