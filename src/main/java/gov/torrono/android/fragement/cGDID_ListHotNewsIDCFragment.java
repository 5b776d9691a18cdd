package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * The IDC department's hot news tab: cGDID_ListHotNewsAllFragment filtered by deptId.
 */
public class cGDID_ListHotNewsIDCFragment extends cGDID_ListHotNewsAllFragment {

    // Set on each load, because onCreateView resets mEnumQAType to ALL just before the first one.
    @Override
    public void getHotNews() {
        mEnumQAType = cGDID_Constant.enumQAType.IDC;
        super.getHotNews();
    }
}
