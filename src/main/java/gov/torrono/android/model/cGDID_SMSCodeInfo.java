/*
 * Holds the message string from an SMS code reply, read by Gson from the message key and empty
 * until set.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_SMSCodeInfo implements Serializable {

    @SerializedName("message")
    public String mMessage;

    //Constructor
    public cGDID_SMSCodeInfo() {
        mMessage = "";
    }
}
