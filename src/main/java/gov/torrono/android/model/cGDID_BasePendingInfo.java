/*
 * Maps a JSON reply of success code, message and a "data" list of pending entries; the list starts
 * empty, so a reply without "data" gives an empty list rather than null.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base Pending information
 */

public class cGDID_BasePendingInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("message")
    public String mMessage = "";

    @SerializedName("data")
    public ArrayList<cGDID_PendingInfo> mArrayListPendingInfo = new ArrayList<>();
}
