/*
 * Reads an image id and format from JSON; mImgUrl has no key annotation and starts empty.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_ImageSlideInfo implements Serializable {

    @SerializedName("id")
    public String mImgID = "";
    @SerializedName("format")
    public String mImgFormat = "";

    public String mImgUrl = "";
}
