/*
 * Reuses the image screen's grouping and deletion, swapping in AudiosAdapter for the rows and a
 * play-icon bitmap stored in every row.
 */
package com.draronor.apps.duplicate;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Lists the duplicate audio files that Main3Activity found, each row with the play icon.
 */
public class ShowAudiosActivity extends ShowImagesActivity {

    @Override
    d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder> createAdapter() {
        return new AudiosAdapter(this, groups);
    }

    @Override
    Bitmap rowIcon() {
        // Decoded again for each row built; the cast needs playicon to be a bitmap drawable.
        return ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.playicon, null)).getBitmap();
    }

    /**
     * Public entry that reruns the inherited recount of the selection and the button label.
     */
    public void updateDeleteCount() {
        updateDeleteButton();
    }
}
