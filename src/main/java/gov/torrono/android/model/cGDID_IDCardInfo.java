/*
 * Holds one Bitmap marked transient, so serialization skips it and it reads back as null.
 */
package gov.torrono.android.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class cGDID_IDCardInfo implements Serializable {
    public transient Bitmap mBitmap = null;
}
