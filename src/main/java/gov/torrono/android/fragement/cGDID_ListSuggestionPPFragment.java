package gov.torrono.android.fragement;

import gov.torrono.android.model.cGDID_Constant;

/**
 * The PP department's suggestion tab: cGDID_ListSuggestionAllFragment filtered by deptId.
 */
public class cGDID_ListSuggestionPPFragment extends cGDID_ListSuggestionAllFragment {

    // Set on each load, because onCreateView resets mEnumQAType to ALL just before the first one.
    @Override
    public void getSuggestion() {
        mEnumQAType = cGDID_Constant.enumQAType.PP;
        super.getSuggestion();
    }
}
