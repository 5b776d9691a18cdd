/*
 * Lists contact address groups passed in the starting intent and, on a tap, opens
 * cGDID_ListContactActivity with the contacts of the chosen group. onCreate sets up the recycler
 * view first, then fills the heading from "service_location" and the adapter from
 * "list_contact_info"; either extra may be absent. mArrayListContact is both the list the adapter
 * shows and the one onItemClick indexes, so a position from the adapter matches an entry here.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_ContactAddressInfo;
import gov.torrono.android.view.adapter.cGDID_FindLocationAdapter;

import java.util.ArrayList;

public class cGDID_ListFindLocationActivity extends cGDID_Activity implements cGDID_FindLocationAdapter.OnItemClickListener
{
    private RecyclerView mRecyclerView = null;
    private cGDID_FindLocationAdapter mFindLocationAdapter = null;
    /**
     * Set only once the intent list passes its checks; null means no list was shown, and
     * onItemClick then reports no data.
     */
    private ArrayList mArrayListContact = null;
    private TextView mTxtServiceLocation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Set layout
        setContentView(R.layout.list_find_location_activity_layout);

        createActionBar(getString(R.string.service_location));

        mRecyclerView = (RecyclerView)findViewById(R.id.id_locationRecyclerView);
        mTxtServiceLocation = (TextView)findViewById(R.id.id_txtServiceLocation);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager );

        if(getIntent() != null )
        {
            // Lấy địa chỉ giao dịch từ activity truyền sang
            if(true == getIntent().hasExtra("service_location") )
            {
                String strServiceLocation = getIntent().getStringExtra("service_location");

                // Update địa chỉ giao dịch cho textview
                mTxtServiceLocation.setText(getString(R.string.finding_service_location) + strServiceLocation );
            }

            // Lấy dữ liệu thông tin liên lạc từ activity truyền sang
            if(true == getIntent().hasExtra("list_contact_info") )
            {
                Object object = getIntent().getParcelableArrayListExtra("list_contact_info");

                // Anything other than an ArrayList, null included, ends onCreate here with no
                // adapter set.
                if(true == object instanceof ArrayList)
                {

                }
                else
                {
                    return;
                }

                ArrayList listContactInfo = getIntent().getParcelableArrayListExtra("list_contact_info");

                if(listContactInfo == null)
                {
                    return;
                }

                //Update lại danh sách liên lạc
                mArrayListContact = listContactInfo;

                // Khởi tạo Adapter
                mFindLocationAdapter = new cGDID_FindLocationAdapter(this,mArrayListContact,this);

                // gán adapter cho recycler view
                mRecyclerView.setAdapter(mFindLocationAdapter);
            }
        }
    }

    @Override
    public void onItemClick(View view,int position)
    {
        // Danh sách record đang bị trống...!
        if(mArrayListContact == null)
        {
            showFailMessage(getString(R.string.no_data_to_display));
            return;
        }

        if(mArrayListContact.size() > 0 )
        {
            // Entries that are not cGDID_ContactAddressInfo are ignored, so the tap does nothing.
            if(mArrayListContact.get(position) instanceof cGDID_ContactAddressInfo)
            {
            }
            else
            {
                return;
            }

            // Lấy dữ liệu location
            ArrayList listLocationInfo = ((cGDID_ContactAddressInfo) mArrayListContact.get(position)).mArrayListContactInfo;

            // Tạo Intent để chuyển màn hình
            Intent intent = new Intent(this,cGDID_ListContactActivity.class);

            // If the group has no contact list, the next screen still opens, just without the
            // "list_contact_info" extra.
            if(listLocationInfo != null)
            {
                // Truyền dữ liệu sang List Contact
                intent.putParcelableArrayListExtra("list_contact_info",listLocationInfo );
            }

            startActivity(intent);
        }
        else
        {
            // An empty list gets the same no-data message as a null one.
            showFailMessage(getString(R.string.no_data_to_display));
        }
    }
}
