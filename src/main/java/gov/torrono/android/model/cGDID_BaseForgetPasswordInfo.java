/*
 * Gson envelope for a forget-password response whose data object is created up front, so an absent
 * data key leaves default values.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_BaseForgetPasswordInfo implements Serializable{
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("message")
    public String mMessage = "";
    @SerializedName("data")
    public cGDID_ForgetPasswordInfo mForgetPasswordInfo = new cGDID_ForgetPasswordInfo();
}
