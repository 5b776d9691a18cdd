package gov.torrono.android.fragement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_CreateDocumentLostFoundActivity;
import gov.torrono.android.activity.cGDID_DocumentLostFoundDetailActivity;
import gov.torrono.android.activity.cGDID_LoginActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AttachmentInfo;
import gov.torrono.android.model.cGDID_BaseAttachmentInfo;
import gov.torrono.android.model.cGDID_BaseCountLFBDocumentInfo;
import gov.torrono.android.model.cGDID_BaseDocumentTypeInfo;
import gov.torrono.android.model.cGDID_BaseLFBDocumentInfo;
import gov.torrono.android.model.cGDID_BaseLocationInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_LostFoundDocumentInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists lost-and-found documents fetched from the server in pages of 50, and opens the detail and
 * create screens. mAdapter, mArrayListInfo, mNumOffset and mCountAllItemInfo are inherited from
 * cGDID_PullRefreshFragment.
 */
public class cGDID_ListLFBDAllFragment extends cGDID_PullRefreshFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String FORWARD_SLASH = "/";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    //request code
    public static final int REQUEST_CODE_DELETE_ITEM = 107;
    /**
     * These request codes are case labels in onActivityResult, so they must stay distinct.
     * REQUEST_CODE_DELETE_ITEM is the code used when opening the detail screen.
     */
    public static final int LOGIN_REQUEST_CODE = 102;
    public static final int REQUEST_CODE_UPDATE_LISTVIEW = 100;
    public static final int REQUEST_CODE_CREATE = 109;

    /**
     * Index of the item last opened in the detail screen. It is passed to deleteLFDocumentFromList
     * when that screen reports the document as deleted.
     */
    public int mPosition = 0;
    /**
     * Document types from the last getAllDepartmentInfo response. getCommuneInfo reads them at the
     * end of the chain, which is why they are kept on a field.
     */
    public ArrayList mListDocumentTypeInfo;

    public cGDID_ListLFBDAllFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment cGDID_ListLFBDAllFragment.
     */
    public static cGDID_ListLFBDAllFragment newInstance(String param1, String param2) {
        // The params go into a Bundle so the fragment gets them back from getArguments after the
        // system recreates it.
        cGDID_ListLFBDAllFragment fragment = new cGDID_ListLFBDAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the empty constructor, which
        // leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // mGeneralClass and mDocumentType are set before the first load at the end of this method.
        // getLostFoundDocumentInfo returns early while mGeneralClass is null, and loadData skips
        // reloading for the QA and hot news types.
        View v = inflater.inflate(R.layout.pull_refresh_fragment_layout, container, false);
        //create cGDIDGeneralClass
        mGeneralClass = new cGDIDGeneralClass(getActivity());
        //assign value for type of document
        mDocumentType = cGDID_Constant.enumDocumentType.LOSE_FOUND_DOCUMENT;
        //assign value for type of QA
        mEnumQAType = cGDID_Constant.enumQAType.ALL;

        mBtnFloatAdd = (FloatingActionButton) v.findViewById(R.id.fab);
        mBtnFloatAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickedAddFloatButton();
            }
        });

        // Official users cannot create documents, so the add button is hidden for them. Any other
        // permission_type keeps it visible.
        if (true == getPreference("permission_type").equals("OFFICIAL_USER")) {
            //ẩn button add vì user không có quyền tạo
            hideFloatActionButton(v);
        }
        //setcomponent
        setComponents(v);
        //load lost found info
        getLostFoundDocumentInfo();

        return v;
    }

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

    @Override
    public void loadData() {
        super.loadData();
        // The reload applies only to lost-and-found lists. This fragment sets mDocumentType to
        // LOSE_FOUND_DOCUMENT in onCreateView, so the guard passes here.
        if (mDocumentType != cGDID_Constant.enumDocumentType.QUESTION_AND_ANSWER &&
                mDocumentType != cGDID_Constant.enumDocumentType.HOT_NEWS) {
            //Lấy lại toàn bộ hồ sơ lf từ server
            getLostFoundDocumentInfo();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (mDocumentType != cGDID_Constant.enumDocumentType.QUESTION_AND_ANSWER &&
                mDocumentType != cGDID_Constant.enumDocumentType.HOT_NEWS) {
            // Paging stops once the list holds exactly one entry more than the server total from
            // getCountLostFoundDocumentInfo. For a total of 120 that means a size of 121.
            // Otherwise the next page of 50 is requested in the background.
            if (mArrayListInfo.size() - 1 == mCountAllItemInfo) {
                mAdapter.dismissLoading();
            } else {
                //Lấy tiếp các hồ sơ từ server
                new cGDID_Asynctask().execute();
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        super.onItemClick(v, position);
        // A null list or a position at or past its end is ignored.
        if (null == mArrayListInfo) {
            return;
        }
        if (position >= mArrayListInfo.size()) {
            return;
        }
        switch (mDocumentType) {
            case LOSE_FOUND_DOCUMENT:
                // Only lost-and-found entries open the detail. mPosition is remembered so the row
                // can be removed if the detail screen reports a deletion.
                Object objInfo = mArrayListInfo.get(position);
                if (objInfo instanceof cGDID_LostFoundDocumentInfo) {
                    cGDID_LostFoundDocumentInfo outputInfo = (cGDID_LostFoundDocumentInfo) mArrayListInfo.get(position);
                    mPosition = position;
                    getLostFoundAttachmentInfo(outputInfo);
                }
                break;
            default:
                break;
        }
    }

    //xóa lost found document khỏi list khi đã xóa trong màn hình detail document
    public void deleteLFDocumentFromList(String id, int positon) {
        // A null or empty id is ignored. The adapter gets both the id and the position saved when
        // the item was opened.
        if (id == null) {
            return;
        }
        if (id.length() == 0) {
            return;
        }
        if (mAdapter != null) {
            //Delete item by ID from List
            mAdapter.deleteItem(id, positon);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * lấy về các cái lost found document thỏa mãn trạng thái approved/verified
     */
    public void getLostFoundDocumentInfo() {
        //Khi chưa co cGDIDGeneralClass khởi tạo lần đầu
        if (null == mGeneralClass) {
            return;
        }

        //check mang internet
        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        //Neu ket noi mang dc
        //Hien thi giao dien dang tai
        showProgressDialog();

        // Loads the first page: up to 50 documents from offset 0, filtered by department when one
        // is selected. On success the list is replaced, then the total is requested.
        int iSourceDept = 0;

        // Department id sent as deptId: IDC 1, CRVS 2, RS 3, PP 10. ALL leaves it at 0, so no
        // deptId filter is sent. The same mapping appears in getCountLostFoundDocumentInfo, in the
        // paging task and in the document type filter of getCommuneInfo, and all four must stay in
        // step.
        switch (mEnumQAType) {
            case IDC://IDC
                iSourceDept = 1;
                break;
            case CRVS://CRVS
                iSourceDept = 2;
                break;
            case RS://RS
                iSourceDept = 3;
                break;
            case PP://PP
                iSourceDept = 10;
                break;
            case ALL://ALL
                break;
            default:
                break;
        }

        //filter
        Map<String, String> filter = new HashMap<>();
        filter.put("limit", String.valueOf(cGDID_Constant.LIMIT_ITEM));
        filter.put("offset", String.valueOf(0));
        if (iSourceDept > 0) {
            filter.put("deptId", String.valueOf(iSourceDept));
        }

        mGeneralClass.getLFBFilterInfo(filter, new Callback<cGDID_BaseLFBDocumentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLFBDocumentInfo> call, Response<cGDID_BaseLFBDocumentInfo> response) {
                //lấy ket qua trả về
                if (response.isSuccessful()) {
                    cGDID_BaseLFBDocumentInfo object = response.body();
                    // A non-empty mMessage in a successful response is shown as an error instead
                    // of using the data.
                    if (object != null && object.mMessage != null && object.mMessage.length() > 0) {
                        showFailMessage(object.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    //Nếu ko có mảng thì dừng
                    if (object.mArrayListLFDocumentInfo == null) {
                        //Ẩn hiện hôp thoại hủy khi xảy ra exception
                        hideProgressDialog();
                        return;
                    }
                    //Khoi tao mang rong
                    ArrayList arrayListInfoOutput = new ArrayList<>(object.mArrayListLFDocumentInfo);
                    //Xóa tất cả những phần tử cũ đi trong mảng truy vấn
                    mArrayListInfo.clear();

                    // mArrayListInfo keeps only cGDID_LostFoundDocumentInfo entries, while the
                    // adapter gets the whole copied list. mNumOffset is then reset to 0, so the
                    // next load more starts from offset 50. The total count is fetched last,
                    // because onLoadMore needs it to know when to stop.
                    for (int index = 0; index < arrayListInfoOutput.size(); index++) {
                        if (arrayListInfoOutput.get(index) instanceof cGDID_LostFoundDocumentInfo) {
                            cGDID_LostFoundDocumentInfo outputInfo = (cGDID_LostFoundDocumentInfo) arrayListInfoOutput.get(index);
                            //Init value for input
                            mArrayListInfo.add(outputInfo);
                        }
                    }
                    //Khởi tạo lại
                    mAdapter.addAll(arrayListInfoOutput);
                    //Reset offset
                    mNumOffset = 0;

                    //Get number of lost found item
                    getCountLostFoundDocumentInfo();
                } else {
                    // A failed status is reported with its HTTP code, for example "Error code
                    // 500".
                    if (null != response) {
                        String popupFailMessage = "Error code " + response.code();
                        showFailMessage(popupFailMessage);
                    } else {
                        showFailMessage("");
                    }
                }
                //Ẩn hiện hôp thoại hủy khi xong
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLFBDocumentInfo> call, Throwable t) {
                //Ẩn hiện hôp thoại hủy khi xảy ra exception
                hideProgressDialog();
                if (t != null) {
                    String popupFailMessage = t.getMessage();
                    showFailMessage(popupFailMessage);
                } else {
                    showFailMessage("");
                }
            }
        });
    }

    /**
     * lấy về số lượng lost found document
     */
    public void getCountLostFoundDocumentInfo() {
        //Khi chưa co cGDIDGeneralClass khởi tạo lần đầu
        if (null == mGeneralClass) {
            return;
        }

        //check mang internet
        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        //Neu ket noi mang dc
        //Hien thi giao dien dang tai
        showProgressDialog();
        // Same department mapping as the list request, so the total counts the same filtered set
        // that the list pages through.
        int iSourceDept = 0;

        switch (mEnumQAType) {
            case IDC://IDC
                iSourceDept = 1;
                break;
            case CRVS://CRVS
                iSourceDept = 2;
                break;
            case RS://RS
                iSourceDept = 3;
                break;
            case PP://PP
                iSourceDept = 10;
                break;
            case ALL://ALL
                break;
            default:
                break;
        }

        //filter
        Map<String, String> filter = new HashMap<>();
        // "count=all" asks for the total instead of a page, so no limit or offset is sent.
        filter.put("count", "all");//lấy tất cả
        if (iSourceDept > 0) {
            filter.put("deptId", String.valueOf(iSourceDept));
        }

        mGeneralClass.getCountLFBFilterInfo(filter, new Callback<cGDID_BaseCountLFBDocumentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseCountLFBDocumentInfo> call, Response<cGDID_BaseCountLFBDocumentInfo> response) {
                //lấy ket qua trả về
                if (response.isSuccessful()) {
                    cGDID_BaseCountLFBDocumentInfo object = response.body();
                    if (object != null && object.mMessage != null && object.mMessage.length() > 0) {
                        showFailMessage(object.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    //Nếu ko có mảng thì dừng
                    if (object.mCountLostingFoundingDocumentInfo == null) {
                        //Ẩn hiện hôp thoại hủy khi xảy ra exception
                        hideProgressDialog();
                        return;
                    }
                    // This total drives the stop check in onLoadMore and the offset step in the
                    // paging task.
                    mCountAllItemInfo = object.mCountLostingFoundingDocumentInfo.mTotal;
                } else {
                    if (null != response) {
                        String popupFailMessage = "Error code " + response.code();
                        showFailMessage(popupFailMessage);
                    } else {
                        showFailMessage("");
                    }
                }
                //Ẩn hiện hôp thoại hủy khi xong
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseCountLFBDocumentInfo> call, Throwable t) {
                //Ẩn hiện hôp thoại hủy khi xảy ra exception
                hideProgressDialog();
                if (t != null) {
                    String popupFailMessage = t.getMessage();
                    showFailMessage(popupFailMessage);
                } else {
                    showFailMessage("");
                }
            }
        });
    }

    //lấy dữ liệu hồ sơ cho màn hình detail
    public void getLostFoundAttachmentInfo(final cGDID_LostFoundDocumentInfo inputInfo) {
        //input là null
        if (null == inputInfo) {
            // Needs a document with a non-empty mID. Otherwise nothing is requested and no dialog
            // is shown.
            return;
        }
        //id
        String id = inputInfo.mID;
        //check id null
        if (null == id) {
            return;
        }
        //id là ""
        if (id.length() == 0) {
            return;
        }
        //general function null
        if (null == mGeneralClass) {
            return;
        }
        //check mang internet
        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        //Neu ket noi mang dc
        //Hien thi giao dien dang tai
        showProgressDialog();

        // Fetches the attachments of one document, turns them into image URLs, stores them on the
        // document and then opens the detail screen with it.
        mGeneralClass.getAttachmentDocumentInfo(id, new Callback<cGDID_BaseAttachmentInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseAttachmentInfo> call, Response<cGDID_BaseAttachmentInfo> response) {
                //lấy ket qua trả về
                if (response.isSuccessful()) {
                    cGDID_BaseAttachmentInfo object = response.body();
                    if (object != null && object.mMessage != null && object.mMessage.length() > 0) {
                        showFailMessage(object.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    //Nếu ko có mảng thì dừng
                    if (object.mArrayListAttachmentInfo == null) {
                        //Ẩn hiện hôp thoại hủy khi xảy ra exception
                        hideProgressDialog();
                        return;
                    }
                    //Khoi tao mang rong
                    ArrayList arrayListInfoOutput = new ArrayList<>(object.mArrayListAttachmentInfo);
                    ArrayList arrayImgPath = new ArrayList<>();
                    for (int index = 0; index < arrayListInfoOutput.size(); index++) {
                        if (arrayListInfoOutput.get(index) instanceof cGDID_AttachmentInfo) {
                            cGDID_AttachmentInfo outputInfo = (cGDID_AttachmentInfo) arrayListInfoOutput.get(index);
                            //image API
                            String imageAPI = mGeneralClass.getImageAPI();
                            //Fit image to display
                            if (outputInfo.mID != null) {
                                // The image URL is the query appended to getImageAPI(). For mID
                                // "12" and mFormat "jpg" the appended part is "id=12&format=jpg".
                                // Attachments without an mID get no URL.
                                String linkImage = imageAPI + "id=" + outputInfo.mID + "&format=" + outputInfo.mFormat;
                                arrayImgPath.add(linkImage);
                            }
                        }
                    }

                    //chuyển mảng string nhận dc ra mảng thuộc tính bên inputInfo
                    inputInfo.mArrayListAttachmentInfo = arrayImgPath;
                    //neu ko co type thi dung
                    if (null == inputInfo.mType) {
                        // A document without a type, null or empty, is not opened in the detail
                        // screen.
                        hideProgressDialog();
                        return;
                    }
                    if (inputInfo.mType.length() == 0) {
                        hideProgressDialog();
                        return;
                    }
                    //bat dau goi trang detail cho hs
                    //request Code
                    //create document info
                    Intent mDocumentDetailInfo = new Intent(getActivity(), cGDID_DocumentLostFoundDetailActivity.class);

                    //đẩy data sang màn hình detail
                    mDocumentDetailInfo.putExtra("document_lost_found_info", inputInfo);
                    //Start document detail Activity
                    startActivityForResult(mDocumentDetailInfo, REQUEST_CODE_DELETE_ITEM);
                } else {
                    if (null != response) {
                        String popupFailMessage = "Error code " + response.code();
                        showFailMessage(popupFailMessage);
                    } else {
                        showFailMessage("");
                    }
                }
                //Ẩn hiện hôp thoại hủy khi xong
                hideProgressDialog();
            }


            @Override
            public void onFailure(Call<cGDID_BaseAttachmentInfo> call, Throwable t) {
                //Ẩn hiện hôp thoại hủy khi xảy ra exception
                hideProgressDialog();
                if (t != null) {
                    String popupFailMessage = t.getMessage();
                    showFailMessage(popupFailMessage);
                } else {
                    showFailMessage("");
                }
            }
        });
    }

    //User bấm vào dấu (+) để tạo mới hồ sơ
    public void handleClickedAddFloatButton() {
        //Khong phai user offical
        //Situation 1: check xem có user_id ko
        String userID = getPreference("user_id");
        // Without a stored user_id the user is sent to login first, and a RESULT_OK from there
        // continues with getAllDepartmentInfo in onActivityResult. With an id, the lookup chain
        // starts at once.
        if (userID == null || userID.length() <= 0) {
            //Tạo intent từ Fragment và gọi đến activity khác
            Intent createDocumentIntent = new Intent(getActivity(), cGDID_LoginActivity.class);
            //Put key value for position come from
            createDocumentIntent.putExtra("parent_screen", "create_document_screen");
            //Start login activity
            startActivityForResult(createDocumentIntent, LOGIN_REQUEST_CODE);
        } else {
            //get information of all category document
            getAllDepartmentInfo();
        }
        //xóa những ảnh trong folder phục vụ chụp với url file:///storage/emulated/0/Pictures/.GDI News
        if (mGeneralClass != null) {
            // The ".GDI News" folder under the public Pictures directory, used for captured
            // photos, is emptied on every tap, whether or not the user is logged in.
            String external = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File object = new File(external + FORWARD_SLASH + ".GDI News");
            mGeneralClass.deleteFolderFromDirectory(object);
        }
    }
    //**************

    /*
     * Người nào mới đăng nhập vào hệ thống
     * Lấy toàn bộ thông tin loại tài liệu lf
     */
    public void getAllDepartmentInfo() {
        //Khi chưa co cGDIDGeneralClass khởi tạo lần đầu
        if (null == mGeneralClass) {
            // First step of the create chain: document types, then provinces, then districts of
            // the first province, then communes of the first district, then the create screen. The
            // progress dialog shown here stays up through the whole chain. getProvinceInfo and
            // getDistrictInfo show none of their own, and each step hides it only when the chain
            // stops.
            return;
        }

        //check mang internet
        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        //Neu ket noi mang dc
        //Hien thi giao dien dang tai
        showProgressDialog();
        mGeneralClass.getDocumentTypeInfo(new Callback<cGDID_BaseDocumentTypeInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseDocumentTypeInfo> call, Response<cGDID_BaseDocumentTypeInfo> response) {
                //lấy ket qua trả về
                if (response.isSuccessful()) {
                    cGDID_BaseDocumentTypeInfo object = response.body();
                    if (object != null && object.mMessage != null && object.mMessage.length() > 0) {
                        showFailMessage(object.mMessage);
                        //Ẩn hiện hôp thoại hủy khi xảy ra exception
                        hideProgressDialog();
                        return;
                    }
                    //Nếu ko có mảng thì dừng
                    if (object.mArrayListDocumentTypeInfo == null) {
                        //Ẩn hiện hôp thoại hủy khi xảy ra exception
                        hideProgressDialog();
                        return;
                    }

                    //data có dữ liệu, ko lỗi. bắt đầu xử lý.
                    ArrayList<cGDID_DocumentTypeInfo> arrayListInfoOutput = object.mArrayListDocumentTypeInfo;
                    // The create screen gets this list only after the province, district and
                    // commune requests have all succeeded.
                    mListDocumentTypeInfo = arrayListInfoOutput;
                    //lấy dữ liệu tỉnh
                    getProvinceInfo();
                } else {
                    if (null != response) {
                        String popupFailMessage = "Error code " + response.code();
                        showFailMessage(popupFailMessage);
                    } else {
                        showFailMessage("");
                    }
                    //Ẩn hiện hôp thoại hủy khi xong
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseDocumentTypeInfo> call, Throwable t) {
                //Ẩn hiện hôp thoại hủy khi xảy ra exception
                hideProgressDialog();
                if (t != null) {
                    String popupFailMessage = t.getMessage();
                    showFailMessage(popupFailMessage);
                } else {
                    showFailMessage("");
                }
            }
        });
    }

    /*
     * Lấy thông tin của tỉnh
     */
    public void getProvinceInfo() {
        //Khi chưa co cGDIDGeneralClass khởi tạo lần đầu
        if (null == mGeneralClass) {
            // Runs inside the chain started by getAllDepartmentInfo and reuses its progress
            // dialog.
            return;
        }

        //check mang internet
        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }
        mGeneralClass.getAllProvince(new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response) {
                //lấy ket qua trả về
                if (response.isSuccessful()) {
                    cGDID_BaseLocationInfo object = response.body();
                    if (object != null && object.mMessage != null && object.mMessage.length() > 0) {
                        showFailMessage(object.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    //Nếu ko có mảng thì dừng
                    if (object.mArrayListLocationInfo == null || object.mArrayListLocationInfo.isEmpty()) {
                        //Ẩn hiện hôp thoại hủy khi xảy ra exception
                        hideProgressDialog();
                        return;
                    }
                    //data có dữ liệu, ko lỗi. bắt đầu xử lý.
                    ArrayList arrayProvinceInfo = new ArrayList<>(object.mArrayListLocationInfo);
                    //lấy thông tin mã tỉnh để lấy về huyện
                    String selectedProvinceID = "" + ((cGDID_LocationInfo) arrayProvinceInfo.get(0)).mProvinceCode;
                    //lấy dữ liệu cho các huyện
                    getDistrictInfo(arrayProvinceInfo, selectedProvinceID);
                } else {
                    if (null != response) {
                        String popupFailMessage = "Error code " + response.code();
                        showFailMessage(popupFailMessage);
                    } else {
                        showFailMessage("");
                    }
                    //Ẩn hiện hôp thoại hủy khi xong
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t) {
                //Ẩn hiện hôp thoại hủy khi xảy ra exception
                hideProgressDialog();
                if (t != null) {
                    String popupFailMessage = t.getMessage();
                    showFailMessage(popupFailMessage);
                } else {
                    showFailMessage("");
                }
            }
        });
    }

    /*
     * Lấy thông tin của các huyện
     */
    public void getDistrictInfo(final ArrayList lArrayProvinceInfo, final String lProvinceID) {
        //cGDIDGeneralClass null, tỉnh null
        if (mGeneralClass == null || lProvinceID == null) {
            // A null province id ends the chain here.
            return;
        }
        //check mang internet
        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }
        mGeneralClass.getAllDistrictByProvinceID(lProvinceID, new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BaseLocationInfo object = response.body();
                    if (object != null && object.mMessage != null && object.mMessage.length() > 0) {
                        showFailMessage(object.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    if (object.mArrayListLocationInfo == null || object.mArrayListLocationInfo.isEmpty()) {
                        //Ẩn hiện hôp thoại hủy khi xảy ra exception
                        hideProgressDialog();
                        return;
                    }

                    //data có dữ liệu, ko lỗi. bắt đầu xử lý.
                    ArrayList arrayDistrictInfo = new ArrayList<>(object.mArrayListLocationInfo);
                    //lấy thông tin mã huyện để lấy về đó làm param cho truy vấn xã.
                    String selectedDistrictID = "" + ((cGDID_LocationInfo) arrayDistrictInfo.get(0)).mDistrictCode;
                    //lấy dữ liệu cho các xã
                    getCommuneInfo(lArrayProvinceInfo, arrayDistrictInfo, lProvinceID, selectedDistrictID);
                } else {
                    if (null != response) {
                        String popupFailMessage = "Error code " + response.code();
                        showFailMessage(popupFailMessage);
                    } else {
                        showFailMessage("");
                    }
                    //Ẩn hiện hôp thoại hủy khi xong
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t) {
                //Ẩn hiện hôp thoại hủy khi xảy ra exception
                hideProgressDialog();

                if (t != null) {
                    String popupFailMessage = t.getMessage();
                    showFailMessage(popupFailMessage);
                } else {
                    showFailMessage("");
                }
            }
        });
    }

    /*
     * Lấy thông tin của các xã
     */
    public void getCommuneInfo(final ArrayList lArrayProvinceInfo, final ArrayList lArrayDistrictInfo, final String provinceId, final String districtId) {
        //cGDIDGeneralClass null, huyện null
        if (mGeneralClass == null || districtId == null || provinceId == null ) {
            // Last step of the create chain. A null province or district id ends it.
            return;
        }
        //check mang internet
        if (false == mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            hideProgressDialog();
            return;
        }
        mGeneralClass.getAllCommuneByDisctictID(districtId, new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response) {
                if (response.isSuccessful()) {
                    cGDID_BaseLocationInfo object = response.body();
                    if (object != null && object.mMessage != null && object.mMessage.length() > 0) {
                        showFailMessage(object.mMessage);
                        hideProgressDialog();
                        return;
                    }
                    if (object.mArrayListLocationInfo == null) {
                        //Ẩn hiện hôp thoại hủy khi xảy ra exception
                        hideProgressDialog();
                        return;
                    }
                    //data có dữ liệu, ko lỗi. bắt đầu xử lý.
                    ArrayList arrayCommuneInfo = new ArrayList<>(object.mArrayListLocationInfo);
                    //bắt đầu gọi trang tạo hồ sơ
                    //request Code
                    //create document info
                    Intent mCreateDocumentInfo = new Intent(getActivity(), cGDID_CreateDocumentLostFoundActivity.class);

                    //Put value for intent
                    // Khởi tạo MyList là một ArrayList để chứa dữ liệu
                    if (mListDocumentTypeInfo != null && mListDocumentTypeInfo.size() > 0) {
                        // Document types are narrowed to the selected department using the same
                        // ids as the deptId filter, and ALL passes the whole list. When no types
                        // were loaded, list_department_info is left out of the intent.
                        ArrayList<cGDID_DocumentTypeInfo> sublist = new ArrayList<>();
                        switch (mEnumQAType) {
                            case IDC://IDC
                                for (int index = 0; index < mListDocumentTypeInfo.size(); index++) {
                                    cGDID_DocumentTypeInfo abject = (cGDID_DocumentTypeInfo) mListDocumentTypeInfo.get(index);
                                    if (1 == abject.mDeptID) {
                                        sublist.add(abject);
                                    }
                                }
                                break;
                            case CRVS://CRVS
                                for (int index = 0; index < mListDocumentTypeInfo.size(); index++) {
                                    cGDID_DocumentTypeInfo abject = (cGDID_DocumentTypeInfo) mListDocumentTypeInfo.get(index);
                                    if (2 == abject.mDeptID) {
                                        sublist.add(abject);
                                    }
                                }
                                break;
                            case RS://RS
                                for (int index = 0; index < mListDocumentTypeInfo.size(); index++) {
                                    cGDID_DocumentTypeInfo abject = (cGDID_DocumentTypeInfo) mListDocumentTypeInfo.get(index);
                                    if (3 == abject.mDeptID) {
                                        sublist.add(abject);
                                    }
                                }
                                break;
                            case PP://PP
                                for (int index = 0; index < mListDocumentTypeInfo.size(); index++) {
                                    cGDID_DocumentTypeInfo abject = (cGDID_DocumentTypeInfo) mListDocumentTypeInfo.get(index);
                                    if (10 == abject.mDeptID) {
                                        sublist.add(abject);
                                    }
                                }
                                break;
                            case ALL://ALL
                                sublist = mListDocumentTypeInfo;
                                break;
                            default:
                                // Any other type leaves the sublist empty.
                                break;
                        }
                        mCreateDocumentInfo.putParcelableArrayListExtra("list_department_info", (ArrayList) sublist);
                    }
                    //put value for province,district,commune
                    mCreateDocumentInfo.putParcelableArrayListExtra("list_province_info", lArrayProvinceInfo);
                    // The create screen gets the full province list, the districts of the first
                    // province and the communes of its first district.
                    mCreateDocumentInfo.putParcelableArrayListExtra("list_district_info", lArrayDistrictInfo);
                    mCreateDocumentInfo.putParcelableArrayListExtra("list_commune_info", arrayCommuneInfo);

                    //Start create new Document Activity
                    startActivityForResult(mCreateDocumentInfo, REQUEST_CODE_CREATE);
                } else {
                    if (null != response) {
                        String popupFailMessage = "Error code " + response.code();
                        showFailMessage(popupFailMessage);
                    } else {
                        showFailMessage("");
                    }
                }
                //Ẩn hiện hôp thoại hủy khi xong
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t) {
                //Ẩn hiện hôp thoại hủy khi xảy ra exception
                hideProgressDialog();

                if (t != null) {
                    String popupFailMessage = t.getMessage();
                    showFailMessage(popupFailMessage);
                } else {
                    showFailMessage("");
                }
            }
        });
    }

    //**************

    @Override
    public void onActivityResult(int requestCode, int iResultCode, Intent data) {
        switch (requestCode) {
            // After a successful login the create chain starts, as if the user had been logged in
            // when tapping add. Any other result does nothing.
            case LOGIN_REQUEST_CODE:
                //CHECK IF LOGIN DIALOG FINISH, SHOW CREATE DOCUMENT DIALOG
                if (getActivity().RESULT_OK == iResultCode) {
                    //get information of all category document
                    getAllDepartmentInfo();
                }
                break;
            //Nếu kết quả trả về gọi ở detail lf
            case REQUEST_CODE_DELETE_ITEM:
                //Bắt được màn hình detail tài sản bên các fragment khác
                if (getActivity().RESULT_OK == iResultCode && data != null) {
                    // The detail screen reports a deletion by returning the document id under
                    // "lost_found_id". The row saved in mPosition is then removed.
                    if (true == data.hasExtra("lost_found_id")) {
                        //Lấy về id để trỏ thử nó ở đâu đó trong listview để xóa đi
                        String documentID = data.getStringExtra("lost_found_id");
                        //xóa document info có trong list view hiện tại.
                        deleteLFDocumentFromList(documentID, mPosition);
                    }
                }
                break;
            // An accepted update elsewhere reloads the first page and the total.
            case REQUEST_CODE_UPDATE_LISTVIEW:
                //Khi mà user đồng ý update (trạng thái mới) document ở bên các fragment khác
                if (getActivity().RESULT_OK == iResultCode) {
                    //Tải lại dữ liệu
                    loadData();
                }
                break;
            case REQUEST_CODE_CREATE:
                // A created document is not added to the list here; only a message is shown.
                if (getActivity().RESULT_OK == iResultCode) {
                    //show popup
                    showPopupMessage(getString(R.string.document_is_verify));
                }
                break;
            default:
                break;
        }
    }

    /**
     * GONE also removes the button's space from the layout.
     */
    public void hideFloatActionButton(View v) {
        mBtnFloatAdd = (FloatingActionButton) v.findViewById(R.id.fab);
        mBtnFloatAdd.setVisibility(View.GONE);
    }


    //****************cGDID_Asynctask//****************cGDID_Asynctask//****************cGDID_Asynctask
    private class cGDID_Asynctask extends AsyncTask<Void, Void, Void> {
        private boolean mNoNetwork = false;

        //Making a request to url and getting response
        @Override
        protected Void doInBackground(Void... arg0) {

            //Chua request them lan nao
            //mNumOffset được khởi tạo ban đầu là = 0
            if (mNumOffset < 0) {
                // A negative offset stops paging. Each first-page load resets the offset to 0.
                return null;
            }

            //general function null
            if (null == mGeneralClass) {
                return null;
            }
            //check mang internet
            if (false == mGeneralClass.checkInternetConnection()) {
                mNoNetwork = true;

                return null;
            }

            //number of all item is known
            if (mCountAllItemInfo >= 0) {
                //increase offset
                mNumOffset = mNumOffset + cGDID_Constant.LIMIT_ITEM;
            } else {
                //reset offset
                mNumOffset = 0;
            }
            //Temp mPage
            int iOffSetParam = mNumOffset;

            // Just before this, the offset moves forward by 50 when mCountAllItemInfo is 0 or
            // more, and is set back to 0 otherwise. For example, after the first page it goes from
            // 0 to 50, so this request asks for items 50 to 99.
            int iSourceDept = 0;

            switch (mEnumQAType) {
                case IDC://IDC
                    iSourceDept = 1;
                    break;
                case CRVS://CRVS
                    iSourceDept = 2;
                    break;
                case RS://RS
                    iSourceDept = 3;
                    break;
                case PP://PP
                    iSourceDept = 10;
                    break;
                case ALL://ALL
                    break;
                default:
                    break;
            }

            //filter
            Map<String, String> filter = new HashMap<>();
            filter.put("limit", String.valueOf(cGDID_Constant.LIMIT_ITEM));
            // iOffSetParam is a copy taken before the request, so a later rollback of mNumOffset
            // in the callbacks does not change the offset this request was sent with.
            filter.put("offset", String.valueOf(iOffSetParam));
            if (iSourceDept > 0) {
                filter.put("deptId", String.valueOf(iSourceDept));
            }

            //request Api
            mGeneralClass.getLFBFilterInfo(filter, new Callback<cGDID_BaseLFBDocumentInfo>() {
                // A page with entries is appended and paging stays on. An empty page with a
                // positive total sets mResetList. A non-success status or a server message moves
                // the offset back by 50, so the next load more asks for the same page again.
                @Override
                public void onResponse(Call<cGDID_BaseLFBDocumentInfo> call, Response<cGDID_BaseLFBDocumentInfo> response) {
                    //check get array List Success
                    if (response.isSuccessful()) {

                        //get list of cGDID_LostFoundDocumentInfo
                        cGDID_BaseLFBDocumentInfo baseDocumentInfo = response.body();
                        if (null != baseDocumentInfo
                                && baseDocumentInfo.mMessage != null
                                && baseDocumentInfo.mMessage.length() > 0) {
                            // Rolled back as for an HTTP error, so this page is asked for again.
                            mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                            mAdapter.dismissLoading();
                            mAdapter.setMore(true);
                            showFailMessage(baseDocumentInfo.mMessage);
                        } else {
                            //get array list
                            ArrayList<cGDID_LostFoundDocumentInfo> arrayList = null != baseDocumentInfo ? baseDocumentInfo.mArrayListLFDocumentInfo : null;
                            //Check empty: Array List Result
                            if (null == arrayList) {
                                mAdapter.dismissLoading();
                                return;
                            }
                            //Add array List Into Adapter
                            if (arrayList.size() > 0) {
                                //Stop load more
                                mAdapter.dismissLoading();
                                //Add more after swipe UP
                                mAdapter.addItemMore(arrayList);
                                //Set status swipe
                                mAdapter.setMore(true);
                            } else {
                                mAdapter.dismissLoading();
                                //Nếu đã đến phần tử cuối cùng
                                if (mCountAllItemInfo > 0) {
                                    //Đánh dấu cờ để ko gọi API lần tiếp theo
                                    mResetList = true;//thi lan sau se khong loadmore nua
                                }
                            }
                        }

                    } else {
                        //reset value when get fail
                        mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                        mAdapter.dismissLoading();
                        mAdapter.setMore(true);
                        //Check null server response
                        if (null != response) {
                            String popupFailMessage = "Error code " + response.code();
                            showFailMessage(popupFailMessage);
                        } else {
                            showFailMessage("");
                        }
                    }
                }

                // A failed call hides the loading row and moves the offset back by 50, for example
                // from 100 to 50, so the same page is requested next time.
                @Override
                public void onFailure(Call<cGDID_BaseLFBDocumentInfo> call, Throwable t) {
                    //HIDE PROGRESS ICON
                    mAdapter.dismissLoading();
                    mAdapter.setMore(true);

                    //check t not null
                    if (null != t) {
                        String popupFailMessage = t.getMessage();
                        showFailMessage(popupFailMessage);
                    } else {
                        showFailMessage("");
                    }

                    //reset value when get fail
                    mNumOffset = mNumOffset - cGDID_Constant.LIMIT_ITEM;
                }
            });
            // The request is handed a Callback, so the page arrives in the callbacks above and not
            // through this return value. onPostExecute gets nothing from it.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mNoNetwork) {
                //Nếu ko có mạng -> ẩn trạng thái loading
                mAdapter.dismissLoading();
                mAdapter.setMore(true);

                //Show popup specified message
                String popupFailMessage = getString(R.string.please_check_internet_connection);
                showFailMessage(popupFailMessage);
            }
        }
    }
    //****************cGDID_Asynctask//****************cGDID_Asynctask//****************cGDID_Asynctask

}
