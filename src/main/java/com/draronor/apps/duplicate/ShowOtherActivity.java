/*
 * Shows groups of files that share a key in a map passed in the launching intent, lets the user
 * tick copies to remove, deletes them and then returns to StartActivity. onCreate reads the map,
 * buildDuplicateGroups turns each key with more than one path into a Section of MediaItems,
 * OtherAdapter displays them, and updateSummary writes the selected count and size onto the delete
 * button. Confirming deletion moves the ticked items into the parallel lists selectedPaths,
 * selectedNames and pendingFiles. With no removable volume found, or on KitKat and below,
 * deleteSelected runs at once; otherwise three instruction dialogs lead to a document-tree picker,
 * and onActivityResult starts DeleteTask, which deletes through the granted tree and then via
 * deleteSelected.
 */
package com.draronor.apps.duplicate;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.EnvironmentCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The three empty overrides i, j and e near the end are what the implemented interface requires.
 */
public class ShowOtherActivity extends AppCompatActivity  implements d.c.a.a.a.c_2.c_3
{
    /**
     * Holds the data URI of the last successful picker result.
     */
    Uri dataUri;
    /**
     * Root URI of the granted document tree; set by deleteFromSdCard and used as the prefix when
     * building per-file document URIs.
     */
    Uri treeUri;
    Calendar calendar=Calendar.getInstance();

    AlertDialog dialog;
    MenuItem removeAdsItem,buyItem;
    /**
     * Builder for the second SD card instruction dialog; the first dialog's Next button shows it.
     */
    AlertDialog.Builder sdCardStepDialog;


    OtherAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<String> storageVolumes;

    private DocumentFile rootDocument;

    /**
     * Static, so it outlives this activity instance; getStorageVolumes sets it to true when any
     * secondary volume is mounted, and nothing in this class sets it back to false.
     */
    static Boolean sdCardFound=false;
    /**
     * Selected paths that do not lie under the granted tree's storage root, so deleteFromSdCard
     * does not delete them.
     */
    private ArrayList<String> other_keptPaths=new ArrayList<>();
    /**
     * Filled in the same order as pendingFiles, so index i names the same file in all three lists;
     * deleteSelected depends on this pairing.
     */
    private ArrayList<String> selectedPaths,selectedNames;
    File currentFile,tempFile;
    /**
     * groupFiles is a new list per group in buildDuplicateGroups; currentFiles is reused as
     * scratch by the delete handlers and updateSummary.
     */
    List<MediaItem> groupFiles,currentFiles;
    List<Section> groups;
    /**
     * Numbers the sections as they are built, starting at 0.
     */
    private int groupCount=0;
    /**
     * Set by updateSummary and handed back to StartActivity through FileDetailsHolder.position.
     */
    int selectedCount;
    String storageRoot;
    Button showButton,deleteButton;
    public Toolbar toolbar;
    LinearLayout mainLayout;
    ConstraintLayout hiddenToolbar;

    float sizeKb,totalSizeMb;
    String sizeText;
    d.c.a.a.a.c_2 billingClient;

    /**
     * Maps a grouping key to every path under that key; onCreate replaces this empty map with the
     * intent's extra.
     */
    HashMap<String, ArrayList<String>> duplicateMap=new HashMap<>();
    Context context =this;

    /**
     * Field initializers run before this body wherever they appear in the class, and pendingFiles
     * has none, so the assignment below is what creates that list.
     */
    public ShowOtherActivity()
    {
        groups=new ArrayList<>();
        selectedPaths=new ArrayList<>();
        selectedNames=new ArrayList<>();
        groupCount=0;
        totalSizeMb=0;
        pendingFiles=new ArrayList<>();
    }

    ArrayList<File> pendingFiles;

