/*
 * Callback delivering an image's path string together with a matching Bitmap.
 */
package gov.torrono.android.model;

import android.graphics.Bitmap;

public interface iGetImagePathListener {
    void setImagePath(String imagePath, Bitmap bitmap);
}
