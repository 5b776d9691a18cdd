/*
 * Gson body holding one image string under the khmer_id_image JSON key.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_VerifyIDCInfo implements Serializable {
    @SerializedName("khmer_id_image")
    public String mImage = "";
}
