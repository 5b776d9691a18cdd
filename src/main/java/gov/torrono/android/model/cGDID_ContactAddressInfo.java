/*
 * Holds a Gson-mapped reply: a success flag and message together with one place's ID, its address
 * and its list of contact entries.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_ContactAddressInfo implements Serializable {

    @SerializedName("success")
    public int mSuccess = 0;

    @SerializedName("message")
    public String mMessage = "";

    /**
     * Gson reads either key spelling; when writing, it uses the first one.
     */
    @SerializedName(value = "placeId ", alternate = {"placeId"})
    public String mPlaceID = "";

    @SerializedName("address")
    public String mAddress = "";

    @SerializedName("contacts")
    public ArrayList<cGDID_AddressInfo> mArrayListContactInfo = new ArrayList<>();

}
