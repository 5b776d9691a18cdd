/*
 * Gson envelope whose data is a cGDID_CountCommentInfo count object, created up front so an absent
 * data key leaves its default values.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseCountQAInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("message")
    public String mMessage = "";
    @SerializedName("data")
    public cGDID_CountCommentInfo mCountCommentInfo = new cGDID_CountCommentInfo();
}
