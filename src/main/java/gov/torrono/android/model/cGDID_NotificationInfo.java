/*
 * Models one notification entry that Gson reads from JSON: string ids, an action, content text, a
 * creation date, an image URL and a read flag.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_NotificationInfo implements Serializable {

    @SerializedName("id")
    public String mID;


    @SerializedName("objectId")
    public String mObjectID;


    @SerializedName("action")
    public String mAction;

    @SerializedName("content")
    public String mContent;

    @SerializedName("createDate")
    public String mCreateDate;

    @SerializedName("image")
    public String mImageUrl;



    @SerializedName("read")
    public boolean mIsRead;

    //Constructor
    public cGDID_NotificationInfo() {
        // Empty strings and an unread flag are the values kept for any key the JSON omits.
        mID="";
        mObjectID="";
        mAction= "";
        mContent= "";
        mCreateDate= "";
        mImageUrl= "";
        mIsRead= false;
    }
}
