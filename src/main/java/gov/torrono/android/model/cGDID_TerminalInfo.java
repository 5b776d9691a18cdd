/*
 * Wraps a reply with a success code, a single string payload and a message.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_TerminalInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess;

    @SerializedName("data")
    public String mData;

    @SerializedName("message")
    public String mMessage;

    //Constructor
    public cGDID_TerminalInfo() {
        mSuccess = 0;
        // Unlike the other fields, mData starts null, so code that reads it without a data key
        // present must handle null.
        mData = null;
        mMessage = "";
    }
}
