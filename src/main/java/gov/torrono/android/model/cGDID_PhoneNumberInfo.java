/*
 * Wraps a server reply with a success code, a data list and a message, all read by Gson.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_PhoneNumberInfo implements Serializable {
    @SerializedName("success")
    public int mSuccess;

    /**
     * A raw list, so Gson stores each element as a generic value rather than a typed object.
     */
    @SerializedName("data")
    public ArrayList mArrayListPhone;

    @SerializedName("message")
    public String mMessage;


    //Constructor
    public cGDID_PhoneNumberInfo() {
        mSuccess = 0;
        mArrayListPhone = new ArrayList();
        mMessage = "";
    }
}
