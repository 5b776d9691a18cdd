/*
 * Shows one e-wallet page, chosen by its category, and opens the screen for creating a new entry
 * in it. newInstance(cGDID_EWalletInfo) stores the info in the arguments, and onCreateView reads
 * its position and category back into fields. Tapping the add image loads all document types and
 * keeps those whose department ID matches the category. It then starts the create screen with the
 * filtered list. The host can read the page position through getPosition.
 */
package gov.torrono.android.fragement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_CreateEWalletActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_EWalletInfo;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_EWalletFragment extends cGDID_Fragement {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // Activity For Result
    private static final int REQUEST_CODE_CREATE = 0x6d;

    /**
     * Index of this page, taken from the arguments; it stays 0 when no e-wallet info was supplied.
     */
    private int mPosition = 0;
    // Enum Document Type Info (IDC,CRVS,RS,PP)
    private cGDID_Constant.enumQAType mEnumQAType = cGDID_Constant.enumQAType.ALL;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;


    public cGDID_EWalletFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment cGDID_EWalletFragment.
     */
    public static cGDID_EWalletFragment newInstance(String param1, String param2) {
        cGDID_EWalletFragment fragment = new cGDID_EWalletFragment();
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
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.e_wallet_fragment_layout, container, false);
        // The helper is created here rather than in onCreate, so it exists only once the view
        // does; the add button that uses it also exists only from this point on.
        mGeneralClass = new cGDIDGeneralClass(getActivity());

        // Add Data Value In This Fragment

        if (getArguments() != null) {
            // A missing key, or a value of another type, leaves the position at 0 and the category
            // at ALL.
            if (getArguments().containsKey("e_wallet_info")) {
                Serializable lSerializable = getArguments().getSerializable("e_wallet_info");
                cGDID_EWalletInfo lEWalletInfo = null;
                if (lSerializable instanceof cGDID_EWalletInfo) {
                    lEWalletInfo = (cGDID_EWalletInfo) lSerializable;
                    mPosition = lEWalletInfo.mPosition;
                    mEnumQAType = lEWalletInfo.mEnumQAType;
                }

            }
        }

        // An empty listener still makes the root view clickable, so taps on blank parts of the
        // page are consumed here and do not reach views below it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ImageView lImgAdd = rootView.findViewById(R.id.id_imgAdd);
        lImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllDepartmentInfo();

            }
        });

        return rootView;
    }

    /**
     * Forwards the uri only while a listener is set; onDetach clears it.
     */
    @Override
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Returns the position read from the e-wallet info, or 0 when none was given.
     */
    public int getPosition() {
        return mPosition;
    }




    /**
     * Callback for passing interactions in this fragment to its host.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    /**
     * Stores the whole info object in the arguments as a Serializable, so Android can recreate the
     * fragment with the same page and category.
     */
    public static cGDID_EWalletFragment newInstance(cGDID_EWalletInfo lEWalletInfo) {
        cGDID_EWalletFragment fragment = new cGDID_EWalletFragment();
        Bundle args = new Bundle();
        args.putSerializable("e_wallet_info", lEWalletInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Function Call API to get the document types, filtered by the department
     * of this fragment, and open the create e-wallet screen with them.
     *
     */
    private void getAllDepartmentInfo()
    {

        if (mGeneralClass == null)
        {
            return;
        }

        boolean lResultCheckInternet = mGeneralClass.checkInternetConnection();
        if (false == lResultCheckInternet)
        {
            String lMessage = getString(R.string.please_check_internet_connection);
            showFailMessage(lMessage);
            return;
        }

        showProgressDialog();


        mGeneralClass.getDocumentTypeInfo(new Callback<cGDID_BaseDocumentTypeInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseDocumentTypeInfo> call
                    , Response<cGDID_BaseDocumentTypeInfo> response) {


                if (response.isSuccessful())
                {
                    cGDID_BaseDocumentTypeInfo lResponseBody = response.body();
                    // When the list is null or empty, no screen is opened and no message is shown;
                    // the dialog is still closed below.
                    ArrayList lArrayList = lResponseBody.mArrayListDocumentTypeInfo;
                    ArrayList lArrayData = new ArrayList();
                    if (lArrayList != null && lArrayList.size() > 0) {
                        // Each named category keeps only the types with one department ID: IDC
                        // keeps 1, CRVS keeps 2, RS keeps 3 and PP keeps 10. For example, with PP
                        // and types from departments 1, 10 and 10, the create screen gets the two
                        // from department 10. A filter that matches nothing still opens the
                        // screen, with an empty list.
                        switch (mEnumQAType) {
                            case ALL:
                                // ALL passes the server's list itself rather than a copy.
                                lArrayData = lArrayList;
                                break;
                            case IDC:
                                for (int i = 0; i < lArrayList.size(); i++) {
                                    cGDID_DocumentTypeInfo lDepartmentInfo
                                            = (cGDID_DocumentTypeInfo) lArrayList.get(i);
                                    if (1 == lDepartmentInfo.mDeptID) {
                                        lArrayData.add(lDepartmentInfo);
                                    }

                                }
                                break;
                            case CRVS:
                                for (int i = 0; i < lArrayList.size(); i++) {
                                    cGDID_DocumentTypeInfo lDepartmentInfo
                                            = (cGDID_DocumentTypeInfo) lArrayList.get(i);
                                    if (2 == lDepartmentInfo.mDeptID) {
                                        lArrayData.add(lDepartmentInfo);
                                    }

                                }
                                break;
                            case RS:
                                for (int i = 0; i < lArrayList.size(); i++) {
                                    cGDID_DocumentTypeInfo lDepartmentInfo
                                            = (cGDID_DocumentTypeInfo) lArrayList.get(i);
                                    if (3 == lDepartmentInfo.mDeptID) {
                                        lArrayData.add(lDepartmentInfo);
                                    }

                                }
                                break;
                            case PP:
                                for (int i = 0; i < lArrayList.size(); i++) {
                                    cGDID_DocumentTypeInfo lDepartmentInfo
                                            = (cGDID_DocumentTypeInfo) lArrayList.get(i);
                                    if (10 == lDepartmentInfo.mDeptID) {
                                        lArrayData.add(lDepartmentInfo);
                                    }

                                }
                                break;
                            default:
                                break;
                        }
                        Intent lIntent = new Intent(getActivity()
                                , cGDID_CreateEWalletActivity.class);

                        lIntent.putParcelableArrayListExtra("list_department_info"
                                , lArrayData);

                        startActivityForResult(lIntent, REQUEST_CODE_CREATE);
                    }
                }
                else
                {
                    showFailMessage("");

                }

                // Reached after both the success branch and the error branch, so the dialog opened
                // before the request closes whenever a response arrives.
                hideProgressDialog();


            }

            @Override
            public void onFailure(Call<cGDID_BaseDocumentTypeInfo> call, Throwable t) {

                hideProgressDialog();

                showFailMessage("");;
            }
        });
    }


}
