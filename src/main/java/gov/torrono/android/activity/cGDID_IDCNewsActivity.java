/*
 * Builds a two-page tab screen. The layout is set, setupViewPager fills the pager, and only then
 * is the TabLayout bound to it. The second page's list comes from this activity's Intent under
 * "list_document_type_info".
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_IDCCertificateFragement;
import gov.torrono.android.fragement.cGDID_ListHotNewsIDCFragment;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

/**
 * Two tabs in fixed order: hot news, identification card.
 */
public class cGDID_IDCNewsActivity extends cGDID_NewsActivity {

    private ViewPager mViewPager = null;
    private TabLayout mTabLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crvs_news_layout);
        createActionBar(getString(R.string.idc_system));

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        setupViewPager(mViewPager);
        // This must follow setupViewPager so the tabs take their titles from the adapter that was
        // just set.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager viewPager){
        // If the layout has no viewpager id, the screen is left without pages.
        if(viewPager == null){
            return;
        }
        cGDID_ViewPagerAdapter adapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new cGDID_ListHotNewsIDCFragment(), getString(R.string.hot_news_department));
        // Pages appear in the order they are added, so the certificate page is tab index 1.
        adapter.addFragment(new cGDID_IDCCertificateFragement().setListFromIntent(getIntent(), "list_document_type_info"), getString(R.string.identification));
        viewPager.setAdapter(adapter);
    }
}
