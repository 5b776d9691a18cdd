/*
 * Builds a three-page tab screen. Its last two pages are the same section fragment class, set up
 * for two different passport sections. createSectionFragment sets the section on a new fragment
 * and then has it read its list from this activity's Intent under the given key.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_ListHotNewsPPFragment;
import gov.torrono.android.fragement.cGDID_SectionFragement;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

/**
 * Three tabs in fixed order: hot news, normal passport, worker passport.
 */
public class cGDID_PassportNewsActivity extends cGDID_NewsActivity {

    private ViewPager mViewPager = null;
    private TabLayout mTabLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_news_layout);
        createActionBar(getString(R.string.ps_system));

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        setupViewPager(mViewPager);
        // This runs after setupViewPager so the tabs take their titles from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager viewPager){
        if(viewPager == null){
            return;
        }
        cGDID_ViewPagerAdapter adapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new cGDID_ListHotNewsPPFragment(), getString(R.string.hot_news_department));
        // Each key is paired with its section and tab title. Normal passports read
        // "list_passport_normal_info" and worker passports read "list_passport_worker_info".
        adapter.addFragment(createSectionFragment("list_passport_normal_info", cGDID_Constant.enumGDISection.PASSPORT_SECTION_NORMAL), getString(R.string.passport_normal));
        adapter.addFragment(createSectionFragment("list_passport_worker_info", cGDID_Constant.enumGDISection.PASSPORT_SECTION_WORKER), getString(R.string.passport_worker));
        viewPager.setAdapter(adapter);
    }

    private cGDID_SectionFragement createSectionFragment(String key, cGDID_Constant.enumGDISection section){
        cGDID_SectionFragement fragment = new cGDID_SectionFragement();
        // The section is set before setListFromIntent, and the fragment that call returns is the
        // one added to the pager.
        fragment.mEnumGDISection = section;
        return fragment.setListFromIntent(getIntent(), key);
    }
}
