/*
 * Lists four service departments and, when one is tapped, downloads that department's introduction
 * documents before opening its news screen. A tap in handleItemClick clears the department's
 * result slots and fetches its first document group through getIntroductionInfo. Each reply with a
 * non-empty list goes to showIntroductionActivity, which fills the next empty slot and, for
 * departments with several groups, requests the next group. Once every slot of the department is
 * filled, a delayed runnable starts the news screen with the lists as parcelable extras and
 * empties the slots. Requests in a chain run one after another, because each one is only sent from
 * the previous reply.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_BaseIntroductionInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_RecycleViewItemInfo;
import gov.torrono.android.view.adapter.cGDID_RecycleViewUIBaseAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ServiceInformationActivity extends cGDID_Activity {
    private RecyclerView    mRecycleViewService = null;
    private cGDID_RecycleViewUIBaseAdapter mRecyleAdapterService = null;
    /**
     * Holds the item infos in display order (CRVS, IDC, passport, RS). It is the same list object
     * the adapter gets, so the positions in handleItemClick match the rows shown.
     */
    private ArrayList mArrayList = null;

    /**
     * Slots filled one by one by responses in showIntroductionActivity. They are cleared when the
     * module's item is tapped and after the matching news screen is launched.
     */
    private ArrayList   mArrayListPPWorkerInfo = null;
    /**
     * Filled by the reply to "pp_n", the first request of the passport chain; the worker slot
     * above is filled by the following "pp_w" reply.
     */
    private ArrayList   mArrayListPPNormalInfo = null;
    /**
     * Filled by the "bc" reply; the CRVS chain fills birth, then wedding, then death.
     */
    private ArrayList   mArrayListBirthInfo = null;
    /**
     * Filled by the "wc" reply, which is requested only after the birth slot is set.
     */
    private ArrayList   mArrayListWeddingInfo = null;
    /**
     * Filled by the "dc" reply; the CRVS launch waits for this last slot.
     */
    private ArrayList   mArrayListDeathInfo = null;
    /**
     * Filled by the "fb" reply, the first request of the RS chain.
     */
    private ArrayList   mArrayListFamilyBookInfo = null;
    /**
     * Filled by the "rb" reply, which is requested only after the family book slot is set.
     */
    private ArrayList   mArrayListStayingInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_information_activity_layout);

        createActionBar(getString(R.string.service_information));
        mRecycleViewService = (RecyclerView) findViewById(R.id.id_recycleViewService);
        mIsNoneProgressThread = true;

        ArrayList<cGDID_RecycleViewItemInfo> lArrayList = new ArrayList<>();
        // Builds exactly four rows, and the index picks each row's title, icon and item type;
        // another row needs both a higher bound and its own case.
        for(int i=0;i<4;i++) {
            cGDID_RecycleViewItemInfo lItemInfo = new cGDID_RecycleViewItemInfo();

            String lItemName = "";
            int lImageID = 0;
            // This default only stays in place for an index that has no case; indexes 0 to 3 each
            // set their own type.
            cGDID_Constant.enumItemType lEnumItemType = cGDID_Constant.enumItemType.CRVS;
            switch (i)
            {
                case 0:
                    lItemName = getString(R.string.crvs_department);
                    lImageID = R.drawable.ic_service_crvs;
                    lEnumItemType = cGDID_Constant.enumItemType.CRVS;
                    break;
                case 1:
                    lItemName = getString(R.string.identification);
                    lImageID = R.drawable.ic_service_idc;
                    lEnumItemType = cGDID_Constant.enumItemType.IDC;
                    break;
                case 2:
                    lItemName = getString(R.string.passport_department);
                    lImageID = R.drawable.ic_service_passport;
                    lEnumItemType = cGDID_Constant.enumItemType.PP;
                    break;
                case 3:
                    lItemName = getString(R.string.rs_department);
                    lImageID = R.drawable.ic_service_rs;
                    lEnumItemType = cGDID_Constant.enumItemType.RS;
                    break;
            }

            lItemInfo.mTitle = lItemName;
            lItemInfo.mImageID = lImageID;
            lItemInfo.mEnumItemType = lEnumItemType;
            lArrayList.add(lItemInfo);
        }

        mArrayList = lArrayList;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleViewService.setLayoutManager(layoutManager);
        mRecyleAdapterService = new cGDID_RecycleViewUIBaseAdapter(this,lArrayList);
        mRecycleViewService.setAdapter(mRecyleAdapterService);
        mRecycleViewService.setHasFixedSize(true);
    }
    /**
     * Sends one introduction request for the given information ID and passes a usable reply to
     * showIntroductionActivity, tagged with the department. A null or empty ID, a missing general
     * class or no connection ends the call before the progress dialog appears; only the
     * no-connection case shows a message.
     */
    private void getIntroductionInfo(cGDID_Constant.enumModuleDaskboard lEnumDashboard,String lInformationID) {
        if ((lInformationID == null))
            return;

        if (lInformationID.length() <= 0)
            return;

        if (mGeneralClass == null)
            return;

        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // On the path that reaches showIntroductionActivity the dialog stays up, and the launch
        // runnable hides it later; every other exit of the callbacks hides it here.
        showProgressDialog();

        // HTTP Request
        mGeneralClass.getGDINewsInformation(lInformationID,new Callback<cGDID_BaseIntroductionInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseIntroductionInfo> call, Response<cGDID_BaseIntroductionInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BaseIntroductionInfo lgGDID_BaseIntroductionInfo = response.body();
                    // A non-empty server message counts as a failure even with a 2xx status: the
                    // message is shown and no list is read.
                    if ((lgGDID_BaseIntroductionInfo != null) && (lgGDID_BaseIntroductionInfo.mMessage != null) && (lgGDID_BaseIntroductionInfo.mMessage.length() > 0)) {
                        showFailMessage(lgGDID_BaseIntroductionInfo.mMessage);
                        hideProgressDialog();
                    } else {
                        if (lgGDID_BaseIntroductionInfo == null) {
                            hideProgressDialog();
                            return;
                        }

                        ArrayList lArrayListIntroductionInfo = lgGDID_BaseIntroductionInfo.mArrayListIntroductionInfo;
                        if (lArrayListIntroductionInfo == null) {
                            hideProgressDialog();
                            return;
                        }

                        // Copies the list, so the slot filled later holds a separate ArrayList
                        // rather than the response body's own field.
                        ArrayList lArrayListDocumentTypeInfo = new ArrayList(lArrayListIntroductionInfo);
                        // An empty list ends the flow quietly: nothing is stored and no further
                        // request of the chain is sent.
                        if (lArrayListDocumentTypeInfo.size() > 0) {
                            showIntroductionActivity(lEnumDashboard,lArrayListDocumentTypeInfo);
                        } else
                            hideProgressDialog();
                    }
                }
                else {
                    // For a non-2xx reply the HTTP status is shown, for example "Error code 404"
                    // for status 404.
                    if (response != null)
                        showFailMessage("Error code " + response.code());
                    else
                        showFailMessage("");

                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseIntroductionInfo> call, Throwable t) {
                hideProgressDialog();
                String lMessage;
                if (t != null) {
                    lMessage = t.getMessage();
                    showFailMessage(lMessage);

                } else
                    showFailMessage("");
            }
        });
    }

    /**
     * Stores a non-empty reply in the department's next free slot, then either requests the next
     * group or, once all slots are set, schedules the news screen. The slot is chosen only by
     * which slots are still null, so replies must arrive in the order their requests were sent.
     * For CRVS, the "bc" reply goes to birth and sends "wc"; that reply goes to wedding and sends
     * "dc"; the third reply lands in death and the launch is posted.
     */
    private void showIntroductionActivity(cGDID_Constant.enumModuleDaskboard lEnumDashboard,ArrayList lArrayListDocumentTypeInfo) {
        if (lArrayListDocumentTypeInfo == null)
            return;

        if (lArrayListDocumentTypeInfo.size() == 0)
            return;

        // The handler is bound to the current thread's looper, and each launch is posted after
        // cGDID_Constant.DELAY_AS_MILISECOND.
        final Handler handler = new Handler();
        switch (lEnumDashboard) {
            case CRVS_MODULE:
                if (mArrayListBirthInfo == null) {
                    mArrayListBirthInfo = lArrayListDocumentTypeInfo;
                    getIntroductionInfo(cGDID_Constant.enumModuleDaskboard.CRVS_MODULE,"wc");
                } else {
                    if (mArrayListWeddingInfo == null) {
                        mArrayListWeddingInfo = lArrayListDocumentTypeInfo;
                        getIntroductionInfo(cGDID_Constant.enumModuleDaskboard.CRVS_MODULE,"dc");
                    }
                    else
                        mArrayListDeathInfo = lArrayListDocumentTypeInfo;
                }

                // Both checks first pass on the third reply, because every stored list was already
                // checked to be non-empty.
                if ((mArrayListBirthInfo != null) && (mArrayListWeddingInfo != null) && (mArrayListDeathInfo != null))
                {
                    if ((mArrayListBirthInfo.size() > 0) && (mArrayListWeddingInfo.size() > 0) && (mArrayListDeathInfo.size() > 0))
                    {
                        // Launches 1000 ms later. Slots are also reset inside this runnable.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Intent lIntent = new Intent(cGDID_ServiceInformationActivity.this, cGDID_CRVSNewsActivity.class);
                                lIntent.putParcelableArrayListExtra("list_birth_info",mArrayListBirthInfo);
                                lIntent.putParcelableArrayListExtra("list_wedding_info",mArrayListWeddingInfo);
                                lIntent.putParcelableArrayListExtra("list_death_info",mArrayListDeathInfo);
                                startActivity(lIntent);

                                // Clearing the slots lets the next tap start a fresh chain; the
                                // intent extras already hold the lists.
                                mArrayListBirthInfo = null;
                                mArrayListWeddingInfo = null;
                                mArrayListDeathInfo = null;

                                hideProgressDialog();
                            }
                        }, cGDID_Constant.DELAY_AS_MILISECOND);
                    }
                }

                break;
            case PS_MODULE:
                // For example, the "pp_n" reply finds this slot null, stores itself here and sends
                // "pp_w"; the "pp_w" reply then finds it set and goes to the worker slot.
                if (mArrayListPPNormalInfo == null) {
                    mArrayListPPNormalInfo = lArrayListDocumentTypeInfo;
                    getIntroductionInfo(cGDID_Constant.enumModuleDaskboard.PS_MODULE,"pp_w");
                }
                else
                    mArrayListPPWorkerInfo = lArrayListDocumentTypeInfo;

                if ((mArrayListPPNormalInfo != null) && (mArrayListPPWorkerInfo != null))
                {
                    if ((mArrayListPPNormalInfo.size() > 0) && (mArrayListPPWorkerInfo.size() > 0)) {
                        // Unlike the CRVS and RS branches, this branch calls showProgressDialog
                        // again before the delay.
                        showProgressDialog();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Intent lIntent = new Intent(cGDID_ServiceInformationActivity.this, cGDID_PassportNewsActivity.class);
                                lIntent.putParcelableArrayListExtra("list_passport_normal_info",mArrayListPPNormalInfo);
                                lIntent.putParcelableArrayListExtra("list_passport_worker_info",mArrayListPPWorkerInfo);
                                startActivity(lIntent);

                                mArrayListPPNormalInfo = null;
                                mArrayListPPWorkerInfo = null;
                                hideProgressDialog();
                            }
                        }, cGDID_Constant.DELAY_AS_MILISECOND);
                    }
                }
                break;
            case IDC_MODULE:
                // A single-group department: no slots are used, and the reply is handed straight
                // to the news screen after the delay.
                showProgressDialog();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent lIntent = new Intent(cGDID_ServiceInformationActivity.this, cGDID_IDCNewsActivity.class);
                        if (lArrayListDocumentTypeInfo != null)
                            lIntent.putParcelableArrayListExtra("list_document_type_info",lArrayListDocumentTypeInfo);
                        startActivity(lIntent);

                        hideProgressDialog();
                    }
                }, cGDID_Constant.DELAY_AS_MILISECOND);
                break;
            case RS_MODULE:
                // Uses the same two-step pattern as passport: the "fb" reply fills the family book
                // slot and sends "rb", and the "rb" reply fills the staying slot.
                if (mArrayListFamilyBookInfo == null) {
                    mArrayListFamilyBookInfo = lArrayListDocumentTypeInfo;
                    getIntroductionInfo(cGDID_Constant.enumModuleDaskboard.RS_MODULE,"rb");
                }
                else
                    mArrayListStayingInfo = lArrayListDocumentTypeInfo;

                if ((mArrayListFamilyBookInfo != null) && (mArrayListStayingInfo != null))
                {
                    if ((mArrayListFamilyBookInfo.size() > 0) && (mArrayListStayingInfo.size() > 0)) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Intent lIntent = new Intent(cGDID_ServiceInformationActivity.this, cGDID_RSNewsActivity.class);
                                lIntent.putParcelableArrayListExtra("list_family_book_info",mArrayListFamilyBookInfo);
                                lIntent.putParcelableArrayListExtra("list_staying_book_info",mArrayListStayingInfo);
                                startActivity(lIntent);

                                mArrayListFamilyBookInfo = null;
                                mArrayListStayingInfo = null;
                                hideProgressDialog();
                            }
                        }, cGDID_Constant.DELAY_AS_MILISECOND);
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * Maps a tapped row to its department and sends that department's first request. The slots of
     * a multi-step department are cleared first, so slots left over from a chain that stopped
     * midway, for example after a failed request, cannot push the next replies into the wrong
     * slots. The position is used as given; only a null or empty list is rejected.
     */
    public void handleItemClick(int position)
    {
        if (mArrayList == null)
            return;

        if (mArrayList.size() == 0)
            return;

        Object lObject = mArrayList.get(position);
        if (lObject instanceof cGDID_RecycleViewItemInfo)
        {
            cGDID_RecycleViewItemInfo lRecycleViewItemInfo = (cGDID_RecycleViewItemInfo)lObject;
            switch (lRecycleViewItemInfo.mEnumItemType)
            {
                case CRVS:
                    mArrayListBirthInfo = null;
                    mArrayListWeddingInfo = null;
                    mArrayListDeathInfo = null;
                    getIntroductionInfo(cGDID_Constant.enumModuleDaskboard.CRVS_MODULE,"bc");
                    break;
                case PP:
                    mArrayListPPNormalInfo = null;
                    mArrayListPPWorkerInfo = null;
                    getIntroductionInfo(cGDID_Constant.enumModuleDaskboard.PS_MODULE,"pp_n");
                    break;
                case IDC:
                    getIntroductionInfo(cGDID_Constant.enumModuleDaskboard.IDC_MODULE,"idc");
                    break;
                case RS:
                    mArrayListFamilyBookInfo = null;
                    mArrayListStayingInfo = null;
                    getIntroductionInfo(cGDID_Constant.enumModuleDaskboard.RS_MODULE,"fb");
                    break;
                default:
                    break;
            }
        }
    }


}
