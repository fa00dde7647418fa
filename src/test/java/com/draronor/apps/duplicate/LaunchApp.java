/*
 * Follows the app from its launcher entry to the first screen that starts nothing further. Each
 * screen is built through its lifecycle, the main looper is run so that any start it posts is
 * recorded, and the intent it started becomes the next screen. The final screen's view tree is
 * then printed as its visible texts and drawn into a PNG bitmap.
 */
package com.draronor.apps.duplicate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would (not part of the test run): resolves the manifest's LAUNCHER
 * activity, follows the screens it opens, prints the texts of the screen it reaches and writes
 * that screen to target/launch.png. Run it with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The launch intent names the LAUNCHER activity; resolving it and setting the class name
        // explicitly gives a component the loop can load by name.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = launcher.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        Intent next = launcher.setClassName(info.packageName, info.name);
        Activity screen = null;
        while (next != null) {
            System.out.println("screen: " + next.getComponent().getShortClassName());
            // The intent is handed to the controller so each screen sees the extras and data the
            // previous screen sent.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Idling runs tasks the screen posted to the main looper, so starts made from a
            // handler are recorded before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // No started intent ends the loop, leaving screen as the last one built.
            next = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // Native graphics mode makes the decor view draw real pixels into a bitmap of its laid-out
        // size; the quality argument is ignored for lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped with its whole subtree, so texts inside a hidden
        // parent are not printed even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
