/*
 * Lists correction procedures by department. On a tap, it fetches procedure information from the
 * server and opens the matching screen. onCreate builds two list items, CRVS and IDC, and shows
 * them in a RecyclerView. handleItemClick maps the tapped item to a module and a type id and calls
 * getCorrectProcedure, which makes an asynchronous request; its callback passes the returned list
 * to showIntroductionActivity. For modules with several parts, showIntroductionActivity stores
 * each part in a field and requests the next one. These fields are state shared across callbacks,
 * and they fill in a fixed order before one screen is started with all parts.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_BaseIntroductionInfo;
import gov.torrono.android.model.cGDID_Constant.enumItemType;
import gov.torrono.android.model.cGDID_Constant.enumModuleDaskboard;
import gov.torrono.android.model.cGDID_RecycleViewItemInfo;
import gov.torrono.android.view.adapter.cGDID_RecycleViewUIBaseAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Correction procedure activity
 */
public class cGDID_CorrectionProcedureActivity extends cGDID_Activity {
    private RecyclerView mRecycleViewService = null;
    private cGDID_RecycleViewUIBaseAdapter mRecyleAdapterService = null;
    /**
     * The same list object the adapter displays, so a tapped position indexes the same item here.
     */
    private ArrayList mArrayList = null;
    /**
     * Passport parts: the first response of the passport chain goes to the normal list and the
     * second to the worker list. Both are cleared once the passport screen is started.
     */
    private ArrayList mArrayListPPWorkerInfo = null;
    private ArrayList mArrayListPPNormalInfo = null;

    /**
     * CRVS parts, filled in the order birth ("bc"), wedding ("wc"), death ("dc") by
     * showIntroductionActivity. A null field marks the next part still awaited.
     */
    private ArrayList mArrayListBirthInfo = null;
    private ArrayList mArrayListWeddingInfo = null;
    private ArrayList mArrayListDeathInfo = null;

    /**
     * Residence parts: the first response goes to the family book list and the second to the
     * staying list.
     */
    private ArrayList mArrayListFamilyBookInfo = null;
    private ArrayList mArrayListStayingInfo = null;

    /**
     * <code>onCreate</code>
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correction_procedure_activity_layout);
        createActionBar(getString(R.string.correction_procedure));
        mRecycleViewService = (RecyclerView) findViewById(R.id.id_recycleViewService);
        mIsNoneProgressThread = true;
        ArrayList lArrayList = new ArrayList();
        // Builds two items. i picks the title, icon and item type for each position, so position 0
        // is CRVS and position 1 is IDC.
        for (int i = 0; i < 2; i++) {
            cGDID_RecycleViewItemInfo lRecycleItemInfo = new cGDID_RecycleViewItemInfo();
            String lTitle = "";
            int lImageID = 0;
            // These defaults stand when no case matches: an empty title, image id 0 and type CRVS.
            enumItemType lEnumItemType = enumItemType.CRVS;

            switch (i) {
                case 0: {
                    lTitle = getString(R.string.crvs_procedure);
                    lImageID = R.drawable.ic_correction_crvs;
                    lEnumItemType = enumItemType.CRVS;
                    break;
                }
                case 1: {
                    lTitle = getString(R.string.idc_procedure);
                    lImageID = R.drawable.ic_correction_idc;
                    lEnumItemType = enumItemType.IDC;
                    break;
                }
                case 2: {
                    lTitle = getString(R.string.pp_procedure);
                    lImageID = R.drawable.ic_service_passport;
                    lEnumItemType = enumItemType.PP;
                    break;
                }
                case 3: {
                    lTitle = getString(R.string.rs_procedure);
                    lImageID = R.drawable.ic_service_rs;
                    lEnumItemType = enumItemType.RS;
                    break;
                }
            }
            lRecycleItemInfo.mTitle = lTitle;
            lRecycleItemInfo.mImageID = lImageID;
            lRecycleItemInfo.mEnumItemType = lEnumItemType;
            lArrayList.add(lRecycleItemInfo);
        }
        mArrayList = lArrayList;
        LinearLayoutManager lLinearLayoutManager = new LinearLayoutManager(cGDID_CorrectionProcedureActivity.this);
        mRecycleViewService.setLayoutManager(lLinearLayoutManager);
        mRecyleAdapterService = new cGDID_RecycleViewUIBaseAdapter(cGDID_CorrectionProcedureActivity.this, lArrayList);
        mRecycleViewService.setAdapter(mRecyleAdapterService);
        mRecycleViewService.setHasFixedSize(true);

    }


    /**
     * @param pItemPosition int
     */
    public void handleItemClick(int pItemPosition) {
        cGDID_RecycleViewItemInfo lRecycleViewItemInfo;
        if (mArrayList == null) {
            return;
        }

        if (mArrayList.size() == 0) {
            return;
        }

        // Expects a position from 0 to size-1 of mArrayList. A position outside that range makes
        // get throw IndexOutOfBoundsException.
        if (mArrayList.get(pItemPosition) instanceof cGDID_RecycleViewItemInfo) {
            lRecycleViewItemInfo = (cGDID_RecycleViewItemInfo) mArrayList.get(pItemPosition);
            switch (lRecycleViewItemInfo.mEnumItemType) {
                case IDC: {
                    getCorrectProcedure(enumModuleDaskboard.IDC_MODULE, "idc");
                    break;
                }
                case CRVS: {
                    // Clearing the three lists restarts the CRVS chain, so parts left from an
                    // earlier chain that stopped on an error are not mixed into this one. The
                    // chain starts with the birth request "bc".
                    mArrayListBirthInfo = null;
                    mArrayListWeddingInfo = null;
                    mArrayListDeathInfo = null;
                    getCorrectProcedure(enumModuleDaskboard.CRVS_MODULE, "bc");
                    break;
                }
                case PP: {
                    getCorrectProcedure(enumModuleDaskboard.PS_MODULE, "pp_w");
                    break;
                }
                case RS: {
                    getCorrectProcedure(enumModuleDaskboard.RS_MODULE, "rb");
                    break;
                }
            }
        }
    }


