package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 * This class maps the response Register information from the server.
 */
public class cGDID_BaseResponsePostRegisterInfo implements Serializable {

    @SerializedName("success")
    public int mSuccess = 0;

    /**
     * Null until the server sends data, so token reads need a null check.
     */
    @SerializedName("data")
    public cGDID_TokenInfo mTokenInfo = null;

    @SerializedName("message")
    public String mMessage = "";
}
