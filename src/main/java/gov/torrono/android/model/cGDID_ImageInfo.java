/*
 * Pairs an image URL string with a boolean flag that starts false.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_ImageInfo implements Serializable {
    public String mImageUrl = "";
    public boolean mImageFromWeb = false;
}
