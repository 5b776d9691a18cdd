/*
 * Maps a JSON reply whose "data" key holds one cGDID_LostFoundDocumentInfo; that field stays null
 * when the key is absent, so check it before use.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BasePostLFBDocumentInfo implements Serializable
{
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("data")
    public cGDID_LostFoundDocumentInfo mLFDocumentInfo = null;

    @SerializedName("message")
    public String mMessage = "";
}
