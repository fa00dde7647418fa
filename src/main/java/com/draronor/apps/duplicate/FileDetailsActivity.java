/*
 * Shows one item picked on another screen, read from static FileDetailsHolder fields, and lets the
 * user open, share or delete it. onCreate maps sourceName to fileType 1 to 6, fills the views and
 * wires three buttons whose handlers branch on fileType. Open and share turn the path into a
 * MediaStore content Uri through the get*Uri helpers. Delete goes through deleteFile by path or,
 * when hasMultipleStorage and isInternalStorage are both true, through a document-tree pick that
 * resumes in onActivityResult with collectMatchingFiles and deleteSelectedDocument. Type 6 acts on
 * a contact row, not a file.
 */
package com.draronor.apps.duplicate;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import androidx.documentfile.provider.DocumentFile;
import org.apache.commons.io.FileUtils;

/**
 * State is shared between onCreate, the click handlers and onActivityResult. The tree pick returns
 * through a separate callback, so everything the delete needs must already be in fields when the
 * picker is launched.
 */
public class FileDetailsActivity extends AppCompatActivity {
    /**
     * Holds the resolved path of the last file entry that deleteSelectedDocument got a path for.
     * It is overwritten for each entry tried, so after a scan with no match it holds the last path
     * tried, not a match.
     */
    String selectedPath;
    /**
     * Set by resolveStorageRoot to "/storage/" plus the segment after it in filePath, e.g.
     * "/storage/emulated" for "/storage/emulated/0/a.jpg". It stays null when filePath has no
     * "storage" segment.
     */
    String storageRoot;
    /**
     * Copies of FileDetailsHolder.selectedName and selectedPath taken in onCreate. For type 6 they
     * carry the contact's values instead of a file's.
     */
    String displayName, filePath;
    ImageView previewImage;
    Button openButton, shareButton, deleteButton;
    TextView nameText, sizeText, pathText;
    /**
     * Initialised during construction to the activity itself. The share handlers can then reach it
     * inside anonymous listeners, where this would be the listener.
     */
    Context context = this;
    /**
     * True only when resolveStorageRoot finds storageRoot equal to FileDetailsHolder.shareTitle.
     * Together with hasMultipleStorage, it sends every file delete through the document-tree
     * picker.
     */
    Boolean isInternalStorage = false;
    /**
     * Stays 0 until onCreate matches sourceName. With 0, for example after an unknown source, none
     * of the button branches act and taps do nothing.
     */
    int fileType = 0;
    /**
     * The entry chosen by deleteSelectedDocument. It is a field, not a local, so a value set by an
     * earlier call in the same activity is still present on a later call.
     */
    private DocumentFile selectedDocument;
    /**
     * DocumentFile for the tree picked under request code 77. onActivityResult builds it and
     * collectMatchingFiles walks it.
     */
    private DocumentFile treeDocument;
    /**
     * Holds data.getData() from the last RESULT_OK result, whichever request code produced it.
     */
    Uri treeUri;
    /**
     * Static, so every instance of this activity shares it. getStorageVolumePaths sets it true,
     * and nothing in this class sets it back to false.
     */
    static Boolean hasMultipleStorage = false;
    /**
     * The File that deleteFile checks with exists() and passes to deleteMediaStoreEntry, while the
     * delete itself goes through filePath. Each file delete branch sets it before its dialog
     * shows, because it is read only later, possibly after the tree picker returns.
     */
    File fileToDelete;

    /**
     * Derives storageRoot from the first "storage" segment of filePath and sets isInternalStorage.
     * Splitting "/storage/emulated/0/DCIM/a.jpg" on "/" gives "", "storage", "emulated", "0" and
     * so on; the match at index 1 yields "/storage/emulated". It must run after filePath has been
     * set.
     */
    private void resolveStorageRoot()
    {
        String[] path = filePath.split("/");
        for(int i = 0; i < path.length; i++)
        {
            if(path[i].equals("storage"))
            {
                // The pre-increment reads the segment right after "storage". The break keeps only
                // the first occurrence, so "/storage/x/storage/y/f" yields "/storage/x".
                storageRoot = "/" + path[i].toString() + "/" + path[++i].toString();
                break;
            }
        }
        // equals is called on shareTitle, so a null shareTitle throws, the catch logs it, and
        // isInternalStorage stays false. A null storageRoot simply compares unequal.
        try{
            if(FileDetailsHolder.shareTitle.equals(storageRoot)) {
                isInternalStorage = true;
            }
        }
        catch (Exception e)
        {
            Log.e("FileActivityerror", "exception", e);
        }

    }

