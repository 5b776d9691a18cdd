package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_ListSuggestionAllFragment;
import gov.torrono.android.fragement.cGDID_ListSuggestionCRVSFragment;
import gov.torrono.android.fragement.cGDID_ListSuggestionIDCFragment;
import gov.torrono.android.fragement.cGDID_ListSuggestionPPFragment;
import gov.torrono.android.fragement.cGDID_ListSuggestionRSFragment;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

/**
 * Suggestion Activity Class
 *
 */
public class cGDID_SuggestionActivity extends cGDID_Activity {
    // Tab Layout view member
    private TabLayout mTabLayout;

    // Declare the view pager member
    private ViewPager mViewPager;

    /**
     * onCreate is to do the action when the activity is starting
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_activity_layout);

        //Create Action Bar
        createActionBar(getString(R.string.suggestion));

        // Create the View pager
        mViewPager = findViewById(R.id.viewpager);
        // The adapter is attached here, before the tab layout is linked below, so the tabs are
        // built from pages that already exist.
        setupViewPager(mViewPager);

        // Set up the tab layout
        mTabLayout = findViewById(R.id.tabs);
        // Creates one tab per adapter page and keeps tab selection and swiping in step with the
        // pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * setupViewPager is to setup the View pager
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // With no pager the method does nothing, so no pages or tabs are created.
        if (viewPager == null) {
            return;
        }

        // Get the adapter
        cGDID_ViewPagerAdapter adapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());

        // Set string title from string resource
        String strAll = getString( R.string.all);
        String strRSDept = getString( R.string.rs_department );
        String strCRVSDept = getString( R.string.crvs_department );
        String strIDCDept = getString( R.string.idc_department);
        String strPPDept =  getString( R.string.pp_department);

        // Create fragment object
        cGDID_ListSuggestionAllFragment gdidFragAll = new cGDID_ListSuggestionAllFragment();
        cGDID_ListSuggestionCRVSFragment gdidFragCRVS = new cGDID_ListSuggestionCRVSFragment();
        cGDID_ListSuggestionIDCFragment gdidFragIdc = new cGDID_ListSuggestionIDCFragment();
        cGDID_ListSuggestionPPFragment gdidFragPP = new cGDID_ListSuggestionPPFragment();
        cGDID_ListSuggestionRSFragment gdidFragRs = new cGDID_ListSuggestionRSFragment();

        // Add the fragment to the adapter
        adapter.addFragment(gdidFragAll, strAll);
        // Insertion order is tab order: All, CRVS, IDC, PP, RS. This differs from the order the
        // titles are read above, so reorder these calls, not those, to move a tab.
        adapter.addFragment(gdidFragCRVS, strCRVSDept);
        adapter.addFragment(gdidFragIdc, strIDCDept);
        adapter.addFragment(gdidFragPP, strPPDept);
        adapter.addFragment(gdidFragRs, strRSDept);

        // Set adapter
        viewPager.setAdapter(adapter);
    }
}
