package gov.torrono.android.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.torrono.android.model.cGDID_Constant;

/**
 * A section's introduction tab: shows the cGDID_IntroductionInfo list that the host activity
 * passes under "list_document_type_info".
 */
public class cGDID_SectionFragement extends cGDID_IntroductionFragement {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            setDataToExpanableListView(getArguments().getParcelableArrayList(cGDID_Constant.KEY_LIST_DOCUMENT_TYPE_INFO));
        }
        return lView;
    }
}
