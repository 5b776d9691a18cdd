package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * The IDC department's lost and found document tab: cGDID_ListLFBDAllFragment filtered by deptId.
 */
public class cGDID_ListLFBDIDCFragment extends cGDID_ListLFBDAllFragment {

    // Set on each load, because onCreateView resets mEnumQAType to ALL just before the first one.
    @Override
    public void getLostFoundDocumentInfo() {
        mEnumQAType = cGDID_Constant.enumQAType.IDC;
        super.getLostFoundDocumentInfo();
    }
}
