/*
 * Callback that receives the whole list of selected spinner items in one call.
 */
package gov.torrono.android.model;

import java.util.ArrayList;

public interface iSpinnerListener {
    void onItemsSelected(ArrayList<cGDID_SpinnerItemInfo> selectedItems);
}
