/*
 * Death certificate tab: the constructor only sets the inherited section field to the death
 * section.
 */
package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * Death certificate introduction tab.
 */
public class cGDID_DeathCertificateFragement extends cGDID_SectionFragement {

    public cGDID_DeathCertificateFragement() {
        mEnumGDISection = cGDID_Constant.enumGDISection.DEATH_SECTION;
    }
}
