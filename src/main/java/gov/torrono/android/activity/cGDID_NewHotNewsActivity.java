/*
 * Shows hot news in a swipeable pager of five fragments: an "all" list followed by one list per
 * department. onCreate inflates the layout and sets the action bar title, then fills the pager
 * through setupViewPager before linking the tab strip to it. The tab strip builds its tabs from
 * the pager's adapter, so the pager has to have its adapter before setupWithViewPager runs. Tabs
 * appear in the order the fragments are added to the adapter.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_ListHotNewsAllFragment;
import gov.torrono.android.fragement.cGDID_ListHotNewsCRVSFragment;
import gov.torrono.android.fragement.cGDID_ListHotNewsIDCFragment;
import gov.torrono.android.fragement.cGDID_ListHotNewsPPFragment;
import gov.torrono.android.fragement.cGDID_ListHotNewsRSFragment;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

public class cGDID_NewHotNewsActivity extends cGDID_Activity
{
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_hot_news_activity_layout);
        createActionBar(getString(R.string.hot_news));
        // The pager gets its adapter here, before the tab strip is linked to it below.
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(mViewPager);

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        // Links the tabs to the pager so that tapping a tab and swiping a page keep each other in
        // step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager viewPager)
    {
        // Guards against a missing pager view; the tab strip is then linked to a pager with no
        // pages.
        if( null == viewPager)
        {
            return;
        }
        cGDID_ViewPagerAdapter adapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());
        String mTitleAll = getString(R.string.all);
        String mTitleRs = getString(R.string.rs_department);
        String mTitleCRVS = getString(R.string.crvs_department);
        String mTitleIDC = getString(R.string.idc_department);
        String mTitlePP = getString(R.string.pp_department);
        cGDID_ListHotNewsAllFragment fragmentAll = new cGDID_ListHotNewsAllFragment();
        cGDID_ListHotNewsCRVSFragment fragmentCRVS = new cGDID_ListHotNewsCRVSFragment();
        cGDID_ListHotNewsIDCFragment fragmentIDC = new cGDID_ListHotNewsIDCFragment();
        cGDID_ListHotNewsRSFragment fragmentRS = new cGDID_ListHotNewsRSFragment();
        cGDID_ListHotNewsPPFragment fragmentPP = new cGDID_ListHotNewsPPFragment();

        // The order of these calls fixes the tab order: All, CRVS, IDC, RS, PP. This differs from
        // the order in which the titles are fetched above. Each fragment is added together with
        // its title.
        adapter.addFragment(fragmentAll,mTitleAll);
        adapter.addFragment(fragmentCRVS,mTitleCRVS);
        adapter.addFragment(fragmentIDC,mTitleIDC);
        adapter.addFragment(fragmentRS,mTitleRs);
        adapter.addFragment(fragmentPP,mTitlePP);
        viewPager.setAdapter(adapter);
    }
}
