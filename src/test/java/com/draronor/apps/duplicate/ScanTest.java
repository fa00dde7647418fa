/*
 * Runs each category's scan the way a user does, from its home tile through the delete and back to
 * home, using two files of the same content and one of the same size with other content.
 * deleteTheCopy is the shared ending: it checks the single group, the kept and preselected rows,
 * the delete button's text, and what remains on storage and in the media store. Further tests call
 * each screen's findDuplicates directly, check that the other-files walk happens once per start
 * and once per volume, and check the empty result.
 */
package com.draronor.apps.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Each category's scan, from its home tile: files with the same content are grouped (one of the
 * same size but other content is not), the first is kept and the rest preselected, and the delete
 * removes the selected copies with their media rows, after which home shows the count.
 */
public class ScanTest extends AppTestSupport {

    /**
     * Both strings are 12 characters, so files holding them have equal sizes and only their
     * content tells them apart.
     */
    private static final String SAME = "same content";
    private static final String OTHER = "more content";

    /**
     * Counts media store rows of any type whose data column equals the file's path; 0 after a
     * delete means the row went with the file.
     */
    static int mediaRows(File file) {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                null, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()}, null)) {
            return rows.getCount();
        }
    }

    /** Checks that the screen shows one group of the two copies, deletes the second and follows to home. */
    static void deleteTheCopy(Activity screen, List<Section> groups, File copy1, File copy2, File other) throws Exception {
        // The paths are compared as sets because which copy comes first depends on scan order;
        // whichever is first must be the unselected one that stays.
        assertEquals(1, groups.size());
        List<MediaItem> items = groups.get(0).items;
        assertEquals(new HashSet<>(Arrays.asList(copy1.getPath(), copy2.getPath())),
                new HashSet<>(Arrays.asList(items.get(0).getPath(), items.get(1).getPath())));
        assertEquals(2, items.size());
        File kept = new File(items.get(0).getPath());
        File copy = new File(items.get(1).getPath());
        assertFalse(items.get(0).isSelected());
        assertTrue(items.get(1).isSelected());
        Button delete = screen.findViewById(R.id.deletebtn);
        // The label sums the selected files: one file of 12 bytes, which rounds to 0.0 MB.
        assertEquals("Delete Now\n( 1 Files, 0.0 MB Size )", delete.getText().toString());

        click(delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(kept.exists());
        assertFalse(copy.exists());
        assertTrue(other.exists());
        assertEquals(0, mediaRows(copy));
        assertEquals(1, mediaRows(kept));
        StartActivity home = follow(screen);
        assertEquals("1 Files Removed", ((TextView) home.findViewById(R.id.gb_textview)).getText().toString());
    }

    @Test
    public void imageScanGroupsImagesAndTheirThumbnailsByContent() throws Exception {
        File image = write("DCIM/a.jpg", SAME);
        File other = write("DCIM/b.jpg", OTHER);
        // A thumbnail holding the same bytes as an image is grouped with it, so thumbnails count
        // as copies of images.
        File thumbnail = write("DCIM/.thumbnails/a.jpg", SAME);
        record(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image, "image/jpeg");
        record(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, other, "image/jpeg");
        record(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnail, "image/jpeg");
        ShowImagesActivity screen = scanFromHome(R.id.scanimages_layout);
        deleteTheCopy(screen, screen.groups, image, thumbnail, other);
    }

    @Test
    public void audioScanGroupsTracksByContent() throws Exception {
        File track = write("Music/a.mp3", SAME);
        File other = write("Music/b.mp3", OTHER);
        File copy = write("Download/a.mp3", SAME);
        for (File file : new File[]{track, other, copy}) {
            record(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, "audio/mpeg");
        }
        ShowAudiosActivity screen = scanFromHome(R.id.scanaudio_layout);
        // Audio rows carry a thumbnail object, checked before the shared delete.
        assertTrue(screen.groups.get(0).items.get(0).getThumbnail() != null);
        deleteTheCopy(screen, screen.groups, track, copy, other);
    }

    @Test
    public void videoScanGroupsVideosByContent() throws Exception {
        File video = write("Movies/a.mp4", SAME);
        File other = write("Movies/b.mp4", OTHER);
        File copy = write("Download/a.mp4", SAME);
        for (File file : new File[]{video, other, copy}) {
            record(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, "video/mp4");
        }
        ShowVideosActivity screen = scanFromHome(R.id.scanvideos_layout);
        deleteTheCopy(screen, screen.groups, video, copy, other);
    }

    @Test
    public void documentScanGroupsDocumentsOfTheListedTypesByContent() throws Exception {
        File document = write("Documents/a.pdf", SAME);
        File other = write("Documents/b.pdf", OTHER);
        File copy = write("Download/a.pdf", SAME);
        // Same content as the PDFs but recorded as a generic binary type, so it falls outside the
        // document types and survives the delete.
        File notADocument = write("Download/a.bin", SAME);
        for (File file : new File[]{document, other, copy}) {
            record(MediaStore.Files.getContentUri("external"), file, "application/pdf");
        }
        record(MediaStore.Files.getContentUri("external"), notADocument, "application/octet-stream");
        ShowDocsActivity screen = scanFromHome(R.id.scandocs_layout);
        deleteTheCopy(screen, screen.groups, document, copy, other);
        assertTrue(notADocument.exists());
    }

    @Test
    public void otherFileScanWalksStorageForTheListedExtensions() throws Exception {
        File archive = write("Download/a.zip", SAME);
        // folders are walked in no set order, and a size's first file is the one compared with
        File other = write("Download/b.zip", "a different size");
        // The upper-case extension is found, while the mixed-case one below is not, so a listed
        // extension matches in lower and upper case only.
        File copy = write("Backup/old/a.ZIP", SAME);
        File unlisted = write("Backup/a.Zip", SAME);
        for (File file : new File[]{archive, other, copy, unlisted}) {
            record(MediaStore.Files.getContentUri("external"), file, "application/zip");
        }
        ShowOtherActivity screen = scanFromHome(R.id.scanother_layout);
        // The different-size zip is passed as the file that must remain.
        deleteTheCopy(screen, screen.groups, archive, copy, other);
        assertTrue(unlisted.exists());
    }

    /**
     * Every scan's rule: a file that matches no earlier file of its size is kept to be compared
     * with later ones, and files that cannot be read (missing ones, which take the last size seen)
     * match nothing.
     */
    @Test
    public void everyScanFindsTheCopiesOfAnyFileOfASizeAndNoUnreadableOnes() throws Exception {
        // first has the size of the other two but different content, so it matches nothing; second
        // then waits as a candidate and third matches it, giving the one group [second, third].
        File first = write("Download/1.zip", OTHER);
        File second = write("Download/2.zip", SAME);
        File third = write("Backup/2.zip", SAME);
        // The two paths under gone do not exist and must land in no group.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(first.getPath(), second.getPath(), third.getPath(),
                new File(storage, "gone/1.zip").getPath(), new File(storage, "gone/2.zip").getPath()));
        // The screens are only constructed, not created, so findDuplicates runs with no lifecycle
        // or views behind it.
        Main2Activity images = Robolectric.buildActivity(Main2Activity.class).get();
        Main3Activity audio = Robolectric.buildActivity(Main3Activity.class).get();
        Main4Activity videos = Robolectric.buildActivity(Main4Activity.class).get();
        Main5Activity documents = Robolectric.buildActivity(Main5Activity.class).get();
        Main6Activity others = Robolectric.buildActivity(Main6Activity.class).get();
        AlarmReceiver reminder = new AlarmReceiver();
        images.findDuplicates(paths);
        audio.findDuplicates(paths);
        videos.findDuplicates(paths);
        documents.findDuplicates(paths);
        others.findDuplicates(paths);
        reminder.findDuplicates(paths);
        // All six scanners must agree: one group, its members in list order.
        for (HashMap<String, ArrayList<String>> found : Arrays.asList(images.duplicates, audio.duplicates,
                videos.duplicates, documents.duplicates, others.duplicates, reminder.duplicateGroups)) {
            assertEquals(1, found.size());
            assertEquals(Arrays.asList(second.getPath(), third.getPath()), found.values().iterator().next());
        }
    }

    /** The other-files screen walks storage in its scan task, and only once however often it starts. */
    @Test
    public void theOtherFileScanWalksStorageInItsTaskOnce() throws Exception {
        write("Download/a.zip", SAME);
        ActivityController<Main6Activity> scan = Robolectric.buildActivity(Main6Activity.class).create();
        // Nothing is walked in create; the walk comes once the activity starts.
        assertTrue(scan.get().bitmaps.isEmpty());
        scan.start().resume().pause().stop().restart().start();
        // One entry for the one zip after two starts shows that the second start did not walk
        // again.
        assertEquals(1, scan.get().bitmaps.size());
    }

    /** On a phone whose only volume is not emulated, that volume is walked once, not twice. */
    @Test
    public void aLoneVolumeThatIsNotEmulatedIsWalkedOnce() throws Exception {
        // a volume mounted on its own, as such a phone's storage is
        storage = Files.createTempDirectory(Paths.get("/dev/shm"), "storage").toFile();
        try {
            // Storage is pointed at that folder and marked mounted, so the scans take it as the
            // only external volume.
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            ShadowEnvironment.setExternalStorageState(storage, Environment.MEDIA_MOUNTED);
            File archive = write("Download/a.zip", SAME);
            File copy = write("Backup/a.zip", SAME);
            HashSet<String> pair = new HashSet<>(Arrays.asList(archive.getPath(), copy.getPath()));
            Main6Activity others = Robolectric.buildActivity(Main6Activity.class).setup().get();
            // One group of exactly two files: a volume walked twice would list each file twice.
            assertEquals(1, others.duplicates.size());
            assertEquals(2, others.duplicates.values().iterator().next().size());
            assertEquals(pair, new HashSet<>(others.duplicates.values().iterator().next()));
            AlarmReceiver reminder = new AlarmReceiver();
            // The receiver, given an empty intent, walks storage itself and also finds one group
            // of two.
            reminder.onReceive(RuntimeEnvironment.getApplication(), new Intent());
            assertEquals(1, reminder.duplicateGroups.size());
            assertEquals(2, reminder.duplicateGroups.values().iterator().next().size());
        } finally {
            // Removed in finally so a failing assertion does not leave the folder behind.
            FileUtils.deleteDirectory(storage);
        }
    }

    @Test
    public void aScanWithoutCopiesShowsTheNotFoundViews() throws Exception {
        // Two images of the same size but different content, so nothing is grouped, the delete
        // button is hidden and the not-found text shown.
        record(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write("DCIM/a.jpg", SAME), "image/jpeg");
        record(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write("DCIM/b.jpg", OTHER), "image/jpeg");
        ShowImagesActivity screen = scanFromHome(R.id.scanimages_layout);
        assertTrue(screen.groups.isEmpty());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.deletebtn).getVisibility());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.no_dup_found_txt).getVisibility());
    }
}
