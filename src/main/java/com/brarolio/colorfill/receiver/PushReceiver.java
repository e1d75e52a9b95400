/*
 * Receives JPush broadcasts and routes them by action. The registration id and the notification
 * received and opened events are handed on to ZhugeSDK, while custom messages carry a JSON payload
 * that parseMessage turns into a PushInfo. showIfEnabled then drops messages whose production flag
 * does not match the current API host. For matching messages it posts a local notification through
 * showNotification when asked and allowed, and broadcasts an app-wide message_received action.
 */
package com.brarolio.colorfill.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import cn.jpush.android.api.JPushInterface;

import com.zhuge.analysis.stat.ZhugeSDK;
import com.brarolio.colorfill.MainActivity;
import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.PushInfo;
import com.brarolio.colorfill.data.PushPage;
import com.brarolio.colorfill.request.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(JPushInterface.ACTION_REGISTRATION_ID)) {
            String id = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            // The registration id is passed to ZhugeSDK as the JPush user id; the receiver keeps
            // no copy of it.
            ZhugeSDK.getInstance().setThirdPartyPushUserId(ZhugeSDK.PushChannel.JPUSH, id);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // The raw EXTRA_EXTRA value is passed through unparsed, as it is for the opened event
            // below.
            ZhugeSDK.getInstance().onMsgRecved(ZhugeSDK.PushChannel.JPUSH, intent.getExtras().get(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            ZhugeSDK.getInstance().onMsgReaded(ZhugeSDK.PushChannel.JPUSH, intent.getExtras().get(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            bundle.getString(JPushInterface.EXTRA_TITLE);
            // Only the message body and the message id are carried on to showIfEnabled.
            String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
            String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);

            // A malformed or incomplete payload makes parseMessage throw JSONException, so nothing
            // is shown and no broadcast is sent.
            try {
                showIfEnabled(context, parseMessage(content), msgId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys pr, s and ac are required, and getInt throws if any is missing. An ac of 2 marks a
     * notification; any other value leaves title, content and link page unread. For example,
     * {"pr":1,"s":0,"ac":1} gives production true, sound false and notification false.
     */
    private PushInfo parseMessage(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        PushInfo info = new PushInfo();
        // production is true only when pr equals 1.
        info.production = json.getInt("pr") == 1;
        info.sound = json.getInt("s") == 1;
        info.notification = json.getInt("ac") == 2;
        if (info.notification) {
            info.title = json.getString("ti");
            info.content = json.getString("a");
            // The whole json object is handed to PushPage together with the NOTIFICATION source.
            info.linkPage = new PushPage(json, PushPage.PushSource.NOTIFICATION);
            // mi is optional; without it, mid stays unset.
            if (json.has("mi"))
                info.mid = json.getString("mi");
        }

        return info;
    }

    private void showIfEnabled(Context context, PushInfo info, String msgId) {
        // A message is handled only when its production flag equals ApiUrls.isUsingCurrentHost().
        // For example, pr 1 on a device where that returns false is ignored entirely, broadcast
        // included.
        if (info.production == ApiUrls.isUsingCurrentHost()) {
            // the notification is only shown when the "push" preference is on
            if (info.notification && AppPrefs.getBoolean(context, "push", true)) {
                showNotification(context, info, msgId);
            }
            // The broadcast goes out for every matching message, even when no notification is
            // posted because ac was not 2 or the preference is off.
            Intent intent = new Intent();
            intent.setAction("com.brarolio.action.message_received");
            context.sendBroadcast(intent);
        }
    }

    private void showNotification(Context context, PushInfo info, String msgId) {
        String title = info.title;
        String text = info.content;
        // DEFAULT_ALL turns on sound, vibration and lights. With no title, the app name is used.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title == null ? context.getString(R.string.app_name) : title)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("msg", true);
        // The whole parsed object is put into the intent, so PushInfo must be storable as an
        // intent extra.
        intent.putExtra("pushInfo", info);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, msgId);
        // CLEAR_TOP reuses an existing MainActivity and finishes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity's declared parent activities are placed beneath it, so Back from the opened
        // screen follows that hierarchy.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one pending
        // intent, and the latest pushInfo and msgId overwrite its extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 0, so a new notification replaces the one already shown rather than
        // stacking.
        manager.notify(0, builder.build());
    }
}
