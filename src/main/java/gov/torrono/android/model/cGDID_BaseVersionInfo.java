/*
 * Maps a JSON reply carrying a cGDID_VersionInfo under "data", created up front so mVersionInfo is
 * not null when the key is absent.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseVersionInfo implements Serializable
{
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("data")
    public cGDID_VersionInfo mVersionInfo = new cGDID_VersionInfo();

    @SerializedName("message")
    public String mMessage = "";
}
