/*
 * Maps a JSON reply with success code, message and one suggestion under "data", pre-filled so it
 * is non-null when absent.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BasePostSuggestionInfo implements Serializable
{
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("message")
    public String mMessage = "";

    @SerializedName("data")
    public cGDID_SuggestionInfo mSuggestionInfo = new cGDID_SuggestionInfo();
}
