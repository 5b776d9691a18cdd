/*
 * Activity base that sets up a custom action bar, a status bar colour and a progress dialog, with
 * helpers for the dialog and short toast messages. onCreate creates both the action bar, with an
 * empty title, and the dialog. The show and hide helpers use the dialog created there. The action
 * bar's home button behaves like the back button. The toast helpers fall back to default strings
 * when given no text.
 */
package gov.torrono.android.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import gov.torrono.android.R;

public class cGDID_NewsActivity extends AppCompatActivity
{
    public ProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdinews_layout);
        this.createActionBar("");
        this.createProgressDialog("");

        // setStatusBarColor exists only from Lollipop on. The window must draw the system bar
        // backgrounds for the colour to apply.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.dark_blue_flat_color));
        }
    }

    /**
     * A null title skips the whole setup. An empty title, as onCreate passes, still builds the
     * bar, just with a blank title. The custom view replaces the default title, and the back arrow
     * is tinted white to show on the dark bar.
     */
    public void createActionBar(String strActionBarTitle)
    {
        if( null == strActionBarTitle)
        {
            return;
        }

        ActionBar actionbar = getSupportActionBar();
        actionbar.setCustomView(R.layout.custom_actionbar_title_layout);
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0c1d96")));
        actionbar.setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        actionbar.setHomeAsUpIndicator(drawable);

        View viewActionBar = actionbar.getCustomView();
        TextView textViewTitle = (TextView) viewActionBar.findViewById(R.id.id_txtTitle);
        textViewTitle.setText(strActionBarTitle);
    }

    /**
     * Builds a fresh dialog each time it is called. A null or empty message becomes the "please
     * wait" string. The dialog cannot be cancelled, so the user cannot dismiss it while work is
     * running.
     */
    public void createProgressDialog( String strMessage )
    {
        mProgressDialog = new ProgressDialog(this);
        if ( null == strMessage || strMessage.isEmpty())
        {
            strMessage = getString(R.string.please_wait);
        }
        mProgressDialog.setMessage(strMessage);
        mProgressDialog.setCancelable(false);
    }

    public void hideProgressDialog(  )
    {
        // Hiding a dialog that is not showing does nothing, so repeated calls are harmless.
        if( mProgressDialog.isShowing() == true)
        {
            mProgressDialog.dismiss();
        }
    }

    public void showProgressDialog( )
    {
        // Showing is skipped when the dialog is already on screen, so it never opens twice.
        if( mProgressDialog.isShowing() == false)
        {
            mProgressDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem MenuItem)
    {
        switch (MenuItem.getItemId())
        {
            // The action bar's up arrow behaves the same as the back button.
            case android.R.id.home:
            {
                this.onBackPressed();
                return true;
            }
            default:{
                return super.onOptionsItemSelected(MenuItem);
            }
        }
    }

    public void showFailMessage(String strMessage)
    {
        // A null or empty message is replaced by the generic error string, so callers can pass "".
        if( null == strMessage || strMessage.isEmpty())
        {
            strMessage = this.getString(R.string.error_message);
        }

        Toast.makeText(this,strMessage,Toast.LENGTH_SHORT).show();
    }

    public void showSuccessMessage(String strMessage)
    {
        // An empty message shows the generic success string.
        if( null == strMessage || strMessage.isEmpty())
        {
            strMessage = getString(R.string.success_message);
        }

        Toast.makeText(this,strMessage,Toast.LENGTH_SHORT).show();
    }
}
