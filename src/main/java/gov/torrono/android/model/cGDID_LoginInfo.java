/*
 * Holds a user account as read from JSON, along with role, department, audit and device details.
 * mPhotoUrl and mFacebookID have no key annotation and start empty.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_LoginInfo implements Serializable {

    @SerializedName("UserAccountID")
    public int mAccountID = 0;
    @SerializedName("UserAccountUserNameKh")
    public String mUserNameKh = "";
    @SerializedName("UserAccountUserNameEn")
    public String mUserNameEn = "";
    /**
     * Like every non-transient field here, this is written out whenever Gson or Java serialization
     * serializes the object.
     */
    @SerializedName("UserAccountPassword")
    public String mPassword = "";
    @SerializedName("UserAccountPhone")
    public String mPhoneNumber = "";
    @SerializedName("UserAccountEmail")
    public String mEmail = "";
    /**
     * Birth day, month and year arrive as three separate ints, each 0 when missing, while mFullDOB
     * holds the whole date as text.
     */
    @SerializedName("UserAccountDOB")
    public int mDOB = 0;
    @SerializedName("UserAccountMOB")
    public int mMOB = 0;
    @SerializedName("UserAccountYOB")
    public int mYOB = 0;
    @SerializedName("UserAccountGenderNameKh")
    public String mGenderKh = "";
    @SerializedName("UserAccountGenderID")
    public int mGenderID = 0;
    @SerializedName("RoleID")
    public int mRoleID = 0;
    @SerializedName("RoleNameKh")
    public String mRoleNameKh = "";
    @SerializedName("RoleNameEn")
    public String mRoleNameEn = "";
    @SerializedName("DepartmentID")
    public int mDepartmentID = 0;
    @SerializedName("DepartmentNameKh")
    public String mDepartmentNameKh = "";
    @SerializedName("DepartmentNameEn")
    public String mDepartmentNameEn = "";
    @SerializedName("UserAccountFullDateOfBirth")
    public String mFullDOB = "";
    @SerializedName("create_date")
    public String mCreateDate = "";
    @SerializedName("last_update_date")
    public String mLastUpdateDate = "";
    @SerializedName("create_by_username")
    public String mCreateByUserName = "";
    /**
     * Reads the username text. The int under last_update_by goes to mLastUpdateby, a name that
     * differs from this one only in the case of one letter.
     */
    @SerializedName("last_update_by_username")
    public String mLastUpdateBy = "";
    @SerializedName("record_status_text")
    public String mRecordStatusText = "";
    @SerializedName("create_by")
    public int mCreateBy = 0;
    @SerializedName("last_update_by")
    public int mLastUpdateby = 0;
    /**
     * An int code here, with its text in mRecordStatusText; cGDID_IntroductionInfo keeps its own
     * record status as a boolean.
     */
    @SerializedName("record_status")
    public int mRecordStatus = 0;

    @SerializedName("visitor_device_id")
    public String mDeviceID = "";
    @SerializedName("device_os_type")
    public String mDeviceOSType = "";
    @SerializedName("visitor_token")
    public String mToken = "";

    public String mPhotoUrl = "";
    public String mFacebookID = "";
}
