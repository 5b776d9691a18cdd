/*
 * Models one department as read by Gson: an integer id, Kh and En names, a Kh nickname, creation
 * and update dates, the last updater as a string, and a deleted flag.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_ServiceDepartmentInfo implements Serializable {

    @SerializedName("id")
    public int mDeptID;

    @SerializedName("nameKh")
    public String mDeptNameKh;

    @SerializedName("nameEn")
    public String mDeptNameEn;

    @SerializedName("nicknameKh")
    public String mDeptNickNameKh;

    @SerializedName("createDate")
    public String mCreateDate;

    @SerializedName("lastUpdate")
    public String mLastUpdateDate;

    @SerializedName("lastUpdateBy")
    public String mLastUpdateBy;

    /**
     * A missing deleted key leaves this at false.
     */
    @SerializedName("deleted")
    public boolean mDeleted;



    //Constructor
    public cGDID_ServiceDepartmentInfo() {
        mDeptID = 0;
        mDeptNameKh = "";
        mDeptNameEn = "";
        mDeptNickNameKh = "";
        mCreateDate = "";
        mLastUpdateDate = "";
        mLastUpdateBy = "";
        mDeleted = false;

    }
}
