/*
 * Mounts a second storage volume for each test and checks every delete that passes through the
 * document tree the user grants. A list screen's delete goes through a confirm dialog, three
 * instruction dialogs and the folder picker; the granted tree comes back as the picker's result,
 * and a progress dialog covers the delete. Details-screen deletes start from FileDetailsHolder's
 * statics, and a cancelled picker, a file the tree lacks and the mapping of document ids to paths
 * are checked too.
 */
package com.draronor.apps.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import com.android.externalstorage.ExternalStorageProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * With a second volume mounted, deleting goes through the document tree the user grants.
 */
@Config(shadows = ShadowSecondVolume.class)
public class SdCardTest extends AppTestSupport {
    /**
     * Tree and document URIs below are built under this authority so they reach the provider that
     * mountSecondVolume registers.
     */
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private File volumes;

    @Before
    public void mountSecondVolume() throws Exception {
        // Each test gets a new temporary folder; the shadow, the provider and the tests all take
        // the folder ABCD-1234 inside it as the second volume.
        volumes = Files.createTempDirectory("storage").toFile();
        ShadowSecondVolume.volume = new File(volumes, "ABCD-1234");
        ExternalStorageProvider.volumesDir = volumes;
        // Registering the provider under the authority makes the app's document calls reach that
        // folder.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, AUTHORITY);
    }

    /** Answers the folder picker that the activity opened with request 77 by granting the volume. */
    private static void grantVolume(Activity activity) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(77, picker.requestCode);
        // The tree's document id is the volume id with nothing after the colon, which names the
        // volume's root.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "ABCD-1234:")));
    }

    /** Confirms the delete and steps through the three instructions to the folder picker. */
    private static void confirmAndFollowTheSteps(Activity screen) {
        click(screen.findViewById(R.id.deletebtn));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        for (String step : new String[]{"step1", "step2", "step3"}) {
            AlertDialog instruction = ShadowAlertDialog.getLatestAlertDialog();
            // Each message must equal the string resource named step1, step2 or step3, looked up
            // by name; the positive button moves on to the next instruction.
            assertEquals(screen.getString(screen.getResources().getIdentifier(step, "string", screen.getPackageName())),
                    shadowOf(instruction).getMessage().toString());
            click(instruction.getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** The copy goes once the volume is granted, behind a progress dialog, and home counts it. */
    private static void deletesAfterTheGrant(Activity screen, File kept, File copy) throws Exception {
        confirmAndFollowTheSteps(screen);
        grantVolume(screen);
        // Right after the grant a progress dialog is showing; the delete runs behind it, and it is
        // dismissed once idling lets the work finish.
        assertTrue(ShadowDialog.getLatestDialog() instanceof dmax.dialog.SpotsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(kept.exists());
        assertFalse(copy.exists());
        StartActivity home = follow(screen);
        assertEquals("1 Files Removed", ((TextView) home.findViewById(R.id.gb_textview)).getText().toString());
    }

    private File[] recorded(android.net.Uri table, String mimeType, String kept, String copy) throws Exception {
        // Both files hold the same content so the scan groups them; the first path is returned
        // first and is the one expected to stay.
        File[] files = {write(kept, "same content"), write(copy, "same content")};
        for (File file : files) {
            record(table, file, mimeType);
        }
        return files;
    }

    @Test
    public void imageListDeletesAfterThreeInstructionStepsAndTheTreeGrant() throws Exception {
        File[] files = recorded(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", "DCIM/a.jpg", "DCIM/b.jpg");
        deletesAfterTheGrant(scanFromHome(R.id.scanimages_layout), files[0], files[1]);
    }

    @Test
    public void documentListDeletesAfterTheTreeGrant() throws Exception {
        File[] files = recorded(MediaStore.Files.getContentUri("external"), "application/pdf", "Documents/a.pdf", "Documents/b.pdf");
        deletesAfterTheGrant(scanFromHome(R.id.scandocs_layout), files[0], files[1]);
    }

    @Test
    public void aCancelledPickerDeletesNothingAndGoesHome() throws Exception {
        File[] files = recorded(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", "DCIM/a.jpg", "DCIM/b.jpg");
        ShowImagesActivity screen = scanFromHome(R.id.scanimages_layout);
        confirmAndFollowTheSteps(screen);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled picker returns no data intent; the screen toasts, deletes nothing and starts
        // home.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Action Cancelled!!", ShadowToast.getTextOfLatestToast());
        assertTrue(files[1].exists());
        assertEquals(StartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** As the list screen leaves them for a row on the second volume, then confirms its delete. */
    private static FileDetailsActivity deleteFromDetails() {
        // shareTitle is the volume's root and selectedPath lies under it; with these the delete
        // asks for the volume's tree, as grantVolume then checks.
        FileDetailsHolder.shareTitle = "/storage/ABCD-1234";
        FileDetailsHolder.sourceName = "ShowImagesActivity";
        FileDetailsHolder.selectedName = "a.jpg";
        FileDetailsHolder.selectedPath = "/storage/ABCD-1234/DCIM/a.jpg";
        FileDetailsHolder.selectedSize = "1 KB";
        FileDetailsActivity details = Robolectric.buildActivity(FileDetailsActivity.class).setup().get();
        click(details.findViewById(R.id.deletefile_btn));
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return details;
    }

    @Test
    public void detailsKeepAFileThatTheGrantedTreeDoesNotHold() throws Exception {
        // DCIM exists on the volume but a.jpg does not, so the granted tree lacks the file and the
        // delete ends in a toast.
        new File(volumes, "ABCD-1234/DCIM").mkdirs();
        FileDetailsActivity details = deleteFromDetails();
        grantVolume(details);
        assertEquals("File Not Deleted!!", ShadowToast.getTextOfLatestToast());
        // nothing, home among others, was started after the picker
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(details).getNextStartedActivity().getAction());
    }

    /** A document id is its volume's id, a colon and the path inside; "primary" is external storage. */
    @Test
    public void documentIdsBecomePathsOnTheirVolume() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Nothing after the colon gives the volume's root with a trailing slash, while primary
        // maps to the external storage directory.
        assertEquals("/storage/ABCD-1234/", StoragePaths.resolveStoragePath(app, DocumentsContract.buildDocumentUri(AUTHORITY, "ABCD-1234:")));
        assertEquals(storage + "/DCIM/a.jpg", StoragePaths.resolveStoragePath(app, DocumentsContract.buildDocumentUri(AUTHORITY, "primary:DCIM/a.jpg")));
        // toStoragePath maps a folder id the same way, with no trailing slash.
        assertEquals(storage + "/DCIM", StoragePaths.toStoragePath(app, DocumentsContract.buildDocumentUri(AUTHORITY, "primary:DCIM")));
    }

    @Test
    public void detailsDeleteAFileOnTheVolumeThroughTheTree() throws Exception {
        File onCard = new File(volumes, "ABCD-1234/DCIM/a.jpg");
        // a.png shares the name stem with a.jpg; only the file with the full name may be deleted.
        File besideIt = new File(volumes, "ABCD-1234/DCIM/a.png");
        onCard.getParentFile().mkdirs();
        Files.write(onCard.toPath(), new byte[]{1});
        Files.write(besideIt.toPath(), new byte[]{1});
        FileDetailsActivity details = deleteFromDetails();
        grantVolume(details);
        assertFalse(onCard.exists());
        assertTrue(besideIt.exists());
        StartActivity home = follow(details);
        // Home counts the one file removed from the volume.
        assertEquals("1 Files Removed", ((TextView) home.findViewById(R.id.gb_textview)).getText().toString());
    }
}
