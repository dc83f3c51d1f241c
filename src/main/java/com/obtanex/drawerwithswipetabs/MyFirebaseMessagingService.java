/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * SplashScreen when tapped. onMessageReceived treats the two parts of a message separately. A data
 * payload with "title" and "body" keys goes to sendNotificationPayload, and a notification part
 * goes to sendNotification, so a message carrying both is posted twice. Both helpers share the
 * cached notifManager, channel "mychannel" and notification id 0, so each new notification
 * replaces the one shown before it.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFcmListenerService";
    /**
     * Looked up from the context on first use, then reused by both helpers.
     */
    private NotificationManager notifManager;

    /**
     * Builds an expanded-text notification where the body is the big text and the title is only
     * the summary line; no content title is set. Any exception while building or posting is
     * swallowed, so a failure simply shows nothing.
     */
    private void sendNotification(String title, String messageText, Context context) {
        try {
            Intent intent = new Intent(this, SplashScreen.class);
            // If a SplashScreen is already in the task, the activities above it are cleared
            // instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = null;

            // Android 12 and later require an explicit mutability flag on a PendingIntent; older
            // versions get only FLAG_UPDATE_CURRENT. Request code 0 with the same intent makes
            // every call update one shared PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Uri defaultSoundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Create a big text style for the notification with additional text
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(messageText);

            // Set summary
            bigTextStyle.setSummaryText(title);

            if (notifManager == null) {
                notifManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            }

            int notifyId = 0;
            String channelId = "mychannel";

            // The channel is created only once. Its name is the title of whichever notification
            // created it, and later titles do not rename it. Its importance and vibration cannot
            // be changed by later calls.
            if (notifManager.getNotificationChannel(channelId) == null) {
                NotificationChannel mChannel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableVibration(true);
                // Times are in milliseconds: the first value is a wait before vibrating, then
                // values alternate between vibrating and pausing.
                long[] vibPattern = new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 };
                mChannel.setVibrationPattern(vibPattern);
                notifManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            // On Android 8 and later the channel's IMPORTANCE_HIGH and settings govern the alert,
            // and the builder's priority and sound matter only on older versions.
            Notification notification = builder.
                    setContentIntent(pendingIntent)
                    .setSound(defaultSoundUri)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo))
                    .setSmallIcon(R.mipmap.logo)
                    .setStyle(bigTextStyle)  // Set the big text style with additional text
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .build();

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // Id 0 is fixed, so this replaces any notification still shown from either helper.
            notificationManager.notify(notifyId, notification);
        } catch (Exception ignored) {
            ignored.getMessage();
        }
    }


    /**
     * Same flow as sendNotification but with a plain content title and text and the launcher icon.
     * It has no try, so an exception here reaches onMessageReceived, whose catch takes only
     * JSONException.
     */
    private void sendNotificationPayload(String title, String messageText, Context context) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        }

        int notifyId = 0;
        String channelId = "mychannel";

        if (notifManager.getNotificationChannel(channelId) == null) {
            NotificationChannel mChannel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(true);
            long[] vibPattern = new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 };
            mChannel.setVibrationPattern(vibPattern);
            notifManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId);
        Notification notification = mBuilder.setContentTitle(title)
                .setContentText(messageText)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build();
        NotificationManagerCompat mNotificationManagerCompat = NotificationManagerCompat.from(this);
        mNotificationManagerCompat.notify(notifyId, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Map data = remoteMessage.getData();
            // The data map is wrapped in a JSONObject only to read "body" and "title". If either
            // key is missing, getString throws, the trace is printed, and no data notification
            // appears.
            JSONObject jObj = new JSONObject(data);
            try {
                String messageBody = jObj.getString("body");
                String title = jObj.getString("title");
                sendNotificationPayload(title, messageBody, MyFirebaseMessagingService.this);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The title or body of the notification part may be null and is passed on unchanged.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), MyFirebaseMessagingService.this);
        }
    }

    /**
     * The new registration token is only handed to the superclass; nothing here stores or sends
     * it.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