    /**
     * Removes the media store row whose DATA column equals the file's canonical path, returning
     * the number of rows removed. If none matched and the absolute path is a different string, for
     * instance when the file was reached through a symbolic link, it tries again with that path.
     * The callers here ignore the count.
     */
    private static int deleteFromMediaStore(final ContentResolver resolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // Canonicalization can fail with an I/O error, so the absolute path is used as the key
            // instead.
            canonicalPath = file.getAbsolutePath();
        }

        // The Files table of the external volume lists every media type, so one query covers
        // images, video and other files alike.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});

        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                return resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }

        return result;
    }


    /**
     * For each selected index, force-deletes the file on disk and then drops its media store row,
     * using pendingFiles at the same index. If forceDelete throws, for example because the file is
     * already gone or cannot be removed, the path is handed to scanAndDelete, which deletes the
     * entry through the content resolver once a scan returns a URI. Any other exception leaves the
     * whole loop with no message.
     */
    private void deleteSelected()
    {
        try {
            if (selectedPaths.size()>0)
            {
                for (int i=0;i<selectedPaths.size();i++)
                {
                    try {
                        FileUtils.forceDelete(FileUtils.getFile(selectedPaths.get(i)));
                        adapter.setGroups(groups);
                        deleteFromMediaStore(getContentResolver(),pendingFiles.get(i));
                    }
                    catch (IOException e)
                    {
                        // actualDelete is true, so the scan callback also deletes the entry it
                        // finds.
                        scanAndDelete(pendingFiles.get(i).getPath(),true);
                    }
                }
            }
        }
        catch (Exception e){}
    }

    /**
     * Turns each selected path under the granted tree's storage root into a document URI and
     * deletes it through DocumentsContract; other paths are kept in other_keptPaths. mRoot must be
     * non-null: when it is null the first line throws and DeleteTask's catch shows the cancelled
     * toast.
     */
    private void deleteFromSdCard(DocumentFile mRoot)  {

        treeUri=mRoot.getUri();
        mRoot.getUri().getPath();
        // Maps the tree URI to a filesystem path, used below as the prefix test for each selected
        // path.
        storageRoot = StoragePaths.toStoragePath(this, treeUri);
        for (int i=0;i<selectedPaths.size();i++)
        {
            // Plain string prefix test: only paths that begin with the tree's root can be
            // expressed relative to the tree URI.
            if (selectedPaths.get(i).startsWith(storageRoot))
            {
                try
                {
                    String pathForURI =selectedPaths.get(i);
                    // replaceFirst takes a regex, and the root can contain characters such as '.',
                    // so it is quoted. For example, root "/storage/XXXX-XXXX" and path
                    // "/storage/XXXX-XXXX/DCIM/a.jpg" become "/DCIM/a.jpg", then
                    // "%2FDCIM%2Fa.jpg", which is appended to the tree URI string. Encoding also
                    // covers characters such as '#', '?' and '%' in names.
                    pathForURI=pathForURI.replaceFirst(Pattern.quote(storageRoot), "");
                    pathForURI=Uri.encode(pathForURI);
                    Uri uri = Uri.parse(treeUri.toString() + pathForURI);
                    // deleteDocument exists only from KitKat on; failures are caught per file, so
                    // one failed delete does not stop the others.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        DocumentsContract.deleteDocument(getContentResolver(), uri);
                }catch (Exception e){}
            }
            else
            {
                other_keptPaths.add(selectedPaths.get(i));
            }
        }
    }

    // Walks up to the topmost parent that still lies on the same volume.
    private static String getStorageRoot(File file) {

        if (file == null) return null;

        // Volumes are told apart by total size: the climb stops at the first parent whose
        // getTotalSpace differs, such as the mount directory above a card, and a null file gives
        // null.
        final long total = file.getTotalSpace();
        File parent = file;
        while(true) {
            final File p = parent.getParentFile();
            if(p == null) break;
            final long t = p.getTotalSpace();
            if(t != total) break;
            parent = p;
        }

        return parent.getAbsolutePath();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static List<String> getStorageVolumes(Context context, boolean all) {
        File[] list = ContextCompat.getExternalCacheDirs(context);
        if (list == null || list.length == 0) {
            return null;
        }
        if (list.length == 1) {
            if (list[0] == null) {
                return null;
            }
            if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(list[0]))) {
                return null;
            }
            // An emulated primary with no second entry means there is no removable storage, so
            // with all false there is nothing to report.
            if (!all && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Environment.isExternalStorageEmulated()) {
                return null;
            }
        }
        List<String> list2 = new ArrayList<>();
        // The primary volume is listed only when asked for all volumes, or when it is the only
        // one.
        if (all || list.length == 1) {
            list2.add(getStorageRoot(list[0]));
        }
        for (int i = 1; i < list.length; i++) {
            if (list[i] != null) {
                String str = EnvironmentCompat.getStorageState(list[i]);
                if (Environment.MEDIA_MOUNTED.equals(str)) {
                    String storageRoot = getStorageRoot(list[i]);
                    list2.add(storageRoot);
                    FileDetailsHolder.shareTitle=storageRoot;
                    sdCardFound=true;
                }
            }
        }
        if (list2.isEmpty()) {
            return null;
        }
        return list2;
    }

    /**
     * Asks the media scanner to index the path; when the scan finishes, its callback deletes the
     * entry at the returned URI if actualDelete is set. The URI is null when the scan fails, and
     * then nothing is deleted. The callback runs later and asynchronously, so the caller does not
     * wait for it.
     */
    private void scanAndDelete(String fileName,boolean actualDelete)
    {
        try {
            MediaScannerConnection.scanFile(this, new String[]{fileName
            }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            if (actualDelete&&uri!=null)
                            {
                                getContentResolver().delete(uri, null, null);
                            }
                        }
                    });
        }
        catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode == Activity.RESULT_OK) {
            dataUri=resultData.getData();
            if (requestCode == 77) {
                rootDocument = DocumentFile.fromTreeUri(this, dataUri);
            }
            new ShowOtherActivity.DeleteTask(context).execute();
        }
        else if (resultCode == Activity.RESULT_CANCELED)
        {
            Toast.makeText(this,"Action Cancelled!!",Toast.LENGTH_LONG).show();
            Intent intent=new Intent(this,StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed()
    {
        Intent intent=new Intent(this,StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_other);

        FileDetailsHolder.adShown=false;
        billingClient = new d.c.a.a.a.c_2(this,
                "YOUR_LICENSE_KEY",ShowOtherActivity.this);
        billingClient.n();
        // The cast is unchecked. If the extra is missing the map is null, buildDuplicateGroups'
        // catch leaves groups empty, and the screen shows the no-duplicates views.
        duplicateMap = (HashMap<String, ArrayList<String>>)getIntent().getSerializableExtra("hashMap");


        showButton=findViewById(R.id.show_btn);
        mainLayout=findViewById(R.id.mainlayout);
        hiddenToolbar=findViewById(R.id.hidden_toolbar);
        recyclerView=findViewById(R.id.recycler_view);
        deleteButton=findViewById(R.id.deletebtn);
        toolbar= findViewById(R.id.toolbar2);
        toolbar.inflateMenu(R.menu.menu);
        toolbar.setNavigationIcon(R.drawable.back_icon_2);



        removeAdsItem=toolbar.getMenu().findItem(R.id.option5);
        removeAdsItem.setEnabled(false);



        if (Splash.purchasedProduct!=null)
        {
            if (Splash.purchasedProduct.equals("item3"))
            {
                buyItem.setEnabled(false);
            }
        }

        // Called with all set to false, so the primary volume is left out; its main effect here is
        // setting sdCardFound before a deletion is confirmed.
        storageVolumes = (ArrayList<String>) getStorageVolumes(this,false);


        buildDuplicateGroups();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ShowOtherActivity.this,StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(ShowOtherActivity.this);


                dialogBuilder.setTitle(R.string.Confirm);
                dialogBuilder.setMessage(R.string.Sure);
                dialogBuilder.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();

                        // Tree access is needed only when a secondary volume was found on a
                        // release newer than KitKat; otherwise files are deleted directly.
                        if (sdCardFound && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                        {
                            // The builders are made in reverse order, step 3 first, so each Next
                            // listener can refer to a builder that already exists; the user then
                            // sees step 1, then 2, then 3, then the picker.
                            AlertDialog.Builder sdCardStepDialog3, sdCardStepDialog1;


                            View instructions3 = getLayoutInflater().inflate(R.layout.alert3, null);

                            sdCardStepDialog3 =new AlertDialog.Builder(ShowOtherActivity.this);


                            sdCardStepDialog3.setTitle(R.string.SDCard);

                            sdCardStepDialog3.setMessage(R.string.step3);

                            sdCardStepDialog3.setView(instructions3);

                            sdCardStepDialog3.setIcon(R.drawable.dupiconz);

                            sdCardStepDialog3.setPositiveButton(R.string.Next, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    adapter.setGroups(groups);
                                    // Ticked items are collected before the picker opens, so they
                                    // are ready when DeleteTask runs in onActivityResult.
                                    for (int x=0;x<groups.size();x++)
                                    {

                                        currentFiles =groups.get(x).items;
                                        // Each group is walked from its last item down, so if
                                        // removeItem shortens that same list, the indexes still to
                                        // be visited do not shift.
                                        for (int i = currentFiles.size()-1; i >=0; i--)
                                        {
                                            MediaItem mi = currentFiles.get(i);

                                            if (mi.selected){
                                                adapter.removeItem(x,i);
                                                selectedPaths.add(mi.getPath());
                                                selectedNames.add(mi.getTitle());
                                                currentFile =new File(mi.getPath());
                                                pendingFiles.add(currentFile);

                                            }
                                        }
                                    }
                                    adapter.setGroups(groups);

                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    intent.putExtra("android.content.extra.FANCY", true);
                                    intent.putExtra("android.content.extra.SHOW_FILESIZE", true);
                                    // Request code 77 is what makes onActivityResult build
                                    // rootDocument from the returned tree URI.
                                    startActivityForResult(intent, 77);
                                }
                            });



                            // SDCard - Alert Dialog 2 :
                            View instructions2 = getLayoutInflater().inflate(R.layout.alert2, null);

                            sdCardStepDialog = new AlertDialog.Builder(ShowOtherActivity.this);


                            sdCardStepDialog.setTitle(R.string.SDCard);

                            sdCardStepDialog.setMessage(R.string.step2);

                            sdCardStepDialog.setView(instructions2);

                            sdCardStepDialog.setIcon(R.drawable.dupiconz);

                            sdCardStepDialog.setPositiveButton(R.string.Next, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sdCardStepDialog3.create().show();
                                }
                            });
                            // SDCard - Alert Dialog 1 :
                            View instructions = getLayoutInflater().inflate(R.layout.alertdialog_instructions, null);

                            sdCardStepDialog1 = new AlertDialog.Builder(ShowOtherActivity.this);


                            sdCardStepDialog1.setTitle(R.string.SDCard);

                            sdCardStepDialog1.setMessage(R.string.step1);

                            sdCardStepDialog1.setView(instructions);

                            sdCardStepDialog1.setIcon(R.drawable.dupiconz);

                            sdCardStepDialog1.setPositiveButton(R.string.Next, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sdCardStepDialog.create().show();
                                }
                            });
                            // Only the first dialog is shown here; the Next buttons chain the
                            // rest.
                            sdCardStepDialog1.create().show();

                        }

                        // Delete the selected files directly
                        else
                        {
                            adapter.setGroups(groups);
                            for (int x=0;x<groups.size();x++)
                            {

                                currentFiles =groups.get(x).items;
                                // Walked backwards for the same reason as in the SD card branch.
                                for (int i = currentFiles.size()-1; i >=0; i--)
                                {
                                    MediaItem mi = currentFiles.get(i);

                                    if (mi.selected)
                                    {
                                        adapter.removeItem(x,i);
                                        selectedPaths.add(mi.getPath());
                                        selectedNames.add(mi.getTitle());
                                        currentFile =new File(mi.getPath());
                                        pendingFiles.add(currentFile);
                                    }
                                }
                            }
                            adapter.setGroups(groups);
                            // Runs on the UI thread, before the activity switch below; sharedFlag
                            // and position carry the outcome to StartActivity.
                            deleteSelected();
                            Intent intent=new Intent(ShowOtherActivity.this,StartActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            FileDetailsHolder.sharedFlag=true;
                            FileDetailsHolder.position= selectedCount;
                            startActivity(intent);

                        }

                    }
                });
                dialogBuilder.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog=dialogBuilder.create();
                dialog.show();
            }
        });



        // Returns false in every branch, so the click is not reported as consumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId()==R.id.option2) {
                    // Builds a view URI for this app's listing from the package name.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
                else if (item.getItemId()==R.id.option5)
                {
                    AlertDialog.Builder builder=new AlertDialog.Builder(ShowOtherActivity.this);
                    View dialogView=getLayoutInflater().inflate(R.layout.adremover_layout,null);
                    builder.setTitle("Duplicate File Remover");
                    builder.setView(dialogView);
                    builder.setIcon(R.drawable.dupiconf);

                    final Button notifyBtn1=dialogView.findViewById(R.id.notify_btn1);
                    final Button notifyBtn2=dialogView.findViewById(R.id.notify_btn2);
                    final Button notifyBtn3=dialogView.findViewById(R.id.notify_btn3);

                    // Each notify button cancels the pending alarm, stores its choice under
                    // "notify", reads notifyChoice back, and schedules the daily alarm again.
                    notifyBtn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            cancelAlarm();
                            StartActivity.prefsEditor=getSharedPreferences(StartActivity.notifyPrefsName,MODE_PRIVATE).edit();
                            StartActivity.prefsEditor.putString("notify","notify1");
                            StartActivity.prefsEditor.apply();
                            StartActivity.notifyChoice =ShowOtherActivity.this.getSharedPreferences("FirstBuy",MODE_PRIVATE).getString("notify",null);
                            scheduleAlarm();


                            // dialog is assigned from the builder further down before any button
                            // can be tapped, so this dismisses the dialog holding the button.
                            dialog.dismiss();
                        }
                    });

                    notifyBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            cancelAlarm();
                            StartActivity.prefsEditor=getSharedPreferences(StartActivity.notifyPrefsName,MODE_PRIVATE).edit();
                            StartActivity.prefsEditor.putString("notify","notify2");
                            StartActivity.prefsEditor.apply();
                            StartActivity.notifyChoice =ShowOtherActivity.this.getSharedPreferences("FirstBuy",MODE_PRIVATE).getString("notify",null);
                            scheduleAlarm();

                            dialog.dismiss();
                        }
                    });



                    notifyBtn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            cancelAlarm();
                            StartActivity.prefsEditor=getSharedPreferences(StartActivity.notifyPrefsName,MODE_PRIVATE).edit();
                            StartActivity.prefsEditor.putString("notify","notify3");
                            StartActivity.prefsEditor.apply();
                            StartActivity.notifyChoice =ShowOtherActivity.this.getSharedPreferences("FirstBuy",MODE_PRIVATE).getString("notify",null);
                            scheduleAlarm();

                            dialog.dismiss();
                        }
                    });

                    // Stored in the field so the button listeners above can dismiss it.
                    dialog=builder.create();
                    dialog.show();
                }
                return false;
            }
        });


        //PAGE LAYOUT :
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter=new OtherAdapter(this,groups);
        recyclerView.setAdapter(adapter);
        updateSummary();


        if (groups.size()<=0)
        {
            deleteButton.setVisibility(View.GONE);
            FileDetailsHolder.sharedFlag=true;
            findViewById(R.id.no_dup_found_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.dup_not_found_layout).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Schedules the AlarmReceiver broadcast for 11:15 local time, moved to the next day when that
     * time has already passed; seconds and milliseconds keep their current values. For example, at
     * 14:00:42 today's 11:15:42 lies in the past, so tomorrow at 11:15:42 is used. Below KitKat
     * nothing is scheduled.
     */
    public void scheduleAlarm()
    {
        // Set the alarm here.
        AlarmManager am =(AlarmManager)getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 and the same receiver intent are used in cancelAlarm, so that method
        // matches and cancels this PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        calendar =Calendar.getInstance();
        Calendar cal=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,11);
        calendar.set(Calendar.MINUTE,15);
        calendar.add(Calendar.SECOND,0);



        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT)
        {
            if (cal.after(calendar)) {
                calendar.add(Calendar.DATE,1);
            }
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            // The interval is 1000*60*60*24 = 86,400,000 ms, one day, which fits in an int.
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000*60*60*24,pendingIntent);
        }

    }


    /**
     * Builds a PendingIntent equal to the one scheduleAlarm uses, which is what lets
     * AlarmManager.cancel find it.
     */
    public void cancelAlarm() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }



    /**
     * Recounts every selected item in all groups and adds up their sizes in MB from the files on
     * disk, then writes both onto the delete button. A missing file has length 0 and adds nothing.
     * For example, three selected files of 1,572,864 bytes each give 1.5 MB each, 4.5 in total,
     * "4.50" after formatting, and 4.5 on the button.
     */
    public void updateSummary()
    {
        adapter.setGroups(groups);
        totalSizeMb=0;
        selectedCount=0;
        adapter.notifyDataSetChanged();
        currentFiles =new ArrayList<>();
        for (int i=0;i<groups.size();i++)
        {
            currentFiles.addAll(groups.get(i).items);
        }

        for (MediaItem mi : currentFiles)
        {
            if (mi.isSelected())
            {
                selectedCount++;

                File f=new File(mi.getPath());
                float sizeKb=f.length()/1024f;
                float sizeMb=sizeKb/1024f;
                totalSizeMb+=sizeMb;
            }
        }

        // Locale.US forces a '.' decimal separator; with a comma-using locale, parseFloat would
        // not accept the formatted text.
        totalSizeMb=Float.parseFloat(String.format(Locale.US,"%.2f",totalSizeMb));

        final String deleteNow,numFiles,size;

        deleteNow=getResources().getString(R.string.DeleteNow);
        numFiles=getResources().getString(R.string.Files);
        size=getResources().getString(R.string.Size);


        deleteButton.setText( deleteNow+"\n( "+ selectedCount +" "+numFiles+", "+totalSizeMb+" MB "+size+" )");

    }

    /**
     * For every key with more than one path, adds a Section whose first item is unticked, the copy
     * to keep, and whose other items are pre-ticked. Keys with one path are skipped. Groups follow
     * HashMap iteration order, which is not fixed. Any exception, such as a null map or a null
     * path list, stops building and keeps the groups made so far.
     */
    void buildDuplicateGroups()
    {
        try {
            for (String name : duplicateMap.keySet()) {
                groupFiles=new ArrayList<>();

                Boolean isFirst=true;
                ArrayList<String> valueList = duplicateMap.get(name);
                if (valueList.size() > 1)
                {
                    for (String path : valueList)
                    {
                        if (isFirst)
                        {
                            tempFile = new File(path);
                            String fname = path.substring(path.lastIndexOf("/") + 1);
                            long fsize = tempFile.length();
                            sizeKb = fsize / 1024f;
                            // "##.##" prints up to two decimals, so 1,536 bytes gives 1.5 and "1.5
                            // KB".
                            sizeText = new DecimalFormat("##.##").format(sizeKb) + " KB";
                            // Sizes above 999 KB switch to MB; for example 2,097,152 bytes is 2048
                            // KB, which becomes 2 MB and "2 MB".
                            if (sizeKb > 999) {
                                sizeKb = sizeKb / 1024;
                                sizeText = new DecimalFormat("##.##").format(sizeKb) + " MB";
                            }
                            // The cast holds only while the folder icon resource decodes to a
                            // BitmapDrawable; anything else throws into the catch below.
                            Bitmap bmp = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.foldericon, null)).getBitmap();
                            groupFiles.add(new MediaItem(path, fname, bmp, false, sizeText));
                            isFirst=false;
                        }
                        else
                        {
                            tempFile = new File(path);
                            String fname = path.substring(path.lastIndexOf("/") + 1);
                            long fsize = tempFile.length();
                            sizeKb = fsize / 1024f;
                            sizeText = new DecimalFormat("##.##").format(sizeKb) + " KB";
                            if (sizeKb > 999) {
                                sizeKb = sizeKb / 1024;
                                sizeText = new DecimalFormat("##.##").format(sizeKb) + " MB";
                            }
                            Bitmap bmp = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.foldericon, null)).getBitmap();
                            groupFiles.add(new MediaItem(path, fname, bmp, true, sizeText));
                        }
                    }

                    // The title counts from 0, and the third argument is that count plus one.
                    groups.add(new Section(groupFiles, "Group " + groupCount, (groupCount + 1)));
                    groupCount++;
                }
            }

        }catch (Exception e){}
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        //setting drawable white color
        Drawable drawable=menu.getItem(0).getIcon();
        // mutate gives this icon its own drawable state, so the color filter does not tint other
        // places that use the same resource.
        drawable.mutate();
        drawable.setColorFilter(getResources().getColor(R.color.whiteprogressback), PorterDuff.Mode.SRC_IN);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                Intent intent=new Intent(this,StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }


            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void i(int i, Throwable throwable) {

    }

    @Override
    public void j() {

    }

    @Override
    public void e() {

    }

    /**
     * An inner class, so it works on the activity's rootDocument and selected lists directly. It
     * is created in onActivityResult on the UI thread, where the progress dialog is built, shows
     * that dialog before running, and returns to StartActivity when done.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void>
    {
        final ShowOtherActivity activity=ShowOtherActivity.this;
        private AlertDialog progressDialog;

        Context  context=ShowOtherActivity.this;

        DeleteTask(Context context)
        {
            dmax.dialog.SpotsDialog.Builder builder=new dmax.dialog.SpotsDialog.Builder();
            builder.setContext(ShowOtherActivity.this);
            builder.setTheme(R.style.Customloader);
            progressDialog=builder.build();
        }



        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // When a debugger is attached, the background thread waits for it before deleting.
            if (Debug.isDebuggerConnected())
                Debug.waitForDebugger();
            try
            {
                // Files are first deleted through the tree; any already gone then make forceDelete
                // in deleteSelected throw, so they fall through to scanAndDelete.
                deleteFromSdCard(rootDocument);
                deleteSelected();
            }
            catch (Exception e)
            {
                // A toast needs the main thread's looper, so it is shown from there.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context,"Action Cancelled",Toast.LENGTH_LONG).show();
                    }
                });
                // Returns to StartActivity after a failure, in place of continuing with the
                // deletes.
                Intent intent = new Intent(activity, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            try
            {
                // The dialog is dismissed only when it is still showing; any failure while closing
                // it or switching screens is caught here.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();


                Intent intent = new Intent(activity, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FileDetailsHolder.sharedFlag=true;
                // Hands the selected count from the last updateSummary to StartActivity, the same
                // as the direct-delete path.
                FileDetailsHolder.position= selectedCount;
                startActivity(intent);
            }
            catch (Exception e){}
        }

    }
}
