package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_AccountFragment;
import gov.torrono.android.fragement.cGDID_ListMyLostFoundFragment;
import gov.torrono.android.fragement.cGDID_ListMyQAFragment;
import gov.torrono.android.fragement.cGDID_ListMySuggestionFragment;
import gov.torrono.android.fragement.cGDID_ProfileFragment;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

/**
 * The signed-in user's screen: profile, own lost and found reports, own questions, own
 * suggestions and account, in tabs. The tab order matches the screen numbers the lists give
 * cGDID_Tooltip (1 lost and found, 2 questions).
 */
public class cGDID_ProfileActivity extends cGDID_Activity
{
    private ViewPager mViewPager = null;
    private TabLayout mTabLayout = null;
    private cGDID_ListMyLostFoundFragment mListMyLostFoundFragment = null;
    private cGDID_ListMyQAFragment mListMyQAFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_activity_layout);
        createActionBar(getString(R.string.my_wallet));

        mViewPager = findViewById(R.id.viewpager);
        setupViewPager(mViewPager);
        mTabLayout = findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager viewPager)
    {
        if (viewPager == null)
        {
            return;
        }
        mListMyLostFoundFragment = new cGDID_ListMyLostFoundFragment();
        mListMyQAFragment = new cGDID_ListMyQAFragment();

        cGDID_ViewPagerAdapter adapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new cGDID_ProfileFragment(), getString(R.string.profile));
        adapter.addFragment(mListMyLostFoundFragment, getString(R.string.lost_found_document));
        adapter.addFragment(mListMyQAFragment, getString(R.string.question_and_answer));
        adapter.addFragment(new cGDID_ListMySuggestionFragment(), getString(R.string.suggestion));
        adapter.addFragment(new cGDID_AccountFragment(), getString(R.string.my_account));
        viewPager.setAdapter(adapter);
    }

    /**
     * Called by cGDID_Tooltip when it closes, with the screen number of the list that opened it,
     * so that list hides its touch blocker.
     */
    public void detectDismissTooltip(int lNumScreen)
    {
        switch (lNumScreen)
        {
            case 1:
                mListMyLostFoundFragment.detectDismissTooltip();
                break;
            case 2:
                mListMyQAFragment.detectDismissTooltip();
                break;
            default:
                break;
        }
    }
}
