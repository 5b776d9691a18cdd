/*
 * Gson body pairing a verify code with a device id under visitor_-prefixed JSON keys, both
 * defaulting to empty.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_VerifyCodeInfo implements Serializable {
    @SerializedName("visitor_verify_code")
    public String mVerifyCode = "";
    @SerializedName("visitor_device_id")
    public String mDeviceID = "";
}
