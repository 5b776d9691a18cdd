/*
 * Shows a screen with three tabs, in the order birth, wedding and death, and each tab holds its
 * own correction fragment. onCreate inflates the layout and fills the ViewPager through
 * setupViewPager. It then binds the TabLayout to the pager, so the tabs take their titles from the
 * adapter. setupViewPager reads three parcelable lists from the launching intent and passes each
 * one to its fragment under the same argument key, "list_document_type_info".
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_CorrectionBCFragment;
import gov.torrono.android.fragement.cGDID_CorrectionDCFragment;
import gov.torrono.android.fragement.cGDID_CorrectionWCFragment;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Correction CRVS activity
 */
public class cGDID_CorrectionCRVSActivity extends cGDID_Activity {
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * Bound to mViewPager in onCreate, so its tab labels are the titles given to the adapter.
     */
    private TabLayout mTabLayout;


    /**
     * <code>onCreate</code>
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correction_crvs_activity_layout);
        createActionBar(getString(R.string.crvs_department));

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager is filled before setupWithViewPager runs, so the tabs are built from the
        // adapter's pages and titles at once.
        setupViewPager(mViewPager);

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * @param viewPager ViewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // Each list starts empty, so a tab whose extra is missing from the intent still gets a
        // fragment, with an empty list.
        ArrayList lArrayListBirth = new ArrayList();
        ArrayList lArrayListWedding = new ArrayList();
        ArrayList lArrayListDeath = new ArrayList();

        if(viewPager == null){
            return;
        }

        cGDID_ViewPagerAdapter adapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());

        String lStrTitleBirth = getString(R.string.birth);
        String lStrTitleWedding = getString(R.string.wedding);
        String lStrTitleDeath = getString(R.string.death);

        // The extra is read twice, once for the type check and once for the value. instanceof is
        // false for null, so a null result leaves the empty default in place.
        if (getIntent().hasExtra("list_birth_info")) {
            if (getIntent().getParcelableArrayListExtra("list_birth_info") instanceof ArrayList) {

                lArrayListBirth = getIntent().getParcelableArrayListExtra("list_birth_info");

            }
        }

        if (lArrayListBirth == null) {
            return;
        }

        // All three fragments get their list under the same argument key. Only the fragment class
        // and the tab title tell them apart.
        cGDID_CorrectionBCFragment lFragmentBC = new cGDID_CorrectionBCFragment();
        Bundle lBundleBirthInfo = new Bundle();
        lBundleBirthInfo.putParcelableArrayList("list_document_type_info", lArrayListBirth);
        lFragmentBC.setArguments(lBundleBirthInfo);

        if (getIntent().hasExtra("list_wedding_info")) {
            if (getIntent().getParcelableArrayListExtra("list_wedding_info") instanceof ArrayList) {
                lArrayListWedding = getIntent().getParcelableArrayListExtra("list_wedding_info");

            }
        }

        if (lArrayListWedding == null) {
            return;
        }

        cGDID_CorrectionWCFragment lFragmentWC = new cGDID_CorrectionWCFragment();
        Bundle lBundleWeddingInfo = new Bundle();
        lBundleWeddingInfo.putParcelableArrayList("list_document_type_info", lArrayListWedding);
        lFragmentWC.setArguments(lBundleWeddingInfo);

        if (getIntent().hasExtra("list_death_info")) {
            if (getIntent().getParcelableArrayListExtra("list_death_info") instanceof ArrayList) {

                lArrayListDeath = getIntent().getParcelableArrayListExtra("list_death_info");
            }
        }

        if (lArrayListDeath == null) {
            return;
        }

        cGDID_CorrectionDCFragment lFragmentDC = new cGDID_CorrectionDCFragment();
        Bundle lBundleDeathInfo = new Bundle();
        lBundleDeathInfo.putParcelableArrayList("list_document_type_info", lArrayListDeath);
        lFragmentDC.setArguments(lBundleDeathInfo);

        // The order of adding sets the tab order: position 0 is birth, 1 is wedding and 2 is
        // death. The adapter is set only after all three fragments are built, so a return above
        // leaves the pager with no pages.
        adapter.addFragment(lFragmentBC, lStrTitleBirth);
        adapter.addFragment(lFragmentWC, lStrTitleWedding);
        adapter.addFragment(lFragmentDC, lStrTitleDeath);
        viewPager.setAdapter(adapter);
    }
}
