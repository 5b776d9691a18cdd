/*
 * Gson envelope for a document count whose data defaults to null; unlike the other envelopes, this
 * class is not Serializable.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

public class cGDID_BaseCountLFBDocumentInfo {
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("data")
    public cGDID_CountLFBDocumentInfo mCountLostingFoundingDocumentInfo = null;
    @SerializedName("message")
    public String mMessage = "";
}
