/*
 * Maps a JSON reply whose "data" array becomes a list of cGDID_QAndAInfo; the list starts empty,
 * so a reply without that key gives zero entries.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base Q And A information
 */

public class cGDID_BaseQAndAInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("data")
    public ArrayList<cGDID_QAndAInfo> mArrayListQAndAInfo = new ArrayList<>();

    @SerializedName("message")
    public String mMessage = "";
}
