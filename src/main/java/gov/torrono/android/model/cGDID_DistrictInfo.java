/*
 * Adds nothing to cGDID_LocationInfo; only the type distinguishes district entries.
 */
package gov.torrono.android.model;

public class cGDID_DistrictInfo extends cGDID_LocationInfo {
}
