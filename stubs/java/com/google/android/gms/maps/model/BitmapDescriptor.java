// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Holds what BitmapDescriptorFactory was given: a default-marker hue, or a bitmap (hue is NaN).
 */
public final class BitmapDescriptor
{
    private final float mHue;
    private final Bitmap mBitmap;

    BitmapDescriptor(float pHue, Bitmap pBitmap)
    {
        mHue = pHue;
        mBitmap = pBitmap;
    }

    public float getHue()
    {
        return mHue;
    }

    public Bitmap getBitmap()
    {
        return mBitmap;
    }
}
