/*
 * Shows a tabbed screen with four pages: a hot-news list and three certificate lists (birth,
 * wedding, death) read from the launching intent. onCreate inflates the layout, sets the action
 * bar title and builds the pager adapter through setupViewPager. It then ties the tab strip to the
 * pager so the tabs follow the adapter's pages. Each certificate list reaches its fragment under
 * the same bundle key, "list_document_type_info", so the three fragments read their data the same
 * way.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_BirthCertificateFragement;
import gov.torrono.android.fragement.cGDID_DeathCertificateFragement;
import gov.torrono.android.fragement.cGDID_ListHotNewsCRVSFragment;
import gov.torrono.android.fragement.cGDID_WeddingCertificateFragment;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

import java.util.ArrayList;

public class cGDID_CRVSNewsActivity extends cGDID_NewsActivity {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crvs_news_layout);
        createActionBar(getString(R.string.crvs_system));

        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabs);

        setupViewPager(mViewPager);
        // This must run after setupViewPager so the tabs are built from the adapter's pages and
        // titles; if setupViewPager returned early, the pager has no adapter and the tabs have no
        // pages to follow.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager viewPager){
        // Each list starts empty, so a missing extra still gives its tab an empty list; a list is
        // replaced only when the intent carries the matching extra.
        ArrayList listBirthCertificate = new ArrayList<>();
        ArrayList listWeddingCertificate = new ArrayList<>();
        ArrayList listDeathCertificate = new ArrayList<>();

        if(viewPager == null)
            return;

        // The adapter keeps the fragments and their titles; nothing reaches the pager until
        // setAdapter at the end.
        cGDID_ViewPagerAdapter adapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());
        String strBirthTitle = getString(R.string.birth);
        String strWeddingTitle = getString(R.string.wedding);
        String strDeathTitle = getString(R.string.death);
        String strHotNewsTitle = getString(R.string.hot_news_department);

        if(getIntent().hasExtra("list_birth_info") && getIntent().getParcelableArrayListExtra("list_birth_info") instanceof ArrayList<?>){
            listBirthCertificate = getIntent().getParcelableArrayListExtra("list_birth_info");
        }

        // If any of the three lists is null, the method returns before setAdapter, so the pager is
        // left with no pages at all rather than only some of them.
        if(listBirthCertificate == null)
            return;

        cGDID_ListHotNewsCRVSFragment crvsFragment = new cGDID_ListHotNewsCRVSFragment();
        cGDID_BirthCertificateFragement birthFragment = new cGDID_BirthCertificateFragement();
        Bundle bundleBirth = new Bundle();
        bundleBirth.putParcelableArrayList("list_document_type_info", listBirthCertificate);
        birthFragment.setArguments(bundleBirth);

        if(getIntent().hasExtra("list_wedding_info") && getIntent().getParcelableArrayListExtra("list_wedding_info") instanceof ArrayList<?>){
            listWeddingCertificate = getIntent().getParcelableArrayListExtra("list_wedding_info");
        }

        if(listWeddingCertificate == null)
            return;

        cGDID_WeddingCertificateFragment weddingFragment = new cGDID_WeddingCertificateFragment();
        Bundle bundleWedding = new Bundle();
        bundleWedding.putParcelableArrayList("list_document_type_info", listWeddingCertificate);
        weddingFragment.setArguments(bundleWedding);

        if(getIntent().hasExtra("list_death_info") && getIntent().getParcelableArrayListExtra("list_death_info") instanceof ArrayList<?>){
            listDeathCertificate = getIntent().getParcelableArrayListExtra("list_death_info");
        }

        if(listDeathCertificate == null)
            return;

        cGDID_DeathCertificateFragement deathFragment = new cGDID_DeathCertificateFragement();
        Bundle bundleDeath = new Bundle();
        bundleDeath.putParcelableArrayList("list_document_type_info", listDeathCertificate);
        deathFragment.setArguments(bundleDeath);

        // Tab order is the order of these calls: hot news first, then birth, wedding and death.
        adapter.addFragment(crvsFragment, strHotNewsTitle);
        adapter.addFragment(birthFragment, strBirthTitle);
        adapter.addFragment(weddingFragment, strWeddingTitle);
        adapter.addFragment(deathFragment, strDeathTitle);

        viewPager.setAdapter(adapter);
    }
}
