/*
 * Checks the home screen built through its full lifecycle: the storage text and gauge, the daily
 * reminder it schedules, the exit dialog on back, the removal count shown after a delete, and the
 * rate menu item. The delete case sets FileDetailsHolder's static fields directly and builds home
 * twice to show that the first build uses up that state.
 */
package com.draronor.apps.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

public class HomeTest extends AppTestSupport {

    /**
     * Builds a fresh home through create, start and resume, so each call schedules the alarm and
     * reads FileDetailsHolder again.
     */
    private StartActivity home() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void homeShowsFreeAndTotalStorageSchedulesTheReminderAndAsksBeforeClosing() {
        // 1000 blocks in all, 300 free and 250 available; the text uses the available count over
        // the total, each block taken as 4096 bytes, so 1,024,000 over 4,096,000 bytes in the
        // platform's short size format.
        ShadowStatFs.registerStats(storage, 1000, 300, 250);
        StartActivity home = home();
        assertEquals(Formatter.formatShortFileSize(home, 250 * 4096L) + "/ " + Formatter.formatShortFileSize(home, 1000 * 4096L),
                ((TextView) home.findViewById(R.id.gb_textview)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.arc_progress).getVisibility());
        assertFalse(home.toolbar.getMenu().findItem(R.id.option5).isEnabled());

        // The alarm repeats daily at 11:15 local time and always lies in the future, so a home
        // built after 11:15 sets the next day's.
        ScheduledAlarm reminder = shadowOf(home.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.getIntervalMs());
        assertTrue(reminder.getTriggerAtMs() > System.currentTimeMillis());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reminder.getTriggerAtMs());
        assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));

        // Back does not finish at once: it raises a confirm dialog titled Closing App, whose
        // positive button finishes the activity.
        home.onBackPressed();
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Closing App", exit.getTitleView().getText().toString());
        click(exit.getActionButton(DialogAction.POSITIVE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void afterADeleteHomeShowsTheCountOnceThenTheGaugeAgain() {
        // These statics are what a delete leaves for home: the flag says a delete happened and
        // position carries the count shown.
        FileDetailsHolder.sharedFlag = true;
        FileDetailsHolder.position = 3;
        StartActivity home = home();
        assertEquals("3 Files Removed", ((TextView) home.findViewById(R.id.gb_textview)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.arc_progress).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.thumbsup).getVisibility());

        // A second home built right after shows the gauge and no count, so the first home cleared
        // the flag and the message appears once per delete.
        StartActivity again = home();
        assertEquals(View.VISIBLE, again.findViewById(R.id.arc_progress).getVisibility());
        assertFalse(((TextView) again.findViewById(R.id.gb_textview)).getText().toString().contains("Removed"));
    }

    @Test
    public void rateItemOpensTheStoreListing() {
        StartActivity home = home();
        // performIdentifierAction runs the item's handler as a tap would.
        home.toolbar.getMenu().performIdentifierAction(R.id.option2, 0);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=com.draronor.apps.duplicate"));
    }
}
