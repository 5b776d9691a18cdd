/*
 * Holds one text suggestion tied to a document type id, with the JSON key text stored in
 * mDescription; all three strings start empty.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_SuggestionInfo implements Serializable {

    @SerializedName("id")
    public String mID;

    @SerializedName("documentTypeId")
    public String mDocumentTypeID;

    @SerializedName("text")
    public String mDescription;

    //Constructor
    public cGDID_SuggestionInfo() {
        mID = "";
        mDocumentTypeID = "";
        mDescription = "";
    }
}
