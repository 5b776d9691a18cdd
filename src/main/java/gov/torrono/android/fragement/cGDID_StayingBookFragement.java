/*
 * Residence book tab: the constructor only sets the inherited section field to the staying book
 * section.
 */
package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * Residence (staying) book introduction tab.
 */
public class cGDID_StayingBookFragement extends cGDID_SectionFragement {

    public cGDID_StayingBookFragement() {
        mEnumGDISection = cGDID_Constant.enumGDISection.STAYING_BOOK_SECTION;
    }
}
