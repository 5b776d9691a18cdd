/*
 * Runs a step-by-step guide over the feature rows. A counter picks one row, which is made fully
 * opaque on a transparent background, while the other rows are dimmed to half alpha on a dark
 * background and a tooltip anchored under the active row explains it. onCreate looks up all nine
 * rows, shows step 1, and wires the Skip and Next buttons. Next advances the shared counter and
 * calls clickNext, which first dismisses the tooltip kept from the previous step. After step 8 the
 * next press, like Skip, opens the home activity and finishes this one. The dimming methods only
 * touch the rows near the active one, so they depend on steps being shown in increasing order.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import com.tooltip.Tooltip;

/**
 * As a View.OnClickListener it handles taps in onClick for any view it is set on; the Skip and
 * Next buttons get their own anonymous listeners in onCreate instead.
 */
public class cGDID_GuideActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Feature rows looked up in onCreate; each guide step highlights one of them and dims the
     * others.
     */
    private LinearLayout mIntroLayout=null;
    private LinearLayout mSuggestionLayout=null;
    private LinearLayout mNotificationLayout=null;
    private LinearLayout mBarcodeLayout=null;
    private LinearLayout mQRLayout=null;
    private LinearLayout mProfileLayout=null;
    private LinearLayout mProcedureLayout=null;
    private LinearLayout mFindLocationLayout=null;
    private LinearLayout mContactUsLayout=null;
    /**
     * Current guide step: 1 to 8 while the guide is shown, and 9 ends it. A value outside 1 to 8
     * matches no case in clickNext, which then only dismisses the old tooltip.
     */
    private int mNumber=1;
    /**
     * Last tooltip built by displayTooltip. It stays null below API 23, where no tooltip is built,
     * and clickNext dismisses it before the next step replaces it.
     */
    private Tooltip mToolTip=null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_layout);
        // setStatusBarColor and the system-bar flag exist from API 21; the flag lets the window
        // draw the status bar background in the chosen colour, here transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // Rows must be found before clickNext runs, since every setActive method dereferences
        // them.
        mIntroLayout=(LinearLayout)findViewById(R.id.id_linearIntroduction);
        mSuggestionLayout=(LinearLayout)findViewById(R.id.id_linearSuggestion);
        mNotificationLayout=(LinearLayout)findViewById(R.id.id_linearNotification);
        mBarcodeLayout=(LinearLayout)findViewById(R.id.id_linearBarcode);
        mQRLayout=(LinearLayout)findViewById(R.id.id_linearQRCode);
        mProfileLayout=(LinearLayout)findViewById(R.id.id_linearProfile);
        mProcedureLayout=(LinearLayout)findViewById(R.id.id_linearCorrectionProcedure);
        mFindLocationLayout=(LinearLayout)findViewById(R.id.id_linearFindLocation);
        mContactUsLayout=(LinearLayout)findViewById(R.id.id_linearContactUs);

        // Shows step 1 at once, so the first Next press moves to step 2.
        clickNext();
        MaterialButton btnSkip=findViewById(R.id.id_btnSkip);
        // Skip leaves from any step; finish removes the guide so Back from the home screen does
        // not return to it.
        btnSkip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(cGDID_GuideActivity.this, cGDID_HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        MaterialButton btnNext=findViewById(R.id.id_btnNext);
        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trace: the counter starts at 1, seven presses show steps 2 to 8, and the eighth
                // press makes it 9 and opens the home activity.
                mNumber++;
                if (9==mNumber)
                {
                    cGDID_GuideActivity activity = cGDID_GuideActivity.this;
                    Intent intent = new Intent(cGDID_GuideActivity.this, cGDID_HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    clickNext();
                }
            }
        });
    }


    private void clickNext()
    {
        // The tooltips are built non-cancelable and do not dismiss on click, so without this each
        // step would leave its tooltip on screen.
        if (null!=mToolTip)
        {
            if (mToolTip.isShowing())
            {
                mToolTip.dismiss();
            }
        }
        // Each case sets the row highlighting before building the tooltip for that row. Step 8 is
        // anchored to the contact-us row, and the find-location row is only ever dimmed.
        String message="";
        switch (mNumber)
        {
            // Step 1 uses the service_introduction text, while a tap on the same row in onClick
            // uses tooltip_service.
            case 1:
            {
                message= getString(R.string.service_introduction);
                setActiveIntroduction();
                displayTooltip(mIntroLayout,message);
                break;
            }
            case 2:
            {
                message= getString(R.string.tooltip_suggestion);
                setActiveSuggestion();
                displayTooltip(mSuggestionLayout,message);
                break;
            }
            case 3:
            {
                message=getString(R.string.tooltip_notification);
                setActiveNotification();
                displayTooltip(mNotificationLayout,message);
                break;
            }
            case 4:
            {
                message=getString(R.string.tooltip_barcode);
                setActiveBarCode();
                displayTooltip(mBarcodeLayout,message);
                break;
            }
            case 5:
            {
                message=getString(R.string.tooltip_qr_code);
                setActiveQRCode();
                displayTooltip(mQRLayout,message);
                break;
            }
            case 6:
            {
                message=getString(R.string.tooltip_profile);
                setActiveProfile();
                displayTooltip(mProfileLayout,message);
                break;
            }
            case 7:
            {
                message=getString(R.string.tooltip_procedure);
                setActiveProcedure();
                displayTooltip(mProcedureLayout,message);
                break;
            }
            case 8:
            {
                message=getString(R.string.tooltip_contact_us);
                setActiveContactUs();
                displayTooltip(mContactUsLayout,message);
                break;
            }
        }
    }

    /**
     * Shows the tooltip for a tapped row; an id that matches no case leaves the message empty. The
     * tapped view is made unclickable first, so another tap cannot add a second tooltip for it.
     * The new tooltip replaces mToolTip without dismissing the one held before.
     */
    @Override
    public void onClick(View v)
    {
        String message="";
        switch (v.getId())
        {
            case R.id.id_linearNotification:
            {
                message=getString(R.string.tooltip_notification);
                break;
            }
            case R.id.id_linearIntroduction:
            {
                message= getString(R.string.tooltip_service);
                break;
            }
            case R.id.id_linearSuggestion:
            {
                message= getString(R.string.tooltip_suggestion);
                break;
            }
            case R.id.id_linearBarcode:
            {
                message=getString(R.string.tooltip_barcode);
                break;
            }
            case R.id.id_linearCorrectionProcedure:
            {
                message=getString(R.string.tooltip_procedure);
                break;
            }
            case R.id.id_linearContactUs:
            {
                message=getString(R.string.tooltip_contact_us);
                break;
            }
            case R.id.id_linearQRCode:
            {
                message=getString(R.string.tooltip_qr_code);
                break;
            }
            case R.id.id_linearProfile:
            {
                message=getString(R.string.tooltip_profile);
                break;
            }
        }
        v.setClickable(false);
        displayTooltip(v,message);
    }

    /**
     * Builds a tooltip below the anchor view, shows it and stores it in mToolTip. The block runs
     * only on API 23 and up, where Context.getColor exists, so on older devices nothing is shown
     * and mToolTip keeps its old value. The tooltip is neither cancelable nor dismissed by a
     * click, so it closes only through the dismiss call in clickNext.
     */
    private void displayTooltip(View v,String message)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            mToolTip = new Tooltip.
                    Builder(v, R.style.Tooltip).
                    setCancelable(false).
                    setDismissOnClick(false).
                    setGravity(Gravity.BOTTOM).
                    setBackgroundColor(getColor(R.color.white)).
                    setTextColor(getColor(R.color.black)).
                    setPadding(40F).
                    setCornerRadius(20.0F).
                    setArrowWidth(40.0F).
                    setArrowHeight(40.0F).
                    setArrow(R.drawable.ic_arrow).
                    setText(message).
                    show();
        }
    }

    /**
     * Step 1 dims every other row to half alpha on dark_black. The introduction row itself is not
     * changed, so it keeps the alpha and background its layout gives it.
     */
    private void setActiveIntroduction()
    {
        mSuggestionLayout.setAlpha((float)0.5);
        mSuggestionLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mNotificationLayout.setAlpha((float)0.5);
        mNotificationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mBarcodeLayout.setAlpha((float)0.5);
        mBarcodeLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mQRLayout.setAlpha((float)0.5);
        mQRLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProfileLayout.setAlpha((float)0.5);
        mProfileLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProcedureLayout.setAlpha((float)0.5);
        mProcedureLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mFindLocationLayout.setAlpha((float)0.5);
        mFindLocationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mContactUsLayout.setAlpha((float)0.5);
        mContactUsLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
    }

    /**
     * Step 2 makes the suggestion row opaque on a transparent background and dims every other row,
     * including the introduction row that step 1 left as laid out.
     */
    private void setActiveSuggestion()
    {
        mIntroLayout.setAlpha((float)0.5);
        mIntroLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mSuggestionLayout.setAlpha((float)1.0);
        mSuggestionLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mNotificationLayout.setAlpha((float)0.5);
        mNotificationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mBarcodeLayout.setAlpha((float)0.5);
        mBarcodeLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mQRLayout.setAlpha((float)0.5);
        mQRLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProfileLayout.setAlpha((float)0.5);
        mProfileLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProcedureLayout.setAlpha((float)0.5);
        mProcedureLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mFindLocationLayout.setAlpha((float)0.5);
        mFindLocationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mContactUsLayout.setAlpha((float)0.5);
        mContactUsLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
    }


    /**
     * Step 3 highlights the notification row and re-dims the suggestion row and all rows after it;
     * the introduction row stays dimmed from step 2.
     */
    private void setActiveNotification()
    {
        mSuggestionLayout.setAlpha((float)0.5);
        mSuggestionLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mNotificationLayout.setAlpha((float)1.0);
        mNotificationLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mBarcodeLayout.setAlpha((float)0.5);
        mBarcodeLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mQRLayout.setAlpha((float)0.5);
        mQRLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProfileLayout.setAlpha((float)0.5);
        mProfileLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProcedureLayout.setAlpha((float)0.5);
        mProcedureLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mFindLocationLayout.setAlpha((float)0.5);
        mFindLocationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mContactUsLayout.setAlpha((float)0.5);
        mContactUsLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
    }

    /**
     * Step 4 sets only the previous row and the rows after it; earlier rows keep the dimming from
     * earlier steps.
     */
    private void setActiveBarCode()
    {
        mNotificationLayout.setAlpha((float)0.5);
        mNotificationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mBarcodeLayout.setAlpha((float)1.0);
        mBarcodeLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mQRLayout.setAlpha((float)0.5);
        mQRLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProfileLayout.setAlpha((float)0.5);
        mProfileLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProcedureLayout.setAlpha((float)0.5);
        mProcedureLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mFindLocationLayout.setAlpha((float)0.5);
        mFindLocationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mContactUsLayout.setAlpha((float)0.5);
        mContactUsLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
    }

    /**
     * Step 5 follows the same pattern, highlighting the QR-code row and re-dimming the barcode
     * row.
     */
    private void setActiveQRCode()
    {
        mBarcodeLayout.setAlpha((float)0.5);
        mBarcodeLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mQRLayout.setAlpha((float)1.0);
        mQRLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mProfileLayout.setAlpha((float)0.5);
        mProfileLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProcedureLayout.setAlpha((float)0.5);
        mProcedureLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mFindLocationLayout.setAlpha((float)0.5);
        mFindLocationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mContactUsLayout.setAlpha((float)0.5);
        mContactUsLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
    }

    /**
     * Step 6 highlights the profile row and re-dims the QR-code row.
     */
    private void setActiveProfile()
    {
        mQRLayout.setAlpha((float)0.5);
        mQRLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProfileLayout.setAlpha((float)1.0);
        mProfileLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mProcedureLayout.setAlpha((float)0.5);
        mProcedureLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mFindLocationLayout.setAlpha((float)0.5);
        mFindLocationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mContactUsLayout.setAlpha((float)0.5);
        mContactUsLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
    }

    /**
     * Step 7 highlights the procedure row and re-dims the profile row.
     */
    private void setActiveProcedure()
    {
        mProfileLayout.setAlpha((float)0.5);
        mProfileLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mProcedureLayout.setAlpha((float)1.0);
        mProcedureLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mFindLocationLayout.setAlpha((float)0.5);
        mFindLocationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mContactUsLayout.setAlpha((float)0.5);
        mContactUsLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
    }

    /**
     * Step 8, the last, highlights the contact-us row, re-dims the procedure row and keeps the
     * find-location row dimmed.
     */
    private void setActiveContactUs()
    {
        mProcedureLayout.setAlpha((float)0.5);
        mProcedureLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
        mContactUsLayout.setAlpha((float)1.0);
        mContactUsLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mFindLocationLayout.setAlpha((float)0.5);
        mFindLocationLayout.setBackgroundColor(getResources().getColor(R.color.dark_black));
    }
}
