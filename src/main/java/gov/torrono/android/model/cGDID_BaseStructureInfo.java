/*
 * Maps a JSON reply whose "data" is a plain string, not an object; missing keys leave 0 or empty
 * strings.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseStructureInfo implements Serializable
{
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("data")
    public String mData = "";

    @SerializedName("message")
    public String mMessage = "";
}