    /**
     * Get department procedure
     *
     * @param pEnumDashboard enumModuleDaskboard
     * @param pTypeID        String
     */
    private void getCorrectProcedure(enumModuleDaskboard pEnumDashboard, String pTypeID) {
        // Returns quietly on a null or empty type id, or when mGeneralClass is null. Only a
        // missing connection is reported to the user.
        if (pTypeID == null) {
            return;
        }
        if (pTypeID.length() <= 0) {
            return;
        }

        if (mGeneralClass == null) {
            return;
        }

        if (mGeneralClass.checkInternetConnection() == false) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // The dialog is hidden in both onResponse and onFailure, so every outcome of the request
        // closes it.
        showProgressDialog();
        mGeneralClass.getCorrectProcedureInfo(pTypeID, new Callback<cGDID_BaseIntroductionInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseIntroductionInfo> call, Response<cGDID_BaseIntroductionInfo> response) {
                hideProgressDialog();
                // A successful response still ends the chain when its body carries a non-empty
                // mMessage. That message is shown, and no further part is requested.
                if (response.isSuccessful()) {
                    cGDID_BaseIntroductionInfo lBasePassportInfo = response.body();
                    if ((lBasePassportInfo != null) &&
                            (lBasePassportInfo.mMessage != null) &&
                            (lBasePassportInfo.mMessage.length() > 0)) {
                        showFailMessage(lBasePassportInfo.mMessage);
                        return;
                    }
                    // A null body or a null list also ends the chain, with no message.
                    if (lBasePassportInfo == null || lBasePassportInfo.mArrayListIntroductionInfo == null) {
                        return;
                    }
                    // The returned items are copied into a new ArrayList before they are passed
                    // on, so the stored part is a separate list from the one in the body.
                    ArrayList lArrayList = new ArrayList(lBasePassportInfo.mArrayListIntroductionInfo);
                    showIntroductionActivity(pEnumDashboard, lArrayList);
                } else if (response != null) {
                    // For example, a 404 reply shows "Error code 404".
                    showFailMessage("Error code " + response.code());
                } else {
                    showFailMessage("");
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseIntroductionInfo> call, Throwable t) {
                hideProgressDialog();
                if (t != null) {
                    // The exception's message is shown as it is.
                    String lErrorMessage = t.getMessage();
                    showFailMessage(lErrorMessage);
                } else {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * Collects the results of the chained requests of a module and opens its screen once all are loaded.
     *
     * @param pEnumDashboard
     * @param pArrayList
     */
    private void showIntroductionActivity(enumModuleDaskboard pEnumDashboard, ArrayList pArrayList) {
        if (pArrayList == null) {
            return;
        }

        // IDC needs one request and opens its screen at once. The other modules gather their parts
        // across several callbacks.
        switch (pEnumDashboard) {
            case IDC_MODULE: {
                Intent lIntentCorrection = new Intent(cGDID_CorrectionProcedureActivity.this, cGDID_CorrectionIDCActivity.class);
                if (pArrayList != null) {
                    lIntentCorrection.putParcelableArrayListExtra("list_document_type_info", pArrayList);
                }
                startActivity(lIntentCorrection);
                break;
            }
            case CRVS_MODULE: {
                // The first callback finds birth null, stores the list and requests "wc". The
                // second finds wedding null, stores it and requests "dc". The third stores death.
                // Only then are all three non-null, so the screen opens once per completed chain.
                if (mArrayListBirthInfo == null) {
                    mArrayListBirthInfo = pArrayList;
                    getCorrectProcedure(enumModuleDaskboard.CRVS_MODULE, "wc");
                } else if (mArrayListWeddingInfo == null) {
                    mArrayListWeddingInfo = pArrayList;
                    getCorrectProcedure(enumModuleDaskboard.CRVS_MODULE, "dc");
                } else {
                    mArrayListDeathInfo = pArrayList;
                }

                if ((mArrayListBirthInfo != null)
                        && (mArrayListWeddingInfo != null)
                        && (mArrayListDeathInfo != null)) {
                    Intent lIntentCorrection = new Intent(cGDID_CorrectionProcedureActivity.this, cGDID_CorrectionCRVSActivity.class);
                    lIntentCorrection.putParcelableArrayListExtra("list_birth_info", mArrayListBirthInfo);
                    lIntentCorrection.putParcelableArrayListExtra("list_wedding_info", mArrayListWeddingInfo);
                    lIntentCorrection.putParcelableArrayListExtra("list_death_info", mArrayListDeathInfo);
                    startActivity(lIntentCorrection);
                    // Clearing the lists after the start lets the next tap begin a fresh chain
                    // instead of reopening with old parts.
                    mArrayListBirthInfo = null;
                    mArrayListWeddingInfo = null;
                    mArrayListDeathInfo = null;
                }
                break;
            }
            case RS_MODULE: {
                // The first list received fills the family book part and triggers one more
                // request. The next response fills the staying part, and then both are sent to the
                // residence screen.
                if (mArrayListFamilyBookInfo == null) {
                    mArrayListFamilyBookInfo = pArrayList;
                    getCorrectProcedure(enumModuleDaskboard.RS_MODULE, "rb");
                } else {
                    mArrayListStayingInfo = pArrayList;
                }

                if ((mArrayListFamilyBookInfo != null) &&
                        (mArrayListStayingInfo != null)) {
                    Intent lIntentCorrection = new Intent(cGDID_CorrectionProcedureActivity.this, cGDID_RSNewsActivity.class);
                    lIntentCorrection.putParcelableArrayListExtra("list_family_book_info", mArrayListFamilyBookInfo);
                    lIntentCorrection.putParcelableArrayListExtra("list_staying_book_info", mArrayListStayingInfo);
                    startActivity(lIntentCorrection);
                    mArrayListFamilyBookInfo = null;
                    mArrayListStayingInfo = null;
                }
                break;
            }
            case PS_MODULE: {
                // The same two-step pattern: the first response fills the normal list and triggers
                // one more request. The second fills the worker list and opens the passport
                // screen.
                if (mArrayListPPNormalInfo == null) {
                    mArrayListPPNormalInfo = pArrayList;
                    getCorrectProcedure(enumModuleDaskboard.PS_MODULE, "pp_w");
                } else {
                    mArrayListPPWorkerInfo = pArrayList;
                }

                if ((mArrayListPPNormalInfo != null) &&
                        (mArrayListPPWorkerInfo != null)) {
                    Intent lIntentCorrection = new Intent(cGDID_CorrectionProcedureActivity.this, cGDID_PassportNewsActivity.class);
                    lIntentCorrection.putParcelableArrayListExtra("list_passport_normal_info", mArrayListPPNormalInfo);
                    lIntentCorrection.putParcelableArrayListExtra("list_passport_worker_info", mArrayListPPWorkerInfo);
                    startActivity(lIntentCorrection);
                    mArrayListPPNormalInfo = null;
                    mArrayListPPWorkerInfo = null;
                }
                break;
            }
        }
    }
}
