package com.draronor.apps.duplicate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.EnvironmentCompat;

import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Walks storage for archive, executable, design and 3D model files, finds the ones with identical
 * content by size and then MD5, and opens ShowOtherActivity after a 2 second delay.
 */
public class Main6Activity extends AppCompatActivity {

    HashMap<String, ArrayList<String> > duplicates= new HashMap<String, ArrayList<String>>();
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    LinearLayout mainLayout, progressLayout;
    CountDownTimer timer;
    MKLoader loader;
    double fileSize;
    boolean hadError;
    private ArrayList<String> filePaths = new ArrayList<>();
    private ArrayList<String> fileNames = new ArrayList<>();
    File root;
    private static final String TAG = Main6Activity.class.getSimpleName();
    private static Main6Activity instance;

    // Recursively collects files with the listed extensions
    private void scanDirectory(File dir) {
        Log.d(TAG, "Directory: " + dir.getAbsolutePath() + "\n");
        File[] files = dir.listFiles();
        if(files!=null) {

            for (File file : files)
            {

                if (file != null) {
                    if (file.isDirectory()) {

                        scanDirectory(file);
                    } else {
                        String name = file.getName();
                        // For a name without a dot, lastIndexOf gives -1, so the whole name is
                        // taken as the extension. "a.tar.zip" gives "zip".
                        String extension = name.substring(name.lastIndexOf(".") + 1);
                        // Matching is exact: only the all-lowercase and all-uppercase forms are
                        // accepted, so "Zip" is not collected.
                        if (extension.equals("apk") || extension.equals("exe") || extension.equals("zip")
                                || extension.equals("psd") || extension.equals("ai") || extension.equals("rar")
                                || extension.equals("fbx") || extension.equals("max") || extension.equals("3ds")
                                || extension.equals("stl") || extension.equals("obj") || extension.equals("dae")
                                || extension.equals("vue") || extension.equals("APK") || extension.equals("EXE")
                                || extension.equals("ZIP") || extension.equals("PSD") || extension.equals("AI")
                                || extension.equals("RAR") || extension.equals("FBX") || extension.equals("MAX")
                                || extension.equals("3DS") || extension.equals("STL") || extension.equals("OBJ")
                                || extension.equals("DAE") || extension.equals("VUE")) {


                            boolean isDirectory = file.isDirectory();
                            boolean isFile = file.isFile();

                            if (isDirectory) {
                                Log.d(TAG, "This is a directory " + file.getAbsolutePath() + "\n");
                            } else if (isFile) {
                                Log.d(TAG, "File: " + file.getAbsolutePath() + "\n");
                                fileNames.add(file.getName());
                                filePaths.add(file.getAbsolutePath());
                                // Adds one icon for each accepted file, keeping bitmaps
                                // index-aligned with filePaths and fileNames.
                                Bitmap bmp = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.othericon, null)).getBitmap();
                                bitmaps.add(bmp);
                            }
                        }
                    }
                }
            }
       }
    }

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
                String s = Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
                returnVal = returnVal + s;
            }


        }
        catch(Throwable t) {t.printStackTrace();}

        return returnVal.toUpperCase();
    }


    // Walks up from the given directory while the parent lies on the same volume
    private static String getStorageRoot(File volDir) {
        if (volDir == null) {
            return null;
        }
        long total_size = volDir.getTotalSpace();
        File vol = volDir;
        File parent = vol.getParentFile();
        while(parent!=null && parent.getTotalSpace() == total_size) {
            vol = parent;
            parent = vol.getParentFile();
        }
        return vol.getAbsolutePath();
    }

    @TargetApi(11)
    static List<String> getStorageVolumes(Context context, boolean myself) {
        final File[] volDirs = ContextCompat.getExternalCacheDirs(context);
        if(volDirs==null|| volDirs.length==0){
            return null;
        }else if(volDirs.length==1 && (volDirs[0] == null
                || !Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(volDirs[0]))
                || (!myself && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Environment.isExternalStorageEmulated()))){
            return null;
        }
        List<String> storages = new ArrayList<String>();
        if(myself || volDirs.length==1)
            storages.add(getStorageRoot(volDirs[0]));
        // Every later entry that is mounted adds its root, and FileDetailsHolder.shareTitle ends up holding
        // the last one added.
        for(int i=1; i<volDirs.length; ++i){
            if(volDirs[i] != null && Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(volDirs[i]))){
                String otg = getStorageRoot(volDirs[i]);
                storages.add(otg);
                FileDetailsHolder.shareTitle = otg;
            }
        }
        if(storages.isEmpty())
            return null;
        return storages;
    }

    // Groups files by size first, then compares MD5 hashes of same-sized files
    void findDuplicates(ArrayList<String> pdf_files_names) {
        HashMap<String, String> regKeys = new HashMap<>();
        HashMap<Double, ArrayList<String>>fileSize = new HashMap<>();
        for (String filepath : pdf_files_names) {
            File file = new File(filepath);
            if(file.exists()) this.fileSize = (double) file.length();
            if(fileSize.containsKey(this.fileSize)== true) // files with the same size
            {
                ArrayList<String> sameSized = fileSize.get(this.fileSize); //get the files of this size
                String key = hashFile(filepath); //hash the current file to form its key
                boolean matched = false;
                for(String ss : sameSized){

                    String key2 = hashFile(ss); // and get its key

                    // An empty key stands for a file that could not be read; it matches nothing.
                    if(!key.isEmpty() && key2.equals(key)){  // if they are equal within the spirit of md5
                        matched = true;
                        regKeys.put(key, ss); // put it into the map so we can use it in the future.
                        if(regKeys.containsKey(key)== true) // if it exists make dups
                        {
                            if(!duplicates.containsKey(key)){
                                duplicates.put(key, new ArrayList<String>());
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
    public class OtherScanTask extends AsyncTask<Void, Void, Void> {

        OtherScanTask(Context c){
        }


        @Override
        protected void onPreExecute(){
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // With myself false, an emulated primary-only setup yields null. The get(0) below
                // then throws inside the try, and only the primary scan runs.
                final ArrayList<String> fullStorages = (ArrayList<String>) getStorageVolumes(Main6Activity.this, false);
                // External storage is scanned first, off the main thread. Its results stay in
                // filePaths even if the second scan fails.
                scanDirectory(new File(String.valueOf(Environment.getExternalStorageDirectory())));

                try{
                    // Only the first returned root is scanned, and any further roots are ignored. A
                    // lone primary volume that is not emulated is that root too; it was just
                    // scanned, so it is not scanned twice.
                    if(fullStorages.get(0)!=null && !fullStorages.get(0).equals(getStorageRoot(Environment.getExternalStorageDirectory()))){
                        root = new File(fullStorages.get(0));
                        scanDirectory(root);
                    }
                }
                catch (Exception e){

                }
                // filePaths is complete here, because both scans above have finished.
                findDuplicates(filePaths);
            }
            catch (Exception e){
                hadError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Key: MD5 hash. Value: paths of all files with that hash
            try{
                if( duplicates.size()>0) {
                    // Both branches wait 2000 ms and open ShowOtherActivity with the map, empty or
                    // not. The timer field lets Back cancel the pending launch.
                    timer = new CountDownTimer(2000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(Main6Activity.this, ShowOtherActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("hashMap", duplicates);
                            startActivity(intent);
                        }
                    }.start();
                }else {
                    timer = new CountDownTimer(2000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(Main6Activity.this, ShowOtherActivity.class);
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


    @Override
    public void onBackPressed() {
        try{
            // Until the timer exists, Back does nothing.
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
        setContentView(R.layout.activity_main6);
        instance = this;
        FileDetailsHolder.checkedState = Boolean.FALSE;
        mainLayout = findViewById(R.id.mainlayout);
        progressLayout = findViewById(R.id.progresslayout);
        loader = findViewById(R.id.mkprogress);
    }

    @Override
    protected void onStart(){
        super.onStart();
        if(!FileDetailsHolder.checkedState) {
            // Set here, so a screen that is started again does not scan a second time.
            FileDetailsHolder.checkedState = Boolean.TRUE;
            // Passes the static instance that onCreate set; the constructor does nothing with it.
            OtherScanTask otherScanTask = new OtherScanTask(instance);
            otherScanTask.execute();
        }
    }

}
