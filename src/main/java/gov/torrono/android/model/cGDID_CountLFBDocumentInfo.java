/*
 * Gson holder for a total count; unlike the other count classes shown, it is not Serializable.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

public class cGDID_CountLFBDocumentInfo {
    @SerializedName("total")
    public int mTotal = 0;
}
