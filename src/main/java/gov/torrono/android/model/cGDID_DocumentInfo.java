/*
 * Gson maps the JSON keys Form and doc_id to a form string and an int ID.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_DocumentInfo implements Serializable {

    @SerializedName("Form")
    public String mFormType = cGDID_Constant.EMPTY;

    @SerializedName("doc_id")
    public int mID = 0;
}
