/*
 * Base for the app's Robolectric tests. setUpHost runs before each test, and the static helpers
 * then let a test write and record files, advance the main looper, follow the activity a screen
 * started and tap list rows. scanFromHome taps a home tile, follows to the scan screen, idles
 * three seconds for the scan, then follows to the result screen.
 */
package com.draronor.apps.duplicate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.contacts.ContactsProvider;
import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Registers the host's providers from stubs/, mounts external storage, and clears the app's static
 * holders, which outlive a test; the app's background tasks run on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * External storage root for this test, set in setUpHost; write places files under it.
     */
    File storage;

    @Before
    public void setUpHost() {
        // With AsyncTasks run inline, a deletion finishes inside the click that confirms it, so a
        // test can assert right after the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        FileDetailsHolder.sourceName = null;
        FileDetailsHolder.sharedFlag = false;
        FileDetailsHolder.checkedState = false;
        FileDetailsHolder.shareTitle = null;
        FileDetailsHolder.position = 0;
        ShowDocsActivity.sdCardFound = false;
        ShowOtherActivity.sdCardFound = false;
        FileDetailsActivity.hasMultipleStorage = false;
        // A fresh empty map, so ShowImagesActivity's fallback read of this field never sees an
        // earlier test's groups.
        Main2Activity.duplicateGroups = new HashMap<>();
    }

    File write(String path, String content) throws IOException {
        File file = new File(storage, path);
        // Parent folders are created first; an existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Records a file in the media provider's table, as the media scanner would. */
    static Uri record(Uri table, File file, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Returns the Uri of the newly inserted row.
        return RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    static void idle(int seconds) {
        // Moves the paused main looper's clock ahead and runs everything that is due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Creates and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        // Takes the intent off the recorded queue, so each started activity is followed only once.
        // When nothing was started, next is null and the lookup below fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks a home tile and follows the scan to its result screen. */
    static <T extends Activity> T scanFromHome(int tile) throws ClassNotFoundException {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(tile).performClick();
        Activity scan = follow(home);
        idle(3);
        return follow(scan);
    }

    /** The screen's list, laid out so that its rows exist to be tapped. */
    static RecyclerView rows(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // An exact 480 by 2000 size lets layout bind the first rows; without it,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows;
    }

    static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
