/*
 * Gson envelope holding success, message and a suggestion count object under data, created up
 * front so an absent data key leaves an empty instance.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseCountSuggestionInfo implements Serializable{
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("message")
    public String mMessage = "";
    @SerializedName("data")
    public cGDID_CountSuggestionInfo mCountSuggestionInfo = new cGDID_CountSuggestionInfo();
}
