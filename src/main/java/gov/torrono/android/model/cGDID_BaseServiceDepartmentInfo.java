/*
 * Maps a JSON reply whose "data" array becomes a list of cGDID_ServiceDepartmentInfo, alongside a
 * success code and message; an absent key leaves the list empty.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base Service Department Information
 */

public class cGDID_BaseServiceDepartmentInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("data")
    public ArrayList<cGDID_ServiceDepartmentInfo> mArrayServiceDepartmentInfo = new ArrayList<>();

    @SerializedName("message")
    public String mMessage = "";
}
