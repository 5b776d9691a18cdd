/*
 * Family book tab: the constructor only sets the inherited section field to the family book
 * section.
 */
package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * Family book introduction tab.
 */
public class cGDID_FamilyBookFragement extends cGDID_SectionFragement {

    public cGDID_FamilyBookFragement() {
        mEnumGDISection = cGDID_Constant.enumGDISection.FAMILY_BOOK_SECTION;
    }
}
