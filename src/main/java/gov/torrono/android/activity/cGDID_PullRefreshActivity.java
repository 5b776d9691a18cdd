/*
 * Wires a SwipeRefreshLayout and a RecyclerView to one cGDID_RecyclerAdapter over mArrayListInfo,
 * and turns two gestures into subclass hooks. Pulling down calls loadData two seconds later, and
 * scrolling to the end calls onLoadMore. onLoadMore runs only while mResetList is true, and each
 * call clears it, so a subclass sets it back to true when the next page may be requested.
 * mCountAllItemInfo decides whether the loading row is shown.
 */
package gov.torrono.android.activity;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.view.adapter.cGDID_RecyclerAdapter;

import java.util.ArrayList;

/**
 * Activity twin of cGDID_PullRefreshFragment: the subclass sets its layout (holding id_swipeRefresh
 * and id_recycleView) and calls setComponents(); the load, click and loadData hooks do nothing here.
 */
public class cGDID_PullRefreshActivity extends cGDID_Activity implements cGDID_RecyclerAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, cGDID_RecyclerAdapter.OnItemClickListener
{
    public SwipeRefreshLayout mSwipeRefresh;
    public RecyclerView mRecyclerView;
    public cGDID_RecyclerAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so subclasses change this list in place and notify
     * mAdapter. Replacing the field after setComponents does not reach the adapter.
     */
    public ArrayList mArrayListInfo;
    /**
     * Read once in setComponents, so it must be set before that call.
     */
    public cGDID_Constant.enumDocumentType mDocumentType = cGDID_Constant.enumDocumentType.LOSE_FOUND_DOCUMENT;
    public boolean mResetList = false;
    /**
     * Total number of items available. The loading row is shown only while fewer than this are
     * held.
     */
    public int mCountAllItemInfo = 0;

    public void setComponents()
    {
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.id_swipeRefresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // A list the subclass assigned before setComponents is kept and shown.
        if (mArrayListInfo == null)
        {
            mArrayListInfo = new ArrayList<>();
        }
        mAdapter = new cGDID_RecyclerAdapter(this, this, this, mArrayListInfo);
        mAdapter.setDocumentType(mDocumentType);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls are checked.
                if (dy > 0)
                {
                    int lastItemIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // This fires when the second-to-last adapter item is the last fully visible
                    // one. With an item count of 10, that is index 8.
                    if (lastItemIndex == mAdapter.getItemCount() - 2)
                    {
                        // With 20 items held and mCountAllItemInfo at 45, the loading row is
                        // shown; at 45 held it is not.
                        if (mArrayListInfo.size() < mCountAllItemInfo)
                        {
                            mAdapter.showLoading();
                        }
                        // Clearing the flag before onLoadMore means repeated scroll events call it
                        // only once, until the flag is set to true again.
                        if (true == mResetList)
                        {
                            mResetList = false;
                            onLoadMore();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh()
    {
        // The refresh spinner stays for 2000 ms and is hidden before loadData runs, so the reload
        // itself shows no spinner.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mSwipeRefresh.setRefreshing(false);
                loadData();
            }
        }, 2000);
    }

    /**
     * These hooks are empty here; subclasses override the ones they use.
     */
    public void loadData()
    {

    }

    @Override
    public void onLoadMore()
    {

    }

    @Override
    public void onItemClick(View item, int position)
    {

    }

    @Override
    public void onImageDotClick(View view, int position)
    {

    }
}
