/*
 * ScheudleNotif sets an RTC_WAKEUP alarm whose PendingIntent, when fired, posts a notification
 * with the request code as its id. Tests fire an alarm by sending its PendingIntent and idling so
 * the receiver runs, then read the shadow NotificationManager. A second alarm with the same code
 * replaces the first, and CancelAllNotif clears only codes 100 to 103.
 */
package com.pridario.catscoloringpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;
import java.util.stream.Collectors;

public class NotificationTest extends AppTestBase {
    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void scheduledNotificationIsPostedWhenTheAlarmFires() throws Exception {
        long before = System.currentTimeMillis();
        // The third argument is in seconds: 3600 gives a trigger at least 3,600,000 ms after the
        // time taken before the call.
        activity.ScheudleNotif("Your cats miss you", 101, 3600);
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 3600_000L);

        // Sending the PendingIntent does what the alarm manager does when the alarm fires, and
        // idle() lets the receiver post.
        alarm.operation.send();
        idle();
        Notification posted = shadowOf(notifications()).getNotification(101);
        assertEquals("cat_coloringpages_kids", posted.getChannelId());
        assertEquals("Cat Coloring Pages", shadowOf(posted).getContentTitle());
        assertEquals("Your cats miss you", shadowOf(posted).getContentText());
        assertEquals(R.drawable.iconotifbela, posted.getSmallIcon().getResId());
        // Tapping the notification reopens UnityPlayerActivity.
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sameRequestCodeReplacesTheAlarmAndItsText() throws Exception {
        long before = System.currentTimeMillis();
        activity.ScheudleNotif("Come back", 100, 60);
        // Same code 100: one alarm remains, set by the later call's 7200 seconds and carrying its
        // text.
        activity.ScheudleNotif("Your cats miss you", 100, 7200);
        assertEquals(1, alarms().size());
        assertTrue(alarms().get(0).getTriggerAtMs() >= before + 7200_000L);

        alarms().get(0).operation.send();
        idle();
        assertEquals("Your cats miss you", shadowOf(shadowOf(notifications()).getNotification(100)).getContentText());
    }

    @Test
    public void cancelAllClearsCodes100To103Only() throws Exception {
        for (int code : new int[] {100, 103, 104}) {
            activity.ScheudleNotif("text " + code, code, 60);
        }
        // Fires the first alarm, code 100, so that one notification is posted before the cancel.
        alarms().get(0).operation.send();
        idle();
        assertEquals(1, shadowOf(notifications()).size());

        activity.CancelAllNotif("");
        // Only the code 104 alarm survives, identified by the text in its subject_key extra, and
        // the posted notification for 100 is removed.
        assertEquals(List.of("text 104"), alarms().stream()
                .map(alarm -> shadowOf(alarm.operation).getSavedIntent().getStringExtra("subject_key"))
                .collect(Collectors.toList()));
        assertEquals(0, shadowOf(notifications()).size());
    }
}
