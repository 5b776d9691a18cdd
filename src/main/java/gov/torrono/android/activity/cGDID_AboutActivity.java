/*
 * Fetches the about entries from the server through mGeneralClass and renders their descriptions,
 * joined together, in a WebView. onCreate binds mWebView before getAboutInfo runs, because the
 * response callback writes into it. The progress dialog is shown just before the request and
 * hidden in both the response and the failure callback.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.webkit.WebView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_AboutInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the "about us" descriptions from the server as HTML.
 */
public class cGDID_AboutActivity extends cGDID_Activity
{
    private WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.structure_activity_layout);
        createActionBar(getString(R.string.about_us));
        mIsNoneProgressThread = true;
        mWebView = (WebView) findViewById(R.id.id_webview);
        getAboutInfo();
    }

    private void getAboutInfo()
    {
        // Without a connection no request is made and no progress dialog is shown, so the WebView
        // stays blank.
        if (!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        showProgressDialog();
        mGeneralClass.getAboutInfo(new Callback<List<cGDID_AboutInfo>>()
        {
            @Override
            public void onResponse(Call<List<cGDID_AboutInfo>> call, Response<List<cGDID_AboutInfo>> response)
            {
                hideProgressDialog();
                // A non-2xx code or an empty body stops here with only the HTTP code, for example
                // "Error code 500".
                if (!response.isSuccessful() || null == response.body())
                {
                    showFailMessage("Error code " + response.code());
                    return;
                }
                StringBuilder lHtml = new StringBuilder();
                // Null entries and entries with a null description are skipped. The rest are
                // joined in server order with no separator, so "<p>A</p>" and "<p>B</p>" become
                // "<p>A</p><p>B</p>".
                for (cGDID_AboutInfo lAboutInfo : response.body())
                {
                    if (null != lAboutInfo && null != lAboutInfo.mDescription)
                    {
                        lHtml.append(lAboutInfo.mDescription);
                    }
                }
                // The HTML is loaded with a null base URL. An empty list still loads an empty
                // page.
                mWebView.loadDataWithBaseURL(null, lHtml.toString(), "text/html", "UTF-8", null);
            }

            @Override
            public void onFailure(Call<List<cGDID_AboutInfo>> call, Throwable t)
            {
                hideProgressDialog();
                // A null throwable yields an empty message rather than an exception.
                showFailMessage(null != t ? t.getMessage() : "");
            }
        });
    }
}
