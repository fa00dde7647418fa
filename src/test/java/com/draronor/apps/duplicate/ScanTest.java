package com.draronor.apps.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each category's scan, from its home tile: files with the same content are grouped (one of the
 * same size but other content is not), the first is kept and the rest preselected, and the delete
 * removes the selected copies with their media rows, after which home shows the count.
 */
public class ScanTest extends AppTestSupport {

    private static final String SAME = "same content";
    private static final String OTHER = "more content";

    static int mediaRows(File file) {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                null, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()}, null)) {
            return rows.getCount();
        }
    }

    /** Checks that the screen shows one group of the two copies, deletes the second and follows to home. */
    static void deleteTheCopy(Activity screen, List<Section> groups, File copy1, File copy2, File other) throws Exception {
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
        File copy = write("Backup/old/a.ZIP", SAME);
        File unlisted = write("Backup/a.Zip", SAME);
        for (File file : new File[]{archive, other, copy, unlisted}) {
            record(MediaStore.Files.getContentUri("external"), file, "application/zip");
        }
        ShowOtherActivity screen = scanFromHome(R.id.scanother_layout);
        deleteTheCopy(screen, screen.groups, archive, copy, other);
        assertTrue(unlisted.exists());
    }

    @Test
    public void aScanWithoutCopiesShowsTheNotFoundViews() throws Exception {
        record(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write("DCIM/a.jpg", SAME), "image/jpeg");
        record(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write("DCIM/b.jpg", OTHER), "image/jpeg");
        ShowImagesActivity screen = scanFromHome(R.id.scanimages_layout);
        assertTrue(screen.groups.isEmpty());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.deletebtn).getVisibility());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.no_dup_found_txt).getVisibility());
    }
}
