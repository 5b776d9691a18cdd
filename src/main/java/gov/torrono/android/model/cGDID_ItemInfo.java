/*
 * Holds a document's numeric id, its name and its date as text, under the keys documentID,
 * documentName and documentDate.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_ItemInfo implements Serializable {
    @SerializedName("documentID")
    public int mDocumentID = 0;
    @SerializedName("documentName")
    public String mDocumentName = "";
    @SerializedName("documentDate")
    public String mDocumentDate = "";
}
