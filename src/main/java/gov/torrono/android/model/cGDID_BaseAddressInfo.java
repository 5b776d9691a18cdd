/*
 * Gson envelope for an address response with success code, message and a data list of
 * cGDID_ContactAddressInfo that starts empty, not null, when data is absent.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_BaseAddressInfo implements Serializable{
    @SerializedName("success")
    public int mSuccess = 0;
    @SerializedName("message")
    public String mMessage = "";
    @SerializedName("data")
    public ArrayList<cGDID_ContactAddressInfo>  mContactAddressInfo =  new ArrayList<>();
}
