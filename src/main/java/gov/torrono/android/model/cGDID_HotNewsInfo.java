/*
 * Holds one news item read from JSON, with the id and dates kept as strings and only deptId read
 * as a number.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_HotNewsInfo implements Serializable {

    @SerializedName("id")
    public String mID = "";
    @SerializedName("title")
    public String mTitle = "";
    @SerializedName("description")
    public String mDescripton = "";
    @SerializedName("photoUrl")
    public String mPhotoUrl = "";
    /**
     * This is a raw list, so Gson has no element type and fills it with generic values, such as
     * maps for JSON objects.
     */
    @SerializedName("images")
    public ArrayList mArrayListAttachmentInfo = new ArrayList();
    @SerializedName("createDate")
    public String mCreateDate = "";

    @SerializedName("deptId")
    public int mDeptID = 0;

    @SerializedName("deptName")
    public String mDeptName = "";

}
