/*
 * Pairs an image URL and a web flag, as cGDID_ImageInfo does, with a number, dates, gender, name
 * and id type, all as unannotated strings.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_MRZInfo implements Serializable {
    public String mImageUrl = "";
    public boolean mImageFromWeb = false;

    public String mNumber = "";
    public String mBirthDate = "";
    public String mExpireDate = "";
    public String mGender = "";
    public String mFullName = "";
    public String mIDType = "";

}
