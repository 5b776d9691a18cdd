/*
 * Shows found-document lists in swipeable tabs, one page for all documents and one for each
 * department. onCreate builds the pager's adapter from five fragments with titles read from string
 * resources. It then links the tab strip to the pager so the tabs follow the pages.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_ListLFBDAllFragment;
import gov.torrono.android.fragement.cGDID_ListLFBDCRVSFragment;
import gov.torrono.android.fragement.cGDID_ListLFBDIDCFragment;
import gov.torrono.android.fragement.cGDID_ListLFBDPPFragment;
import gov.torrono.android.fragement.cGDID_ListLFBDRSFragment;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

public class cGDID_LostFoundDocumentActivity extends cGDID_Activity
{
    private ViewPager mViewPager = null;
    private TabLayout mTabLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_lost_found_document_activity_layout);
        createActionBar(getString(R.string.list_lost_found_document));

        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabs);
        setupViewPager(mViewPager);
        // Runs after setupViewPager has set the adapter, so the tab strip is built from pages that
        // already exist.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager viewPager)
    {
        // A missing pager leaves the screen without tabs or pages.
        if ( null == viewPager )
        {
            return;
        }
        cGDID_ViewPagerAdapter adapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());
        String lAll  = getString(R.string.all);
        String lRS = getString(R.string.rs_department);
        String lCRVS = getString(R.string.crvs_department);
        String lIC = getString(R.string.identification);
        String lPP =  getString(R.string.pp_department);

        cGDID_ListLFBDAllFragment allFragment = new cGDID_ListLFBDAllFragment();
        cGDID_ListLFBDCRVSFragment crvsFragment = new cGDID_ListLFBDCRVSFragment();
        cGDID_ListLFBDIDCFragment icFragment = new cGDID_ListLFBDIDCFragment();
        cGDID_ListLFBDRSFragment rsFragment = new cGDID_ListLFBDRSFragment();
        cGDID_ListLFBDPPFragment ppFragment = new cGDID_ListLFBDPPFragment();

        // The fragments are added in the order All, CRVS, identification, RS, PP, which differs
        // from the order the titles are read above; each title is passed alongside its fragment.
        adapter.addFragment(allFragment, lAll);
        adapter.addFragment(crvsFragment, lCRVS);
        adapter.addFragment(icFragment, lIC);
        adapter.addFragment(rsFragment, lRS);
        adapter.addFragment(ppFragment, lPP);
        viewPager.setAdapter(adapter);
    }
}
