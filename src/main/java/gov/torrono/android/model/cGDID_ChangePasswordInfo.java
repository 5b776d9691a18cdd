/*
 * Holds the current and new password strings under the JSON keys "currentPassword" and
 * "newPassword", both empty until set.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Change password information
 */

public class cGDID_ChangePasswordInfo implements Serializable {
    @SerializedName("currentPassword")
    public String mCurrentPassword = "";

    @SerializedName("newPassword")
    public String mNewPassword = "";
}
