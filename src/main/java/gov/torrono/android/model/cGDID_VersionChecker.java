package gov.torrono.android.model;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import gov.torrono.android.R;

/**
 * Reads the published version name from the store page (setting store_page_url), which answers
 * {"version":"x.y.z"}. The result is null when the page can't be read. mContext is set by
 * cGDIDGeneralClass, because this task is created without one.
 */
public class cGDID_VersionChecker extends AsyncTask<String, String, String>
{
    public static Context mContext = null;

    @Override
    protected String doInBackground(String... params)
    {
        try
        {
            URL lUrl = new URL(mContext.getString(R.string.store_page_url));
            HttpURLConnection lConnection = (HttpURLConnection) lUrl.openConnection();
            String lPage;
            try
            {
                InputStream lInputStream = lConnection.getInputStream();
                try
                {
                    lPage = new Scanner(lInputStream, "UTF-8").useDelimiter("\\A").next();
                }
                finally
                {
                    lInputStream.close();
                }
            }
            finally
            {
                lConnection.disconnect();
            }
            return new JSONObject(lPage).getString("version");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
