/*
 * Scans storage in the background when a broadcast arrives, finds files with identical content and
 * posts a notification giving the duplicate count and the megabytes they take. onReceive starts
 * DuplicateScanTask, which fills foundFiles from a recursive walk of the external storage
 * directory and possibly one more volume, then from MediaStore audio and document queries.
 * findDuplicates groups those paths by size and then by content hash into duplicateGroups, and
 * computeDuplicateSize adds up every copy after the first in each group. onPostExecute reads those
 * totals, so the steps must run in this order on the same receiver instance.
 */
package com.draronor.apps.duplicate;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {
  /**
   * Absolute paths gathered by scanDirectory, scanAudioFiles and scanDocumentFiles; findDuplicates
   * reads them in insertion order, so the earlier path becomes the kept original.
   */
  ArrayList<String> foundFiles;
  double currentFileSize;
  Integer duplicateCount = 0;
  /**
   * Content hash to paths with that hash; the first entry is the earlier-found file, and each
   * later one counts as a duplicate.
   */
  HashMap<String, ArrayList<String>> duplicateGroups = new HashMap<>();
  float sizeKb,sizeMb,storageToFreeMb;
  /**
   * Running megabyte total of duplicates, built up in computeDuplicateSize and then rounded to two
   * decimals.
   */
  public float totalStorageMb;
  long lastDuplicateSize;
  File lastDuplicateFile;
  /**
   * Static copy of the final total, set in onPostExecute so other classes can read it after the
   * scan.
   */
  public static float sharedStorageMb;
  ArrayList<String> storageRoots = new ArrayList<>();
  File primaryStorageDir;
  TaskStackBuilder backStack;


  @Override
  public void onReceive(Context context, Intent intent) {
    // The scan methods append to this list, so it has to exist before the task starts.
    foundFiles = new ArrayList<>();
    new DuplicateScanTask(context).execute();
  }

  /**
   * Walks the tree depth first; listFiles returns null for a directory it cannot read, and that
   * directory is skipped.
   */
  private void scanDirectory(File directory) {
    Log.d("Constraints", "Directory: " + directory.getAbsolutePath() + "\n");
    File[] files = directory.listFiles();

    if (files != null) {
      for (File file : files) {
        if (file != null) {
          if (file.isDirectory()) {
            scanDirectory(file);
          } else {
            String fileName = file.getName();
            // The text after the last dot, or the whole name when there is no dot; "IMG.JPG" gives
            // "JPG", and since the match below is case-sensitive, a mixed-case form such as "Jpg"
            // is not collected.
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1);

            if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg")
                    || extension.equals("bmp") || extension.equals("gif") || extension.equals("webp")
                    || extension.equals("heic") || extension.equals("heif")
                    || extension.equals("JPG") || extension.equals("PNG") || extension.equals("JPEG")
                    || extension.equals("BMP") || extension.equals("GIF") || extension.equals("WEBP")
                    || extension.equals("HEIF") || extension.equals("WebP")
                    || extension.equals("3gp") || extension.equals("mp4") || extension.equals("mkv")
                    || extension.equals("webm")
                    || extension.equals("apk") || extension.equals("exe") || extension.equals("zip")
                    || extension.equals("psd") || extension.equals("ai") || extension.equals("rar")
                    || extension.equals("fbx") || extension.equals("max") || extension.equals("3ds")
                    || extension.equals("stl") || extension.equals("obj") || extension.equals("dae")
                    || extension.equals("wrl") || extension.equals("ply") || extension.equals("vue")
                    || extension.equals("unitypackage") || extension.equals("prefab")
                    || extension.equals("APK") || extension.equals("EXE") || extension.equals("ZIP")
                    || extension.equals("PSD") || extension.equals("AI") || extension.equals("RAR")
                    || extension.equals("FBX") || extension.equals("MAX") || extension.equals("3DS")
                    || extension.equals("STL") || extension.equals("OBJ") || extension.equals("DAE")
                    || extension.equals("WRL") || extension.equals("PLY") || extension.equals("VUE")
                    || extension.equals("UNITYPACKAGE") || extension.equals("PREFAB")
            ) {
              boolean isDirectory = file.isDirectory();
              boolean isFile = file.isFile();

              if (isDirectory) {
                Log.d("Constraints", "This is a directory " + file.getAbsolutePath() + "\n");
              } else if (isFile) {
                String filePath = file.getAbsolutePath();
                Log.d("Constraints", "File: " + filePath + "\n");
                foundFiles.add(filePath);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Climbs parent directories while they report the same total space, returning the highest one on
   * that volume; a cache directory on a volume mounted at /storage/ABCD resolves to /storage/ABCD
   * as long as /storage reports a different total. Returns null for null input.
   */
  private static String findStorageRoot(File file) {
    if (file == null)
      return null;

    long total = file.getTotalSpace();

    while (true) {
      File parent = file.getParentFile();

      if (parent == null || parent.getTotalSpace() != total)
        break;

      file = parent;
    }

    return file.getAbsolutePath();
  }

  @SuppressLint("StaticFieldLeak")
  public class DuplicateScanTask extends AsyncTask<Void, Void, Void> {
    Context appContext;

    DuplicateScanTask(Context context) {
      appContext = context.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
      // Tapping the notification opens StartActivity with its declared parent activities beneath
      // it.
      Intent ResultIntent = new Intent(appContext, StartActivity.class);
      backStack = TaskStackBuilder.create(appContext);
      backStack.addParentStack(StartActivity.class);
      backStack.addNextIntent(ResultIntent);
    }

    @Override
    protected Void doInBackground(Void... voids) {
      // With false, index 0 is the root of the first mounted secondary volume, or of a lone
      // primary volume that is not emulated; a null result makes the get below throw, which the
      // catch absorbs.
      storageRoots = (ArrayList<String>) getStorageVolumes(appContext, false);
      File externalPath = new File(String.valueOf(Environment.getExternalStorageDirectory()));
      scanDirectory(externalPath);
      try {
        // A lone primary volume that is not emulated comes back as index 0 too; it was scanned
        // just above, so it is not scanned twice.
        if (storageRoots.get(0) != null && !storageRoots.get(0).equals(findStorageRoot(externalPath))) {
          primaryStorageDir = new File(storageRoots.get(0));
          scanDirectory(primaryStorageDir);
        }
      } catch (Exception e){
        // Ignored when no storage volume was found.
      }
      // MediaStore paths go into the same list as the walked files, so a file found both ways is
      // listed twice.
      scanAudioFiles(appContext);
      scanDocumentFiles(appContext);
      // Grouping must finish before sizes are summed, and both before the totals are rounded.
      findDuplicates(foundFiles);
      computeDuplicateSize();
      // Locale.US forces a '.' decimal separator so parseFloat accepts the text; 12.3456 becomes
      // "12.35" and then 12.35.
      totalStorageMb = Float.parseFloat(String.format(Locale.US,"%.2f", totalStorageMb));
      storageToFreeMb = Float.parseFloat(String.format(Locale.US,"%.2f", storageToFreeMb));
      return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
      // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across scans and
      // refreshes its extras.
      PendingIntent pendingIntentss = backStack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
      NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext,"com.notificationDemo.channelId");
      builder.setContentTitle("Duplicate Files "+duplicateCount);
      builder.setContentText("  Storage To Free "+totalStorageMb+" MB");
      builder.setTicker("New Message Alert!");
      builder.setColor(R.color.purpleappicon);
      builder.setSmallIcon(R.mipmap.notify_appicon);
      builder.setContentIntent(pendingIntentss);
      Notification notifyme = builder.build();
      sharedStorageMb = totalStorageMb;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder.setChannelId("com.notificationDemo.channelId");
      }
      if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
        // The id matches the one given to the builder; on Android O and later, a notification
        // whose channel has not been created is not shown.
        NotificationChannel notificationChannel=new NotificationChannel("com.notificationDemo.channelId","NotificationDemo", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(notificationChannel);
      }
      // Posts only when duplicates take more than 0.1 MB, and for a user with a purchase only if
      // StartActivity.notifyChoice is still null.
      if(sharedStorageMb > 0.1 && Splash.purchasedProduct==null)
      {
        // The fixed id 0 makes each new result replace the previous notification.
        notificationManager.notify(0,notifyme);
      }
      else if(StartActivity.notifyChoice==null && sharedStorageMb > 0.1 && Splash.purchasedProduct != null)
      {
        notificationManager.notify(0,notifyme);
      }
    }
  }

  /**
   * Files are first bucketed by byte length, so hashing happens only for a file whose size was
   * already seen. Example: a and c are equal 100-byte files and b has 200 bytes; a starts the 100
   * bucket, b starts the 200 bucket, c hashes equal to a, and duplicateGroups gets [a, c]. A later
   * copy d adds to that group, giving [a, c, d].
   */
  void findDuplicates(ArrayList<String> filesArray) {
    HashMap<String, String> pairsFound;
    HashMap<Double, ArrayList<String>> filesGroup;

    filesGroup = new HashMap<>();
    pairsFound = new HashMap<>();

    for (String file : filesArray) {
      File firstFile = new File(file);
      if (firstFile.exists()) {
        currentFileSize = firstFile.length();
      }

      // Sizes are double keys, so lengths compare by exact value.
      if (filesGroup.containsKey(currentFileSize)) {
        ArrayList<String> list = filesGroup.get(currentFileSize);
        String firstHash = Main5Activity.hashFile(file);
        boolean matched = false;

        for (String item : list) {
          String finalHash = Main5Activity.hashFile(item);
          // An empty hash stands for a file that could not be read; it matches nothing.
          if (!firstHash.isEmpty() && finalHash.equals(firstHash)) {
            matched = true;
            // The earlier file for this hash, used to seed its group.
            pairsFound.put(firstHash, item);
            if (pairsFound.containsKey(firstHash)) {

              // On the first match for a hash the group starts with the earlier file, so it stays
              // first and counts as the original.
              if (!duplicateGroups.containsKey(firstHash)) {
                duplicateGroups.put(firstHash, new ArrayList<String>());
                String value = pairsFound.get(firstHash);
                ArrayList<String> duplicateList = duplicateGroups.get(firstHash);
                duplicateList.add(value);
                duplicateGroups.put(firstHash, duplicateList);
              }

              ArrayList<String> duplicateList = duplicateGroups.get(firstHash);
              duplicateList.add(file);
              duplicateGroups.put(firstHash, duplicateList);

            } else {
              pairsFound.put(firstHash, file);
            }
          }
        }
        // A file that matched none of its size joins them, so a later copy of it is found.
        if (!matched) {
          list.add(file);
        }
      } else {
        if (!duplicateGroups.containsKey(currentFileSize)) {
          // A size not yet seen starts a new bucket holding this file.
          filesGroup.put(currentFileSize, new ArrayList<String>());
          ArrayList<String> list = filesGroup.get(currentFileSize);
          list.add(file);
          filesGroup.put(currentFileSize, list);
        } else {
          ArrayList<String> duplicateList = filesGroup.get(currentFileSize);
          duplicateList.add(file);
          filesGroup.put(currentFileSize, duplicateList);
        }
      }
    }
  }

  /**
   * For each group with two or more paths, skips the first and adds the size of each other path in
   * megabytes, counting one duplicate per path.
   */
  void computeDuplicateSize() {
    // Any exception ends the summing, leaving the totals as they were at that point.
    try {
      for (String key : duplicateGroups.keySet()) {
        Boolean foundOriginal = true;
        ArrayList<String> duplicateList = duplicateGroups.get(key);
        if (duplicateList.size() > 1) {
          for (String filePath : duplicateList) {
            if (foundOriginal) {
              foundOriginal = false;
            } else {
              lastDuplicateFile = new File(filePath);
              lastDuplicateSize = lastDuplicateFile.length();
              // Bytes to megabytes through kilobytes: 3,145,728 bytes gives 3072 KB and then 3 MB.
              sizeKb = (float) lastDuplicateSize / (float) 1024;
              sizeMb= sizeKb/1024;
              totalStorageMb += sizeMb;
              duplicateCount++;
            }
          }
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Adds the file path of every audio entry in external MediaStore, ordered by row id.
   */
  public void scanAudioFiles(Context context) {
    String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.Audio.Media._ID};
    String sortOrder = MediaStore.Audio.Media._ID;

    Cursor cursor = context.getContentResolver().query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            sortOrder
    );
    int count = cursor.getCount();
    String[] courseNames = new String[count];
    for (int i = 0; i < count; i++) {
      cursor.moveToPosition(i);
      int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
      courseNames[i] = cursor.getString(dataColumn);
      foundFiles.add(courseNames[i]);
    }
    cursor.close();
  }

  public void scanDocumentFiles(Context context) {
    // Each extension is mapped to its MIME type so the query below can match the MIME_TYPE column.
    String sPdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
    String sDoc = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
    String sTextDoc  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
    String sExl= MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
    String sTextExl  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx");
    String sPpt  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt");
    String sTextPpt  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx");
    String sTxt  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
    String sRtx  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtx");
    String sRtf  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtf");
    String sHtml  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("html");
    String sCss  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("css");


    Uri allDocsuri = MediaStore.Files.getContentUri("external");
    String[] projection = {MediaStore.Files.FileColumns.DATA};
    String selection;
    // Twelve arguments, one for each "=?" placeholder in the selection; the two counts must stay
    // equal.
    String[] selectionArgs= new String[] { sPdf,sDoc,sTextDoc, sExl, sTextExl, sPpt, sTextPpt, sTxt, sRtx,sRtf, sHtml, sCss };
    selection = MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
    // Queries every external MediaStore file whose MIME type is one of the twelve and appends its
    // DATA path to foundFiles.
    Cursor cursor = context.getContentResolver().query(allDocsuri, projection, selection, selectionArgs, null);
    int count = cursor.getCount();
    String[] docNames  = new String[count];
    for (int i = 0; i < count; i++) {
      cursor.moveToPosition(i);
      int pathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
      docNames[i]= cursor.getString(pathColumn);
      foundFiles.add(docNames[i]);
    }
    cursor.close();
  }

  /**
   * Lists the root paths of mounted volumes, using the app's external cache directories, which
   * have one entry per volume with the primary one at index 0. Returns null, not an empty list,
   * when none qualifies.
   */
  static List<String> getStorageVolumes(Context context, final boolean includePrimaryExternalStorage) {
    final List<String> results = new ArrayList<>();
    final File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(context);
    if (externalCacheDirs == null || externalCacheDirs.length == 0)
      return null;

    if (externalCacheDirs.length == 1) {
      if (externalCacheDirs[0] == null)
        return null;
      // A lone volume that is not mounted yields nothing.
      if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(externalCacheDirs[0])))
        return null;
      // A lone emulated primary is dropped when the primary is excluded, since the caller walks it
      // separately.
      if (!includePrimaryExternalStorage && Environment.isExternalStorageEmulated())
        return null;
    }
    // The primary root is kept when asked for, or when it is the only volume and passed the checks
    // above.
    if (includePrimaryExternalStorage || externalCacheDirs.length == 1)
      results.add(findStorageRoot(externalCacheDirs[0]));
    for (int i = 1; i < externalCacheDirs.length; ++i) {
      final File file = externalCacheDirs[i];
      if (file == null)
        continue;
      final String storageState = EnvironmentCompat.getStorageState(file);
      if (Environment.MEDIA_MOUNTED.equals(storageState)) {
        final String storageRoot = findStorageRoot(externalCacheDirs[i]);
        results.add(storageRoot);
        // With several secondary volumes, the last mounted one's root is the value left in
        // FileDetailsHolder.shareTitle.
        FileDetailsHolder.shareTitle = storageRoot;
      }
    }

    if (results.isEmpty())
      return null;

    return results;
  }

}
