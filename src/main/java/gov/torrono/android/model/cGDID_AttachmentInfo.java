/*
 * Gson model of one attachment record with string identifiers, a format, a deleted flag and dates
 * kept as text, so callers parse the dates themselves.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_AttachmentInfo implements Serializable{
    @SerializedName("id")
    public String mID = "";
    @SerializedName("format")
    public String mFormat = "";
    @SerializedName("referId")
    public String mReferID = "";
    @SerializedName("deleted")
    public boolean mDeleted = false;
    @SerializedName("createDate")
    public String mCreateDate = "";
    @SerializedName("lastUpdate")
    public String mLastUpdate = "";
}
