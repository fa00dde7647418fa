/*
 * Shows the video scan's groups with the image screen's behaviour, using VideosAdapter for the
 * rows.
 */
package com.draronor.apps.duplicate;

/**
 * Lists the duplicate videos that Main4Activity found.
 */
public class ShowVideosActivity extends ShowImagesActivity {

    @Override
    d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder> createAdapter() {
        return new VideosAdapter(this, groups);
    }
}
