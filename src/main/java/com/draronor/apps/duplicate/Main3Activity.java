/*
 * Finds audio files with identical content and opens ShowAudiosActivity with the groups. When the
 * screen starts, an AsyncTask lists every external audio path into mediaPaths in the background.
 * findDuplicates then compares files of equal byte size by MD5 and collects matches in duplicates.
 * After the scan, a two-second CountDownTimer on the main thread starts the result screen with
 * duplicates attached as an Intent extra.
 */
package com.draronor.apps.duplicate;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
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

public class Main3Activity extends AppCompatActivity {

    double fileSize;
    private ArrayList<String> mediaPaths=new ArrayList<>();
    HashMap<String, ArrayList<String>> duplicates=new HashMap<>();
    /**
     * Holds one play-icon bitmap per audio row, appended in the same order as the paths;
     * queryAudios does not reset it.
     */
    ArrayList<Bitmap> bitmaps=new ArrayList<>();
    LinearLayout mainLayout;
    LinearLayout progressLayout;
    Context context;
    MKLoader progressLoader;
    /**
     * Created in onPostExecute; until then onBackPressed does nothing.
     */
    CountDownTimer timer;
    boolean hasError;
    /**
     * Set to the newest screen in onCreate.
     */
    private static Main3Activity instance;
    public Main3Activity() {
        context = this;
    }

