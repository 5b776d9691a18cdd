/*
 * Reads a JSON reply into a success code, a message and a list of cGDID_ServiceLocationInfo from
 * "data", which stays empty if that key is missing.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base Service Location Information
 */

public class cGDID_BaseServiceLocationInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("message")
    public String mMessage = "";

    @SerializedName("data")
    public ArrayList<cGDID_ServiceLocationInfo> mArrayListInfo = new ArrayList<>();
}
