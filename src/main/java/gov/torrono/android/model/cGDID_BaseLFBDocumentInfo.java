/*
 * Gson envelope listing cGDID_LostFoundDocumentInfo records under data; the list defaults to null,
 * so callers check it before iterating.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_BaseLFBDocumentInfo implements Serializable{
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("data")
    public ArrayList<cGDID_LostFoundDocumentInfo> mArrayListLFDocumentInfo = null;
    @SerializedName("message")
    public String mMessage = "";
}
