/*
 * Maps a JSON reply whose "data" key holds one cGDID_QAndAInfo; mQAndAInfo stays null if the key
 * is missing, so callers must check it.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base POST Q And A information
 */

public class cGDID_BasePostQAndAInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("data")
    public cGDID_QAndAInfo mQAndAInfo = null;

    @SerializedName("message")
    public String mMessage = "";
}
