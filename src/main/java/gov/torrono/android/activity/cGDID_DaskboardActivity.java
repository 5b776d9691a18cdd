/*
 * Shows a grid of module tiles whose set depends on the signed-in user's level. onCreate inflates
 * the layout and calls createModuleForDaskboard, which reads the "user_level" preference, maps it
 * to a number and a tile count, and hands off to one builder that fills mListDaskboardInfo. Only
 * after that list exists is it passed to cGDID_DaskboardAdapter and attached to the grid, so the
 * build step must come first. The back key is swallowed so the screen stays open, and
 * logoutFromApp asks for confirmation before clearing stored preference keys and finishing.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DaskboardInfo;
import gov.torrono.android.view.adapter.cGDID_DaskboardAdapter;
import gov.torrono.android.view.cGDID_AlertDialog;

import java.util.ArrayList;

public class cGDID_DaskboardActivity extends cGDID_Activity
{
    //variable
    private ImageView mImgView;
    private GridView mGridView;
    private cGDIDGeneralClass mGeneralClass;
    private cGDID_DaskboardAdapter mAdapter;
    /**
     * Holds the cGDID_DaskboardInfo tiles the adapter shows; each builder fills it only while it
     * is still null, so it is built at most once per activity instance.
     */
    private ArrayList mListDaskboardInfo;
    /**
     * Loop bound for the builders, overwritten by createModuleForDaskboard before any builder
     * reads it, so the initial 9 is replaced on every path that builds tiles.
     */
    private int mNumberofModule = 9;

    private cGDID_AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daskboard_layout);
        mGridView = (GridView) findViewById(R.id.id_gridDaskboard);
        // Must run before the adapter is created, because the adapter receives the list reference
        // built here.
        createModuleForDaskboard();
        mAdapter = new cGDID_DaskboardAdapter(this, mListDaskboardInfo, cGDID_Constant.IMAGE_HEIGHT_SIZE);
        mGridView.setAdapter(mAdapter);
    }

    private void logoutFromApp()
    {
        // The listener is assigned before the dialog is shown so the button callbacks reach this
        // logout logic.
        mAlertDialog.mAlertDialogInterface = new cGDID_AlertDialog.iAlertDialogInterface() {
            @Override
            public void clickPositiveButton()
            {
                // The activity finishes only when removing the keys reports true; on false the
                // user stays on the dashboard.
                boolean retCode = removeAllKeyFromPreference();

                if(true == retCode)
                {
                    finish();
                }
            }

            @Override
            public void clickNegativeButton()
            {

            }
        };

        String message = getString(R.string.do_you_want_to_logout);

        mAlertDialog.showAlertDialog(message);
    }

    /**
     * Only a back press with a repeat count of zero is consumed; held-down repeats and every other
     * key fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is consumed so the dashboard cannot be left with it
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void createModuleForDaskboard()
    {
        // The stored level string picks which builder runs and how many tiles it creates.
        String userLevel = getPreference("user_level");

        // Stays -1 when the string matches none of the four known levels, which sends the user to
        // the guest layout.
        int userLevelInt = -1;

        switch (userLevel)
        {
            case "director":
            {
                userLevelInt = 0;
            }
            break;

            case "deputy_director":
            {
                userLevelInt = 1;
            }
            break;

            case "head_department":
            {
                userLevelInt = 2;
            }
            break;

            case "admin":
            {
                userLevelInt = 3;
            }
            break;

            default:
                //do nothing
        }

        // Maps the level to a tile count: guest gets 3, director, deputy director and head of
        // department each get 4 from the same builder, and admin gets 9.
        switch (userLevelInt)
        {
            case -1:
            {
                mNumberofModule = 3;

                createGuestDaskboard();
            }
            break;

            case 0:
            {
                mNumberofModule = 4;

                createDirectorDaskboard();
            }
            break;

            case 1:
            {
                mNumberofModule = 4;

                createDeputyDirectorDaskboard();
            }
            break;

            case 2:
            {
                mNumberofModule = 4;

                createHeadDepartmentDaskboard();
            }
            break;

            case 3:
            {
                mNumberofModule = 9;

                createDaskboardBySpecificUser();
            }
            break;
        }
    }

    /**
     * Each index picks one tile and any index past 2 falls to the settings tile. With a count of 4
     * this yields QR code, IDC, DC, then settings; a larger count would append further settings
     * tiles.
     */
    private void createDirectorDaskboard()
    {
        // Skips rebuilding when a list already exists, so calling this again never duplicates
        // tiles.
        if(null == mListDaskboardInfo)
        {
            mListDaskboardInfo = new ArrayList();

            for(int i = 0; i < mNumberofModule; i ++)
            {
                cGDID_DaskboardInfo info = new cGDID_DaskboardInfo();

                switch (i)
                {
                    case 0:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.scan_qr_code);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.QR_CODE_MODULE;
                        break;

                    case 1:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.idc_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.IDC_MODULE;
                        break;

                    case 2:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.dc_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.DC_MODULE;
                        break;

                    default:
                        info.mImageID = R.drawable.passport;
                        info.mTitle = getString(R.string.setting_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.SETTING_MODULE;
                        break;
                }

                mListDaskboardInfo.add(info);
            }
        }
    }

    /**
     * Deputy directors receive exactly the director's tiles.
     */
    private void createDeputyDirectorDaskboard()
    {
        createDirectorDaskboard();
    }

    /**
     * Heads of department also receive the director's tiles.
     */
    private void createHeadDepartmentDaskboard()
    {
        createDirectorDaskboard();
    }

    /**
     * Same pattern as the director builder but without the DC tile. With a count of 3 it yields QR
     * code, IDC, then settings, since index 2 falls to the default case.
     */
    private void createGuestDaskboard()
    {
        if(null == mListDaskboardInfo)
        {
            mListDaskboardInfo = new ArrayList();

            for(int i = 0; i < mNumberofModule; i ++)
            {
                cGDID_DaskboardInfo info = new cGDID_DaskboardInfo();

                switch (i)
                {
                    case 0:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.scan_qr_code);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.QR_CODE_MODULE;
                        break;

                    case 1:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.idc_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.IDC_MODULE;
                        break;

                    default:
                        info.mImageID = R.drawable.passport;
                        info.mTitle = getString(R.string.setting_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.SETTING_MODULE;
                        break;
                }

                mListDaskboardInfo.add(info);
            }
        }
    }

    /**
     * Builds the admin set. With a count of 9, indices 0 to 7 each give a distinct module (QR
     * code, IDC, PS, CRVS, RS, ethic, HR, DC) and index 8 falls to the default settings tile, so
     * every case is used once.
     */
    private void createDaskboardBySpecificUser()
    {
        if(null == mListDaskboardInfo)
        {
            mListDaskboardInfo = new ArrayList();

            for(int i = 0; i < mNumberofModule; i ++)
            {
                cGDID_DaskboardInfo info = new cGDID_DaskboardInfo();

                switch (i)
                {
                    case 0:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.scan_qr_code);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.QR_CODE_MODULE;
                        break;

                    case 1:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.idc_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.IDC_MODULE;
                        break;

                    case 2:
                        // The PS tile uses the passport drawable while most other modules use the
                        // information drawable.
                        info.mImageID = R.drawable.passport;
                        info.mTitle = getString(R.string.ps_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.PS_MODULE;
                        break;

                    case 3:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.crvs_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.CRVS_MODULE;
                        break;

                    case 4:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.rs_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.RS_MODULE;
                        break;

                    // The ethic tile also uses the passport drawable.
                    case 5:
                        info.mImageID = R.drawable.passport;
                        info.mTitle = getString(R.string.ethic_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.ETHIC_MODULE;
                        break;

                    case 6:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.hr_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.HR_MODULE;
                        break;

                    case 7:
                        info.mImageID = R.drawable.information;
                        info.mTitle = getString(R.string.dc_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.DC_MODULE;
                        break;

                    // Reached only at index 8 when the count is 9, giving settings as the last
                    // grid cell.
                    default:
                        info.mImageID = R.drawable.passport;
                        info.mTitle = getString(R.string.setting_system);
                        info.mModule = cGDID_Constant.enumModuleDaskboard.SETTING_MODULE;
                        break;
                }

                mListDaskboardInfo.add(info);
            }
        }
    }

    private void getLimitDateIdentificationInfo()
    {
    }
}
