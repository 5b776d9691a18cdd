/*
 * Shows introduction entries as an expandable list in which each entry's title heads a group with
 * at most one child, its text. The caller passes the entries to setDataToExpanableListView, which
 * turns them into an ordered title-to-text map through getIntroductionItem and builds a
 * cGDID_ExpandableNewsAdapter from it. The adapter is attached only if onCreateView has already
 * found the list view. The fragment also forwards button URIs to a host implementing
 * OnFragmentInteractionListener and looks up document types by English name.
 */
package gov.torrono.android.fragement;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_IntroductionInfo;
import gov.torrono.android.view.adapter.cGDID_ExpandableNewsAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class cGDID_IntroductionFragement extends cGDID_Fragement {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public cGDIDGeneralClass mGeneralClass;
    private String mParam1;
    private String mParam2;
    /**
     * Set in onAttach only when the host implements the interface and cleared in onDetach, so
     * button presses while detached are dropped.
     */
    private cGDID_IntroductionFragement.OnFragmentInteractionListener mListener;

    public cGDID_Constant.enumGDISection mEnumGDISection = cGDID_Constant.enumGDISection.BIRTH_SECTION;

    public cGDID_IntroductionInfo mIntroductionInfo;

    public cGDID_ExpandableNewsAdapter mExpandableListAdapter;
    public ExpandableListView mExpandableListView;
    public List<String> mExpandableListTitle;
    public LinkedHashMap<String, List<String>> mExpandableListDetail;
    /**
     * Raw list of introduction entries; getIntroductionItem skips any element that is not a
     * cGDID_IntroductionInfo.
     */
    public ArrayList mArrayListIntroductionInfo;

    public static cGDID_IntroductionFragement newInstance(String param1, String param2) {
        cGDID_IntroductionFragement fragment = new cGDID_IntroductionFragement();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.introduction_fragement_layout, container, false);
        mExpandableListView = (ExpandableListView) lView.findViewById(R.id.id_expandableListView);
        return lView;
    }

    /**
     * This method is used to show the introduction of each section.
     */
    public void setDataToExpanableListView(ArrayList pArrayListIntroductionInfo) {
        // The field has to be set first because getIntroductionItem reads it instead of taking a
        // parameter.
        mArrayListIntroductionInfo = pArrayListIntroductionInfo;

        mExpandableListDetail = getIntroductionItem();
        // Titles are copied in the map's insertion order, so group positions follow the order of
        // the input list.
        mExpandableListTitle = new ArrayList(mExpandableListDetail.keySet());
        mExpandableListAdapter = new cGDID_ExpandableNewsAdapter(getActivity(), mExpandableListTitle, mExpandableListDetail);
        // When this runs before onCreateView, the adapter is still built and kept in its field but
        // is not attached; onCreateView does not attach it afterwards.
        if (null == mExpandableListView) {
            return;
        }

        mExpandableListView.setAdapter(mExpandableListAdapter);
    }

    /**
     * Returns an empty map when no entries have been set, so callers can always read keySet.
     */
    public LinkedHashMap<String, List<String>> getIntroductionItem() {
        LinkedHashMap<String, List<String>> lIntroductionItemInfo = new LinkedHashMap<String, List<String>>();
        if (null == mArrayListIntroductionInfo) {
            return lIntroductionItemInfo;
        }

        for (int i = 0; i < mArrayListIntroductionInfo.size(); i++) {
            List<String> lTextKhInfo = new ArrayList<String>();
            if (!(mArrayListIntroductionInfo.get(i) instanceof cGDID_IntroductionInfo)) {
                continue;
            }

            cGDID_IntroductionInfo lIntroductionInfo = (cGDID_IntroductionInfo) mArrayListIntroductionInfo.get(i);
            if (null == lIntroductionInfo) {
                continue;
            }

            // A null text leaves the group with no children instead of a null child.
            if (null != lIntroductionInfo.mTextKh) {
                lTextKhInfo.add(lIntroductionInfo.mTextKh);
            }

            String lTitleKh = "";
            if (null != lIntroductionInfo.mTitleKh) {
                lTitleKh = lIntroductionInfo.mTitleKh;
            }
            // put replaces an earlier group with the same title but keeps its first position, so
            // entries (A,x), (B,y), (A,z) yield A→[z] then B→[y]. Null titles become the empty
            // string, so all untitled entries merge into one group.
            lIntroductionItemInfo.put(lTitleKh, lTextKhInfo);
        }

        return lIntroductionItemInfo;
    }

    @Override
    public void onButtonPressed(Uri uri) {
        // Passes the URI on only when a host listener is attached.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Linear scan returning the first cGDID_DocumentTypeInfo whose English name matches, or null
     * for a null list or no match.
     */
    public cGDID_DocumentTypeInfo getDocumentTypeInfoByTypeName(ArrayList pListDocumentType, String typeName) {
        cGDID_DocumentTypeInfo lDocumentTypeInfo = null;
        if (null == pListDocumentType) {
            return lDocumentTypeInfo;
        }

        for (int i = 0; i < pListDocumentType.size(); i++) {
            if (pListDocumentType.get(i) instanceof cGDID_DocumentTypeInfo) {
                lDocumentTypeInfo = (cGDID_DocumentTypeInfo) pListDocumentType.get(i);
                // typeName must be non-null because equals is called on it, and the comparison is
                // exact and case-sensitive.
                if (typeName.equals(lDocumentTypeInfo.mDocumentTypeNameEn)) {
                    return lDocumentTypeInfo;
                }
            }
        }

        // Returned rather than lDocumentTypeInfo, so a non-matching last element is never handed
        // back.
        return null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
