/*
 * Fixes the section to BIRTH_SECTION in its constructor, so it is set before any parent lifecycle
 * code runs.
 */
package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * Birth certificate introduction tab.
 */
public class cGDID_BirthCertificateFragement extends cGDID_SectionFragement {

    public cGDID_BirthCertificateFragement() {
        mEnumGDISection = cGDID_Constant.enumGDISection.BIRTH_SECTION;
    }
}
