/*
 * Receives Firebase Cloud Messaging events. A refreshed token is saved locally, and each data
 * message is stored as a notice and shown as a system notification. onMessageReceived parses the
 * payload text as JSON and passes it to sendPushNotification. That method reads data.id,
 * data.title and data.message, upserts them through DataBaseHelper, then picks the tap target from
 * AppData.userID and hands it to NotificationManagerActivity. The instance fields only carry the
 * message being handled at the time.
 */
package com.draletor.group.gracademy.pushnotification;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.draletor.group.gracademy.SplashScreen;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;

import org.json.JSONObject;

/*
 * Recieve FCM messages
 * */

public class MessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private String title, message, noticeID;
    private Intent intent;

    // A new token is stored as not sent; the next home that starts sends it (AppData.sendTokenToServer)
    @Override
    public void onNewToken(String token) {
        new DataStoring(getApplicationContext()).saveDeviceToken(token, "false");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Messages with no data entries are ignored by this method, so they reach neither the
            // database nor the custom notification.
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                sendPushNotification(json);
            } catch (Exception e) {
                // Parse failures are only logged, so a bad payload is dropped without stopping the
                // service.
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void sendPushNotification(JSONObject json) {

        Log.e(TAG, "Notification JSON " + json.toString() + " Sam Porter");
        try {
            //getting the json data
            JSONObject data = json.getJSONObject("data");

            // getString throws if any of these keys is missing, which skips both saving and
            // showing this message.
            noticeID = data.getString("id");
            title = data.getString("title");
            message = data.getString("message");


            DataBaseHelper dataBaseHelper = new DataBaseHelper(getApplicationContext());
            // The id decides insert or update: a second message with id 7 rewrites notice 7
            // instead of adding another row.
            Cursor cursor = dataBaseHelper.checkNotices(noticeID);

            if (cursor.getCount() > 0) {
                dataBaseHelper.updateNotice(noticeID, title, message);
            } else {
                dataBaseHelper.saveNotice(noticeID, title, message);
            }
            cursor.close();

            //creating NotificationManagerActivity object
            NotificationManagerActivity notificationManager = new NotificationManagerActivity(getApplicationContext());

            // An empty user id sends the tap to the splash screen with noticeActivity set to
            // "launch"; otherwise the tap opens NoticeBoard directly.
            if (AppData.userID.isEmpty()) {
                intent = new Intent(getApplicationContext(), SplashScreen.class);
                AppData.noticeActivity = "launch";
            } else {
                //creating an intent for the Notifications Screen
                intent = new Intent(getApplicationContext(), NoticeBoard.class);
            }
            // Both target screens receive the same title and message extras.
            intent.putExtra("title", title);
            intent.putExtra("message", message);

            //displaying small notification
            notificationManager.showSmallNotification(title, message, intent);
        } catch (Exception ex) {
        }
    }
}
