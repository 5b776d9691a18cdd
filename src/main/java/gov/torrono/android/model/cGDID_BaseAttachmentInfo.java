/*
 * Gson envelope for attachment results; its data list starts as null, so callers must null-check
 * it when the response has no data key.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_BaseAttachmentInfo implements Serializable{
    @SerializedName("success")
    public int mSuccess = 0;//0=false or not success
    @SerializedName("data")
    public ArrayList<cGDID_AttachmentInfo> mArrayListAttachmentInfo = null;
    @SerializedName("message")
    public String mMessage = "";
}
