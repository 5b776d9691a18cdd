/*
 * Gson holder for a single integer total, which stays 0 when the key is absent.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_CountCommentInfo implements Serializable {
    @SerializedName("total")
    public int mTotal = 0;
}
