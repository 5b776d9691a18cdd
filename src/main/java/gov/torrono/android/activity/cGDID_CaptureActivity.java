/*
 * Subclasses the barcode scanner library's capture screen without changing its behaviour.
 */
package gov.torrono.android.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class cGDID_CaptureActivity extends CaptureActivity {

}
