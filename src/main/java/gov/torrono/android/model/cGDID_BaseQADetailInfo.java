/*
 * Maps a JSON reply holding one Q-and-A detail under "data", defaulting to an empty
 * cGDID_QAndAInfo instead of null when the key is absent.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base Q And A detail information
 */

public class cGDID_BaseQADetailInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("data")
    public cGDID_QAndAInfo mQADetailInfo = new cGDID_QAndAInfo();

    @SerializedName("message")
    public String mMessage = "";
}
