/*
 * Receives Firebase instance-ID token refreshes and only writes the new registration token to the
 * debug log; the framework calls onTokenRefresh when a token is created or replaced.
 */
package gov.torrono.android.model.googleservice;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class cGDID_FirebaseInstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = "cGDID_FirebaseIIService";
    public cGDID_FirebaseInstanceIdService() {
    }
    @Override
    public void onTokenRefresh() {
        //Getting registered token
        String strToken = FirebaseInstanceId.getInstance().getToken();
        //Displaying token on logcat
        Log.d(TAG,"New Token: "+strToken);
    }
}
