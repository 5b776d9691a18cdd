/*
 * Holds a titled source and destination as doubles; unset points read as the real coordinate (0,
 * 0).
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_MapInfo implements Serializable {
    public double mSourceLatitude = 0.0;
    public double mSourceLongitude = 0.0;
    public double mDestLatitude = 0.0;
    public double mDestLongitude = 0.0;
    public String mTitle = "";
}
