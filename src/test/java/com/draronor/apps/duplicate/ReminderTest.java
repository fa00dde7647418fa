/*
 * Runs the reminder receiver end to end: files of chosen sizes are written, home is built so it
 * schedules the alarm, the alarm's pending intent is fired and the posted notification is read. A
 * boot broadcast alone must also set the alarm, at a different minute from home's.
 */
package com.draronor.apps.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The daily reminder: the alarm's broadcast scans storage and the media store, then posts the
 * count and megabytes of the copies; after a boot the alarm is set again.
 */
public class ReminderTest extends AppTestSupport {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes exactly kilobytes × 1024 bytes, every byte equal to fill; files with the same size
     * and fill have the same content, and a different fill keeps groups apart.
     */
    private File sized(String path, int kilobytes, int fill) throws Exception {
        File file = write(path, "");
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            byte[] block = new byte[1024];
            java.util.Arrays.fill(block, (byte) fill);
            for (int i = 0; i < kilobytes; i++) {
                data.write(block);
            }
        }
        return file;
    }

    private static ScheduledAlarm reminder() {
        return shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    }

    /** Lets the alarm that home scheduled go off. */
    private static void alarmGoesOff() throws Exception {
        // The alarm exists only once home has scheduled it, so home is built first and its pending
        // intent is then sent as the alarm manager would.
        Robolectric.buildActivity(StartActivity.class).setup();
        reminder().operation.send();
        idle(1);
    }

    @Test
    public void theAlarmPostsTheCountAndMegabytesOfTheCopies() throws Exception {
        // The two images are never recorded in the media store yet still count, so the receiver
        // also finds files by walking storage.
        sized("DCIM/a.jpg", 100, 1);
        sized("Pictures/a.jpg", 100, 1);
        for (String path : new String[]{"Music/a.mp3", "Download/a.mp3"}) {
            record(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, sized(path, 110, 2), "audio/mpeg");
        }
        alarmGoesOff();
        Notification posted = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(0);
        // one copy in each of two groups
        assertEquals("Duplicate Files 2", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // One 100 KB image copy and one 110 KB audio copy make 210 KB of copies, shown as 0.21 MB.
        assertEquals("  Storage To Free 0.21 MB", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theAlarmStaysQuietBelowATenthOfAMegabyte() throws Exception {
        // The one copy is 50 KB, 51,200 bytes, under a tenth of a megabyte, so no notification is
        // posted at all.
        sized("DCIM/a.jpg", 50, 1);
        sized("Pictures/a.jpg", 50, 1);
        alarmGoesOff();
        assertTrue(shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void bootSetsTheDailyAlarmAgain() {
        // Idling delivers the broadcast; the alarm it sets is daily at 11:30, not home's 11:15,
        // and lies in the future.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        ScheduledAlarm reminder = reminder();
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reminder.getTriggerAtMs());
        assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(reminder.getTriggerAtMs() > System.currentTimeMillis());
    }
}
