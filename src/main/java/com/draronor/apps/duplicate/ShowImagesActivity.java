/*
 * Turns a map of content keys to file paths into list sections, lets the user pick copies, and
 * deletes them by path or, when a second storage volume is mounted, through a granted document
 * tree. onCreate reads the map, builds the groups, wires the toolbar and delete button, then
 * attaches the adapter and sets the button totals. Deletion first runs removeSelected to move the
 * chosen rows into selectedPaths and selectedFiles. It then runs deleteSelected directly, or,
 * after the SD card steps and the folder picker, DeleteTask, which runs deleteFromTree first.
 * Every exit leads back to StartActivity; subclasses override only createAdapter and rowIcon.
 */
package com.draronor.apps.duplicate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Lists the duplicate images that Main2Activity found, one group per content, and deletes the
 * selected copies. ShowAudiosActivity and ShowVideosActivity show their scans the same way, each
 * through its own adapter.
 */
public class ShowImagesActivity extends AppCompatActivity {
    /**
     * Set only from the folder picker's result; DeleteTask passes it to deleteFromTree.
     */
    private DocumentFile documentFile;
    d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder> adapter;
    public Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Maps each key to the paths found for it; only entries with two or more paths become
     * sections.
     */
    HashMap<String, ArrayList<String>> duplicateGroups;
    /**
     * Handed to the adapter by createAdapter, and again by every updateDeleteButton call.
     */
    List<Section> groups = new ArrayList<>();
    /**
     * Number of selected rows at the last updateDeleteButton call; after a deletion it is stored
     * as FileDetailsHolder.position for the start screen.
     */
    int selectedCount;
    /**
     * Size of the selected files in MB, rounded to two places by updateDeleteButton.
     */
    float selectedSizeMb;
    Button deleteButton;
    /**
     * Filled by removeSelected in step with selectedFiles, index for index; deleteSelected reads
     * both lists by the same index.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Numbers the sections in the order buildDuplicateGroups creates them.
     */
    private int groupCounter = 0;

    /**
     * Called once in onCreate, after buildDuplicateGroups has filled groups; the audio and video
     * screens override it.
     */
    d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder> createAdapter() {
        return new ImagesAdapter(this, groups);
    }

