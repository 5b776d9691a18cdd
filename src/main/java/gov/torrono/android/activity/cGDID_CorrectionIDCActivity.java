/*
 * Shows a screen with a single tab, whose one page is the identification certificate fragment.
 * onCreate fills the ViewPager through setupViewPager and binds the TabLayout to it, so one tab
 * appears, titled with the idc_system string. The document-type list from the launching intent is
 * passed to the fragment as its argument.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_IDCCertificateFragement;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Correction IDC activity
 */
public class cGDID_CorrectionIDCActivity extends cGDID_Activity {

    private ViewPager mViewPager;

    private TabLayout mTabLayout;


    /**
     * <code>onCreate</code>
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correction_idc_activity_layout);
        createActionBar(getString(R.string.identification));
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(mViewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);
    }




    private void setupViewPager(ViewPager pViewPager) {
        // Stays null when the intent has no "list_document_type_info" extra. The fragment is still
        // created and receives null under that key, since a Bundle accepts a null list.
        ArrayList lArrayListDocumentTypeInfo = null;
        if(pViewPager == null){
            return;
        }
        cGDID_ViewPagerAdapter lViewPagerAdapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());

        String lStrTitle = getString(R.string.idc_system);

        if (getIntent().hasExtra("list_document_type_info")) {
            if (getIntent().getParcelableArrayListExtra("list_document_type_info") instanceof ArrayList) {
                lArrayListDocumentTypeInfo = getIntent().getParcelableArrayListExtra("list_document_type_info");
            }
        }

        cGDID_IDCCertificateFragement lFragmentIDC = new cGDID_IDCCertificateFragement();
        Bundle lBundleDocumentInfo = new Bundle();
        lBundleDocumentInfo.putParcelableArrayList("list_document_type_info", lArrayListDocumentTypeInfo);
        lFragmentIDC.setArguments(lBundleDocumentInfo);

        // Only one page is added, so the pager and its tab bar show a single tab.
        lViewPagerAdapter.addFragment(lFragmentIDC, lStrTitle);
        pViewPager.setAdapter(lViewPagerAdapter);
    }
}
