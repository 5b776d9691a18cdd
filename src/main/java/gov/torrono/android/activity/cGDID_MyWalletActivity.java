/*
 * Lets the user pick one of three e-wallets (CRVS, IDC, PP), each of which must first pass a
 * verification screen. onClick starts the verification with a request code naming the chosen
 * wallet and dims this screen. onActivityResult restores the screen and, on RESULT_OK, opens the
 * e-wallet screen for the wallet that the request code identifies. That screen receives a title, a
 * maximum count and a QA type.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_EWalletInfo;

public class cGDID_MyWalletActivity extends cGDID_Activity implements View.OnClickListener
{
    /**
     * One request code per wallet; onActivityResult uses it to know which wallet was verified.
     */
    private static final int CRVS_EWALLET_CODE = 0x00CC;
    private static final int IDC_EWALLET_CODE = 0x00CD;
    private static final int PP_EWALLET_CODE = 0x00CE;

    private ImageView mImgCRVS = null;
    private ImageView mImgIDC = null;
    private ImageView mImgPP = null;
    /**
     * Dimmed while verification runs and restored when its result arrives.
     */
    private LinearLayout mRootView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet_activity_layout);
        createActionBar(getString(R.string.my_pending));

        mRootView = findViewById(R.id.id_rootView);
        mImgCRVS = findViewById(R.id.id_imgCRVS);
        mImgCRVS.setOnClickListener(this);

        mImgIDC = findViewById(R.id.id_imgIDC);
        mImgIDC.setOnClickListener(this);

        mImgPP = findViewById(R.id.id_imgPP);
        mImgPP.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Stays 0 if the click came from an unlisted view.
        int requestCode = 0;
        // Every wallet opens the same verification screen; only the request code tells the wallets
        // apart.
        Intent intent = new Intent(this, cGDID_VerifyEWalletActivity.class);
        switch (v.getId())
        {
            case R.id.id_imgCRVS:
            {
               requestCode = CRVS_EWALLET_CODE;
            }
            break;

            case R.id.id_imgIDC:
            {
               requestCode = IDC_EWALLET_CODE;
            }
            break;

            case R.id.id_imgPP:
            {
               requestCode = PP_EWALLET_CODE;
            }
            break;

            default:
            break;
        }

        startActivityForResult(intent, requestCode);
        // The screen is dimmed and the action bar hidden right after launch; setShowActionBar
        // undoes both when the result arrives.
        setHideActionBar();
    }

    private void setHideActionBar()
    {
        mRootView.setAlpha(0.15f);
        getSupportActionBar().hide();
    }

    private void setShowActionBar()
    {
        mRootView.setAlpha(1.0f);
        getSupportActionBar().show();
    }

    /**
     * Opens the CRVS wallet with a maximum count of 3; the IDC and PP handlers below pass 1.
     */
    private void handleClickCRVS()
    {
        Intent eWalletActivity = new Intent(this, cGDID_EWalletActivity.class);
        cGDID_EWalletInfo eWalletInfo = new cGDID_EWalletInfo();
        eWalletInfo.mTitle = getString(R.string.crvs_e_wallet);
        eWalletInfo.mMaxCount = 3;
        eWalletInfo.mEnumQAType = cGDID_Constant.enumQAType.CRVS;

        eWalletActivity.putExtra("e_wallet_info", eWalletInfo);
        startActivity(eWalletActivity);
    }

    private void handleClickIDC()
    {
        Intent eWalletActivity = new Intent(this, cGDID_EWalletActivity.class);
        cGDID_EWalletInfo eWalletInfo = new cGDID_EWalletInfo();
        eWalletInfo.mTitle = getString(R.string.idc_e_wallet);
        eWalletInfo.mMaxCount = 1;
        eWalletInfo.mEnumQAType = cGDID_Constant.enumQAType.IDC;

        eWalletActivity.putExtra("e_wallet_info", eWalletInfo);
        startActivity(eWalletActivity);
    }

    private void handleClickPP()
    {
        Intent eWalletActivity = new Intent(this, cGDID_EWalletActivity.class);
        cGDID_EWalletInfo eWalletInfo = new cGDID_EWalletInfo();
        eWalletInfo.mTitle = getString(R.string.pp_e_wallet);
        eWalletInfo.mMaxCount = 1;
        eWalletInfo.mEnumQAType = cGDID_Constant.enumQAType.PP;

        eWalletActivity.putExtra("e_wallet_info", eWalletInfo);
        startActivity(eWalletActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each known code restores the screen whatever the result, but only RESULT_OK opens the
        // wallet. A request code that matches no case is ignored, including the superclass call.
        switch (requestCode)
        {
            case CRVS_EWALLET_CODE:
            {
                setShowActionBar();

                if ( RESULT_OK == resultCode )
                {
                    handleClickCRVS();
                }
            }
            break;

            case IDC_EWALLET_CODE:
            {
                setShowActionBar();

                if ( RESULT_OK == resultCode )
                {
                    handleClickIDC();
                }
            }
            break;

            case PP_EWALLET_CODE:
            {
                setShowActionBar();

                if ( RESULT_OK == resultCode )
                {
                    handleClickPP();
                }
            }
            break;
        }
    }
}
