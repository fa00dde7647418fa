/*
 * Holds the header TextView, found once in the section header layout. Every adapter inflates
 * section_item into this holder and sets the text from Section.title.
 */
package com.draronor.apps.duplicate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView sectionHeader;
        public SectionViewHolder(final View parent) {
            super(parent);
            sectionHeader = parent.findViewById(R.id.sectionHeader);
        }
    }
