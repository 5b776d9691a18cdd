/*
 * Shows a list in a RecyclerView inside a SwipeRefreshLayout, and routes pull-to-refresh,
 * scroll-to-end paging and item clicks back to this fragment. onCreateView inflates the layout,
 * fixes mDocumentType and calls setComponents, which builds the adapter over mArrayListInfo and
 * registers the refresh and scroll listeners. A pull schedules a two-second delayed task that
 * stops the spinner and calls loadData. Reaching the second-to-last adapter row may show the
 * adapter's loading row, and calls onLoadMore once each time mResetList is armed. loadData,
 * onLoadMore and the click callbacks have empty bodies here, so any loading or reaction must come
 * from overriding them.
 */
package gov.torrono.android.fragement;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.view.adapter.cGDID_RecyclerAdapter;
import gov.torrono.android.view.adapter.cGDID_VerifyDialog;

import java.util.ArrayList;

public class cGDID_PullRefreshFragment extends cGDID_Fragement implements cGDID_RecyclerAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, cGDID_RecyclerAdapter.OnItemClickListener{

    public SwipeRefreshLayout mSwipeRefresh;
    public cGDID_RecyclerAdapter mAdapter;
    /**
     * Backing list handed to the adapter; its size, compared with mCountAllItemInfo, decides
     * whether more rows exist. It survives view re-creation because setComponents only allocates
     * it when it is null.
     */
    public ArrayList mArrayListInfo;
    public cGDID_Constant.enumDocumentType mDocumentType = cGDID_Constant.enumDocumentType.LOSE_FOUND_DOCUMENT;
    /**
     * Gate for onLoadMore: the scroll listener calls it only while this is true and clears it
     * first, so it must be set back to true after a page is handled before another page can be
     * requested.
     */
    public boolean mResetList = false;
    public FloatingActionButton mBtnFloatAdd;
    public RecyclerView mRecyclerView;
    /**
     * Total item count to compare against; while it stays 0 the list is never shorter than it, so
     * the loading row is never shown.
     */
    public int mCountAllItemInfo = 0;
    public cGDID_Constant.enumQAType mEnumQAType = cGDID_Constant.enumQAType.ALL;
    public int mNumOffset = 0;
    /**
     * The pending reload of onRefresh, removed when the view goes, since it runs on the fragment.
     */
    public Handler mRefreshHandler = null;
    public Runnable mRefreshTask = null;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public cGDID_PullRefreshFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment cGDID_PullRefreshFragment.
     */
    public static cGDID_PullRefreshFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they come back through getArguments in onCreate, also when
        // the system re-creates the fragment with the empty constructor.
        cGDID_PullRefreshFragment fragment = new cGDID_PullRefreshFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the constructor directly instead
        // of newInstance, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.pull_refresh_fragment_layout,container,false);
        // Set before setComponents because that method hands mDocumentType to the new adapter;
        // reassigning the field later does not change what the adapter was given.
        mDocumentType = cGDID_Constant.enumDocumentType.LOSE_FOUND_DOCUMENT;
        setComponents(view);

        mBtnFloatAdd = (FloatingActionButton) view.findViewById(R.id.fab);
        mBtnFloatAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(View item, int position) {

    }

    @Override
    public void onImageDotClick(View view, int position) {

    }

    @Override
    public void onButtonPressed(Uri uri) {
        // Forwards only when the host context implemented the interface at attach time; otherwise
        // the call does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null instead of causing a
        // failure.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host it was detached from.
        mListener = null;
    }

    public void setComponents(View view)
    {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.id_swipeRefresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recycleView);
        //create layout manager for Recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        if(mArrayListInfo == null)
        {
            mArrayListInfo = new ArrayList<>();
        }
        // This fragment is passed for both leading arguments; it implements the adapter's
        // OnLoadMoreListener and OnItemClickListener.
        mAdapter = new cGDID_RecyclerAdapter(this,this,getActivity(),mArrayListInfo);
        mAdapter.setDocumentType(mDocumentType);
        //create recycle view adapter
        mRecyclerView.setAdapter(mAdapter);

        //set listener
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //if current pos is at last pos
                if (dy > 0) {
                    int lastItemIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Triggers when the last fully visible position is the second-to-last adapter
                    // row: with 10 rows in the adapter, at position 8.
                    if (lastItemIndex == mAdapter.getItemCount() - 2) {
                        // The loading row appears only while fewer items are held than the
                        // reported total, for example 20 of 35.
                        if(mArrayListInfo.size() < mCountAllItemInfo) {
                            mAdapter.showLoading();
                        }
                        if(true == mResetList)
                        {
                            // Cleared before calling onLoadMore so repeated scroll events at the
                            // same position do not request the same page again.
                            mResetList = false;
                            onLoadMore();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        Log.d("MainActivity_", "onRefresh");
        // The Handler binds to the calling thread's looper, the main thread for this UI callback,
        // so the task may touch views.
        mRefreshHandler = new Handler();
        mRefreshTask = new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                loadData();
            }
        };
        // After 2000 ms the task hides the spinner and then calls loadData, so a reload always
        // starts two seconds after the pull.
        mRefreshHandler.postDelayed(mRefreshTask,2000);

    }

    @Override
    public void onDestroyView() {
        if (null != mRefreshHandler && null != mRefreshTask) {
            mRefreshHandler.removeCallbacks(mRefreshTask);
        }
        super.onDestroyView();
    }

    public void loadData()
    {

    }

    //this is a function for checking user is officer
    //if the current user is officer, they cannot access this base page
    //or this is used for handling permission
    public boolean isNonOfficerUser()
    {
        // Returns true only for a non-empty permission value other than OFFICIAL_USER; a missing
        // or empty value returns false with no message, and OFFICIAL_USER shows the failure text
        // and then returns false.
        String value = null;
        value = getPreference("permission_type");
        if(value == null)
        {
            return false;
        }
        if(0 == value.length())
        {
            return false;
        }
        else
        {
            if(true == value.equals("OFFICIAL_USER"))
            {
                //cannot access this page
                showFailMessage(getString(R.string.officer_can_not_use_this_function));
            }
            else
            {
                return true;
            }
        }
        return false;
    }

    //show pop up message
    //it accept string message to show
    public void showPopupMessage(String message)
    {
        cGDID_VerifyDialog pinDialog = new cGDID_VerifyDialog(getActivity(),message,true);
        pinDialog.showVerifyDialog();
    }

    /**
     * Hosts implement this to receive onButtonPressed URIs; onAttach picks it up from the context
     * without any explicit registration.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    public static final String FORMAT = "&format=";
    public static final String ID = "id=";
}