    /**
     * Picture stored in each row; the image rows load their own thumbnails.
     */
    Bitmap rowIcon() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_docs);
        // Cleared each time this screen is created.
        FileDetailsHolder.checkedState = false;
        // Main2Activity passes found groups through its static field and an empty map as the
        // extra; the audio and video scans always pass the extra.
        duplicateGroups = (HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("hashMap");
        if (duplicateGroups == null) {
            duplicateGroups = Main2Activity.duplicateGroups;
        }
        recyclerView = findViewById(R.id.recycler_view);
        deleteButton = findViewById(R.id.deletebtn);
        toolbar = findViewById(R.id.toolbar2);
        toolbar.inflateMenu(R.menu.menu);
        toolbar.setNavigationIcon(R.drawable.back_icon_2);
        toolbar.getMenu().findItem(R.id.option5).setEnabled(false);

        // Sets ShowDocsActivity.sdCardFound when a second volume is mounted.
        ShowDocsActivity.getStorageVolumes(this, false);
        // Runs before the adapter is created and before updateDeleteButton totals the selection,
        // so both see the finished groups.
        buildDuplicateGroups();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStartActivity();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.option2) {
                    // Opens the store listing for this app's own package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // Returning false leaves the click marked as not consumed.
                return false;
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder confirmDeleteDialog = new AlertDialog.Builder(ShowImagesActivity.this);
                confirmDeleteDialog.setTitle(R.string.Confirm);
                confirmDeleteDialog.setMessage(R.string.Sure);
                confirmDeleteDialog.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A second volume needs tree access first: three instruction steps, then
                        // the folder picker.
                        if (!ShowDocsActivity.sdCardFound || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            // removeSelected must come first because it fills selectedPaths, which
                            // deleteSelected reads. On this path the deletion runs on the main
                            // thread, with no progress dialog.
                            removeSelected();
                            deleteSelected();
                            FileDetailsHolder.sharedFlag = true;
                            // Stores the selection count from the last updateDeleteButton call
                            // before the start screen opens.
                            FileDetailsHolder.position = selectedCount;
                            openStartActivity();
                        } else {
                            showSdCardStep(0);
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

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to exist before updateDeleteButton runs, since that method calls
        // adapter.setGroups.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        updateDeleteButton();
        // When no key had two or more paths, the button is hidden and the not-found views are
        // shown instead of an empty list.
        if (groups.size() <= 0) {
            deleteButton.setVisibility(View.GONE);
            FileDetailsHolder.sharedFlag = true;
            findViewById(R.id.no_dup_found_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.dup_not_found_layout).setVisibility(View.VISIBLE);
        }
    }

    void buildDuplicateGroups() {
        // HashMap key order is unspecified, so section order and numbering can differ between runs
        // over the same files.
        for (String key : duplicateGroups.keySet()) {
            ArrayList<String> paths = duplicateGroups.get(key);
            if (paths.size() > 1) {
                // The first file of a group is kept unselected, the rest are preselected
                List<MediaItem> groupItems = new ArrayList<>();
                for (String item : paths) {
                    // File.length() gives 0 for a missing file, which shows as 0 KB.
                    float sizeKb = (float) new File(item).length() / 1024;
                    String sizeText = new DecimalFormat("##.##").format(sizeKb) + " KB";
                    // Sizes above 999 KB switch to MB. For example, 1,536,000 bytes is 1500 KB,
                    // shown as 1.46 MB, while 2,048 bytes stays 2 KB. DecimalFormat follows the
                    // default locale, so the separator may be a comma.
                    if (sizeKb > 999) {
                        sizeText = new DecimalFormat("##.##").format(sizeKb / 1024) + " MB";
                    }
                    // Keeps the text after the last slash; a path with no slash keeps the whole
                    // string, since lastIndexOf gives -1 and the substring starts at 0.
                    String name = item.substring(item.lastIndexOf("/") + 1);
                    groupItems.add(new MediaItem(item, name, rowIcon(), !groupItems.isEmpty(), sizeText));
                }
                // The title counts from 0 while the third argument counts from 1, so the first
                // section is "Group 0" with 1.
                groups.add(new Section(groupItems, "Group " + groupCounter, groupCounter + 1));
                groupCounter++;
            }
        }
    }

    /**
     * Recounts the selection from every row's isSelected, sums the on-disk sizes of those files in
     * MB, and writes both into the button label; ShowAudiosActivity exposes it as
     * updateDeleteCount.
     */
    public void updateDeleteButton() {
        adapter.setGroups(groups);
        selectedCount = 0;
        selectedSizeMb = 0;
        for (Section group : groups) {
            for (MediaItem item : group.items) {
                if (item.isSelected()) {
                    selectedCount++;
                    // Bytes are divided by 1024 twice, so two files of 1,572,864 bytes add 1.5
                    // each, 3.0 in all.
                    selectedSizeMb += new File(item.getPath()).length() / 1024f / 1024f;
                }
            }
        }
        // Rounds through text. Locale.US keeps a dot as the separator, so parseFloat accepts the
        // result in any default locale. For example, 3.14159 becomes 3.14, and 3.0 prints as 3.0.
        selectedSizeMb = Float.parseFloat(String.format(Locale.US, "%.2f", selectedSizeMb));
        deleteButton.setText(getString(R.string.DeleteNow) + "\n" + "( " + selectedCount + " " + getString(R.string.Files) + ", "
                + selectedSizeMb + " " + "MB " + getString(R.string.Size) + " )");
    }

    /**
     * Takes the selected rows out of their groups and keeps their files for deletion. Each group
     * is walked from the end so removing a row leaves the indices still to visit in place.
     */
    private void removeSelected() {
        for (int i = 0; i < groups.size(); i++) {
            List<MediaItem> files = groups.get(i).items;
            for (int j = files.size() - 1; j >= 0; j--) {
                MediaItem item = files.get(j);
                if (item.selected) {
                    adapter.removeItem(i, j);
                    selectedPaths.add(item.getPath());
                    selectedFiles.add(new File(item.getPath()));
                }
            }
        }
    }

    /**
     * Shows instruction step 0, 1 or 2. The step indexes both arrays, so they must keep the same
     * length. Next opens the following step. After the last step, the selected rows are removed
     * and the folder picker is launched with request code 77, the code onActivityResult matches.
     */
    private void showSdCardStep(final int step) {
        int[] layouts = {R.layout.alertdialog_instructions, R.layout.alert2, R.layout.alert3};
        int[] messages = {R.string.step1, R.string.step2, R.string.step3};
        AlertDialog.Builder stepDialog = new AlertDialog.Builder(this);
        stepDialog.setTitle(R.string.SDCard);
        stepDialog.setMessage(messages[step]);
        stepDialog.setView(getLayoutInflater().inflate(layouts[step], null));
        stepDialog.setIcon(R.drawable.dupiconz);
        stepDialog.setPositiveButton(R.string.Next, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // layouts.length - 1 is 2, so steps 0 and 1 open the next dialog and step 2 falls
                // through to the picker.
                if (step < layouts.length - 1) {
                    showSdCardStep(step + 1);
                    return;
                }
                // The rows are moved into selectedPaths before the picker opens; the deletion
                // itself waits for the picker's result.
                removeSelected();
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                intent.putExtra("android.content.extra.FANCY", true);
                intent.putExtra("android.content.extra.SHOW_FILESIZE", true);
                startActivityForResult(intent, 77);
            }
        });
        stepDialog.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Any OK result starts DeleteTask; only request 77 sets documentFile from the picked tree
        // first.
        if (resultCode == RESULT_OK) {
            if (requestCode == 77) {
                documentFile = DocumentFile.fromTreeUri(this, resultData.getData());
            }
            new DeleteTask().execute();
        }
        // A cancelled picker shows a toast and goes home without deleting any file.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "Action Cancelled!!", Toast.LENGTH_LONG).show();
            openStartActivity();
        }
    }

    /**
     * Runs the tree and path deletions off the main thread behind a spinner dialog. In
     * onPostExecute, on the main thread, it records the result in FileDetailsHolder and returns
     * home.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        private final AlertDialog progressDialog;

        DeleteTask() {
            dmax.dialog.SpotsDialog.Builder builder = new dmax.dialog.SpotsDialog.Builder();
            builder.setContext(ShowImagesActivity.this);
            builder.setTheme(R.style.Customloader);
            progressDialog = builder.build();
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the dialog stays up until the deletions finish.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The tree deletes what lies on the granted volume; deleteSelected then goes over
            // every selected path.
            deleteFromTree(documentFile);
            deleteSelected();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed only if it is still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            FileDetailsHolder.sharedFlag = true;
            FileDetailsHolder.position = selectedCount;
            openStartActivity();
        }
    }

    /**
     * Goes over selectedPaths and selectedFiles by the same index. Each path is force-deleted and
     * its media store row removed through FileDetailsActivity.deleteMediaStoreEntry.
     * FileUtils.forceDelete throws an IOException when the file is missing or can't be removed,
     * which sends that path to the scanner branch instead. After deleteFromTree, files it already
     * deleted take that branch.
     */
    private void deleteSelected() {
        for (int i = 0; i < selectedPaths.size(); i++) {
            try {
                FileUtils.forceDelete(FileUtils.getFile(selectedPaths.get(i)));
                FileDetailsActivity.deleteMediaStoreEntry(getContentResolver(), selectedFiles.get(i));
            } catch (IOException e) {
                // Already gone, or not deletable by path: the media scanner's row is removed.
                MediaScannerConnection.scanFile(this, new String[]{selectedPaths.get(i)}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                if (uri != null) {
                                    getContentResolver().delete(uri, null, null);
                                }
                            }
                        });
            }
        }
    }

    // Deletes the selected paths that lie inside the granted tree
    private void deleteFromTree(DocumentFile tree) {
        // StoragePaths.toStoragePath maps the tree Uri to a file-system path, used as the prefix
        // that picks which selected paths lie inside the tree.
        Uri treeUri = tree.getUri();
        String treePath = StoragePaths.toStoragePath(this, treeUri);
        for (String path : selectedPaths) {
            if (path.startsWith(treePath)) {
                try {
                    // Pattern.quote makes replaceFirst match the prefix literally, so dots or
                    // brackets in it aren't read as regex. With tree path /storage/sd and path
                    // /storage/sd/DCIM/a.jpg, the rest is /DCIM/a.jpg. Uri.encode turns it into
                    // %2FDCIM%2Fa.jpg before it is appended to the tree Uri text.
                    String documentPath = Uri.encode(path.replaceFirst(Pattern.quote(treePath), ""));
                    // A path that fails here is skipped; deleteSelected runs over the same path
                    // afterwards.
                    DocumentsContract.deleteDocument(getContentResolver(), Uri.parse(treeUri.toString() + documentPath));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * With CLEAR_TOP, the activities above an existing StartActivity in the task, this one
     * included, are finished.
     */
    void openStartActivity() {
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back always leads to StartActivity rather than to the previous
        // screen.
        openStartActivity();
    }
}
