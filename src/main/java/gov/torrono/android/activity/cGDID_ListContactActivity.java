/*
 * Reads a contact list from the launching Intent, shows it in a vertical RecyclerView, and opens a
 * detail screen for the tapped entry. The same mArrayListContact is given to the adapter and
 * indexed on click, so the positions the adapter reports map directly to list entries.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_AddressInfo;
import gov.torrono.android.view.adapter.cGDID_ContactAdapter;

import java.util.ArrayList;

/**
 * Lists the contacts passed in "list_contact_info". Tapping one opens cGDID_ContactDetailActivity
 * with it as "contact_info".
 */
public class cGDID_ListContactActivity extends cGDID_Activity implements cGDID_ContactAdapter.OnItemClickListener
{
    /**
     * Starts as an empty list so the size check and the adapter still work when the extra is
     * missing.
     */
    private ArrayList mArrayListContact = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_contact_activity_layout);
        createActionBar(getString(R.string.list_contact));

        // The instanceof test also fails for a null result, so an extra that is present but
        // unreadable keeps the empty list.
        if (getIntent().hasExtra("list_contact_info") && getIntent().getParcelableArrayListExtra("list_contact_info") instanceof ArrayList)
        {
            mArrayListContact = getIntent().getParcelableArrayListExtra("list_contact_info");
        }
        // An empty list still gets an adapter, and this message is the only sign that there is no
        // data.
        if (mArrayListContact.size() <= 0)
        {
            showFailMessage(getString(R.string.no_data_to_display));
        }

        RecyclerView lRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setAdapter(new cGDID_ContactAdapter(this, this, mArrayListContact));
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Entries of any other class are ignored, so tapping them opens nothing.
        if (!(mArrayListContact.get(position) instanceof cGDID_AddressInfo))
        {
            return;
        }
        Intent intent = new Intent(this, cGDID_ContactDetailActivity.class);
        intent.putExtra("contact_info", (cGDID_AddressInfo) mArrayListContact.get(position));
        startActivity(intent);
    }
}
