package gov.torrono.android.model;

/**
 * Commune information
 */

public class cGDID_CommuneInfo extends cGDID_LocationInfo {
}
