/*
 * Maps a JSON reply whose "data" array fills a list of cGDID_SuggestionInfo; the list starts
 * empty, so a missing key yields no suggestions rather than null.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base Suggestion information
 */

public class cGDID_BaseSuggestionInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("message")
    public String mMessage = "";

    @SerializedName("data")
    public ArrayList<cGDID_SuggestionInfo> mArrayList = new ArrayList<cGDID_SuggestionInfo>();
}
