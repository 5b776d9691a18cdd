/*
 * Models one question or comment record read by Gson. It holds the comment and its reply, the
 * document type it concerns, the author's id, photo and phone, privacy, coordinates, timestamps
 * and attached images. The constructor gives every field a non-null starting value, and that value
 * remains for any key missing from the JSON.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_QAndAInfo implements Serializable {

    /**
     * Stored as mCommentID, but read from the plain id key in the JSON.
     */
    @SerializedName("id")
    public String mCommentID;

    @SerializedName("docTypeId")
    public String mDocumentTypeID;

    @SerializedName("userId")
    public String mUserID;

    @SerializedName("comment")
    public String mComment;

    @SerializedName("deleted")
    public boolean mDeleted;

    @SerializedName("createDate")
    public String mCreateDate;

    @SerializedName("lastUpdate")
    public String mLastUpdate;

    @SerializedName("reply")
    public String mReplyComment;

    @SerializedName("userPhotoUrl")
    public String mPhotoUrl;

    @SerializedName("docTypeName")
    public String mDocumentTypeNameKh;

    @SerializedName("latitude")
    public float mLatitude;

    @SerializedName("longitude")
    public float mLongitude;

    @SerializedName("phone")
    public String mPhoneNumber;

    @SerializedName("privacy")
    public String mPrivacy;

    /**
     * As a raw ArrayList, its elements come from Gson as generic values, not typed attachment
     * objects.
     */
    @SerializedName("images")
    public ArrayList mArrayListAttachmentInfo;

    //Constructor
    public cGDID_QAndAInfo() {
        mCommentID = "";
        mDocumentTypeID = "";
        mUserID = "";
        mComment = "";
        mDeleted = false;
        mCreateDate = "";
        mLastUpdate = "";
        mReplyComment = "";
        mPhotoUrl = "";
        mDocumentTypeNameKh = "";
        mLatitude = 0.0f;
        mLongitude = 0.0f;
        mPhoneNumber = "";
        mPrivacy = "";


        mArrayListAttachmentInfo = new ArrayList();
    }
}
