package gov.torrono.android.model.zxing;

/**
 * Receives each scanned text on the main thread. Returning true stops the scanning; false lets a
 * continuous scan go on.
 */
public interface OnCaptureCallback
{
    boolean onResultCallback(String result);
}
