/*
 * Serializable class with no fields; an instance carries nothing but its type.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_DepartmentIntroductionInfo implements Serializable {
}