    /**
     * Returns the uppercase hex MD5 of the file's bytes, read 8192 at a time. It returns an empty
     * string when opening or reading throws, since the hex text is assembled only after digesting.
     */
    public static String computeMd5(String filename) {
        String md5 = "";
        try {
            InputStream inputStream = null;
            inputStream = new FileInputStream(filename);
            byte[] buffer = new byte[8192];
            int read = 0;

            MessageDigest messageDigest = null;
            messageDigest = MessageDigest.getInstance("MD5");
            while (read != -1) {
                read = inputStream.read(buffer);
                if (read > 0)
                    messageDigest.update(buffer, 0, read);
            }
            inputStream.close();
            byte[] mdbytes = messageDigest.digest();
            for (int i = 0; i < mdbytes.length; i++) {
                // Each byte plus 0x100 prints as three hex digits, and substring(1) keeps the last
                // two, which preserves leading zeros: 0x05 gives 261, "105", then "05".
                md5 += Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1);
            }

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return md5.toUpperCase();
    }
    // Files are grouped by size; only files of an already seen size are hashed and compared.
    void findDuplicates(ArrayList<String> images) {
        // Keys are file sizes as doubles, exact below 2^53 bytes. Each file that matches no stored
        // file of its size is stored here, and later files of that size are compared with them all.
        HashMap<Double, ArrayList<String>> map = new HashMap<>();
        HashMap<String, String> allHashes = new HashMap<String, String>();
        for (String image : images) {
            File file = new File(image);
            if (file.exists()) {

                fileSize = file.length();
            }
            if (map.containsKey(fileSize)) {
                ArrayList al = map.get(fileSize);
                // Hashed once here; each stored path is hashed again for every comparison.
                String currentFileHash=computeMd5(image);
                boolean matched=false;
                for (Object path : al) {

                    String oldFileHash=computeMd5((String)path);
                    // An empty hash stands for a file that could not be read; it matches nothing.
                    if(!currentFileHash.isEmpty() && oldFileHash.equals(currentFileHash)){
                        // Traced for identical equal-sized files X, Y and Z: X is stored. Y
                        // matches X and duplicates gets [X, Y]. Z matches X and the group grows to
                        // [X, Y, Z]. Neither Y nor Z joins the stored list.
                        matched=true;
                        allHashes.put(currentFileHash,(String)path);
                        if (allHashes.containsKey(currentFileHash)) {
                            if(!duplicates.containsKey(currentFileHash)){
                                // Created on a hash's first match and seeded with the stored path,
                                // so the earlier file heads the group once.
                                duplicates.put(currentFileHash,new ArrayList<String>());
                                String original=allHashes.get(currentFileHash);
                                ArrayList<String> originalArray=duplicates.get(currentFileHash);
                                originalArray.add(original);
                                duplicates.put(currentFileHash,originalArray);

                            }
                            ArrayList<String> arrayList = duplicates.get(currentFileHash);
                            // Only unmatched files are stored, so a readable file matches at most
                            // one stored file and is added once, provided files stay unchanged
                            // during the scan.
                            arrayList.add(image);
                            duplicates.put(currentFileHash, arrayList);
                        }
                        else{
                            allHashes.put(currentFileHash,image);
                        }

                    }


                }
                if(!matched){
                    al.add(image);
                }

            } else {
                // Opens the list for a size not seen before; a file is hashed only once a second
                // file of its size arrives.
                if (!duplicates.containsKey(fileSize)) {
                    map.put(fileSize,new ArrayList<String>());
                    ArrayList<String> arrayList = (ArrayList<String>)map.get(fileSize);
                    arrayList.add(image);
                    map.put(fileSize, arrayList);
                } else {

                    ArrayList<String> arrayList = (ArrayList<String>) map.get(fileSize);
                    arrayList.add(image);
                    map.put(fileSize, arrayList);
                }
            }
        }
    }
    /**
     * Collects the DATA path of every external audio row, sorted by _ID, into a fresh mediaPaths
     * list and returns it. A null cursor fails at getCount with NullPointerException, which the
     * background task turns into hasError.
     */
    public ArrayList<String> queryAudios() {
        mediaPaths = new ArrayList<String>();
        String projection[] = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID};
        Cursor cursor=getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,null,
                null,
                MediaStore.Audio.Media._ID);
        int count = cursor.getCount();
        String[] imagePaths = new String[count];
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            imagePaths[i] = cursor.getString(dataColumnIndex);
            // The cast requires playicon to load as a BitmapDrawable; otherwise a
            // ClassCastException ends the scan through the task's catch.
            Bitmap bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(),R.drawable.playicon,null)).getBitmap();

            bitmaps.add(bitmap);
            Log.i("PATH", imagePaths[i]);
            mediaPaths.add(imagePaths[i]);

        }
        cursor.close();
        return mediaPaths;
    }

    /**
     * Ignored until timer exists; after that, it cancels the pending launch and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        try{
            if(timer!=null){
                timer.cancel();

                finish();
            }

        }catch (Exception e){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        instance=this;
        FileDetailsHolder.checkedState=false;
        mainLayout=findViewById(R.id.mainlayout);
        progressLayout=findViewById(R.id.progresslayout);
        progressLoader=findViewById(R.id.mkprogress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The scan runs only while FileDetailsHolder.checkedState is false, and onCreate clears it.
        if(!FileDetailsHolder.checkedState){
            // Set here, so a screen that is started again does not scan a second time.
            FileDetailsHolder.checkedState=true;
            AudioLoadTask task=new AudioLoadTask(context);
            task.execute();
        }
    }
    /**
     * An inner class sharing the activity's mediaPaths, duplicates and timer; the scan runs on a
     * background thread and the launch runs on the main thread.
     */
    public class AudioLoadTask extends AsyncTask<Void,Void,Void>{

        AudioLoadTask(Context context){
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * queryAudios must fill mediaPaths before findDuplicates reads it. An Exception in either
         * step sets hasError and keeps whatever groups were already found.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try{
                queryAudios();
                findDuplicates(mediaPaths);
            }catch (Exception e){
                hasError=true;
            }

            return null;
        }

        /**
         * Both branches build the same Intent, attaching duplicates as the Serializable extra
         * "hashMap" whether it is empty or not. Exceptions here are swallowed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            try{
                if(duplicates.size()<=0){
                    // Only onFinish acts, 2000 ms after start; the ticks every 1000 ms are empty.
                    timer=new CountDownTimer(2000, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {

                            Intent i=new Intent(context,ShowAudiosActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("hashMap",duplicates);
                            startActivity(i);
                        }
                    }.start();
                }else{

                    timer=new CountDownTimer(2000, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {

                            Intent i=new Intent(context,ShowAudiosActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("hashMap",duplicates);
                            startActivity(i);
                        }
                    }.start();
                }
            }catch (Exception e){

            }

        }
    }
}
