/*
 * Drives the app's home screen, which shows how much storage is free and offers the duplicate-scan
 * categories. onCreate does the work in order: it creates the billing helper, schedules a daily
 * AlarmManager broadcast to AlarmReceiver, builds the exit dialog, and sizes the layout from the
 * display metrics. It then picks the storage gauge or a thumbs-up view from FileDetailsHolder's
 * static flag and count, and wires the toolbar and category tiles. State is shared through
 * statics: Splash.purchasedProduct, FileDetailsHolder.sharedFlag and position, and the public
 * static selectedCategory and notification preference fields.
 */
package com.draronor.apps.duplicate;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.File;
import java.util.Calendar;

/**
 * Implements the billing helper's callback interface, so the helper passed this activity in
 * onCreate calls e, i and j back on it.
 */
public class StartActivity extends AppCompatActivity implements d.c.a.a.a.c_2.c_3 {
    LinearLayout adLayout;
    Toolbar toolbar;
    MenuItem removeAdsMenuItem;
    LinearLayout lowerLayout;
    LinearLayout gbTextLayout;
    ImageView iconView;
    ImageView thumbsUpView;
    LinearLayout imagesLayout;
    LinearLayout videosLayout;
    LinearLayout audioLayout;
    LinearLayout docsLayout;
    LinearLayout otherLayout;
    LinearLayout contactsLayout;
    LinearLayout bottomLayout;
    /**
     * Only compared with zero; 11 is just the non-zero value meaning the gauge should be shown,
     * and it is restored after the thumbs-up case runs.
     */
    long delayCounter = 11;
    /**
     * Both byte counts are written as side effects of getTotalSpaceText and getFreeSpaceText, so
     * those two must run before any percentage is computed from them.
     */
    long totalBytes = 0;
    long freeBytes = 0;
    /**
     * Stays at 0.0 until a division succeeds, and keeps its last value if a later division throws.
     */
    double usedPercent;
    String totalSizeText = "";
    String freeSizeText = "";
    TextView gbTextView;
    ArcProgress arcProgress;
    AlertDialog removeAdsDialog;
    /**
     * Captured at construction and used only to build the exit dialog in onCreate.
     */
    Context context = this;
    double screenDiagonalInches;
    public d.f.a.a.b_2.b_3 exitDialog;
    /**
     * Replaced with a fresh Calendar on every scheduleDailyAlarm call, so it holds the last
     * scheduled trigger time.
     */
    Calendar alarmTime = Calendar.getInstance();
    MenuItem secondMenuItem;
    /**
     * Static, so the editor from the last notification-button tap stays reachable from any
     * instance.
     */
    public static SharedPreferences.Editor prefsEditor;
    public static String notifyPrefsName = "Notify";
    public static String notifyChoice;

    d.c.a.a.a.c_2 billingHelper;

    /**
     * Set by each category tile just before it starts its screen: images 1, audio 2, videos 3,
     * docs 4, other 5, contacts 6.
     */
    public static Integer selectedCategory;

