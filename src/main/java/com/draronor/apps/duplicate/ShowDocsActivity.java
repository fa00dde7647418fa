/*
 * Displays groups of duplicate files received from the previous screen, lets the user choose which
 * copies to delete, then deletes them and returns to StartActivity. onCreate reads the "hashMap"
 * extra, and buildDuplicateGroups turns every path list longer than one into a Section of
 * MediaItems that DocsAdapter shows from the shared groups list, while updateDeleteButton
 * recomputes the selected count and size. Confirming a delete either removes files directly
 * through deleteSelected on the main thread, or, when getStorageVolumes has set sdCardFound on a
 * newer platform, walks three instruction dialogs to the folder picker. The picker result runs
 * DeleteTask, which calls deleteFromTree and then deleteSelected in the background. The toolbar
 * menu also stores a notification choice and reschedules a daily alarm through cancelAlarm and
 * scheduleAlarm.
 */
package com.draronor.apps.duplicate;

import android.annotation.TargetApi;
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
 * Implements the interface nested in billingProcessor's type, whose constructor receives this
 * activity; the three overrides at the bottom have empty bodies.
 */
public class ShowDocsActivity extends AppCompatActivity implements d.c.a.a.a.c_2.c_3 {
    Uri treeUri;
    MenuItem removeAdsItem, upgradeItem;
    /**
     * alarmTime is overwritten on every scheduleAlarm call; instance is static and is set to the
     * newest activity in onCreate.
     */
    Calendar alarmTime=  Calendar.getInstance();    private static ShowDocsActivity instance;
    /**
     * Filled by deleteFromTree with selected paths that do not start with the granted tree's
     * storage path; nothing else in this class reads it.
     */
    private ArrayList<String> keptPaths = new ArrayList<>();
    private DocumentFile documentFile;
    DocsAdapter adapter;
    public Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Maps a group key to a list of absolute file paths; onCreate replaces this empty map with the
     * intent extra, which can be null.
     */
    HashMap<String, ArrayList<String>> duplicateGroups = new HashMap<>();
    Context context = this;
    /**
     * Shared by reference with DocsAdapter, so adapter.removeItem changes these same Section item
     * lists.
     */
    List<Section> groups = new ArrayList<>();
    /**
     * Recomputed by updateDeleteButton and handed to FileDetailsHolder.position when returning to
     * StartActivity.
     */
    int selectedCount;
    Button showButton, deleteButton;
    List<MediaItem> currentFiles, groupItems;
    AlertDialog optionsDialog;
    Uri selectedUri;
    AlertDialog.Builder sdCardDialogBuilder;
    File tempFile;
    /**
     * Holds kilobytes first and is then divided by 1024 in place when the value exceeds 999, so
     * after that step it holds megabytes.
     */
    float sizeKb;
    String treePath, sizeText;
    ArrayList<String> sdCardPaths;
    /**
     * selectedPaths, selectedNames and selectedFiles are appended together for each selected item,
     * so index i refers to the same file in each; deleteSelected relies on this pairing.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<String> selectedNames = new ArrayList<>();
    private int groupCounter = 0;
    /**
     * Static, so once getStorageVolumes sets it true it stays true for later instances of this
     * activity in the same process.
     */
    static Boolean sdCardFound = false;float selectedSizeMb = 0;
    ArrayList<File> selectedFiles = new ArrayList<>();        d.c.a.a.a.c_2 billingProcessor;
    File currentFile;
    LinearLayout mainLayout;
    ConstraintLayout hiddenToolbar;
    /**
     * Setup order matters: groups must be built before the adapter is created, and
     * updateDeleteButton runs only after adapter and deleteButton exist, because it calls both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_docs);
        instance = this;
        // Resets the shared checked state each time this screen is created.
        FileDetailsHolder.checkedState = false;
        billingProcessor = new d.c.a.a.a.c_2(this, "YOUR_BASE64_LICENSE_KEY",
                this);
        billingProcessor.n();
        Intent intent = getIntent();
        // If the extra is missing, duplicateGroups is null; buildDuplicateGroups then throws on
        // keySet, the exception is swallowed, groups stays empty, and the "no duplicates" views
        // are shown below.
        duplicateGroups = (HashMap<String, ArrayList<String>>) intent.getSerializableExtra("hashMap");
        showButton = findViewById(R.id.show_btn);
        mainLayout = findViewById(R.id.mainlayout);
        hiddenToolbar = findViewById(R.id.hidden_toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        deleteButton = findViewById(R.id.deletebtn);
        toolbar = findViewById(R.id.toolbar2);
        toolbar.inflateMenu(R.menu.menu);
        toolbar.setNavigationIcon(R.drawable.back_icon_2);
        removeAdsItem = toolbar.getMenu().findItem(R.id.option5);
        removeAdsItem.setEnabled(false);
        String stored = Splash.purchasedProduct;
        if (stored != null) {
            if (stored.equals("item3")) {
                upgradeItem.setEnabled(false);
            }
        }


        // With includePrimary false, this returns only secondary volume roots, or null. As a side
        // effect it sets sdCardFound and FileDetailsHolder.shareTitle, which decides the delete
        // branch below.
        sdCardPaths = (ArrayList<String>) getStorageVolumes(this, false);
        // Must run before the adapter is created so the adapter starts with the populated groups
        // list.
        buildDuplicateGroups();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowDocsActivity.this, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder confirmDeleteDialog = new AlertDialog.Builder(ShowDocsActivity.this);
                confirmDeleteDialog.setTitle(R.string.Confirm);
                confirmDeleteDialog.setMessage(R.string.Sure);
                confirmDeleteDialog.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Direct file deletion is used when no secondary volume was found, or on
                        // KitKat and below; otherwise deletion goes through a user-granted
                        // document tree.
                        if (!sdCardFound || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            adapter.setGroups(groups);
                            for (int i = 0; i < groups.size(); i++) {
                                currentFiles = groups.get(i).items;
                                // Walks each group backwards so that adapter.removeItem(i, j) only
                                // shifts items that have already been visited. Example: removing
                                // index 2 from a group of 4 moves old index 3 to 2, but index 3
                                // was already handled.
                                for (int j = currentFiles.size() - 1; j >= 0; j--) {
                                    MediaItem item = currentFiles.get(j);
                                    if (item.selected) {
                                        adapter.removeItem(i, j);
                                        selectedPaths.add(item.getPath());
                                        selectedNames.add(item.getTitle());
                                        currentFile = new File(item.getPath());
                                        selectedFiles.add(currentFile);
                                    }
                                }
                            }
                            adapter.setGroups(groups);
                            // Runs synchronously on the UI thread here, unlike the SD-card branch,
                            // which defers deletion to DeleteTask.
                            deleteSelected();
                            Intent i = new Intent(ShowDocsActivity.this, StartActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Tells StartActivity that a deletion finished and passes the count
                            // last computed by updateDeleteButton.
                            FileDetailsHolder.sharedFlag = true;
                            FileDetailsHolder.position = selectedCount;
                            startActivity(i);

                        } else {

                            // SD card files need tree access: three instruction steps, then the folder picker
                            final AlertDialog.Builder stepThreeDialog = new AlertDialog.Builder(ShowDocsActivity.this);
                            // The step-three builder is created first so the step-two Next handler
                            // can show it; the dialogs are shown in the order one, two, three.
                            View newView3 = getLayoutInflater().inflate(R.layout.alert3, null);
                            stepThreeDialog.setTitle(R.string.SDCard);
                            stepThreeDialog.setMessage(R.string.step3);
                            stepThreeDialog.setView(newView3);
                            stepThreeDialog.setIcon(R.drawable.dupiconz);
                            stepThreeDialog.setPositiveButton(R.string.Next, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Selected items are gathered only when the user presses Next
                                    // on the last step. Backing out earlier leaves the selection
                                    // and the files untouched.
                                    adapter.setGroups(groups);
                                    for (int i = 0; i < groups.size(); i++) {
                                        currentFiles = groups.get(i).items;
                                        for (int j = currentFiles.size() - 1; j >= 0; j--) {
                                            MediaItem item = currentFiles.get(j);
                                            if (item.selected) {
                                                adapter.removeItem(i, j);
                                                selectedPaths.add(item.getPath());
                                                selectedNames.add(item.getTitle());
                                                currentFile = new File(item.getPath());
                                                selectedFiles.add(currentFile);
                                            }
                                        }
                                    }
                                    adapter.setGroups(groups);
                                    // Request code 77 is the value onActivityResult checks before
                                    // building documentFile from the returned tree URI.
                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    intent.putExtra("android.content.extra.FANCY", true);
                                    intent.putExtra("android.content.extra.SHOW_FILESIZE", true);
                                    startActivityForResult(intent, 77);

                                }
                            });


                            View newView2 = getLayoutInflater().inflate(R.layout.alert2, null);
                            // Kept in a field so the step-one Next handler can build and show it.
                            sdCardDialogBuilder = new AlertDialog.Builder(ShowDocsActivity.this);
                            sdCardDialogBuilder.setTitle(R.string.SDCard);
                            sdCardDialogBuilder.setMessage(R.string.step2);
                            sdCardDialogBuilder.setView(newView2);
                            sdCardDialogBuilder.setIcon(R.drawable.dupiconz);
                            sdCardDialogBuilder.setPositiveButton(R.string.Next, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    stepThreeDialog.create().show();

                                }
                            });

                            AlertDialog.Builder SDCardDialog = new AlertDialog.Builder(ShowDocsActivity.this);
                            View viewSDCard = getLayoutInflater().inflate(R.layout.alertdialog_instructions, null);
                            SDCardDialog.setTitle(R.string.SDCard);
                            SDCardDialog.setMessage(R.string.step1);
                            SDCardDialog.setView(viewSDCard);
                            SDCardDialog.setIcon(R.drawable.dupiconz);
                            SDCardDialog.setPositiveButton(R.string.Next, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    sdCardDialogBuilder.create().show();

                                }
                            });
                            // Only step one is shown here; each Next button opens the following
                            // step.
                            SDCardDialog.create().show();
                        }
                    }
                });
                confirmDeleteDialog.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                confirmDeleteDialog.create().show();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DocsAdapter(this, groups);
        recyclerView.setAdapter(adapter);
        updateDeleteButton();
        // With no groups, the delete button is hidden, the empty-state views are shown, and
        // sharedFlag is still set for StartActivity.
        if (groups.size() <= 0) {
            deleteButton.setVisibility(View.GONE);
            FileDetailsHolder.sharedFlag = true;
            TextView noDupText = findViewById(R.id.no_dup_found_txt);
            noDupText.setVisibility(View.VISIBLE);
            LinearLayout dupNotFound = findViewById(R.id.dup_not_found_layout);
            dupNotFound.setVisibility(View.VISIBLE);
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.option2) {
                    // Opens the store listing for this app's own package with an ACTION_VIEW
                    // intent.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                } else if (item.getItemId() == R.id.option5) {
                    AlertDialog.Builder optionsDialogBuilder = new AlertDialog.Builder(ShowDocsActivity.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.adremover_layout, null);
                    optionsDialogBuilder.setTitle("Duplicate File Remover");
                    optionsDialogBuilder.setView(dialogView);
                    optionsDialogBuilder.setIcon(R.drawable.dupiconf);

                    // All three buttons run the same steps and differ only in the "notify" value
                    // they store: cancel the current alarm, save the choice, schedule again, and
                    // close the dialog.
                    Button notifyButton1 = dialogView.findViewById(R.id.notify_btn1);
                    Button notifyButton2 = dialogView.findViewById(R.id.notify_btn2);
                    Button notifyButton3 = dialogView.findViewById(R.id.notify_btn3);

                    notifyButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Cancelling first means that the alarm set afterwards by
                            // scheduleAlarm is the only one registered for the shared
                            // request-code-0 PendingIntent.
                            cancelAlarm();
                            StartActivity.prefsEditor = getSharedPreferences(StartActivity.notifyPrefsName, MODE_PRIVATE).edit();
                            StartActivity.prefsEditor.putString("notify", "notify1");
                            StartActivity.prefsEditor.apply();
                            StartActivity.notifyChoice = getSharedPreferences("FirstBuy", MODE_PRIVATE).getString("notify", null);
                            scheduleAlarm();
                            optionsDialog.dismiss();

                        }
                    });

                    notifyButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelAlarm();
                            StartActivity.prefsEditor = getSharedPreferences(StartActivity.notifyPrefsName, MODE_PRIVATE).edit();
                            StartActivity.prefsEditor.putString("notify", "notify2");
                            StartActivity.prefsEditor.apply();
                            StartActivity.notifyChoice = getSharedPreferences("FirstBuy", MODE_PRIVATE).getString("notify", null);
                            scheduleAlarm();
                            optionsDialog.dismiss();

                        }
                    });
                    notifyButton3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            cancelAlarm();
                            StartActivity.prefsEditor = getSharedPreferences(StartActivity.notifyPrefsName, MODE_PRIVATE).edit();
                            StartActivity.prefsEditor.putString("notify", "notify3");
                            StartActivity.prefsEditor.apply();
                            StartActivity.notifyChoice = getSharedPreferences("FirstBuy", MODE_PRIVATE).getString("notify", null);
                            scheduleAlarm();
                            optionsDialog.dismiss();

                        }
                    });

                    // Stored in a field so the button handlers created above can dismiss it.
                    optionsDialog = optionsDialogBuilder.create();
                    optionsDialog.show();
                }

                // Returns false for every item, option2 and option5 included.
                return false;
            }

        });


    }

    /**
     * Iteration order of a HashMap is unspecified, so group numbering does not follow any order of
     * the keys. Keys with one path or fewer produce no Section and do not advance groupCounter.
     * Any exception ends the loop, leaving the groups built so far.
     */
    void buildDuplicateGroups() {
        try {
            for (String key : duplicateGroups.keySet()) {
                groupItems = new ArrayList<>();
                ArrayList<String> paths = duplicateGroups.get(key);
                Boolean first = true;
                if (paths.size() > 1) {
                    // The first file of a group is kept unselected, the rest are preselected
                    for (String item : paths) {
                        if (first) {
                            tempFile = new File(item);
                            String newString = item.substring(item.lastIndexOf("/") + 1);
                            // Example: 2048 bytes gives 2.0, formatted as "2 KB"; 1,536,000 bytes
                            // gives 1500 KB, which is over 999, so it becomes 1.4648 and prints as
                            // "1.46 MB".
                            sizeKb = (float) tempFile.length() / 1024;
                            sizeText = new DecimalFormat("##.##").format(sizeKb) + " KB";
                            if (sizeKb > 999) {
                                sizeKb = sizeKb / 1024;
                                sizeText = new DecimalFormat("##.##").format(sizeKb) + " MB";
                            }

                            // Every item uses the same document icon. The cast assumes the
                            // drawable resource decodes to a BitmapDrawable.
                            Bitmap imageBitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.docxicon, null)).getBitmap();
                            groupItems.add(new MediaItem(item, newString, imageBitmap, false, sizeText));
                            first = false;
                        } else {
                            tempFile = new File(item);
                            String newString = item.substring(item.lastIndexOf("/") + 1);
                            sizeKb = (float) tempFile.length() / 1024;
                            sizeText = new DecimalFormat("##.##").format(sizeKb) + " KB";
                            if (sizeKb > 999) {
                                sizeKb = sizeKb / 1024;
                                sizeText = new DecimalFormat("##.##").format(sizeKb) + " MB";
                            }
                            Bitmap imageBitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.docxicon, null)).getBitmap();
                            groupItems.add(new MediaItem(item, newString, imageBitmap, true, sizeText));
                        }

                    }


