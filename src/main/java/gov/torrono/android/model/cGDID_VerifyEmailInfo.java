/*
 * Gson body carrying only a username under the visitor_username JSON key.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_VerifyEmailInfo implements Serializable {
    @SerializedName("visitor_username")
    public String mUsername = "";
}
