package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * The CRVS department's suggestion tab: cGDID_ListSuggestionAllFragment filtered by deptId.
 */
public class cGDID_ListSuggestionCRVSFragment extends cGDID_ListSuggestionAllFragment {

    // Set on each load, because onCreateView resets mEnumQAType to ALL just before the first one.
    @Override
    public void getSuggestion() {
        mEnumQAType = cGDID_Constant.enumQAType.CRVS;
        super.getSuggestion();
    }
}
