/*
 * Holds a parsed JSON reply carrying a success code, a message and a list of notification entries
 * read from the "data" key.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_BaseNotificationInfo implements Serializable
{
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("data")
    public ArrayList<cGDID_NotificationInfo> mArrayListNotificationInfo = new ArrayList<>();

    @SerializedName("message")
    public String mMessage = "";
}
