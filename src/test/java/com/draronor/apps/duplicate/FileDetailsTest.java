/*
 * Drives the details screen the way a user reaches it. openImage records two images of equal
 * content, scans images from home, taps a row and follows into the details activity, keeping the
 * file and its media row for the assertions. Each test then works one button: open checks the
 * viewer intent, share checks that the mail package gates the send, and delete confirms the dialog
 * and follows back to home to read the count.
 */
package com.draronor.apps.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The details screen of a file, opened by tapping its row: it shows the file, opens it in a
 * viewer, shares it through the mail app only, and deletes it.
 */
public class FileDetailsTest extends AppTestSupport {
    /**
     * The file shown on the details screen and the media store row recorded for it; openImage sets
     * both before any test reads them.
     */
    private File image;
    private Uri imageRow;

    private FileDetailsActivity openImage() throws Exception {
        image = write("DCIM/a.jpg", "same content");
        imageRow = record(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image, "image/jpeg");
        // A second image with the same content makes the pair a group; without a group the scan
        // lists no rows, as ScanTest's not-found case shows, and there would be nothing to tap.
        record(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write("DCIM/b.jpg", "same content"), "image/jpeg");
        ShowImagesActivity list = scanFromHome(R.id.scanimages_layout);
        RecyclerView rows = rows(list);
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        return follow(list);
    }

    private static String text(FileDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheTappedFileAndOpenItInAViewer() throws Exception {
        FileDetailsActivity details = openImage();
        assertEquals("a.jpg", text(details, R.id.filename_textview));
        assertEquals(image.getPath(), text(details, R.id.filepath_textView));
        // The size is shown in kilobytes to two places: the 12 bytes of "same content" are 12 /
        // 1024 = 0.0117 KB, shown as 0.01 KB.
        assertEquals("0.01 KB", text(details, R.id.filesize_textview));

        click(details.findViewById(R.id.openfile_btn));
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(imageRow, viewer.getData());
        assertEquals("image/*", viewer.getType());
    }

    @Test
    public void shareNeedsTheMailApp() throws Exception {
        FileDetailsActivity details = openImage();
        click(details.findViewById(R.id.sharefile_btn));
        assertEquals("Gmail app not installed!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(details).getNextStartedActivity());

        // Installing a package under the mail app's name is enough for the next tap to send; the
        // share then carries the media row as its stream and the file name in its text.
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.google.android.gm";
        shadowOf(details.getPackageManager()).installPackage(mail);
        click(details.findViewById(R.id.sharefile_btn));
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(imageRow, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("File : a.jpg", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteRemovesTheFileAndItsRowThenHomeCountsIt() throws Exception {
        FileDetailsActivity details = openImage();
        click(details.findViewById(R.id.deletefile_btn));
        // Pressing the dialog's positive button removes both the file and its media store row
        // before home is followed.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(image.exists());
        assertEquals(0, ScanTest.mediaRows(image));
        StartActivity home = follow(details);
        assertEquals("1 Files Removed", ((TextView) home.findViewById(R.id.gb_textview)).getText().toString());
        assertTrue(new File(storage, "DCIM/b.jpg").exists());
    }
}
