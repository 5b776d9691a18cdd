/*
 * Wedding certificate tab: the constructor only sets the inherited section field to the wedding
 * section.
 */
package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * Wedding certificate introduction tab.
 */
public class cGDID_WeddingCertificateFragment extends cGDID_SectionFragement {

    public cGDID_WeddingCertificateFragment() {
        mEnumGDISection = cGDID_Constant.enumGDISection.WEDDING_SECTION;
    }
}
