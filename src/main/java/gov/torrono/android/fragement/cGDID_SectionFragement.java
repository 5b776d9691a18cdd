package gov.torrono.android.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.torrono.android.model.cGDID_Constant;

import java.util.ArrayList;

/**
 * A section's introduction tab: shows the cGDID_IntroductionInfo list that the host activity
 * passes under "list_document_type_info".
 */
public class cGDID_SectionFragement extends cGDID_IntroductionFragement {

    /**
     * Passes on the list the host's intent holds under pKey; none gives the tab an empty list.
     */
    public cGDID_SectionFragement setListFromIntent(Intent pIntent, String pKey) {
        ArrayList lList = pIntent.getParcelableArrayListExtra(pKey);
        Bundle lBundle = new Bundle();
        lBundle.putParcelableArrayList(cGDID_Constant.KEY_LIST_DOCUMENT_TYPE_INFO, null != lList ? lList : new ArrayList());
        setArguments(lBundle);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            setDataToExpanableListView(getArguments().getParcelableArrayList(cGDID_Constant.KEY_LIST_DOCUMENT_TYPE_INFO));
        }
        return lView;
    }
}
