/*
 * Lists the identification records passed in the parcelable list extra "identification_info". For
 * each cGDID_IdentificationInfo element it inflates idc_dynamic_detail_layout, fills the row's
 * text views from the record's non-null fields and appends the row to the parent layout in list
 * order. After the loop, the contact-officer text is taken from the last matched record and shown
 * once, outside the rows, with each semicolon turned into an HTML line break.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_IdentificationInfo;

import java.util.ArrayList;

public class cGDID_IDCDetailActivity extends cGDID_Activity
{
    /**
     * These view fields are reassigned for each record; after setIdentificationInfo they point at
     * the views of the last row added.
     */
    private TextView mTxtBarcode;
    private TextView mTxtFullNameKH;
    private TextView mTxtFullNameEn;
    private TextView mTxtGender;
    private TextView mTxtDateOfBirth;
    private TextView mTxtDateOfRegistration;
    private TextView mTxtDateDelivery;
    private TextView mTxtContactOfficer;
    private TextView mTxtPrintDate;
    private TextView mTxtContactName;
    private LinearLayout mLinearLayout=null;
    private TextView mTxtTakeTime=null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idc_detail_layout);
        createActionBar(getString(R.string.idc_information_detail));
        setIdentificationInfo();
    }

    private void setIdentificationInfo()
    {
        mTxtContactOfficer=(TextView)findViewById(R.id.id_txtContactOfficer);
        mLinearLayout=(LinearLayout)findViewById(R.id.id_parentLayout);
        new cGDIDGeneralClass(cGDID_IDCDetailActivity.this);
        ArrayList arrayList=null;
        // Without the extra, arrayList stays null and nothing is added. With an extra that is not
        // an ArrayList, including a null result, the method returns at once.
        if(getIntent().hasExtra("identification_info"))
        {
            if(getIntent().getParcelableArrayListExtra("identification_info") instanceof ArrayList)
            {
                arrayList=getIntent().getParcelableArrayListExtra("identification_info");
            }
            else
            {
                return;
            }
        }
        if(null!=arrayList)
        {
            cGDID_IdentificationInfo identificationInfo=null;
            for(int i=0;i<arrayList.size();i++)
            {
                // Elements that are not cGDID_IdentificationInfo add no row.
                if(true == arrayList.get(i) instanceof cGDID_IdentificationInfo)
                {
                    identificationInfo = (cGDID_IdentificationInfo) arrayList.get(i);
                    // Inflated with a null root, so the row's own layout_ attributes are not
                    // applied; addView below gives it the parent's default layout params.
                    View parentLayout =getLayoutInflater().inflate(R.layout.idc_dynamic_detail_layout, null);
                    String dateOfBirth = identificationInfo.mDateOfBirth;
                    String registerDate = identificationInfo.mDateOfRegistration;
                    String deliveryDate = identificationInfo.mDeliveryDate;
                    String printDate = identificationInfo.mPrintDate;
                    String contactName = identificationInfo.mContactName;

                    mTxtBarcode = (TextView) parentLayout.findViewById(R.id.id_txtBarcode);
                    mTxtFullNameKH = (TextView) parentLayout.findViewById(R.id.id_txtFullNameKh);
                    mTxtFullNameEn = (TextView) parentLayout.findViewById(R.id.id_txtFullNameEn);
                    mTxtGender = (TextView) parentLayout.findViewById(R.id.id_txtGender);
                    mTxtDateOfBirth = (TextView) parentLayout.findViewById(R.id.id_txtDateOfBirth);
                    mTxtDateOfRegistration = (TextView) parentLayout.findViewById(R.id.id_txtDateOfRegistration);
                    mTxtDateDelivery = (TextView) parentLayout.findViewById(R.id.id_txtDateOfDelivery);
                    mTxtPrintDate = (TextView) parentLayout.findViewById(R.id.id_txtDateOfPrint);
                    mTxtTakeTime = (TextView) parentLayout.findViewById(R.id.id_txtTakeTime);
                    mTxtContactName = (TextView) parentLayout.findViewById(R.id.id_txtContactName);
                    // Each field is set only when non-null; a null field keeps whatever text the
                    // row layout defines.
                    if (null != identificationInfo.mBarcodeID)
                    {
                        mTxtBarcode.setText(identificationInfo.mBarcodeID);
                    }
                    if (null != identificationInfo.mFullNameKh)
                    {
                        mTxtFullNameKH.setText(identificationInfo.mFullNameKh);
                    }
                    if (null != identificationInfo.mFullNameEn)
                    {
                        mTxtFullNameEn.setText(identificationInfo.mFullNameEn);
                    }
                    if (null != identificationInfo.mGender)
                    {
                        mTxtGender.setText(identificationInfo.mGender);
                    }
                    if (null != dateOfBirth)
                    {
                        mTxtDateOfBirth.setText(dateOfBirth);
                    }
                    if (null != registerDate)
                    {
                        mTxtDateOfRegistration.setText(registerDate);
                    }
                    if (null != deliveryDate)
                    {
                        mTxtDateDelivery.setText(deliveryDate);
                    }
                    if (null != printDate)
                    {
                        mTxtPrintDate.setText(printDate);
                    }
                    if (null != contactName)
                    {
                        // Unlike the other fields, the contact name is parsed as HTML before it is
                        // displayed.
                        mTxtContactName.setText(Html.fromHtml(contactName));
                    }
                    // Only the row for list index 0 hides its take-time view; with three records,
                    // for example, rows 2 and 3 show it. If the element at index 0 is not an
                    // identification record, no row hides it.
                    if (0 == i)
                    {
                        mTxtTakeTime.setVisibility(View.GONE);
                    }
                    mLinearLayout.addView(parentLayout);
                }
            }
            // Uses the last record the loop matched, so earlier records' officer values are not
            // shown. For example, "A;B" becomes "A<br/>B" and is displayed as two lines.
            if(null!= identificationInfo && null!= identificationInfo.mContactOfficer)
            {
                String contactOfficer=identificationInfo.mContactOfficer.replaceAll(";","<br/>");
                mTxtContactOfficer.setText(Html.fromHtml(contactOfficer));
            }
        }
    }
}
