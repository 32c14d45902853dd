/*
 * Builds and posts one notification from a title, a message and a tap intent.
 * showSmallNotification wraps the intent in a PendingIntent and prepares a NotificationCompat
 * builder on CHANNEL_ID. On Android O and later it registers that channel with sound and high
 * importance, while older versions put sound and priority on the builder. Each call posts under
 * ID_SMALL_NOTIFICATION, so a new notice replaces the one still shown.
 */
package com.draletor.group.gracademy.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.draletor.group.gracademy.R;

/*
 * Generate push notification
 * */

public class NotificationManagerActivity {

    public static final int ID_BIG_NOTIFICATION = 234;
    /**
     * Serves as both the PendingIntent request code and the notification id.
     */
    public static final int ID_SMALL_NOTIFICATION = 235;
    private Context context;
    /**
     * Values are in milliseconds: wait 500, then vibrate for 1000.
     */
    long[] vibratePattern = {500, 1000};
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    String CHANNEL_ID = "ims_01";
    CharSequence channelName = "imschannel";

    public NotificationManagerActivity(Context context) {
        this.context = context;
    }

    //the method will show a small notification
    //parameters are title for message title, message for message text, intent for redirecting the users
    public void showSmallNotification(String title, String message, Intent intent) {

        // With a fixed request code, FLAG_UPDATE_CURRENT reuses the existing PendingIntent and
        // swaps in this intent's extras. A tap therefore carries the latest title and message, not
        // the first one posted.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, ID_SMALL_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title).setAutoCancel(true).setContentText(message).setContentIntent(resultPendingIntent).setSmallIcon(R.drawable.notification_icon)
                .setVibrate(vibratePattern);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                    .build();
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(soundUri, audioAttributes);
            notificationChannel.setDescription("CampuS Cover");
            // This runs on every notification; for a channel that already exists, the system keeps
            // the sound and importance it already has.
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            // Channels do not exist before O, so sound and priority are set on each notification
            // instead.
            builder.setSound(soundUri);
            builder.setPriority(5);
        }
        Notification notification = builder.build();
        // Reusing one id updates the visible notification in place rather than adding a second
        // one.
        notificationManager.notify(ID_SMALL_NOTIFICATION, notification);
    }
}
