package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * Identification card introduction tab; CorrectionIDCActivity shows the IDC correction procedure
 * in it.
 */
public class cGDID_IDCCertificateFragement extends cGDID_SectionFragement {

    public cGDID_IDCCertificateFragement() {
        mEnumGDISection = cGDID_Constant.enumGDISection.IDENTIFICATION_SECTION;
    }
}
