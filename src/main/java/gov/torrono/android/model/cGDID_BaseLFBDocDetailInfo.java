/*
 * Gson envelope for one cGDID_LostFoundDocumentInfo detail record under data, created up front so
 * an absent data key yields an empty record.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseLFBDocDetailInfo implements Serializable{
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("data")
    public cGDID_LostFoundDocumentInfo mLFBDocDetailInfo = new cGDID_LostFoundDocumentInfo();
    @SerializedName("message")
    public String mMessage = "";
}