                    // The title uses the zero-based counter and the third argument the one-based
                    // value. Example: the first added group is titled "Group 0" with 1.
                    groups.add(new Section(groupItems, "Group " + groupCounter, groupCounter + 1));
                    groupCounter++;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Tints the first menu item's icon. mutate() gives this drawable its own state, so the color
     * filter does not reach other users of the same resource drawable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        Drawable drawable = menu.getItem(0).getIcon();
        drawable.mutate();
        drawable.setColorFilter(getResources().getColor(R.color.whiteprogressback), PorterDuff.Mode.SRC_IN);
        return true;
    }

    /**
     * The up button returns to StartActivity with CLEAR_TOP, like the toolbar navigation icon and
     * the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to click on the "up" button in the app bar
            case android.R.id.home:
                Intent starActivityIntent = new Intent(this, StartActivity.class);
                starActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                starActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(starActivityIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs deleteFromTree and then deleteSelected off the UI thread behind a non-cancelable
     * spinner dialog, and returns to StartActivity from onPostExecute. It reads documentFile and
     * the selection lists through activity, so onActivityResult must set documentFile before
     * executing it.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {

        private AlertDialog progressDialog;
        Context context = ShowDocsActivity.this;
        final ShowDocsActivity activity;

        DeleteTask(Context context) {
            activity = ShowDocsActivity.this;
            // SpotsDialog is built once here with the Customloader theme and is shown in
            // onPreExecute.
            dmax.dialog.SpotsDialog.Builder builder = new dmax.dialog.SpotsDialog.Builder();
            builder.setContext(ShowDocsActivity.this);
            builder.setTheme(R.style.Customloader);
            progressDialog = builder.build();
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // When a debugger is attached, the background thread pauses until the debugger is
            // ready.
            if (Debug.isDebuggerConnected())
                Debug.waitForDebugger();
            try {
                // Order matters: the tree deletion runs first. deleteSelected then visits every
                // selected path again; for a file already gone, FileUtils.forceDelete throws
                // FileNotFoundException, an IOException, so that path falls through to
                // scanAndDelete.
                activity.deleteFromTree(activity.documentFile);
                activity.deleteSelected();
            } catch (Exception e) {
                // A toast needs the main thread's looper, so it is shown from there.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity.context, "Action Cancelled", Toast.LENGTH_LONG).show();
                    }
                });
                Intent intent = new Intent(activity, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {


                // Checked first so a dialog that is no longer showing is not dismissed again.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent(activity, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FileDetailsHolder.sharedFlag = true;
                // selectedCount is the value from the last updateDeleteButton call; it is not
                // recounted after deletion.
                FileDetailsHolder.position = activity.selectedCount;

                activity.startActivity(intent);
            } catch (Exception e) {
            }


        }
    }


    /**
     * On RESULT_OK, a request code of 77 turns the returned tree URI into documentFile, and
     * DeleteTask starts for any OK result. On RESULT_CANCELED, the user gets a toast and is sent
     * back to StartActivity without deleting anything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        if (resultCode == RESULT_OK) {

            selectedUri = resultData.getData();
            if (requestCode == 77) {
                documentFile = DocumentFile.fromTreeUri(this, selectedUri);

            }

            new DeleteTask(context).execute();

        }
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "Action Cancelled!!", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

    }

    /**
     * For each selected path it tries a direct delete; on success it removes the matching
     * MediaStore row by path. On IOException it asks the media scanner to rescan that path and
     * delete the returned row. It uses the same index for selectedPaths and selectedFiles, so both
     * lists must have the same length and order.
     */
    private void deleteSelected() {

        if (selectedPaths.size() > 0) {
            try {
                for (int i = 0; i < selectedPaths.size(); i++) {
                    try {
                        FileUtils.forceDelete(FileUtils.getFile(selectedPaths.get(i)));
                        // Resets the adapter's data on every iteration, before the MediaStore
                        // cleanup for that file.
                        adapter.setGroups(groups);
                        deleteFromMediaStore(getContentResolver(), selectedFiles.get(i));
                    } catch (IOException e) {
                        scanAndDelete(selectedFiles.get(i).getPath(), true);
                    }

                }

            } catch (Exception e) {
            }
        }
    }

    // Deletes the selected paths that lie inside the granted tree; the others go to keptPaths
    private void deleteFromTree(DocumentFile selectedFiles) {

        treeUri = selectedFiles.getUri();
        selectedFiles.getUri().getPath();
        // Converts the tree URI into a filesystem path prefix so it can be compared with the
        // absolute paths in selectedPaths.
        treePath = StoragePaths.toStoragePath(ShowDocsActivity.this, treeUri);
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (selectedPaths.get(i).startsWith(treePath)) {

                try {
                    String mStr = selectedPaths.get(i);
                    // Pattern.quote makes characters in the prefix such as '.' match literally.
                    // Example: tree path "/storage/ABCD" and file "/storage/ABCD/Docs/a.pdf" leave
                    // "/Docs/a.pdf", which Uri.encode turns into "%2FDocs%2Fa.pdf" before it is
                    // appended to the tree URI string.
                    mStr = mStr.replaceFirst(Pattern.quote(treePath), "");
                    String final_path = Uri.encode(mStr);

                    Uri fileUri = Uri.parse(treeUri.toString() + final_path);

                    // DocumentsContract.deleteDocument exists only from KitKat on; a failure for
                    // one file is swallowed and the loop continues.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        DocumentsContract.deleteDocument(getContentResolver(), fileUri);
                    }

                } catch (Exception e) {

                }
            } else {
                keptPaths.add(selectedPaths.get(i));
            }
        }

    }

    /**
     * Recounts the selection from all groups and sums the file sizes read from disk, in megabytes;
     * a missing file counts as 0 bytes. Example: 1,048,576 and 524,288 bytes give 1.0 + 0.5 = 1.5,
     * formatted as "1.50" and parsed back to 1.5, so the label reads "( 2 Files, 1.5 MB Size )"
     * with localized words.
     */
    public void updateDeleteButton() {
        adapter.setGroups(groups);
        selectedSizeMb = 0;

        selectedCount = 0;
        adapter.notifyDataSetChanged();

        // Overwrites the currentFiles field with a flattened copy of all items; the delete
        // handlers also reassign this field.
        currentFiles = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            currentFiles.addAll(groups.get(i).items);
        }

        for (MediaItem item : currentFiles) {
            if (item.isSelected()) {
                selectedCount++;
                File file = new File(item.getPath());
                float length = (float) (file.length() / 1024f) / 1024f;
                selectedSizeMb = (selectedSizeMb + length);
            }
        }
        // Locale.US ensures the formatted number uses '.', which Float.parseFloat needs; another
        // locale's ',' would make the parse fail.
        selectedSizeMb = Float.parseFloat(String.format(Locale.US, "%.2f", selectedSizeMb));

        String DeleteNow = getResources().getString(R.string.DeleteNow);
        String Files = getResources().getString(R.string.Files);
        String Size = getResources().getString(R.string.Size);

        deleteButton.setText(DeleteNow + "\n" + "( " + selectedCount + " " + Files + ", " + selectedSizeMb + " " + "MB " + Size + " )");

    }

    /**
     * Uses the app's external cache directories, one per storage volume with index 0 the primary,
     * and returns each mounted volume's root. Returns null when there are no directories, when the
     * only one is null, unmounted, or emulated and excluded, or when nothing was added. Example:
     * includePrimary false with two mounted directories gives only the root of the second one, and
     * sdCardFound becomes true.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static List<String> getStorageVolumes(Context context, boolean includePrimary) {
        final File[] files = ContextCompat.getExternalCacheDirs(context);
        if (files == null || files.length == 0) {
            return null;
        } else if (files.length == 1) {
            if (files[0] == null) {
                return null;
            }
            String state = EnvironmentCompat.getStorageState(files[0]);
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            if (!"mounted".equals(state)) {
                return null;
            }
            if (!includePrimary && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Environment.isExternalStorageEmulated()) {
                return null;
            }
        }
        List<String> list = new ArrayList<>();
        // With a single directory that passed the checks above, its root is added even when
        // includePrimary is false.
        if (includePrimary || files.length == 1) {
            list.add(getStorageRoot(files[0]));
        }
        for (int i = 1; i < files.length; ++i) {
            final File file = files[i];
            if (file == null) {
                continue;
            }
            String state = EnvironmentCompat.getStorageState(file);
            if ("mounted".equals(state)) {
                String path = getStorageRoot(files[i]);
                list.add(path);
                // When several secondary volumes are mounted, shareTitle ends up holding the last
                // one's root.
                FileDetailsHolder.shareTitle = path;
                sdCardFound = true;
            }
        }
        return list.isEmpty() ? null : list;
    }

    // Walks up while the total space stays the same, giving the mount point of the volume
    private static String getStorageRoot(File path) {
        // A null directory gives a null root. Example: a cache directory inside
        // "/storage/ABCD/Android/..." climbs until the parent reports a different total space,
        // returning "/storage/ABCD".
        if (path == null)
            return null;
        long totalSpace = path.getTotalSpace();
        while (true) {
            final File parent = path.getParentFile();
            if (parent == null || parent.getTotalSpace() != totalSpace) {
                return path.getAbsolutePath();
            }
            path = parent;
        }
    }

    /**
     * Deletes the MediaStore rows whose DATA column equals the file's canonical path. If none
     * match and the absolute path differs, for example through a symbolic link, it retries with
     * the absolute path. Returns the number of rows deleted, which deleteSelected ignores.
     */
    private static int deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri,
                MediaStore.MediaColumns.DATA + "=?", new String[]{canonicalPath}
        );
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                result = contentResolver.delete(uri,
                        MediaStore.MediaColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
        return result;
    }

    /**
     * The scan completes asynchronously, so the row deletion happens in the callback after this
     * method returns. The uri is null when the scanner could not resolve the path, and then
     * nothing is deleted.
     */
    private void scanAndDelete(String path, boolean deleteFile) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (deleteFile) {
                                if (uri != null) {
                                    getContentResolver().delete(uri, null, null);
                                }
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so the back key always opens StartActivity with CLEAR_TOP instead of
     * simply finishing this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void scheduleAlarm() {

        // Fires daily at 11:15 AM, starting tomorrow if that time has already passed today
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 and the AlarmReceiver target must match cancelAlarm's PendingIntent, or
        // cancel would not find this alarm.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm_manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmTime = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        alarmTime.set(Calendar.HOUR_OF_DAY, 11);
        alarmTime.set(Calendar.MINUTE, 15);
        alarmTime.add(Calendar.SECOND, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Example: at 14:00 the 11:15 target today has passed, so the first trigger moves to
            // tomorrow. Below KitKat, no alarm is set at all.
            if (calendar.after(alarmTime))
                alarmTime.add(Calendar.DATE, 1);    // add 1 to the current day
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
            alarm_manager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Rebuilds an equivalent PendingIntent (same receiver, request code 0) so AlarmManager cancels
     * whatever scheduleAlarm registered.
     */
    public void cancelAlarm() {

        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarm.cancel(pendingIntent);
    }

    /**
     * All three callbacks of the interface implemented by this class have empty bodies.
     */
    @Override
    public void j() {

    }

    @Override
    public void i(int i, Throwable throwable) {

    }

    @Override
    public void e() {

    }
}
