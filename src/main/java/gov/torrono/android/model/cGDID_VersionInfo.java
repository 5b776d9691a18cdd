/*
 * Gson holder for an id and an int update flag read from updateApp, defaulting to 0.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_VersionInfo implements Serializable {
    @SerializedName("id")
    public String mID = "";
    @SerializedName("updateApp")
    public int mStatusUpdate = 0;
}
