/*
 * Maps a JSON reply of just a success code and message; absent keys leave 0 and an empty string.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base Post Notification info
 */

public class cGDID_BasePostNotificationInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("message")
    public String mMessage = "";
}
