/*
 * Shows a scrolling list of the household members passed in by the calling screen, and opens a
 * detail screen for the member that is tapped. onCreate reads the list from the intent and gives
 * it to the adapter. The adapter reports taps back through onItemClick, which uses the tapped
 * position as an index into that same list.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_ResidenceMemberInfo;
import gov.torrono.android.view.adapter.cGDID_MemberAdapter;

import java.util.ArrayList;

/**
 * Hiển thị danh sách thành viên trong 1 hộ khẩu
 */
public class cGDID_ListResidenceMemberActivity extends cGDID_Activity implements cGDID_MemberAdapter.OnItemClickListener
{
    private RecyclerView mRecyclerView = null;
    private cGDID_MemberAdapter mAdapter = null;
    /**
     * Raw list received from the intent; it is the adapter's data and is indexed again on every
     * tap, so elements are type-checked before use.
     */
    private ArrayList mListMemberInfo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_residence_member_activity);
        createActionBar(getString(R.string.member_in_residence_book));

        // Without this extra no layout manager or adapter is set, so the list stays blank.
        if (true == getIntent().hasExtra("list_residence_member_info") )
        {
            mListMemberInfo = getIntent().getParcelableArrayListExtra("list_residence_member_info");

            mRecyclerView = findViewById(R.id.id_recylerView);

            // A present but null extra also stops here, before the layout manager is attached.
            if (mListMemberInfo == null)
            {
                return;
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);

            mAdapter = new cGDID_MemberAdapter(this, this, mListMemberInfo);
            if (mAdapter == null)
            {
                return;
            }
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClick(View view, int position)
    {
        Intent residenceMemberActivity = new Intent(this, cGDID_ResidenceMemberActivity.class);
        if (mListMemberInfo == null)
        {
            return;
        }

        if (mListMemberInfo.size() > 0)
        {
            // The list is raw, so only elements that are member records are forwarded; a tap on
            // anything else does nothing.
            if (true == (mListMemberInfo.get(position) instanceof cGDID_ResidenceMemberInfo))
            {
                cGDID_ResidenceMemberInfo residenceMemberInfo = (cGDID_ResidenceMemberInfo)mListMemberInfo.get(position);
                if (residenceMemberInfo == null)
                {
                    return;
                }

                // The whole member record travels to the detail screen under the
                // "residence_member_info" key.
                residenceMemberActivity.putExtra("residence_member_info", residenceMemberInfo);
                startActivity(residenceMemberActivity);
            }
        }
    }
}
