/*
 * Finds document files on shared storage whose contents are byte-for-byte identical and passes
 * them to ShowDocsActivity. onStart runs DocumentScanTask once per created screen;
 * FileDetailsHolder.checkedState, which onCreate resets, guards this. The task's background step
 * runs loadDocuments to fill documentPaths from MediaStore, then findDuplicates to fill the
 * duplicates field. Back on the main thread, a two-second timer starts the results screen with
 * that map, and onBackPressed can cancel the timer first.
 */
package com.draronor.apps.duplicate;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class Main5Activity extends AppCompatActivity {

    /**
     * Each list holds the first path seen with a given content, then each later copy, in the order
     * documentPaths lists them.
     */
    HashMap<String, ArrayList<String> > duplicates= new HashMap<String, ArrayList<String>>();
    Context context = this;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    LinearLayout mainLayout, progressLayout;
    /**
     * Assigned in onPostExecute; onBackPressed cancels it so the results screen is not opened
     * after the user leaves.
     */
    CountDownTimer timer;
    MKLoader loader;
    /**
     * Holds the length of the last path that existed; findDuplicates uses it as the size key, and
     * its local map of the same name shadows it.
     */
    double fileSize;
    boolean hadError;
    private ArrayList<String> documentPaths;
    private static Main5Activity instance;

    /**
     * Reads the whole file through an 8192-byte buffer into an MD5 digest and returns it as 32
     * uppercase hex characters.
     */
    public static String hashFile(String filePath){
        String returnVal = "";

        try
        {
            InputStream input   = new FileInputStream(filePath);
            byte[] buffer        = new byte[8192];
            int len     = 0;
            MessageDigest sha1  = MessageDigest.getInstance("MD5");

            while ((len    = input.read(buffer)) != -1)
            {
                if(len > 0)
                    sha1.update(buffer, 0, len);
            }

            input.close();

            byte[] bytes   = sha1.digest();

            for (int i = 0; i < bytes.length; i++)
            {
                // Adding 0x100 forces three hex digits so substring(1) keeps a leading zero, e.g.
                // byte 0x0A gives 266, "10a", then "0a"; 0xFF gives 511, "1ff", "ff".
                String s = Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
                returnVal = returnVal + s;
            }


        }
        catch(Throwable t) {t.printStackTrace();}

        // Only opening or reading the file can fail, and that happens before any hex is appended,
        // so a failure returns an empty string.
        return returnVal.toUpperCase();
    }

    // Groups files by size first, then compares MD5 hashes of same-sized files
    void findDuplicates(ArrayList<String> pdf_files_names) {
        HashMap<String, String> regKeys = new HashMap<>();
        HashMap<Double, ArrayList<String>>fileSize = new HashMap<>();
        for (String filepath : pdf_files_names) {
            File file = new File(filepath);
            if(file.exists()) this.fileSize = (double) file.length();
            // Hashing happens only once a second file of the same size appears, so a file with a
            // unique size is never read.
            if(fileSize.containsKey(this.fileSize)== true) // files with the same size
            {
                ArrayList<String> sameSized = fileSize.get(this.fileSize); //get the files of this size
                String key = hashFile(filepath); //hash the current file to form its key
                boolean matched = false;
                // Earlier same-sized files are hashed again for every new arrival. For n files of
                // one size and different content that is n(n+1)/2 - 1 hash calls, so 5 for 3 files.
                for(String ss : sameSized){

                    String key2 = hashFile(ss); // and get its key

                    // An empty key stands for a file that could not be read; it matches nothing.
                    if(!key.isEmpty() && key2.equals(key)){  // if they are equal within the spirit of md5
                        // Example: A, B and C share a size and content. B matches A and makes [A,
                        // B]. B is not added to sameSized, so C meets only A and makes [A, B, C].
                        matched = true;
                        regKeys.put(key, ss); // put it into the map so we can use it in the future.
                        if(regKeys.containsKey(key)== true) // if it exists make dups
                        {
                            if(!duplicates.containsKey(key)){
                                duplicates.put(key, new ArrayList<String>());
                                // firstPath is ss, stored just above, so a new list opens with the
                                // earlier file before the current one is appended.
                                String firstPath = regKeys.get(key);
                                ArrayList<String> temp = duplicates.get(key);
                                temp.add(firstPath);
                                duplicates.put(key, temp);
                            } //if the list did not exist, add the first file as well
                            ArrayList<String> temp = duplicates.get(key);
                            temp.add(filepath);
                            duplicates.put(key, temp);
                        }else{  regKeys.put(key, filepath); } // else add the key
                    }
                }
                // A file that matched none of its size joins them, so a later copy of it is found.
                if(!matched) sameSized.add(filepath);
            }else{
                if(!duplicates.containsKey(this.fileSize)) // start a new list for this size
                {
                    // The size is new here, so it gets a list that holds only this path.
                    fileSize.put(this.fileSize, new ArrayList<String>());
                    ArrayList g = (fileSize.get(this.fileSize));
                    g.add(filepath);
                    fileSize.put(this.fileSize, g);
                }else
                {
                    ArrayList g = (fileSize.get(this.fileSize));
                    g.add(filepath);
                    fileSize.put(this.fileSize, g);
                }
            }
        }
    }

    public class DocumentScanTask extends AsyncTask<Void, Void, Void> {

        DocumentScanTask(Context c){
        }

        @Override
        protected void onPreExecute(){
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // documentPaths is rebuilt by loadDocuments, so it must run before findDuplicates
                // reads it.
                loadDocuments();
                findDuplicates(documentPaths);
            }
            catch (Exception e){
                // A null cursor from the query fails at getCount and ends up here, which leaves
                // duplicates empty.
                hadError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Key: MD5 hash. Value: paths of all files with that hash
            try {
                if( duplicates.size()>0) {
                    // onFinish fires after 2000 ms; onTick would run about once a second but does
                    // nothing.
                    timer = new CountDownTimer(2000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(Main5Activity.this, ShowDocsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // HashMap is Serializable, so the whole map travels in the intent
                            // under "hashMap".
                            intent.putExtra("hashMap",duplicates);
                            startActivity(intent);
                        }
                    }.start();
                }else {
                    timer = new CountDownTimer(2000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(Main5Activity.this, ShowDocsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("hashMap",duplicates);
                            startActivity(intent);
                        }
                    }.start();
                }
            }
            catch (Exception e){   }

        }
    }

    public void loadDocuments(){
        // Each call starts a fresh list, so paths from an earlier scan are dropped.
        documentPaths = new ArrayList<>();

        String path = Environment.getExternalStorageDirectory().toString();
        String pdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
        String doc = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
        String docx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
        String xls = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
        String xlsx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx");
        String ppt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt");
        String pptx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx");
        String txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
        String rtx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtx");
        String rtf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtf");
        String html = MimeTypeMap.getSingleton().getMimeTypeFromExtension("html");
        String css = MimeTypeMap.getSingleton().getMimeTypeFromExtension("css");
        // Queries every file in external MediaStore, fetching only the DATA column, which holds
        // each file path.
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] columns = {MediaStore.MediaColumns.DATA};
        String selection = MediaStore.MediaColumns.MIME_TYPE+"=? OR " + MediaStore.MediaColumns.MIME_TYPE+
                "=? OR "+ MediaStore.MediaColumns.MIME_TYPE+ "=? OR "+ MediaStore.MediaColumns.MIME_TYPE
                + "=? OR "+ MediaStore.MediaColumns.MIME_TYPE+ "=? OR "+ MediaStore.MediaColumns.MIME_TYPE
                + "=? OR "+ MediaStore.MediaColumns.MIME_TYPE+ "=? OR "+ MediaStore.MediaColumns.MIME_TYPE
                + "=? OR "+ MediaStore.MediaColumns.MIME_TYPE+ "=? OR "+ MediaStore.MediaColumns.MIME_TYPE
                + "=? OR "+ MediaStore.MediaColumns.MIME_TYPE+ "=? OR "+ MediaStore.MediaColumns.MIME_TYPE+"=?";
        // The twelve MIME types line up one-to-one with the twelve "=?" placeholders joined by OR
        // above, so a row matches if it has any one of them.
        String[] selectionArgs = {pdf, doc, docx, xls, xlsx,ppt, pptx, txt, rtx,rtf,html,css};
        Cursor cursor = getContentResolver().query(uri, columns, selection, selectionArgs, null);
        // With zero rows the loop is skipped, documentPaths stays empty, and findDuplicates finds
        // nothing.
        int nul= cursor.getCount();
        String[] paths = new String[nul];
        for(int i = 0; i < nul; i++){
            cursor.moveToPosition(i);
            paths[i] = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            // Each row adds the same icon's bitmap, so bitmaps gains one entry per path, in path
            // order.
            Bitmap bmp = ((BitmapDrawable)ResourcesCompat.getDrawable(getResources(), R.drawable.docxicon, null)).getBitmap();
            bitmaps.add(bmp);
            Log.i("PATH", paths[i]);
            documentPaths.add(paths[i]);
        }
        cursor.close();
    }


    @Override
    public void onBackPressed() {
        try{
            // timer stays null until onPostExecute runs, so until then a back press neither
            // cancels nor finishes anything.
            if(timer!=null){
                timer.cancel();
                finish();
            }
        }
        catch (Exception e){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);
        instance = this;
        // Cleared on every creation so that the following onStart starts a scan.
        FileDetailsHolder.checkedState = Boolean.FALSE;
        mainLayout = findViewById(R.id.mainlayout);
        progressLayout = findViewById(R.id.progresslayout);
        loader = findViewById(R.id.mkprogress);

    }

    @Override
    protected void onStart(){
        super.onStart();
        // The scan starts only while FileDetailsHolder.checkedState is false.
        if(!FileDetailsHolder.checkedState) {
            // Set here, so a screen that is started again does not scan a second time.
            FileDetailsHolder.checkedState = Boolean.TRUE;
            DocumentScanTask documentScanTask = new DocumentScanTask(context);
            documentScanTask.execute();
        }
    }
}
