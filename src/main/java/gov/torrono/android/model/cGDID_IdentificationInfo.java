/*
 * Holds identity card details read from JSON. Every field is a String that starts empty, so the
 * registration, birth, delivery and print dates stay as the text sent and are never parsed here.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_IdentificationInfo implements Serializable {

    /**
     * The barcode and Khmer id stay strings, so a value like "007" keeps its leading zeros.
     */
    @SerializedName("barcode")
    public String mBarcodeID = "";
    @SerializedName("khmer_id")
    public String mKhmerID = "";
    @SerializedName("full_name_kh")
    public String mFullNameKh = "";
    @SerializedName("full_name_en")
    public String mFullNameEn = "";
    @SerializedName("gender")
    public String mGender = "";
    @SerializedName("date_of_registration")
    public String mDateOfRegistration = "";
    @SerializedName("date_of_birth")
    public String mDateOfBirth = "";
    @SerializedName("delivery_date")
    public String mDeliveryDate = "";
    @SerializedName("print_date")
    public String mPrintDate= "";
    @SerializedName("contact_name")
    public String mContactName= "";
    @SerializedName("contact_officer")
    public String mContactOfficer = "";
}
