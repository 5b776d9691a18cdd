/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification and a launcher icon
 * badge. onMessageReceived logs the sender and any data payload. When the message carries a
 * notification payload, it reads an optional badge count from the data map into mBadgeNumber and
 * then calls sendNotification with the body. sendNotification builds a notification that opens
 * cGDID_HomeActivity, creates the channel first on Android O and later, posts the notification and
 * applies the same count to the launcher icon through ShortcutBadger.
 */
package gov.torrono.android.model.googleservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_HomeActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

public class cGDID_FirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "cGDID_FirebaeMsService";
    /**
     * Count shown on the notification and on the icon badge. It lives as long as this service
     * instance and starts at 0, so a message without a badge value reuses the last count received.
     */
    private int mBadgeNumber = 0;

    public cGDID_FirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FROM:" + remoteMessage.getFrom());
        //Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data: " + remoteMessage.getData());
        }
        //Check if message contains notification payload
        if (remoteMessage.getNotification() != null) {
            // The badge comes from the data map, not from the notification payload. For example,
            // "3" sets the count to 3, while a value that is not a whole number makes
            // Integer.parseInt throw NumberFormatException.
            String strBadgeNumber = remoteMessage.getData().get("badge");
            if (strBadgeNumber != null) {
                mBadgeNumber = Integer.parseInt(strBadgeNumber);
            }
            Log.d(TAG, "Mesage body:" + remoteMessage.getNotification().getBody());
            //Show the notification with the message body
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    /**
     * This function to display the notification to the root and add the number to the top application icon.
     * @param strMessageBody the text shown in the notification
     */
    private void sendNotification(String strMessageBody) {
        Intent mIntent = new Intent(this, cGDID_HomeActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, and request code 0 is the same
        // for every message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //Get the notification manager
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        String strChannelName = getString(R.string.default_notification_channel_name);
        String strChannelId = getString(R.string.default_notification_channel_id);
        // Notification channels exist only from Android O on, and a notification posted there must
        // name one, so the channel is created before the notification is built; creating it again
        // with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(strChannelId, strChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(strMessageBody);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, strChannelId)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(strChannelName)
                .setContentText(strMessageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setNumber(mBadgeNumber)
                .setContentIntent(pendingIntent);
        notificationBuilder.setContentIntent(pendingIntent);
        // Notification id 0 is used every time, so each new message replaces the notification
        // still shown instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
        ShortcutBadger.applyCount(this, mBadgeNumber);
    }
}
