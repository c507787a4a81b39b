/*
 * Posts one local notification each time the broadcast arrives. The intent extras give the
 * notification id, which defaults to 100, and the subject text. On API 26 and above it first makes
 * sure the high-importance channel exists. It then cancels any notification with that id and posts
 * a new one that opens UnityPlayerActivity, uses a custom sound and cancels itself on tap.
 */
package com.pridario.catscoloringpages;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String SUBJECT_KEY = "subject_key";
    public static final String ID_KEY = "id";
    public static final String BODY_KEY = "body_key";


    /**
     * Assigned only in onReceive, so izbrisiNotifikaciju works only after onReceive has started.
     */
    NotificationManager NM;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure creating the channel is only logged, and the notification is still posted.
        NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // This channel id must equal the one given to the builder below. Recreating an
                // existing channel keeps its first importance, so repeating this on every broadcast
                // changes nothing.
                NotificationChannel channel = new NotificationChannel("cat_coloringpages_kids", "cat_coloringpages_kids",
                        importance);

                NM.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            Log.i("Unity", "greska pri kreiranju notification kanala ");
        }
        // Cancelling first means a broadcast repeated with the same id replaces the old
        // notification instead of stacking a second one.
        int id = intent.getIntExtra(ID_KEY, 100);

        izbrisiNotifikaciju(id);


        String title =  intent.getStringExtra(TITLE_KEY);
        String subject =  intent.getStringExtra(SUBJECT_KEY);
        String body =   intent.getStringExtra(BODY_KEY);

        Log.i("Unity", "Prikazujem notifikaciju " + subject);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
              R.drawable.bigiconotif);

        Intent appLauncherIntent= new Intent(context, UnityPlayerActivity.class);
        // The notification id doubles as the request code, so each id gets its own PendingIntent;
        // flags 0 leaves PendingIntent's default behaviour.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, id, appLauncherIntent, 0);


        // The content text is the subject extra, and the title is always the app name.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context,  "cat_coloringpages_kids")
                .setLargeIcon(largeIcon)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(subject)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif_sound));

        notification.setSmallIcon(R.drawable.iconotifbela);
        notification.setColor(Color.parseColor("#F23F58"));
        // Below API 26 no channel is created here, and NotificationCompat does not use the channel
        // id on those versions.
        notification.setChannelId("cat_coloringpages_kids");
        NM.notify(id, notification.build());
    }

    public void izbrisiNotifikaciju(int id){
        NM.cancel(id);
    }
}