    /**
     * Asks the PackageManager for the package's info and maps NameNotFoundException to false. The
     * share handlers call it with one fixed package name before aiming ACTION_SEND at that
     * package.
     */
    private  boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return  false;
        }
    }

    /**
     * Deletes the rows of the external MediaStore Files table whose DATA column equals the file's
     * path, and returns how many rows were removed. It tries the canonical path first, and uses
     * the absolute path when canonicalisation fails. deleteFile calls it after a successful
     * forceDelete and does not read the count.
     */
    public static int deleteMediaStoreEntry(
            final android.content.ContentResolver      contentResolver,
            final File      file)
    {
        String canonicalPath;
        try
        {
            // getCanonicalPath resolves "." and ".." and symbolic links, so
            // "/storage/emulated/0/../0/a.jpg" becomes "/storage/emulated/0/a.jpg". When it throws
            // IOException, the absolute path is used as is.
            canonicalPath = file.getCanonicalPath();
        }
        catch (final IOException e)
        {
            canonicalPath = file.getAbsolutePath();
        }

        /*
         * Delete the MediaStore entry for 'file'. The delete request is ignored
         * if the entry does not yet exist or has already been deleted.
         */
        final android.net.Uri    contentUri = android.provider.MediaStore.Files.getContentUri("external");
        // The path is bound through a "?" argument, so quotes or other SQL characters in a file
        // name need no escaping.
        final int                count                      = contentResolver.delete(contentUri,
                android.provider.MediaStore.Files.FileColumns.DATA + "=?",
                new String[] { canonicalPath });
        if (count == 0)
        {
            /*
             * The delete-request didn't delete any row. Have another attempt
             * with an absolute path instead of a canonical path.
             */
            final String    absolutePath = file.getAbsolutePath();
            // When canonicalisation failed, canonicalPath already is the absolute path, and this
            // check skips an identical second query. For the ".." example above, the retry uses
            // the form that still contains "..".
            if (!absolutePath.equals(canonicalPath))
            {
                return contentResolver.delete(contentUri,
                        android.provider.MediaStore.Files.FileColumns.DATA + "=?",
                        new String[] { absolutePath });
            }
        }
        // Reached when the first delete removed rows, or when both path forms are equal. The count
        // is then the one from the first attempt, possibly 0.
        return count;
    }

    /**
     * Depends on fileToDelete having been set by a delete-button handler before this runs. That
     * includes the path that resumes in onActivityResult after the tree picker. Returns false,
     * after telling the user, when the file is still there.
     */
    private boolean deleteFile()
    {
        try
        {
            // getFile builds a File from filePath. forceDelete removes it, or a directory together
            // with its contents, and throws IOException when that does not succeed.
            FileUtils.forceDelete(FileUtils.getFile(filePath));
            // The MediaStore row is removed only after the call above returns normally. If that
            // call throws IOException, the row is handled by the scanner callback in
            // removeFromMediaScan instead, unless the file could not be deleted.
            deleteMediaStoreEntry(getContentResolver(), fileToDelete);
        }
        catch (IOException e)
        {
            // fileToDelete names the same path, so exists() here tells whether the failed call
            // left the file behind.
            if (fileToDelete.exists()) {
                Toast.makeText(this, "File Not Deleted!!", Toast.LENGTH_LONG).show();
                return false;
            }
            // The file is gone despite the exception, so the MediaStore row is left to the scanner
            // callback. hasSAF is true so that the callback deletes the Uri it reports.
            removeFromMediaScan(filePath, true);
        }
        // True covers both a clean delete and an exception after which the file no longer exists.
        return true;
    }

    /**
     * Walks the tree below documentFile breadth-first, using a LinkedList as a FIFO queue. Entries
     * for which isDirectory() is true are expanded through listFiles() and never added themselves.
     * Every other entry is added when getName() ends with one of the suffixes for the group chosen by
     * FileDetailsHolder.sourceName. Matching is case-sensitive, so "A.JPG" does not match ".jpg".
     * A sourceName outside the five listed values yields an empty list.
     */
    private List<DocumentFile> collectMatchingFiles(DocumentFile documentFile) {
        // Results keep the order in which files leave the queue: first the direct children of the
        // tree, then the children of each subfolder in the order the folders were met.
        List<DocumentFile> result = new ArrayList<>();
        Queue<DocumentFile> queue = new LinkedList<>();
        // Only the entries from documentFile.listFiles() seed the queue. documentFile itself is never
        // tested against the suffixes.
        queue.addAll(Arrays.asList(documentFile.listFiles()));
        // Exactly one branch runs. It is chosen by the same static sourceName that onCreate used
        // for fileType, so the walk looks for the kind of file shown on this screen.
        if (FileDetailsHolder.sourceName.equals("ShowImagesActivity")) {
            while (!queue.isEmpty()) {
                DocumentFile currentFile = queue.remove();
                // Folders only feed the queue. Each one is listed once, when it is removed, and
                // the walk ends when the queue drains.
                if (currentFile.isDirectory()) {
                    queue.addAll(Arrays.asList(currentFile.listFiles()));
                } else {
                    // Image group, with eight suffixes. A name is tested only after isDirectory()
                    // returns false, and the other branches repeat this shape with their own
                    // suffix lists.
                    if (currentFile.getName().endsWith(".bmp") ||
                            (currentFile.getName().endsWith(".gif")) ||
                            (currentFile.getName().endsWith(".jpg")) ||
                            (currentFile.getName().endsWith(".jpeg")) ||
                            (currentFile.getName().endsWith(".png")) ||
                            (currentFile.getName().endsWith(".webp")) ||
                            (currentFile.getName().endsWith(".heic")) ||
                            (currentFile.getName().endsWith(".heif"))) {
                        result.add(currentFile);
                    }
                }
            }
        }
        else if (FileDetailsHolder.sourceName.equals("ShowAudiosActivity")) {
            while (!queue.isEmpty()) {
                DocumentFile currentFile = queue.remove();
                if (currentFile.isDirectory()) {
                    queue.addAll(Arrays.asList(currentFile.listFiles()));
                } else {
                    // Audio group. The suffixes .3gp, .mp4, .mp3, .mkv, .aac and .ts also appear
                    // in the video list, and .rtx also appears in the documents list, so one file
                    // can belong to more than one group.
                    if ((currentFile.getName().endsWith(".3gp")) ||
                            (currentFile.getName().endsWith(".mp4")) ||
                            (currentFile.getName().endsWith(".mp3")) ||
                            (currentFile.getName().endsWith(".m4a")) ||
                            (currentFile.getName().endsWith(".mkv")) ||
                            (currentFile.getName().endsWith(".aac")) ||
                            (currentFile.getName().endsWith(".ts")) ||
                            (currentFile.getName().endsWith(".midi")) ||
                            (currentFile.getName().endsWith(".flac")) ||
                            (currentFile.getName().endsWith(".gsm")) ||
                            (currentFile.getName().endsWith(".mid")) ||
                            (currentFile.getName().endsWith(".xmf")) ||
                            (currentFile.getName().endsWith(".mxmf")) ||
                            (currentFile.getName().endsWith(".rtttl")) ||
                            (currentFile.getName().endsWith(".rtx")) ||
                            (currentFile.getName().endsWith(".ota")) ||
                            (currentFile.getName().endsWith(".imy")) ||
                            (currentFile.getName().endsWith(".mkv")) ||
                            (currentFile.getName().endsWith(".wav")) ||
                            (currentFile.getName().endsWith(".ogg"))) {
                        result.add(currentFile);
                    }
                }
            }
        }
        else if (FileDetailsHolder.sourceName.equals("ShowVideosActivity")) {
            while (!queue.isEmpty()) {
                DocumentFile currentFile = queue.remove();
                if (currentFile.isDirectory()) {
                    queue.addAll(Arrays.asList(currentFile.listFiles()));
                } else {
                    // Video group, with seven suffixes. It includes .mp3 and .aac, as well as
                    // .webm, which no other positive list contains.
                    if ((currentFile.getName().endsWith(".3gp")) ||
                            (currentFile.getName().endsWith(".mp4")) ||
                            (currentFile.getName().endsWith(".mp3")) ||
                            (currentFile.getName().endsWith(".ts")) ||
                            (currentFile.getName().endsWith(".webm")) ||
                            (currentFile.getName().endsWith(".mkv")) ||
                            (currentFile.getName().endsWith(".aac"))) {
                        result.add(currentFile);
                    }
                }
            }
        }
        else if (FileDetailsHolder.sourceName.equals("ShowDocsActivity")) {
            while (!queue.isEmpty()) {
                DocumentFile currentFile = queue.remove();
                if (currentFile.isDirectory()) {
                    queue.addAll(Arrays.asList(currentFile.listFiles()));
                } else {
                    // Documents group, with twelve suffixes. .rtx appears both here and in the
                    // audio list.
                    if ((currentFile.getName().endsWith(".pdf")) ||
                            (currentFile.getName().endsWith(".doc")) ||
                            (currentFile.getName().endsWith(".docx")) ||
                            (currentFile.getName().endsWith(".xls")) ||
                            (currentFile.getName().endsWith(".xlsx")) ||
                            (currentFile.getName().endsWith(".ppt")) ||
                            (currentFile.getName().endsWith(".pptx")) ||
                            (currentFile.getName().endsWith(".txt")) ||
                            (currentFile.getName().endsWith(".rtx")) ||
                            (currentFile.getName().endsWith(".rtf")) ||
                            (currentFile.getName().endsWith(".html")) ||
                            (currentFile.getName().endsWith(".css"))) {
                        result.add(currentFile);
                    }
                }
            }
        }
        else if (FileDetailsHolder.sourceName.equals("ShowOtherActivity")) {
            while (!queue.isEmpty()) {
                DocumentFile currentFile = queue.remove();
                if (currentFile.isDirectory()) {
                    queue.addAll(Arrays.asList(currentFile.listFiles()));
                } else {
                    // This group inverts the test: a file is kept when its name ends with none of
                    // these suffixes. The list holds every suffix from the four groups above, plus
                    // .exo, .exi and .dat, so no file lands both here and in another group. Its
                    // last two entries have no leading dot, so "fluid" is excluded by "uid" and
                    // "a.jpeg" by "jpeg".
                    if (!((currentFile.getName().endsWith(".pdf")) ||
                            (currentFile.getName().endsWith(".doc")) ||
                            (currentFile.getName().endsWith(".docx")) ||
                            (currentFile.getName().endsWith(".xls")) ||
                            (currentFile.getName().endsWith(".xlsx")) ||
                            (currentFile.getName().endsWith(".ppt")) ||
                            (currentFile.getName().endsWith(".pptx")) ||
                            (currentFile.getName().endsWith(".txt")) ||
                            (currentFile.getName().endsWith(".rtx")) ||
                            (currentFile.getName().endsWith(".rtf")) ||
                            (currentFile.getName().endsWith(".html")) ||
                            (currentFile.getName().endsWith(".css")) ||
                            (currentFile.getName().endsWith(".bmp")) ||
                            (currentFile.getName().endsWith(".gif")) ||
                            (currentFile.getName().endsWith(".jpg")) ||
                            (currentFile.getName().endsWith(".png")) ||
                            (currentFile.getName().endsWith(".webp")) ||
                            (currentFile.getName().endsWith(".heic")) ||
                            (currentFile.getName().endsWith(".heif")) ||
                            (currentFile.getName().endsWith(".3gp")) ||
                            (currentFile.getName().endsWith(".mp4")) ||
                            (currentFile.getName().endsWith(".mkv")) ||
                            (currentFile.getName().endsWith(".ts")) ||
                            (currentFile.getName().endsWith(".aac")) ||
                            (currentFile.getName().endsWith(".webm")) ||
                            (currentFile.getName().endsWith(".m4a")) ||
                            (currentFile.getName().endsWith(".midi")) ||
                            (currentFile.getName().endsWith(".mid")) ||
                            (currentFile.getName().endsWith(".flac")) ||
                            (currentFile.getName().endsWith(".gsm")) ||
                            (currentFile.getName().endsWith(".xmf")) ||
                            (currentFile.getName().endsWith(".mxmf")) ||
                            (currentFile.getName().endsWith(".rtttl")) ||
                            (currentFile.getName().endsWith(".rtx")) ||
                            (currentFile.getName().endsWith(".ota")) ||
                            (currentFile.getName().endsWith(".imy")) ||
                            (currentFile.getName().endsWith(".wav")) ||
                            (currentFile.getName().endsWith(".ogg")) ||
                            (currentFile.getName().endsWith(".mp3")) ||
                            (currentFile.getName().endsWith(".exo")) ||
                            (currentFile.getName().endsWith(".exi")) ||
                            (currentFile.getName().endsWith(".dat")) ||
                            (currentFile.getName().endsWith("uid")) ||
                            (currentFile.getName().endsWith("jpeg")))) {
                        result.add(currentFile);
                    }
                }
            }
        }
        // Empty when nothing matches or when sourceName fits no branch. The method never returns
        // null.
        return result;
    }

    /**
     * Climbs from path towards "/" while each parent reports the same getTotalSpace as path, and
     * returns the highest such folder as the volume root. Take ".../Android/data/pkg/cache" on a
     * card whose folders all report one total, below a "/storage" that reports another: the result
     * is the card's folder just below /storage. A null input returns null.
     */
    private static String getStorageRootPath(File path) {
        if (path == null)
            return null;
        // getTotalSpace returns 0 for a path that does not exist. A missing start path therefore
        // keeps climbing for as long as its parents also report 0.
        long totalSize = path.getTotalSpace();
        while (true) {
            File parent = path.getParentFile();
            // Stops at the file-system root, where getParentFile is null, or at the first parent
            // whose total differs, which is taken to be another volume.
            if (parent == null || (parent.getTotalSpace() != totalSize))
                break;
            path = parent;
        }
        return path.getAbsolutePath();
    }

    /**
     * Returns the root path of each storage entry from ContextCompat.getExternalCacheDirs(context), or null instead of an
     * empty list. Callers must check for null. Entry 0 is treated as the primary one. It is
     * included when includePrimary is true, or when it is the only entry.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static List<String> getStorageVolumePaths(final Context context, boolean includePrimary) {
        // There is one entry per storage volume the app can place its cache on. An entry is null
        // when that volume is not available.
        final File[] externalFilesDirs = ContextCompat.getExternalCacheDirs(context);
        if ((externalFilesDirs == null) || (externalFilesDirs.length == 0))
            return null;

        if (externalFilesDirs.length == 1) {
            // A sole entry that is null, or not in the MEDIA_MOUNTED state, gives no paths at all.
            if ((externalFilesDirs[0] == null) || (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(externalFilesDirs[0]))))
                return null;
            // With a sole emulated entry and includePrimary false, the only entry would be
            // excluded, so null comes back straight away.
            if ((!includePrimary) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (Environment.isExternalStorageEmulated()))
                return null;
        }

        final List<String> results = new ArrayList<String>();
        // With includePrimary true, entry 0 is added even when it is null, and
        // getStorageRootPath(null) then adds a null path. With a sole entry, the null case was
        // already rejected above.
        if ((includePrimary == true) || ((externalFilesDirs.length == 1) && (externalFilesDirs[0] != null)))
            results.add(getStorageRootPath(externalFilesDirs[0]));
        // Entries from index 1 on are secondary volumes. Each is added only while it is mounted.
        for (int i = 1; i < externalFilesDirs.length; i++) {
            final File file = externalFilesDirs[i];
            if (file == null)
                continue;
            if (Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file)))
                results.add(getStorageRootPath(externalFilesDirs[i]));
            // Set for every non-null secondary entry, mounted or not. For entries [primary,
            // unmounted card], the list holds only the primary path, yet hasMultipleStorage
            // becomes true.
            hasMultipleStorage = true;
        }

        // Null rather than an empty list, for example when includePrimary is false and every
        // secondary entry is null or unmounted.
        if (results.isEmpty())
            return null;
        return results;
    }

    /**
     * Asks the media scanner to scan filePath. In the completion callback, it deletes the Uri the
     * scanner reports when hasSAF is true and that Uri is not null. scanFile returns at once, so
     * the delete happens later, after deleteFile has already returned true. The null MIME type
     * argument leaves the type to the scanner.
     */
    private void removeFromMediaScan(String filePath, boolean hasSAF) {
        try
        {
            MediaScannerConnection.scanFile(FileDetailsActivity.this,
                    new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener()
                    {
                        @Override
                        public void onScanCompleted(String path, Uri uri)
                        {
                            // hasSAF is captured by the anonymous listener. The only caller,
                            // deleteFile, passes true.
                            if (hasSAF) {

                                if(uri != null) {
                                    getContentResolver().delete(uri,null,null);

                                }
                            }
                        }
                    });
        }
        catch (Exception e)
        {
            // Only errors thrown while starting the scan reach here. A failure inside the later
            // callback is outside this try.
            e.printStackTrace();
        }
    }

    /**
     * Scans the list from the last entry to the first and keeps the first entry, counted from the
     * end, whose resolved path equals filePath. That entry's a() is called, then deleteFile() runs
     * on filePath. An entry that throws while its path is resolved shows a toast and the scan
     * continues with the next entry. With no match the user is told, and false is returned.
     */
    public boolean deleteSelectedDocument(List<DocumentFile> documents) {
        // Walking backwards starts with the entries collectMatchingFiles added last, which come
        // from the folders the walk reached last.
        for (int i = documents.size() - 1; i >= 0 ; i--) {
            // Remember the file whose resolved path matches the shown file.
            if (documents.get(i).isFile()) {
                try {

                    String path = documents.get(i).getUri().getPath();
                    // StoragePaths turns each tree Uri into a file-system path, so that it can be
                    // compared with filePath, which is a plain path from the holder.
                    selectedPath = StoragePaths.resolveStoragePath(this, documents.get(i).getUri());

                    // String.equals compares exactly, so a difference in letter case or in one
                    // trailing character means no match.
                    if (selectedPath.equals(filePath) && documents.get(i) != null) {
                        selectedDocument = documents.get(i);
                        break;

                    }
                }catch (Exception exception) {
                    Toast.makeText(this, "File Not Deleted!!", Toast.LENGTH_LONG).show();
                }

            }
        }
        // Reached either after the break or after every entry has been tried.
        if (selectedDocument == null) {
            Toast.makeText(this, "File Not Deleted!!", Toast.LENGTH_LONG).show();
            return false;
        }
        // delete() removes the file through the tree's document provider. Its boolean result is
        // not read; deleteFile() then runs on filePath and decides the return value.
        selectedDocument.delete();
        return deleteFile();
    }

    /**
     * Returns the audio MediaStore Uri for audioFile, found by matching the DATA column against
     * its absolute path. For a row with _ID 42, the result is the audio EXTERNAL_CONTENT_URI with
     * "/42" appended. Without a row, it inserts one holding only DATA if the file exists and
     * returns the new Uri; otherwise it returns null. The open, share and delete handlers for type
     * 2 use it.
     */
    public Uri getAudioUri (Context context, File audioFile) {

        // This local filePath shadows the field. It is the absolute path of the argument.
        String filePath = audioFile.getAbsolutePath();
        String columnName = android.provider.MediaStore.Audio.Media.DATA;
        String selection = columnName + "=? ";
        String[] selectionArgs = new String[]{filePath};

        // Only _ID is projected, since the id is all the Uri needs. The sort order is null, so
        // with duplicate DATA rows the provider decides which row comes first.
        Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{android.provider.MediaStore.Audio.Media._ID}, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()){

            int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID));
            Uri baseUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // The cursor is closed before either return, on both branches.
            cursor.close();
            return android.net.Uri.withAppendedPath(baseUri, ""+id);
        }
        else{
            if (cursor != null) cursor.close();
            // A missing file gives null rather than an inserted row, so no row is created for a
            // path that is not on disk.
            if (audioFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(android.provider.MediaStore.Audio.Media.DATA , filePath);
                return context.getContentResolver().insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            }else{
                return null;
            }
        }
    }

    /**
     * Uses the same lookup-or-insert as getAudioUri, against the external Files table, which holds
     * rows for every media type. Types 4 and 5 use it.
     */
    public Uri getFileUri (Context context, File docsFile) {
        String filePath = docsFile.getAbsolutePath();
        String columnName = android.provider.MediaStore.Files.FileColumns.DATA;
        String selection = columnName + "=? ";
        String[] selectionArgs = new String[]{filePath};
        Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Files.getContentUri("external"), new String[]{android.provider.MediaStore.Files.FileColumns._ID}, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()){
            int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Files.FileColumns._ID));
            Uri baseUri = android.provider.MediaStore.Files.getContentUri("external");
            cursor.close();
            return android.net.Uri.withAppendedPath(baseUri, ""+id);
        }
        else{
            if (cursor != null) cursor.close();
            if (docsFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(android.provider.MediaStore.Files.FileColumns.DATA , filePath);
                // The insert stores only DATA. The returned Uri, or null, goes back to the caller
                // unchanged.
                return context.getContentResolver().insert(android.provider.MediaStore.Files.getContentUri("external"), values);
            }else{
                return null;
            }
        }
    }


    /**
     * Uses the same lookup-or-insert as getAudioUri, on the Images table. The open, share and
     * delete handlers for type 1 use it.
     */
    public Uri getImageUri (Context context, File imgFile) {

        String filePath = imgFile.getAbsolutePath();
        String columnName = MediaStore.Images.Media.DATA;
        String selection = columnName + "=? ";
        String[] selectionArgs = new String[]{filePath};

        Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{android.provider.MediaStore.Images.Media._ID}, selection, selectionArgs, null);

        if (cursor != null && cursor.moveToFirst()){

            int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Images.Media._ID));
            Uri baseUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor.close();
            return android.net.Uri.withAppendedPath(baseUri, ""+id);
        }
        else{
            if (cursor != null) cursor.close();
            if (imgFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(android.provider.MediaStore.Images.Media.DATA , filePath);
                return context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }else{
                return null;
            }
        }
    }

    /**
     * Uses the same lookup-or-insert as getAudioUri, on the Video table, for type 3.
     */
    public Uri getVideoUri (Context context, File videoFile) {

        String filePath = videoFile.getAbsolutePath();
        String columnName = android.provider.MediaStore.Video.Media.DATA;
        String selection = columnName + "=? ";
        String[] selectionArgs = new String[]{filePath};

        Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{android.provider.MediaStore.Video.Media._ID}, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()){

            int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Video.Media._ID));
            Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            cursor.close();
            return android.net.Uri.withAppendedPath(baseUri, ""+id);
        }
        else{
            if (cursor != null) cursor.close();
            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(android.provider.MediaStore.Video.Media.DATA , filePath);
                return context.getContentResolver().insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }else{
                return null;
            }
        }
    }

    /**
     * Handles the return from the document-tree picker, which the delete dialogs launch with
     * request code 77. Results for other codes, such as 55 from the contacts viewer, only change
     * treeUri when they come back with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns a different result code, so nothing is deleted and the screen
        // stays as it was.
        if (resultCode == RESULT_OK) {

            Uri currentTreeUri =  null;
            currentTreeUri = data.getData();
            // treeUri is stored before the request code is checked.
            treeUri = currentTreeUri;

            if (requestCode == 77) {
                // The DocumentFile built from the picked tree is walked by collectMatchingFiles. The
                // results go to deleteSelectedDocument, which picks the entry matching filePath.
                treeDocument = DocumentFile.fromTreeUri(this, treeUri);
                // A file that was not deleted keeps the user on this screen.
                if (!deleteSelectedDocument(collectMatchingFiles(treeDocument))) {
                    return;
                }
                // Success clears the activities above StartActivity. The holder statics are set
                // before startActivity, so they already hold these values when StartActivity is
                // created.
                Intent in = new Intent(this, StartActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FileDetailsHolder.sharedFlag = true;
                FileDetailsHolder.position = 1;
                startActivity(in);
            }
        }
    }

    /**
     * Binds the views, copies the chosen item from FileDetailsHolder, and sets up the three button
     * handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_details);
        List<String> selectedImageList = new ArrayList<String>();
        // checkedState is set on entry, before any branch runs, whatever sourceName holds.
        FileDetailsHolder.checkedState = true;
        previewImage = findViewById(R.id.imageview_details);
        sizeText = findViewById(R.id.filesize_textview);
        pathText = findViewById(R.id.filepath_textView);
        nameText = findViewById(R.id.filename_textview);
        openButton = findViewById(R.id.openfile_btn);
        shareButton = findViewById(R.id.sharefile_btn);
        deleteButton = findViewById(R.id.deletefile_btn);

        // Besides returning the paths, this call sets the static hasMultipleStorage that the
        // delete dialogs test.
        List<String> storagePaths = getStorageVolumePaths(this, true);

        if (FileDetailsHolder.sourceName.equals("ShowImagesActivity")) {
            // Images: the preview is the file itself, loaded by Glide from filePath with a black
            // placeholder and full disk caching.
            fileType = 1;
            //retrieve the file path and name
            displayName = FileDetailsHolder.selectedName;
            filePath = FileDetailsHolder.selectedPath;
            String csize = FileDetailsHolder.selectedSize;
            //display the path and name to user
            nameText.setText(FileDetailsHolder.selectedName);
            pathText.setText(FileDetailsHolder.selectedPath);
            sizeText.setText(FileDetailsHolder.selectedSize);

            //set the image in image view
            Glide.with(previewImage.getContext())
                    .load(filePath).placeholder(R.color.black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(previewImage);

        } else if (FileDetailsHolder.sourceName.equals("ShowAudiosActivity")) {
            // Audio: the preview is a fixed drawable, because nothing is decoded from the file.
            fileType = 2;
            //retrieve the file path and name
            displayName = FileDetailsHolder.selectedName;
            filePath = FileDetailsHolder.selectedPath;
            String csize = FileDetailsHolder.selectedSize;
            //display the path and name to user
            nameText.setText(FileDetailsHolder.selectedName);
            pathText.setText(FileDetailsHolder.selectedPath);
            sizeText.setText(FileDetailsHolder.selectedSize);
            //set the image in image view
            previewImage.setImageResource(R.drawable.playicon);

        } else if (FileDetailsHolder.sourceName.equals("ShowVideosActivity")) {
            // Videos: Glide loads a frame from filePath, centre-cropped, with the video icon as
            // placeholder and as fallback when the load fails.
            fileType = 3;
            //retrieve the file path and name
            displayName = FileDetailsHolder.selectedName;
            filePath = FileDetailsHolder.selectedPath;
            String csize = FileDetailsHolder.selectedSize;
            //display the path and name to user
            nameText.setText(FileDetailsHolder.selectedName);
            pathText.setText(FileDetailsHolder.selectedPath);
            sizeText.setText(FileDetailsHolder.selectedSize);
            //set the image in image view
            Glide.with(previewImage.getContext())
                    .load(filePath).centerCrop()
                    .error(R.drawable.vidicon)
                    .placeholder(R.drawable.vidicon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(previewImage);

        } else if (FileDetailsHolder.sourceName.equals("ShowDocsActivity")) {
            // Documents and, below, other files show fixed drawables. Their open and share
            // handlers both go through getFileUri.
            fileType = 4;
            //retrieve the file path and name
            displayName = FileDetailsHolder.selectedName;
            filePath = FileDetailsHolder.selectedPath;
            String csize = FileDetailsHolder.selectedSize;
            //display the path and name to user
            nameText.setText(FileDetailsHolder.selectedName);
            pathText.setText(FileDetailsHolder.selectedPath);
            sizeText.setText(FileDetailsHolder.selectedSize);
            //set the image in image view
            previewImage.setImageResource(R.drawable.docxicon);

        } else if (FileDetailsHolder.sourceName.equals("ShowOtherActivity")) {
            fileType = 5;
            //retrieve the file path and name
            displayName = FileDetailsHolder.selectedName;
            filePath = FileDetailsHolder.selectedPath;
            String csize = FileDetailsHolder.selectedSize;
            //display the path and name to user
            nameText.setText(FileDetailsHolder.selectedName);
            pathText.setText(FileDetailsHolder.selectedPath);
            sizeText.setText(FileDetailsHolder.selectedSize);
            //set the image in image view
            previewImage.setImageResource(R.drawable.foldericon);

        } else if (FileDetailsHolder.sourceName.equals("ContactsActivity")) {
            // Contacts: selectedExtra is read into a local here, but the delete handler reads
            // FileDetailsHolder.selectedExtra again as the contact id.
            fileType = 6;
            //retrieve the file path and name
            displayName = FileDetailsHolder.selectedName;
            filePath = FileDetailsHolder.selectedPath;
            String csize = FileDetailsHolder.selectedSize;
            String extra = FileDetailsHolder.selectedExtra;
            //display the path and name to user
            nameText.setText(FileDetailsHolder.selectedName);
            pathText.setText(FileDetailsHolder.selectedPath);
            sizeText.setText(FileDetailsHolder.selectedSize);
            //set the image in image view
            previewImage.setImageResource(R.drawable.contact_icon);
        }

        // Runs after the branches because it splits filePath, which they set.
        resolveStorageRoot();

        //handle open button
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fileType == 1) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    // new File(f.getAbsolutePath()) resolves a relative filePath against the
                    // process working directory and leaves an absolute one unchanged. Every branch
                    // below repeats this step.
                    File file = new File(f.getAbsolutePath());
                    Uri selectedUri = getImageUri(FileDetailsActivity.this, file);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(selectedUri, "image/*");
                    startActivity(intent);
                }

                if (fileType == 2) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri selectedUri = getAudioUri(FileDetailsActivity.this, file);
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                    intentUrl.setDataAndType(selectedUri, "audio/*");
                    String chooserTitle = "Complete action using";

                    Intent chooserIntent = Intent.createChooser(intentUrl, chooserTitle);
                    startActivity(chooserIntent);
                }

                if (fileType == 3) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri selectedUri = getVideoUri(FileDetailsActivity.this, file);
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                    intentUrl.setDataAndType(selectedUri, "video/*");
                    String chooserTitle = "Open With";

                    Intent chooserIntent = Intent.createChooser(intentUrl, chooserTitle);
                    startActivity(chooserIntent);
                }

                if (fileType == 4) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri selectedUri = getFileUri(FileDetailsActivity.this, file);
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                    String url = selectedUri.toString();
                    // The MIME type comes from whatever extension MimeTypeMap finds in the content
                    // Uri string, not from filePath itself.
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                    intentUrl.setDataAndType(selectedUri, mime);
                    String chooserTitle = "Open With";
                    Intent chooserIntent = Intent.createChooser(intentUrl, chooserTitle);
                    startActivity(chooserIntent);
                }

                if (fileType == 5) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    // Type 5 follows the same steps as type 4, through the Files table.
                    Uri selectedUri = getFileUri(FileDetailsActivity.this, file);
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                    String url = selectedUri.toString();
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                    intentUrl.setDataAndType(selectedUri, mime);
                    String chooserTitle = "Open With";

                    Intent chooserIntent = Intent.createChooser(intentUrl, chooserTitle);
                    startActivity(chooserIntent);

                }
                // Type 6 shows the contacts list rather than a single contact, started for a
                // result with request code 55.
                if(fileType == 6) {
                    Intent intent = new Intent("android.intent.action.VIEW", ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 55);
                }
            }
        });

        //handle share button
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each file branch looks up the content Uri first, then builds an ACTION_SEND
                // aimed at the fixed package if isPackageInstalled finds it.
                if (fileType == 1) {
                    File f = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri imageUri = getImageUri(FileDetailsActivity.this, file);
                    if (isPackageInstalled("com.google.android.gm")) {
                        String type = "image/*";

                        Intent intent = new Intent(Intent.ACTION_SEND, null);
                        intent.setType(type);

                        // Among the activities that accept ACTION_SEND for this type, any from the
                        // fixed package sets the explicit class. With several matches the last one
                        // listed wins; with none the intent stays implicit and goes to any
                        // handler.
                        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
                        for (ResolveInfo info : resInfo) {
                            String packageName = info.activityInfo.packageName;
                            if (packageName.equals("com.google.android.gm")) {
                                intent.setClassName(packageName, info.activityInfo.name);
                            }
                        }

                        String subject = "File Shared";
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                        // The body text uses the name shown in nameText, which onCreate set from
                        // selectedName. The file itself travels in EXTRA_STREAM.
                        String imageName = "File : " + nameText.getText().toString();
                        intent.putExtra(Intent.EXTRA_TEXT, imageName);

                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        // Started through the context field, which is this activity, so no
                        // NEW_TASK flag is needed.
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Gmail app not installed!!", Toast.LENGTH_LONG).show();
                    }
                }

                // Types 2 to 5 repeat the image branch with their own Uri helper and type. Unlike
                // types 1 and 6, they show no toast when the package is missing, so the tap then
                // does nothing.
                if (fileType == 2) {
                    File f = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri imageUri = getAudioUri(FileDetailsActivity.this, file);
                    if (isPackageInstalled("com.google.android.gm")) {

                        String type = "audio/*";

                        Intent intent = new Intent(Intent.ACTION_SEND, null);
                        intent.setType(type);

                        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
                        for (ResolveInfo info : resInfo) {
                            String packageName = info.activityInfo.packageName;
                            if (packageName.equals("com.google.android.gm")) {
                                intent.setClassName(packageName, info.activityInfo.name);
                            }
                        }

                        String subject = "File Shared";
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                        String imageName = "File : " + nameText.getText().toString();
                        intent.putExtra(Intent.EXTRA_TEXT, imageName);

                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        context.startActivity(intent);

                    }
                }

                if (fileType == 3) {
                    File f = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri imageUri = getVideoUri(FileDetailsActivity.this, file);
                    if (isPackageInstalled("com.google.android.gm")) {

                        String type = "video/*";

                        Intent intent = new Intent(Intent.ACTION_SEND, null);
                        intent.setType(type);

                        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
                        for (ResolveInfo info : resInfo) {
                            String packageName = info.activityInfo.packageName;
                            if (packageName.equals("com.google.android.gm")) {
                                intent.setClassName(packageName, info.activityInfo.name);
                            }
                        }

                        String subject = "File Shared";
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                        String imageName = "File : " + nameText.getText().toString();
                        intent.putExtra(Intent.EXTRA_TEXT, imageName);

                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        context.startActivity(intent);
                    }
                }

                if (fileType == 4) {
                    File f = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri imageUri = getFileUri(FileDetailsActivity.this, file);
                    if (isPackageInstalled("com.google.android.gm")) {
                        String type = "*/*";

                        Intent intent = new Intent(Intent.ACTION_SEND, null);
                        intent.setType(type);

                        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
                        for (ResolveInfo info : resInfo) {
                            String packageName = info.activityInfo.packageName;
                            if (packageName.equals("com.google.android.gm")) {
                                intent.setClassName(packageName, info.activityInfo.name);
                            }
                        }

                        String subject = "File Shared";
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                        String imageName = "File : " + nameText.getText().toString();
                        intent.putExtra(Intent.EXTRA_TEXT, imageName);

                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        context.startActivity(intent);
                    }
                }

                if (fileType == 5) {
                    File f = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri imageUri = getFileUri(FileDetailsActivity.this, file);
                    if (isPackageInstalled("com.google.android.gm")) {
                        String type = "*/*";

                        Intent intent = new Intent(Intent.ACTION_SEND, null);
                        intent.setType(type);

                        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
                        for (ResolveInfo info : resInfo) {
                            String packageName = info.activityInfo.packageName;
                            if (packageName.equals("com.google.android.gm")) {
                                intent.setClassName(packageName, info.activityInfo.name);
                            }
                        }

                        String subject = "File Shared";
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                        String imageName = "File : " + nameText.getText().toString();
                        intent.putExtra(Intent.EXTRA_TEXT, imageName);

                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                        context.startActivity(intent);
                    }
                }
                // Contacts share text only: type text/html, no EXTRA_STREAM, and a body built from
                // the copied holder values.
                if(fileType == 6) {
                    if(isPackageInstalled("com.google.android.gm")) {
                        String type = "text/html";

                        Intent intent = new Intent(Intent.ACTION_SEND, null);
                        intent.setType(type);

                        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
                        for (ResolveInfo info : resInfo) {
                            String packageName = info.activityInfo.packageName;
                            if (packageName.equals("com.google.android.gm")) {
                                intent.setClassName(packageName, info.activityInfo.name);
                            }
                        }

                        String subject = "Contact Details";
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                        // The name label is followed by filePath and the number label by
                        // displayName; these are the holder's selectedPath and selectedName.
                        String contactDetails = "Contact Name : " + filePath + "\nContact Number :" + displayName +"\n";
                        intent.putExtra(Intent.EXTRA_TEXT, contactDetails);

                        context.startActivity(intent);
                    }
                    else {
                        Toast.makeText(context, "Gmail app not installed!!", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        //handle delete button
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each file branch sets fileToDelete and looks up the MediaStore Uri before
                // showing the dialog. The lookup inserts a row when the file exists but has none
                // yet.
                if (fileType == 1) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    fileToDelete = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri selectedUri = getImageUri(FileDetailsActivity.this, file);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(FileDetailsActivity.this);
                    dialog.setTitle("Confirm");
                    dialog.setMessage("Are you sure to delete this file?");

                    dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // When both flags are true, the file is deleted through a picked
                            // document tree rather than by path. The dialog closes, and the work
                            // continues in onActivityResult with request code 77.
                            if((hasMultipleStorage) && (isInternalStorage))
                            {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                intent.putExtra("android.content.extra.FANCY", true);
                                intent.putExtra("android.content.extra.SHOW_FILESIZE", true);
                                startActivityForResult(intent, 77);
                            }
                            else
                            {
                                // Direct path: the file is deleted without a tree, and once it is
                                // gone the user is returned to StartActivity straight away.
                                if (!deleteFile()) {
                                    // deleteFile has already shown a toast when it returns false.
                                    // Returning here leaves the user on this screen with the
                                    // dialog closed.
                                    return;
                                }
                                // The flags and holder statics match the ones onActivityResult
                                // uses, so both delete paths return to StartActivity the same way.
                                Intent intent = new Intent(FileDetailsActivity.this, StartActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                FileDetailsHolder.sharedFlag = true;
                                FileDetailsHolder.position = 1;
                                startActivity(intent);
                            }
                        }
                    });

                    // NO only closes the dialog. fileToDelete stays set, but nothing reads it
                    // until the next delete.
                    dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }

                // Types 2 to 5 follow the image branch step for step. They differ only in the Uri
                // helper called before the dialog.
                if (fileType == 2) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    fileToDelete = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri selectedUri = getAudioUri(FileDetailsActivity.this, file);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(FileDetailsActivity.this);
                    dialog.setTitle("Confirm");
                    dialog.setMessage("Are you sure to delete this file?");

                    dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            if((hasMultipleStorage) && (isInternalStorage))
                            {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                intent.putExtra("android.content.extra.FANCY", true);
                                intent.putExtra("android.content.extra.SHOW_FILESIZE", true);
                                startActivityForResult(intent, 77);
                            }
                            else
                            {
                                // Same direct delete as for images. A false result keeps the
                                // screen open.
                                if (!deleteFile()) {
                                    return;
                                }
                                Intent intent = new Intent(FileDetailsActivity.this, StartActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                FileDetailsHolder.sharedFlag = true;
                                FileDetailsHolder.position = 1;
                                startActivity(intent);
                            }
                        }
                    });

                    dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }

                // Videos use getVideoUri, then the same tree-or-path choice.
                if (fileType == 3) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    fileToDelete = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri selectedUri = getVideoUri(FileDetailsActivity.this, file);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(FileDetailsActivity.this);
                    dialog.setTitle("Confirm");
                    dialog.setMessage("Are you sure to delete this file?");

                    dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            if((hasMultipleStorage) && (isInternalStorage))
                            {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                intent.putExtra("android.content.extra.FANCY", true);
                                intent.putExtra("android.content.extra.SHOW_FILESIZE", true);
                                startActivityForResult(intent, 77);
                            }
                            else
                            {
                                if (!deleteFile()) {
                                    return;
                                }
                                Intent intent = new Intent(FileDetailsActivity.this, StartActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                FileDetailsHolder.sharedFlag = true;
                                FileDetailsHolder.position = 1;
                                startActivity(intent);
                            }
                        }
                    });

                    dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }

                // Documents use getFileUri, the generic Files table, as type 5 below does.
                if (fileType == 4) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    fileToDelete = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri selectedUri = getFileUri(FileDetailsActivity.this, file);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(FileDetailsActivity.this);
                    dialog.setTitle("Confirm");
                    dialog.setMessage("Are you sure to delete this file?");

                    dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            if((hasMultipleStorage) && (isInternalStorage))
                            {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                intent.putExtra("android.content.extra.FANCY", true);
                                intent.putExtra("android.content.extra.SHOW_FILESIZE", true);
                                startActivityForResult(intent, 77);
                            }
                            else
                            {
                                if (!deleteFile()) {
                                    return;
                                }
                                Intent intent = new Intent(FileDetailsActivity.this, StartActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                FileDetailsHolder.sharedFlag = true;
                                FileDetailsHolder.position = 1;
                                startActivity(intent);
                            }
                        }
                    });

                    dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }

                // Other files follow the documents branch exactly.
                if (fileType == 5) {
                    //create a new uri for file path
                    File f = new File(filePath);
                    fileToDelete = new File(filePath);
                    File file = new File(f.getAbsolutePath());
                    Uri selectedUri = getFileUri(FileDetailsActivity.this, file);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(FileDetailsActivity.this);
                    dialog.setTitle("Confirm");
                    dialog.setMessage("Are you sure to delete this file?");

                    dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            if((hasMultipleStorage) && (isInternalStorage))
                            {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                intent.putExtra("android.content.extra.FANCY", true);
                                intent.putExtra("android.content.extra.SHOW_FILESIZE", true);
                                startActivityForResult(intent, 77);
                            }
                            else
                            {
                                if (!deleteFile()) {
                                    return;
                                }
                                Intent intent = new Intent(FileDetailsActivity.this, StartActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                FileDetailsHolder.sharedFlag = true;
                                FileDetailsHolder.position = 1;
                                startActivity(intent);
                            }
                        }
                    });

                    dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }

                // Contacts get no storage check and no tree picker. YES deletes the contact row
                // addressed by FileDetailsHolder.selectedExtra.
                if(fileType == 6) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(FileDetailsActivity.this);
                    dialog.setTitle("Confirm");
                    dialog.setMessage("Are you sure to delete this file?");

                    dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            String conId = FileDetailsHolder.selectedExtra;
                            // withAppendedPath adds the id as one path segment, e.g. id "17" gives
                            // the Contacts CONTENT_URI followed by "/17".
                            Uri selectedContact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, conId);
                            // The return to StartActivity follows whatever row count delete
                            // returns, including 0.
                            getContentResolver().delete(selectedContact, null, null);
                            Intent intent = new Intent(FileDetailsActivity.this, StartActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            FileDetailsHolder.sharedFlag = true;
                            FileDetailsHolder.position = 1;
                            startActivity(intent);
                        }
                    });

                    dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }
            }
        });

    }
}
