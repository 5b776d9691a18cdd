/*
 * Models an officer user account exchanged as JSON through Gson. It combines login and contact
 * details, birth date, gender, role, department, audit fields and the device the account is linked
 * to. User name, gender, role and department names come as Kh and En variants, each read from its
 * own key. Integer ids and codes default to zero and strings to empty, and these values remain for
 * any key absent from the JSON.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_OfficerAccountInfo implements Serializable {

    @SerializedName("UserAccountID")
    public int mAccountID;

    @SerializedName("UserAccountUserNameKh")
    public String mUserNameKh;

    @SerializedName("UserAccountUserNameEn")
    public String mUserNameEn;

    @SerializedName("UserAccountPassword")
    public String mPassword;

    @SerializedName("UserAccountPhone")
    public String mPhoneNumber;

    @SerializedName("UserAccountEmail")
    public String mEmail;

    /**
     * Day, month and year of birth arrive as three separate integers, while mFullDOB holds the
     * whole date as a string from its own key, and nothing here keeps the two in step.
     */
    @SerializedName("UserAccountDOB")
    public int mDOB;

    @SerializedName("UserAccountMOB")
    public int mMOB;

    @SerializedName("UserAccountYOB")
    public int mYOB;

    /**
     * The public modifier sits before the annotation, which Java allows, so this field is public
     * like the rest.
     */
    public
    @SerializedName("UserAccountGenderNameKh")
    String mGenderKh;
    @SerializedName("UserAccountGenderID")
    public int mGenderID;
    @SerializedName("RoleID")
    public int mRoleID;
    @SerializedName("RoleNameKh")
    public String mRoleNameKh;
    @SerializedName("RoleNameEn")
    public String mRoleNameEn;

    @SerializedName("DepartmentID")
    public int mDepartmentID;

    @SerializedName("DepartmentNameKh")
    public String mDepartmentNameKh;

    @SerializedName("DepartmentNameEn")
    public String mDepartmentNameEn;

    @SerializedName("UserAccountFullDateOfBirth")
    public String mFullDOB;

    @SerializedName("create_date")
    public String mCreateDate;

    @SerializedName("last_update_date")
    public String mLastUpdateDate;

    @SerializedName("create_by_username")
    public String mCreateByUserName;

        @SerializedName("last_update_by_username")
    public String mLastUpdateBy;

    @SerializedName("record_status_text")
    public String mRecordStatusText;

    @SerializedName("create_by")
    public int mCreateBy;

    @SerializedName("last_update_by")
    public int mLastUpdateby;

    @SerializedName("record_status")
    public int mRecordStatus;

    @SerializedName("visitor_device_id")
    public String mDeviceID;

    @SerializedName("device_os_type")
    public String mDeviceOSType;



    //Constructor
    public cGDID_OfficerAccountInfo() {
        mAccountID = 0;
        mUserNameKh = "";
        mUserNameEn = "";
        mPassword = "";
        mPhoneNumber = "";
        mEmail = "";
        mDOB = 0;
        mMOB = 0;
        mYOB = 0;
        mGenderKh = "";
        mGenderID = 0;

        mRoleID = 0;
        mRoleNameKh = "";
        mRoleNameEn = "";
        mDepartmentID = 0;
        mDepartmentNameKh = "";
        mDepartmentNameEn = "";
        mFullDOB = "";
        mCreateDate = "";
        mLastUpdateDate = "";
        mCreateByUserName = "";
        mLastUpdateBy = "";
        mRecordStatusText = "";
        mCreateBy = 0;
        mLastUpdateby = 0;
        // Integer.valueOf parses the string and auto-unboxes to the int 0, the same starting value
        // the other counters get.
        mRecordStatus = Integer.valueOf("0");
        mDeviceID = "";
        mDeviceOSType ="";

    }
}
