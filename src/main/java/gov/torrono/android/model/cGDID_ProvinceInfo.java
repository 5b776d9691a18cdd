/*
 * Adds nothing to cGDID_LocationInfo; it is a distinct type with identical members.
 */
package gov.torrono.android.model;

public class cGDID_ProvinceInfo extends cGDID_LocationInfo{


}
