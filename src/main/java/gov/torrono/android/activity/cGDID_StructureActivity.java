/*
 * Displays HTML carried in the "structure_info" intent extra in a WebView with JavaScript enabled.
 * If the extra is missing, has another type or has no data, the WebView stays empty.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.webkit.WebView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_BaseStructureInfo;

public class cGDID_StructureActivity extends cGDID_Activity
{
    private WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.structure_activity_layout);

        createActionBar(getString(R.string.gdi_task));

        mWebView = (WebView) findViewById(R.id.id_webview);

        if (!getIntent().hasExtra("structure_info"))
            return;

        if (!(getIntent().getSerializableExtra("structure_info") instanceof cGDID_BaseStructureInfo))
            return;

        cGDID_BaseStructureInfo lStructureInfo = (cGDID_BaseStructureInfo)getIntent().getSerializableExtra("structure_info");
        if (lStructureInfo == null)
            return;

        if (lStructureInfo.mData == null)
            return;

        mWebView.getSettings().setJavaScriptEnabled(true);
        // The HTML comes from the string itself rather than from a fetch, and no base URL is
        // given.
        mWebView.loadDataWithBaseURL(null, lStructureInfo.mData, "text/html", "UTF-8", null);
    }
}