    /**
     * True only for MEDIA_MOUNTED; a read-only mount returns false, so the space methods report
     * "error" in that state.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    // Daily reminder at 11:15 AM
    public void scheduleDailyAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with the same explicit Intent makes this PendingIntent match the one
        // built in cancelDailyAlarm, so cancelling finds it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        int alarmHour = 11;
        int alarmMinute = 15;
        alarmTime.set(Calendar.HOUR_OF_DAY, alarmHour);
        alarmTime.set(Calendar.MINUTE, alarmMinute);
        // Adding zero seconds changes nothing, so the trigger keeps the current seconds and
        // milliseconds after the hour and minute are set.
        alarmTime.add(Calendar.SECOND, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // If 11:15 has already passed today, the first trigger moves to tomorrow; for example,
            // a call at 14:00 schedules 11:15 the next day.
            if (now.after(alarmTime)) {
                alarmTime.add(Calendar.DATE, 1);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat neither call runs and no reminder is scheduled.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
            // Uses the same PendingIntent as the exact alarm, so AlarmManager replaces that exact
            // alarm with this daily repeating one.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Cancels whatever alarm is registered under the matching PendingIntent; nothing fails if none
     * is scheduled.
     */
    public void cancelDailyAlarm() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Free bytes are available blocks times block size; for example, 1,000,000 blocks of 4096
     * bytes give 4,096,000,000 bytes, formatted short for the current locale.
     */
    public String getFreeSpaceText() {
        if (isSdCardMounted()) {
            File sdDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdDir.getPath());
            long blockSizeL = 0;
            // Below API 18 the long getters are not called, both values stay 0, and freeBytes
            // becomes 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSizeL = sf.getBlockSizeLong();
            }
            long availBlocksL = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availBlocksL = sf.getAvailableBlocksLong();
            }
            freeBytes = availBlocksL * blockSizeL;
            return Formatter.formatShortFileSize(this, freeBytes);
        } else {
            // freeBytes is left untouched here, so the percentage uses whatever value it held
            // before.
            return "error";
        }
    }

    /**
     * Same block arithmetic as getFreeSpaceText but with the total block count; the result also
     * stays in totalBytes for the gauge.
     */
    public String getTotalSpaceText() {
        if (isSdCardMounted()) {
            File sdDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdDir.getPath());
            long blockSizeL = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSizeL = sf.getBlockSizeLong();
            }
            long totalBlocksL = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                totalBlocksL = sf.getBlockCountLong();
            }
            // On API levels below 18 this is 0, and the later division by it throws and is caught.
            totalBytes = totalBlocksL * blockSizeL;
            return Formatter.formatShortFileSize(this, totalBytes);
        } else {
            return "error";
        }
    }

    /**
     * Left empty; this callback has no effect on the screen.
     */
    @Override
    public void e() {

    }

    /**
     * The Throwable is ignored; only the int code is appended to the toast text, for example "Show
     * Error3" for code 3.
     */
    @Override
    public void i(int i, Throwable throwable) {
        Toast.makeText(this,"Show Error"+i,Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty, like e.
     */
    @Override
    public void j() {

    }

    /**
     * super is not called, so the default back handling never runs; the press goes to exitDialog,
     * which is null until onCreate assigns it.
     */
    @Override
    public void onBackPressed() {

        exitDialog.m();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Created before any view lookups, and released again in onDestroy.
        billingHelper = new d.c.a.a.a.c_2(StartActivity.this, "YOUR_LICENSE_KEY", StartActivity.this);
        billingHelper.n();

        adLayout = findViewById(R.id.adlayout);
        arcProgress = findViewById(R.id.arc_progress);
        lowerLayout = findViewById(R.id.lower_layout);
        gbTextLayout = findViewById(R.id.gb_text);
        iconView = findViewById(R.id.imageView2);
        imagesLayout = findViewById(R.id.scanimages_layout);
        videosLayout = findViewById(R.id.scanvideos_layout);
        audioLayout = findViewById(R.id.scanaudio_layout);
        docsLayout = findViewById(R.id.scandocs_layout);
        otherLayout = findViewById(R.id.scanother_layout);
        contactsLayout = findViewById(R.id.scancontacts_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        gbTextView = findViewById(R.id.gb_textview);
        toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu);
        removeAdsMenuItem = toolbar.getMenu().findItem(R.id.option5);

        // The option5 item is disabled in every case, although its click handler below still
        // builds the notification dialog.
        removeAdsMenuItem.setEnabled(false);
        // The reminder is scheduled when no product is recorded or when the product is "item3";
        // any other non-null product skips scheduling.
        if (Splash.purchasedProduct != null) {
            if (Splash.purchasedProduct.equals("item3")) {
                secondMenuItem.setEnabled(false);
                scheduleDailyAlarm();
            }
        } else if (Splash.purchasedProduct == null) {
            scheduleDailyAlarm();

        }

        // Given the drawable, the title and message strings, the color and the Yes and No labels;
        // it is stored in exitDialog, which onBackPressed uses.
        d.f.a.a.b_2.b_3 ExitDialogBuilder = new d.f.a.a.b_2.b_3(context);
        ExitDialogBuilder.f(R.drawable.dupicon3);
        ExitDialogBuilder.k(R.string.Closing_App);
        ExitDialogBuilder.c(R.string.Confirm_Close);
        ExitDialogBuilder.e(R.color.purpleappicon);

        ExitDialogBuilder.i(R.string.Yes);
        // The positive callback calls finishAffinity, which closes this activity and those below
        // it in the same task.
        ExitDialogBuilder.b(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finishAffinity();
            }
        });
        ExitDialogBuilder.g(R.string.No);
        exitDialog = ExitDialogBuilder;

        // Pixel sizes and the x and y dpi come from the default display, and density comes from
        // the resources; all the size branches below test both.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        float density = getResources().getDisplayMetrics().density;


        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        // Integer percentages in pixels; for a 1920 px tall screen the top section is 1056, the
        // lower one is 1920 minus 1106, which is 814, and the bottom one is 814/3*2, which is 542.
        int gbSectionHeight = 55 * screenHeight / 100;
        int lowerSectionHeight = screenHeight - (gbSectionHeight + 50);
        int bottomSectionHeight = lowerSectionHeight / 3 * 2;

        // Width and height in inches, squared; for example, 720 px at 320 dpi is 2.25 and 1280 px
        // at 320 dpi is 4.0, giving sqrt(21.0625), which is about 4.59.
        double x = Math.pow((double) screenWidth / displayMetrics.xdpi, 2);
        double y = Math.pow((double) screenHeight / displayMetrics.ydpi, 2);
        // Screen diagonal in inches, rounded to two decimals.
        screenDiagonalInches = Math.sqrt(x + y);
        screenDiagonalInches = Math.round((screenDiagonalInches * 100)) / 100.0;

        thumbsUpView = findViewById(R.id.thumbsup);

        ViewGroup.LayoutParams gbTextLayoutParams = gbTextLayout.getLayoutParams();
        ViewGroup.LayoutParams lowerLayoutParams = lowerLayout.getLayoutParams();
        ViewGroup.LayoutParams bottomLayoutLayoutParams = bottomLayout.getLayoutParams();
        // Writing the sizes into each view's existing LayoutParams and then setting them back
        // makes the views lay out again at the new height.
        gbTextLayoutParams.height = gbSectionHeight;
        lowerLayoutParams.height = lowerSectionHeight;
        bottomLayoutLayoutParams.height = bottomSectionHeight;
        // Only the last of the three assignments counts: with a bottom height of 542, this gives
        // 271 and then 813.
        bottomLayoutLayoutParams.height = bottomSectionHeight / 2;
        bottomLayoutLayoutParams.height = bottomLayoutLayoutParams.height * 3;
        gbTextLayout.setLayoutParams(gbTextLayoutParams);
        lowerLayout.setLayoutParams(lowerLayoutParams);
        bottomLayout.setLayoutParams(bottomLayoutLayoutParams);

        // delayCounter picks one of three branches below. Non-zero shows the gauge. Zero with
        // FileDetailsHolder.position 0 also shows the gauge. Zero with any other position shows the
        // thumbs-up instead.
        if (FileDetailsHolder.sharedFlag) { //set after a delete operation
            delayCounter = 0;
        }

        // show the storage gauge unless files were just removed
        if (delayCounter != 0) {

            // Reached whenever no delete was flagged, which is the usual launch path.
            arcProgress.setVisibility(View.VISIBLE);
            arcProgress.setTextColor(R.color.whiteprogressback);
            arcProgress.setFinishedStrokeColor(Color.parseColor("#FFFFFF"));
            arcProgress.setTextColor(Color.parseColor("#FFFFFF"));
            // Must come before the percentage, because these calls fill in totalBytes and
            // freeBytes.
            totalSizeText = getTotalSpaceText();
            freeSizeText = getFreeSpaceText();
            try {
                // Both operands are long, so the division is integer: 32 GB free of 64 GB gives
                // 50. A zero total throws ArithmeticException, which is caught, and the old value
                // is kept.
                usedPercent = (freeBytes * 100) / totalBytes;
            } catch (Exception e) {

            }
            int percentageDone = (int) usedPercent;

            // Only mdpi screens under 3.8 inches get a fixed 110 px gauge; this if is separate
            // from the next one, so they also pass through its else part.
            if (screenDiagonalInches < 3.8 && density == 1.0) {
                ViewGroup.LayoutParams imageParams = arcProgress.getLayoutParams();
                imageParams.height = 110;
                imageParams.width = 110;
                arcProgress.setLayoutParams(imageParams);
                arcProgress.setStrokeWidth(20f);
                arcProgress.setProgress(percentageDone);
                arcProgress.setTextColor(getResources().getColor(R.color.whiteprogressback));

            }
            // Large mdpi screens get a 136 px gauge and 20 sp labels; screens between 3.8 and 5.0
            // inches, or at other densities, keep the layout's own sizes.
            if (screenDiagonalInches > 5.0 && density == 1.0) {
                ViewGroup.LayoutParams imageParams = arcProgress.getLayoutParams();
                imageParams.height = 136;
                imageParams.width = 136;
                gbTextView.setTextSize(20f);

                final TextView imageTextView = findViewById(R.id.scanduplicateimages);
                final TextView audioTextView = findViewById(R.id.scanduplicateaudios);
                final TextView videoView = findViewById(R.id.scanduplicatevideos);
                final TextView docsView = findViewById(R.id.scanduplicatedocuments);
                final TextView OtherView = findViewById(R.id.scanduplicateotherfiles);
                imageTextView.setTextSize(20f);
                audioTextView.setTextSize(20f);
                videoView.setTextSize(20f);
                docsView.setTextSize(20f);
                OtherView.setTextSize(20f);
                arcProgress.setLayoutParams(imageParams);
                arcProgress.setStrokeWidth(20f);
                arcProgress.setProgress(percentageDone);
            } else {
                // Stroke width and progress are set in every case, so the gauge shows the
                // percentage whatever the screen size.
                arcProgress.setStrokeWidth(20f);
                arcProgress.setProgress(percentageDone);
            }
            try {
                // == compares references, so these match only the "" literal itself; an unmounted
                // card yields the text "error/ error".
                if (freeSizeText == "") {
                    gbTextView.setText("");
                } else if (totalSizeText == "") {
                    gbTextView.setText("");

                } else
                    gbTextView.setText(freeSizeText + "/ " + totalSizeText);
            } catch (Exception e) {

            }
        } else if (delayCounter == 0 && FileDetailsHolder.position == 0) {

            // Reached when a delete was flagged but FileDetailsHolder.position is 0. The gauge is drawn as
            // in the normal case. filesJustDeleted and delayCounter are left as they are here, so
            // the next onCreate takes this path again.
            arcProgress.setVisibility(View.VISIBLE);
            arcProgress.setTextColor(R.color.whiteprogressback);
            arcProgress.setFinishedStrokeColor(Color.parseColor("#FFFFFF"));
            arcProgress.setTextColor(Color.parseColor("#FFFFFF"));
            // Same computation and sizing as the branch above, repeated for the case where a
            // delete was flagged but no file count was set.
            totalSizeText = getTotalSpaceText();
            freeSizeText = getFreeSpaceText();
            try {
                usedPercent = (freeBytes * 100) / totalBytes;
            } catch (Exception e) {
            }
            int percentageDone = (int) usedPercent;

            if (screenDiagonalInches < 3.8 && density == 1.0) {
                ViewGroup.LayoutParams imageParams = arcProgress.getLayoutParams();
                imageParams.height = 110;
                imageParams.width = 110;
                arcProgress.setLayoutParams(imageParams);
                arcProgress.setStrokeWidth(20f);
                arcProgress.setProgress(percentageDone);
                arcProgress.setTextColor(getResources().getColor(R.color.whiteprogressback));
            }
            if (screenDiagonalInches > 5.0 && density == 1.0) {
                ViewGroup.LayoutParams imageParams = arcProgress.getLayoutParams();
                imageParams.height = 136;
                imageParams.width = 136;
                gbTextView.setTextSize(20f);

                final TextView imageTextView = findViewById(R.id.scanduplicateimages);
                final TextView audioTextView = findViewById(R.id.scanduplicateaudios);
                final TextView videoView = findViewById(R.id.scanduplicatevideos);
                final TextView docsView = findViewById(R.id.scanduplicatedocuments);
                final TextView OtherView = findViewById(R.id.scanduplicateotherfiles);
                imageTextView.setTextSize(20f);
                audioTextView.setTextSize(20f);
                videoView.setTextSize(20f);
                docsView.setTextSize(20f);
                OtherView.setTextSize(20f);
                arcProgress.setLayoutParams(imageParams);
                arcProgress.setStrokeWidth(20f);
                arcProgress.setProgress(percentageDone);
            } else {
                arcProgress.setStrokeWidth(20f);
                arcProgress.setProgress(percentageDone);
            }
            try {
                if (freeSizeText == "") {
                    gbTextView.setText("");
                } else if (totalSizeText == "") {
                    gbTextView.setText("");
                } else
                    gbTextView.setText(freeSizeText + "/ " + totalSizeText);

            } catch (Exception e) {
            }
        } else if (delayCounter == 0) {

            // The gauge is hidden and a thumbs-up shown in its place; the size tests below form
            // one else-if chain, so exactly one case runs.
            arcProgress.setVisibility(View.GONE);

            if (screenDiagonalInches < 3.8 && density == 1.0) {
                thumbsUpView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams imageParams = thumbsUpView.getLayoutParams();
                imageParams.height = 110;
                imageParams.width = 110;
                // The thumbs-up view's own LayoutParams object, now 110 px, is also set on the
                // hidden gauge, so both views share one object.
                arcProgress.setLayoutParams(imageParams);
                gbTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                gbTextView.setTypeface(gbTextView.getTypeface(), Typeface.BOLD);
            } else if (screenDiagonalInches < 5.0 && screenDiagonalInches > 4.0 && density == 1.0) {
                // Covers mdpi screens strictly between 4.0 and 5.0 inches; exactly 4.0 or 5.0, and
                // the range from 3.8 to 4.0, fall to the final else.
                thumbsUpView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams imageParams = thumbsUpView.getLayoutParams();
                imageParams.height = 110;
                imageParams.width = 110;
                final TextView imageTextView = findViewById(R.id.scanduplicateimages);
                final TextView audioTextView = findViewById(R.id.scanduplicateaudios);
                final TextView videoView = findViewById(R.id.scanduplicatevideos);
                final TextView docsView = findViewById(R.id.scanduplicatedocuments);
                final TextView OtherView = findViewById(R.id.scanduplicateotherfiles);
                imageTextView.setTextSize(16f);
                audioTextView.setTextSize(16f);
                videoView.setTextSize(16f);
                docsView.setTextSize(16f);
                OtherView.setTextSize(16f);
                arcProgress.setLayoutParams(imageParams);
                gbTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                gbTextView.setTypeface(gbTextView.getTypeface(), Typeface.BOLD);
            } else if (screenDiagonalInches > 5.0 && density == 1.0) {
                // The largest mdpi screens get a 160 px thumbs-up, 20 sp labels and a 22 sp bold
                // headline.
                thumbsUpView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams imageParams = thumbsUpView.getLayoutParams();
                imageParams.height = 160;
                imageParams.width = 160;
                final TextView imageTextView = findViewById(R.id.scanduplicateimages);
                final TextView audioTextView = findViewById(R.id.scanduplicateaudios);
                final TextView videoView = findViewById(R.id.scanduplicatevideos);
                final TextView docsView = findViewById(R.id.scanduplicatedocuments);
                final TextView OtherView = findViewById(R.id.scanduplicateotherfiles);
                imageTextView.setTextSize(20f);
                audioTextView.setTextSize(20f);
                videoView.setTextSize(20f);
                docsView.setTextSize(20f);
                OtherView.setTextSize(20f);
                arcProgress.setLayoutParams(imageParams);
                gbTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                gbTextView.layout(0, 12, 0, 0);
                gbTextView.setTypeface(gbTextView.getTypeface(), Typeface.BOLD);
            } else {
                // Any other diameter or density shows the thumbs-up at its layout size with a 24
                // sp bold headline.
                thumbsUpView.setVisibility(View.VISIBLE);
                gbTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                gbTextView.setTypeface(gbTextView.getTypeface(), Typeface.BOLD);
            }

            // Shows the count once and then clears it; for example, position 7 shows "7 Files
            // Removed" and later launches will not show it again.
            if (FileDetailsHolder.position > 0) { // show how many files the last delete removed
                gbTextView.setText(FileDetailsHolder.position + " Files Removed");
                FileDetailsHolder.position = 0;
            }

            // Clearing the flag and restoring the counter makes the next onCreate show the storage
            // gauge again.
            FileDetailsHolder.sharedFlag = false;
            delayCounter = 11;
        }

        // Handles clicks on the menu inflated into the toolbar in onCreate.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Opens the Play Store listing for this app's own package name.
                if (item.getItemId() == R.id.option2) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }

                // Builds a new dialog on each click and keeps it in removeAdsDialog, so the button
                // handlers can dismiss it.
                if (item.getItemId() == R.id.option5) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
                    final View diaview = getLayoutInflater().inflate(R.layout.adremover_layout, null);
                    builder.setTitle("Duplicate File Remover");
                    builder.setView(diaview);
                    builder.setIcon(R.drawable.dupiconf);

                    Button notification1 = diaview.findViewById(R.id.notify_btn1);
                    Button notification2 = diaview.findViewById(R.id.notify_btn2);
                    Button notification3 = diaview.findViewById(R.id.notify_btn3);

                    // Each of the three buttons stores its own value, notify1, notify2 or notify3,
                    // under "notify" and then reschedules the daily alarm.
                    notification1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDailyAlarm();
                            prefsEditor = getSharedPreferences(notifyPrefsName, MODE_PRIVATE).edit();
                            prefsEditor.putString("notify", "notify1");
                            prefsEditor.apply();
                            // notifyChoice is read from the "FirstBuy" preferences file, not from
                            // the "Notify" file just written, so it holds that file's stored
                            // value, or null.
                            SharedPreferences getNotifySharedPrefs = getSharedPreferences("FirstBuy", MODE_PRIVATE);
                            notifyChoice = getNotifySharedPrefs.getString("notify", null);
                            // Cancelling first and then scheduling again leaves exactly one daily
                            // 11:15 alarm under the same PendingIntent.
                            scheduleDailyAlarm();
                            removeAdsDialog.dismiss();

                        }
                    });
                    notification2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDailyAlarm();
                            prefsEditor = getSharedPreferences(notifyPrefsName, MODE_PRIVATE).edit();
                            prefsEditor.putString("notify", "notify2");
                            prefsEditor.apply();
                            SharedPreferences getNotifySharedPrefs = getSharedPreferences("FirstBuy", MODE_PRIVATE);
                            notifyChoice = getNotifySharedPrefs.getString("notify", null);
                            scheduleDailyAlarm();
                            removeAdsDialog.dismiss();

                        }
                    });
                    notification3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDailyAlarm();
                            prefsEditor = getSharedPreferences(notifyPrefsName, MODE_PRIVATE).edit();
                            prefsEditor.putString("notify", "notify3");
                            prefsEditor.apply();
                            SharedPreferences getNotifySharedPrefs = getSharedPreferences("FirstBuy", MODE_PRIVATE);
                            notifyChoice = getNotifySharedPrefs.getString("notify", null);
                            scheduleDailyAlarm();
                            removeAdsDialog.dismiss();

                        }
                    });
                    // Assigned before show, so the field is set before any button in the dialog
                    // can be tapped.
                    removeAdsDialog = builder.create();
                    removeAdsDialog.show();
                }


                // Returns false for every item, including the two it handles.
                return false;
            }
        });


        // Each tile stores its category number and then opens its own activity; videos use 3 and
        // docs use 4, even though their listeners are set in a different order.
        imagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 1;
                Intent checkingActivity = new Intent(StartActivity.this, Main2Activity.class);
                startActivity(checkingActivity);
            }
        });
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 2;
                Intent checkingActivity = new Intent(StartActivity.this, Main3Activity.class);
                startActivity(checkingActivity);
            }
        });
        docsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 4;
                Intent checkingActivity = new Intent(StartActivity.this, Main5Activity.class);
                startActivity(checkingActivity);
            }
        });
        videosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 3;
                Intent checkingActivity = new Intent(StartActivity.this, Main4Activity.class);
                startActivity(checkingActivity);
            }
        });
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 5;
                Intent checkingActivity = new Intent(StartActivity.this, Main6Activity.class);
                startActivity(checkingActivity);
            }
        });
        contactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 6;
                Intent checkingActivity = new Intent(StartActivity.this, ContactsActivity.class);
                startActivity(checkingActivity);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu resource into the options menu and tints the first item's icon
        // white.
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.getItem(0);
        Drawable drawable = item.getIcon();
        // mutate gives this menu item its own drawable state, so the color filter does not spread
        // to other users of the same icon.
        drawable.mutate();
        drawable.setColorFilter(getResources().getColor(R.color.whiteprogressback), PorterDuff.Mode.SRC_IN);
        return true;
    }


    @Override
    public void onDestroy() {
        // Released before super.onDestroy; the null check covers destruction before onCreate
        // reached the helper's creation.
        if (billingHelper != null) {
            billingHelper.s();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Adds nothing to the default stop handling.
        super.onStop();
    }

}
