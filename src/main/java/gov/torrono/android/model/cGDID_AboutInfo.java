/*
 * Gson model holding the description text of a JSON object, empty by default.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_AboutInfo implements Serializable{
    @SerializedName("description")
    public String mDescription = "";
}
