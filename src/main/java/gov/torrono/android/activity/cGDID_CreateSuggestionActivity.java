/*
 * Collects a document type and free text, checks both, and posts them with the stored token
 * through mGeneralClass.saveSuggestionInfo. Control runs from onClick to submitSuggestionInfo to
 * postSuggestionInfo, and tokenReNewComplete re-enters submitSuggestionInfo, so the form is sent
 * again from its current values. Send is disabled while a request is pending and re-enabled on
 * every response or failure path except success, and each of those paths hides the progress
 * dialog. Replies with mSuccess 0 are routed by their message to token renewal, a forced profile
 * update or a plain error.
 */
package gov.torrono.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Spinner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_BasePostSuggestionInfo;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_SuggestionInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.view.adapter.cGDID_DropDownAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suggestion form: a document type from "list_department_info" and the text. Send posts it and
 * returns RESULT_OK.
 */
public class cGDID_CreateSuggestionActivity extends cGDID_Activity implements View.OnClickListener
{
    private Spinner mSpinnerDocument = null;
    /**
     * Raw list that, after setDocumentSpinner, holds the placeholder at index 0 followed by the
     * Intent's document types. It stays null if the extra was absent.
     */
    private ArrayList mArrayDocumentInfo = null;
    private TextInputEditText mEdtSuggestion = null;
    private MaterialButton mBtnPost = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_suggestion_activity_layout);
        createActionBar(getString(R.string.suggestion));
        mIsNoneProgressThread = true;
        mSpinnerDocument = findViewById(R.id.id_spinnerDocument);
        mEdtSuggestion = findViewById(R.id.id_edtQuestion);
        mBtnPost = findViewById(R.id.id_btnPost);
        mBtnPost.setOnClickListener(this);

        setDocumentSpinner();
    }

    private void setDocumentSpinner()
    {
        mArrayDocumentInfo = getIntent().getParcelableArrayListExtra("list_department_info");
        // With no document types the spinner gets no adapter. getCurrentDocumentID then returns 0,
        // so every send is refused with the select-type message.
        if (null == mArrayDocumentInfo || mArrayDocumentInfo.size() <= 0)
        {
            return;
        }
        // Position 0 is a placeholder, so spinner positions index mArrayDocumentInfo directly.
        ArrayList lListDocument = new ArrayList();
        // The placeholder carries only a label, and its id is whatever cGDID_DocumentTypeInfo
        // defaults to. submitSuggestionInfo refuses any id of 0 or below.
        cGDID_DocumentTypeInfo lDefaultDocumentType = new cGDID_DocumentTypeInfo();
        lDefaultDocumentType.mDocumentTypeNameKh = getString(R.string.select_document_type_label);
        lListDocument.add(lDefaultDocumentType);
        lListDocument.addAll(mArrayDocumentInfo);
        // Swapping in the combined list keeps spinner positions equal to list indexes: position 3
        // is the third entry from the Intent.
        mArrayDocumentInfo = lListDocument;
        mSpinnerDocument.setAdapter(new cGDID_DropDownAdapter(this, mArrayDocumentInfo));
    }

    /**
     * Returns 0 whenever no real type can be resolved: no list, no selection (position -1), a
     * position outside the list, or an entry of another class. Callers treat 0 as "nothing
     * chosen".
     */
    private int getCurrentDocumentID()
    {
        if (null == mArrayDocumentInfo)
        {
            return 0;
        }
        int nCurrentIndex = mSpinnerDocument.getSelectedItemPosition();
        if (nCurrentIndex < 0 || nCurrentIndex >= mArrayDocumentInfo.size())
        {
            return 0;
        }
        if (mArrayDocumentInfo.get(nCurrentIndex) instanceof cGDID_DocumentTypeInfo)
        {
            return ((cGDID_DocumentTypeInfo) mArrayDocumentInfo.get(nCurrentIndex)).mDocumentTypeId;
        }
        return 0;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.id_btnPost)
        {
            submitSuggestionInfo();
        }
    }

    @Override
    public void tokenReNewComplete()
    {
        // Re-runs validation and the post from the form as it stands now, not from a saved copy of
        // the earlier request.
        submitSuggestionInfo();
    }

    private void submitSuggestionInfo()
    {
        cGDID_SuggestionInfo lSuggestionInfo = new cGDID_SuggestionInfo();
        int nDocumentType = getCurrentDocumentID();
        if (nDocumentType <= 0)
        {
            showFailMessage(getString(R.string.please_select_your_document_type));
            return;
        }
        // The id is sent as a string, so 7 becomes "7".
        lSuggestionInfo.mDocumentTypeID = nDocumentType + "";

        String lText = mEdtSuggestion.getText().toString();
        // Whitespace-only text is refused, but accepted text is sent as typed, without trimming.
        if (lText.trim().length() == 0)
        {
            showFailMessage(getString(R.string.please_input_your_suggestion));
            return;
        }
        lSuggestionInfo.mDescription = lText;

        postSuggestionInfo(lSuggestionInfo);
    }

    private void postSuggestionInfo(cGDID_SuggestionInfo lSuggestionInfo)
    {
        cGDID_TokenInfo lTokenInfo = getTokenInfoFromUserPreference();
        // With no token or no mGeneralClass the send stops silently: no message is shown and the
        // button stays enabled.
        if (null == mGeneralClass || null == lTokenInfo)
        {
            return;
        }
        if (!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        showProgressDialog();
        // Disabling Send keeps a second tap from posting a duplicate while this request is
        // pending.
        mBtnPost.setEnabled(false);
        mGeneralClass.saveSuggestionInfo(lTokenInfo, lSuggestionInfo, new Callback<cGDID_BasePostSuggestionInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_BasePostSuggestionInfo> call, Response<cGDID_BasePostSuggestionInfo> response)
            {
                if (!response.isSuccessful())
                {
                    hideProgressDialog();
                    showFailMessage("Error code " + response.code() + " " + response.message());
                    mBtnPost.setEnabled(true);
                    return;
                }
                cGDID_BasePostSuggestionInfo lPostInfo = response.body();
                if (null == lPostInfo)
                {
                    hideProgressDialog();
                    showFailMessage("");
                    mBtnPost.setEnabled(true);
                    return;
                }
                // A server refusal with a message re-enables Send before routing, so the user can
                // send again after renewing the token or updating the profile.
                if (0 == lPostInfo.mSuccess && null != lPostInfo.mMessage)
                {
                    hideProgressDialog();
                    mBtnPost.setEnabled(true);
                    // Expired or invalid tokens pass the saved login info to userTokenExpire.
                    if (lPostInfo.mMessage.equals("TOKEN_EXPIRED") || lPostInfo.mMessage.equals("INVALID_TOKEN"))
                    {
                        cGDID_UserLoginInfo lUserLoginInfo = getUserLoginInfoFromUserPreference();
                        userTokenExpire(lUserLoginInfo);
                    }
                    else if (lPostInfo.mMessage.equals("UPDATE_PROFILE") || lPostInfo.mMessage.equals("PLEASE_COMPLETE_INFORMATION"))
                    {
                        // The two profile branches differ only in mCheckRegister, which is false
                        // here and true for PLEASE_UPDATE_PROFILE, set just before
                        // forceUpdateProfile.
                        mCheckRegister = false;
                        forceUpdateProfile();
                    }
                    else if (lPostInfo.mMessage.equals("PLEASE_UPDATE_PROFILE"))
                    {
                        mCheckRegister = true;
                        forceUpdateProfile();
                    }
                    else
                    {
                        showFailMessage(lPostInfo.mMessage);
                    }
                    return;
                }
                // mSuccess 0 with no message gives an empty error text.
                if (0 == lPostInfo.mSuccess)
                {
                    hideProgressDialog();
                    showFailMessage("");
                    mBtnPost.setEnabled(true);
                    return;
                }
                // On success the dialog stays up for cGDID_Constant.DELAY_AS_MILISECOND, and Send
                // stays disabled until finish. The caller then gets RESULT_OK with an empty
                // Intent, so no data beyond the result code.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hideProgressDialog();
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }, cGDID_Constant.DELAY_AS_MILISECOND);
            }

            @Override
            public void onFailure(Call<cGDID_BasePostSuggestionInfo> call, Throwable t)
            {
                hideProgressDialog();
                showFailMessage(null != t ? t.getMessage() : "");
                mBtnPost.setEnabled(true);
            }
        });
    }
}
