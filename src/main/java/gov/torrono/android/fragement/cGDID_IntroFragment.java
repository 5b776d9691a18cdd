/*
 * Shows one step of an introductory walkthrough. The step number comes from a serialized
 * cGDID_IntroInfo in the fragment arguments. One second after the view is built, a posted task
 * picks the tooltip text and target row for steps 1 to 8 and wires the Skip and Next buttons. Skip
 * always opens cGDID_HomeActivity, while Next does so only on step 9 and otherwise reports the
 * current step to mIntroInterface. onDestroyView cancels the pending task so it cannot run once
 * the view is gone.
 */
package gov.torrono.android.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.model.cGDID_IntroInfo;

public class cGDID_IntroFragment extends cGDID_Fragement {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Callback the host assigns directly to receive Next clicks; while it is null, pressing Next
     * on any step other than 9 does nothing.
     */
    public IntroInterface mIntroInterface = null;

    private LinearLayout mIntroLayout = null;
    private LinearLayout mSuggestionLayout = null;
    private LinearLayout mNotificationLayout = null;
    private LinearLayout mBarcodeLayout = null;
    private LinearLayout mQRLayout = null;
    private LinearLayout mProfileLayout = null;
    private LinearLayout mProcedureLayout = null;
    private LinearLayout mContactUsLayout = null;

    /**
     * Step descriptor read from the "intro_info" argument in onCreateView; it stays null when that
     * argument is absent or holds another type.
     */
    private cGDID_IntroInfo lIntroInfo = null;

    /**
     * The handler and its task are kept as fields so that onDestroyView can remove the same task
     * it posted.
     */
    private Handler mHandler = null;
    private Runnable mTooltipTask = null;

    public cGDID_IntroFragment() {
        // Required empty public constructor
    }

    public interface IntroInterface {
        void clickNext(int position);
    }

    /**
     * Stores the two strings in the arguments bundle so they survive recreation; it adds no
     * "intro_info" entry, so a caller has to supply that separately for a step to be known.
     */
    public static cGDID_IntroFragment newInstance(String param1, String param2) {
        cGDID_IntroFragment fragment = new cGDID_IntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View lView = inflater.inflate(R.layout.intro_fragment_layout, container, false);
        mIntroLayout = (LinearLayout) lView.findViewById(R.id.id_linearIntroduction);
        mSuggestionLayout = (LinearLayout) lView.findViewById(R.id.id_linearSuggestion);
        mNotificationLayout = (LinearLayout) lView.findViewById(R.id.id_linearNotification);
        mBarcodeLayout = (LinearLayout) lView.findViewById(R.id.id_linearBarcode);
        mQRLayout = (LinearLayout) lView.findViewById(R.id.id_linearQRCode);
        mProfileLayout = (LinearLayout) lView.findViewById(R.id.id_linearProfile);
        mProcedureLayout = (LinearLayout) lView.findViewById(R.id.id_linearCorrectionProcedure);
        mContactUsLayout = (LinearLayout) lView.findViewById(R.id.id_linearContactUs);

        // Checking instanceof as well as the key keeps a value of the wrong type, or a null one,
        // from reaching the cast.
        if(null != getArguments() && getArguments().containsKey("intro_info")
                && getArguments().getSerializable("intro_info") instanceof cGDID_IntroInfo){
            lIntroInfo = (cGDID_IntroInfo)getArguments().getSerializable("intro_info");
        }

        mHandler = new Handler();
        mTooltipTask = new Runnable() {
            @Override
            public void run() {
                // Step numbers map to rows in layout order: 1 introduction, 2 suggestion, 3
                // notification, 4 barcode, 5 QR code, 6 profile, 7 procedure, 8 contact us; any
                // other value, such as 9, shows no tooltip but still reaches the button wiring
                // below.
                switch (lIntroInfo.mPosition) {
                    case 1:
                        String lIntroduction = getString(R.string.service_introduction);
                        displayTooltip(mIntroLayout, lIntroduction);
                        break;
                    case 2:
                        String lSuggestionString = getString(R.string.tooltip_suggestion);
                        displayTooltip(mSuggestionLayout, lSuggestionString);
                        break;
                    case 3:
                        String lNotificationString = getString(R.string.tooltip_notification);
                        displayTooltip(mNotificationLayout, lNotificationString);
                        break;
                    case 4:
                        String lBarcodeString = getString(R.string.tooltip_barcode);
                        displayTooltip(mBarcodeLayout, lBarcodeString);
                        break;
                    case 5:
                        String lQRCodeString = getString(R.string.tooltip_qr_code);
                        displayTooltip(mQRLayout, lQRCodeString);
                        break;
                    case 6:
                        String lProfileString = getString(R.string.tooltip_profile);
                        displayTooltip(mProfileLayout, lProfileString);
                        break;
                    case 7:
                        String lProcedureString = getString(R.string.tooltip_procedure);
                        displayTooltip(mProcedureLayout, lProcedureString);
                        break;
                    case 8:
                        String lContactUs = getString(R.string.tooltip_contact_us);
                        displayTooltip(mContactUsLayout, lContactUs);
                        break;
                }

                // The buttons get their listeners inside the delayed task, so during the first
                // second after the view is created taps on Skip and Next have no effect.
                MaterialButton lBtnSkip = (MaterialButton) lView.findViewById(R.id.id_btnSkip);
                lBtnSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent lIntent = new Intent(getActivity(), cGDID_HomeActivity.class);
                        startActivity(lIntent);
                    }
                });

                MaterialButton lBtnNext = (MaterialButton) lView.findViewById(R.id.id_btnNext);
                lBtnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Step 9 ends the walkthrough, so Next opens the home screen there instead
                        // of asking the host to advance; on step 3, for example, it calls
                        // clickNext(3).
                        if(9 == lIntroInfo.mPosition){
                            Intent lIntent = new Intent(getActivity(), cGDID_HomeActivity.class);
                            startActivity(lIntent);
                        }else{
                            if(null == mIntroInterface){
                                return;
                            }

                            mIntroInterface.clickNext(lIntroInfo.mPosition);
                        }
                    }
                });
            }
        };
        // Posts the task once, to run 1000 ms later on the thread that created the handler.
        mHandler.postDelayed(mTooltipTask, 1000);

        return lView;
    }

    @Override
    public void onDestroyView() {
        // Removing the callback stops a task that has not yet run from calling getString or
        // touching views after the view is destroyed; the null checks cover the case where
        // onCreateView never ran.
        if (null != mHandler && null != mTooltipTask) {
            mHandler.removeCallbacks(mTooltipTask);
        }
        super.onDestroyView();
    }

    private void displayTooltip(View textView, String text){
    }
}
