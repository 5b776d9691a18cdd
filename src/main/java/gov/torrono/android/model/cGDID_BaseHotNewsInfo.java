/*
 * Gson envelope listing cGDID_HotNewsInfo items under data; the list starts empty, so a response
 * without data iterates zero times.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_BaseHotNewsInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("message")
    public String mMessage = "";
    @SerializedName("data")
    public ArrayList<cGDID_HotNewsInfo> mArrayListInfo = new ArrayList<>();
}
