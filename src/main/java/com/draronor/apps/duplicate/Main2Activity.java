/*
 * Finds image files with identical content and opens ShowImagesActivity with the groups. When the
 * screen starts, an AsyncTask collects image and thumbnail paths into the shared mediaPaths field
 * on a background thread. findDuplicates then narrows those paths by byte size and confirms
 * matches by MD5, filling the duplicates map. Back on the main thread, a two-second CountDownTimer
 * launches the result screen.
 */
package com.draronor.apps.duplicate;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class Main2Activity extends AppCompatActivity{

    double fileSize;
    private ArrayList<String> mediaPaths = new ArrayList<>();
    /**
     * Maps an uppercase hex MD5 to the paths with that content: the earlier stored file comes
     * first, then each later match in scan order. Nothing in this class clears it.
     */
    HashMap<String, ArrayList<String>> duplicates=new HashMap<>();
    /**
     * Static handoff used only when duplicates is non-empty: onPostExecute points it at the same
     * map object instead of putting the map in the Intent.
     */
    public static HashMap<String, ArrayList<String>> duplicateGroups=new HashMap<>();
    LinearLayout mainLayout;
    LinearLayout progressLayout;
    Context context;
    MKLoader progressLoader;
    /**
     * Null until onPostExecute creates it.
     */
    CountDownTimer timer;
    boolean hasError;
    /**
     * The activity itself serves as the Context for the task and for the result Intents.
     */
    public Main2Activity() {
        context = this;
    }

    /**
     * Streams the file through MD5 in 8192-byte chunks and returns 32 uppercase hex digits. Any
     * Throwable, such as a missing or unreadable file, is printed and yields an empty string,
     * because the hex text is built only after the whole file has been digested.
     */
    public static String computeMd5(String filename) {
        String md5 = "";
        try {
            InputStream inputStream;
            inputStream = new FileInputStream(filename);
            byte[] buffer = new byte[8192];
            int read = 0;

            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("MD5");
            // read starts at 0 so that the first read happens. A value of -1 marks the end of the
            // stream, and a zero-length read adds nothing to the digest.
            while (read != -1) {
                read = inputStream.read(buffer);
                if (read > 0)
                    messageDigest.update(buffer, 0, read);
            }
            inputStream.close();
            byte[] mdbytes = messageDigest.digest();
            for (int i = 0; i < mdbytes.length; i++) {
                // Adding 0x100 makes a three-digit hex string whose first digit is dropped, so
                // each byte gives two digits: 0x0A gives 266, "10a", then "0a", and 0xFF gives
                // 511, "1ff", then "ff". The & 0xff first maps a negative byte into 0..255.
                md5 += Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1);
            }

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return md5.toUpperCase();
    }
    // Files are grouped by size; only files of an already seen size are hashed and compared.
    void findDuplicates(ArrayList<String> images) {
        // Keys are file sizes as doubles; a long length converts exactly below 2^53 bytes. A file
        // that matches no stored file of its size is stored too, so every later file of that size
        // is compared with each of them.
        HashMap<Double, ArrayList<String>> map = new HashMap<>();
        HashMap<String, String> allHashes = new HashMap<>();
        for (String image : images) {
            File file = new File(image);
            if (file.exists()) {
                fileSize = file.length();
            }
            if (map.containsKey(fileSize)) {
                ArrayList al = map.get(fileSize);
                // The current file is hashed once, but each stored file of the same size is hashed
                // again on every comparison.
                String currentFileHash=computeMd5(image);
                boolean matched=false;
                for (Object path : al) {

                    String oldFileHash=computeMd5((String)path);
                    // An empty hash stands for a file that could not be read; it matches nothing.
                    if(!currentFileHash.isEmpty() && oldFileHash.equals(currentFileHash)){
                        // Example with identical 100-byte files A, B and C in that order: A opens
                        // the 100.0 list. B matches A, giving the group [A, B], and is not stored.
                        // C also matches A, and the existing group becomes [A, B, C].
                        matched=true;
                        allHashes.put(currentFileHash,(String)path);
                        if (allHashes.containsKey(currentFileHash)) {
                            // The first match for a hash starts its group with the stored path, so
                            // that earlier file appears exactly once, at the head.
                            if(!duplicates.containsKey(currentFileHash)){
                                duplicates.put(currentFileHash,new ArrayList<>());
                                String original=allHashes.get(currentFileHash);
                                ArrayList<String> originalArray=duplicates.get(currentFileHash);
                                originalArray.add(original);
                                duplicates.put(currentFileHash,originalArray);

                            }
                            ArrayList<String> arrayList = duplicates.get(currentFileHash);
                            // As long as files do not change during the scan, the stored files of
                            // one size have distinct readable hashes, so each current file joins a
                            // group at most once.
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
                // The first file of a new size opens that size's list without being hashed, so a
                // file whose size no other file shares is never read.
                if (!duplicates.containsKey(fileSize)) {
                    map.put(fileSize,new ArrayList<>());
                    ArrayList<String> arrayList = map.get(fileSize);
                    arrayList.add(image);
                    map.put(fileSize, arrayList);
                } else {
                    ArrayList<String> arrayList = map.get(fileSize);
                    arrayList.add(image);
                    map.put(fileSize, arrayList);
                }
            }
        }

    }

    /**
     * Returns the DATA path of each external image row, ordered by _ID, followed by the DATA path
     * of each external thumbnail row, all in one list that is also stored in mediaPaths. A null
     * cursor from either query throws NullPointerException at getCount, which the background task
     * catches.
     */
    public ArrayList<String> queryImages() {
        mediaPaths = new ArrayList<>();
        String projection[] = {MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns._ID};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null,
                null,
                MediaStore.Images.ImageColumns._ID);
        String[] imagePaths = null;
        int count = cursor.getCount();
        imagePaths = new String[count];
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagePaths[i] = cursor.getString(dataColumnIndex);
            Log.i("PATH", imagePaths[i]);
            mediaPaths.add(imagePaths[i]);

        }
        cursor.close();

        String thumbnail[] = {MediaStore.MediaColumns.DATA};
        // Thumbnail paths join the same list, so they are compared by size and hash alongside the
        // image paths.
        Cursor thumbnailCursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnail, null, null, null);
        int thumbColumnIndex = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
        int num = thumbnailCursor.getCount();
        imagePaths = new String[num];
        for (int i = 0; i < num; i++) {
            thumbnailCursor.moveToPosition(i);
            imagePaths[i] = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
            mediaPaths.add(imagePaths[i]);

        }
        thumbnailCursor.close();
        return mediaPaths;
    }

    /**
     * Before onPostExecute creates timer, pressing back does nothing here. Afterwards, back
     * cancels the pending launch and finishes this screen.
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
        setContentView(R.layout.activity_main2);
        FileDetailsHolder.checkedState=false;
        mainLayout=findViewById(R.id.mainlayout);
        progressLayout=findViewById(R.id.progresslayout);
        progressLoader=findViewById(R.id.mkprogress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The scan runs only while FileDetailsHolder.checkedState is false. onCreate clears it, so each
        // newly created screen scans.
        if(!FileDetailsHolder.checkedState){
            // Set here, so a screen that is started again does not scan a second time.
            FileDetailsHolder.checkedState=true;
            ImageLoadTask task=new ImageLoadTask(context);
            task.execute();
        }
    }

    /**
     * An inner class, so doInBackground and onPostExecute share the activity's mediaPaths,
     * duplicates and timer fields.
     */
    public class ImageLoadTask extends AsyncTask<Void,Void,Void> {
        ImageLoadTask(Context context){
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Any Exception from either step sets hasError and leaves duplicates holding the groups
         * found before it.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try{
                queryImages();
                findDuplicates(mediaPaths);
            }catch (Exception e){
                hasError=true;
            }

            return null;
        }

        /**
         * Runs on the main thread. An empty result is sent as the Serializable extra "hashMap"; a
         * non-empty one goes through duplicateGroups with no extra. Exceptions here are swallowed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            try{
                if(duplicates.size()<=0){
                    // onFinish fires after 2000 ms; the 1000 ms ticks do nothing.
                    timer=new CountDownTimer(2000, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {

                            Intent i=new Intent(context,ShowImagesActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("hashMap",duplicates);
                            startActivity(i);
                        }
                    }.start();
                }else{
                    duplicateGroups=duplicates;
                    timer=new CountDownTimer(2000, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {

                            Intent i=new Intent(context,ShowImagesActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    }.start();
                }
            }catch (Exception e){

            }

        }
    }
}
