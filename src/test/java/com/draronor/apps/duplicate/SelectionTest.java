package com.draronor.apps.duplicate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.MediaStore;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;

/**
 * Ticking a row recounts the delete button's files and megabytes, on each screen's own update.
 */
public class SelectionTest extends AppTestSupport {

    /** Three copies of one megabyte, recorded in the given table. */
    private void copies(android.net.Uri table, String mimeType, String... paths) throws Exception {
        for (String path : paths) {
            File file = write(path, "");
            try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
                data.setLength(1024 * 1024);
            }
            record(table, file, mimeType);
        }
    }

    private static void tick(Activity screen, int adapterPosition) {
        RecyclerView list = rows(screen);
        click(((ItemViewHolder) list.findViewHolderForAdapterPosition(adapterPosition)).selectBox);
    }

    private static String button(Activity screen) {
        return ((Button) screen.findViewById(R.id.deletebtn)).getText().toString();
    }

    private static void ticksRecount(Activity screen) {
        assertEquals("Delete Now\n( 2 Files, 2.0 MB Size )", button(screen));
        tick(screen, 3);
        assertEquals("Delete Now\n( 1 Files, 1.0 MB Size )", button(screen));
        tick(screen, 1);
        assertEquals("Delete Now\n( 2 Files, 2.0 MB Size )", button(screen));
    }

    @Test
    public void tickingAnImageRecountsTheButton() throws Exception {
        copies(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", "DCIM/a.jpg", "DCIM/b.jpg", "DCIM/c.jpg");
        ticksRecount(scanFromHome(R.id.scanimages_layout));
    }

    @Test
    public void tickingAnAudioFileRecountsTheButton() throws Exception {
        copies(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg", "Music/a.mp3", "Music/b.mp3", "Music/c.mp3");
        ticksRecount(scanFromHome(R.id.scanaudio_layout));
    }

    @Test
    public void tickingADocumentRecountsTheButton() throws Exception {
        copies(MediaStore.Files.getContentUri("external"), "application/pdf", "Documents/a.pdf", "Documents/b.pdf", "Documents/c.pdf");
        ticksRecount(scanFromHome(R.id.scandocs_layout));
    }

    @Test
    public void tickingAnOtherFileRecountsTheButton() throws Exception {
        copies(MediaStore.Files.getContentUri("external"), "application/zip", "Download/a.zip", "Download/b.zip", "Download/c.zip");
        ticksRecount(scanFromHome(R.id.scanother_layout));
    }
}
