/*
 * Inflates the sheet layout and fills its ListView with phone numbers from a string-array
 * resource. A tap hands the chosen number to the dialer and closes the sheet.
 */
package gov.torrono.android.fragement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gov.torrono.android.R;

/**
 * Bottom sheet with the contact numbers; tapping one opens the dialer with that number.
 */
public class cGDID_ContactUsFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.contact_us_fragment_layout, container, false);
        // Declared final so the click listener can index the same array the adapter shows; a list
        // position equals an array index.
        final String[] lPhoneNumbers = getResources().getStringArray(R.array.contact_us_phone_numbers);
        ListView lListView = (ListView) lView.findViewById(R.id.id_listContactUs);
        lListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lPhoneNumbers));
        lListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ACTION_DIAL only prefills the dialer, so the user still places the call. The
                // number is used exactly as written in the resource.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + lPhoneNumbers[position])));
                // Dismissing after startActivity means the sheet is no longer open when the user
                // returns.
                dismiss();
            }
        });
        return lView;
    }
}
