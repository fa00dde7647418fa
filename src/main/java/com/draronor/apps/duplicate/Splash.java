/*
 * Launcher step that opens TutorialSlider and finishes at once.
 */
package com.draronor.apps.duplicate;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: opens the intro. purchasedProduct names the product the user bought, and stays
 * null while nothing is bought.
 */
public class Splash extends AppCompatActivity {
    /**
     * Static, so it is shared by the whole process and starts again as null when the process
     * restarts.
     */
    public static String purchasedProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, TutorialSlider.class));
        // Finishing removes this screen, so Back from the intro does not return here.
        finish();
    }
}
