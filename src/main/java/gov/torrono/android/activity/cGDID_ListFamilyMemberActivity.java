/*
 * Shows the family members passed in the starting intent as a vertical list and opens a detail
 * screen for the one tapped. onCreate reads the parcelable list under "list_family_member_info",
 * keeps it in mListMemberInfo and hands it to cGDID_MemberAdapter, with this activity as the click
 * listener. onItemClick takes the entry at the clicked position from that same list and passes it
 * on as "family_member_info" to cGDID_FamilyMemberActivity.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_FamilyMemberInfo;
import gov.torrono.android.view.adapter.cGDID_MemberAdapter;

import java.util.ArrayList;

public class cGDID_ListFamilyMemberActivity extends cGDID_Activity implements cGDID_MemberAdapter.OnItemClickListener
{
    private RecyclerView mRecyclerView = null;
    private cGDID_MemberAdapter mAdapter = null;
    /**
     * Members read from the intent; this stays null when the extra is missing, which onItemClick
     * checks before indexing.
     */
    private ArrayList mListMemberInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Set layout
        setContentView(R.layout.list_family_member_activity_layout);

        createActionBar(getString(R.string.member_in_family_book));

        // Lấy dữ liệu từ Intent truyền sang
        if(true == getIntent().hasExtra("list_family_member_info") )
        {
            mListMemberInfo = getIntent().getParcelableArrayListExtra("list_family_member_info");

            mRecyclerView = (RecyclerView)findViewById(R.id.id_recylerView);

            // A null list leaves the recycler view without an adapter, so the screen shows
            // nothing.
            if(mListMemberInfo == null)
            {
                return;
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);

            //create adapter for recycler view
            mAdapter = new cGDID_MemberAdapter(this,this,mListMemberInfo);

            if(mAdapter == null)
            {
                return;
            }
            // set adapter for recycler view
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClick(View view,int position)
    {
        //Chuyển trang cGDID_FamilyMemberActivity
        Intent intent = new Intent(this, cGDID_FamilyMemberActivity.class);

        if(mListMemberInfo == null)
            return;

        if(mListMemberInfo.size()>0)
        {
            // The position comes from the adapter, which was built from this same list, so it
            // indexes the list directly.
            cGDID_FamilyMemberInfo familyMemberInfo = (cGDID_FamilyMemberInfo) mListMemberInfo.get(position);

            if(familyMemberInfo == null)
                return;

            //truyền thông tin Thành viên đã chọn sang Activity
            intent.putExtra("family_member_info",familyMemberInfo);

            startActivity(intent);
        }
    }
}
