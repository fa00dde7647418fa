/*
 * Looks up the row's thumbnail, play icon, title, path, size and checkbox views once, when the
 * holder is created, so each bind only sets values. Every adapter inflates its own layout into
 * this holder, so each layout needs these ids. A missing id leaves its field null.
 */
package com.draronor.apps.duplicate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    TextView pathText;
    TextView sizeText;
    RoundedImageView thumbnail;
    CheckBox selectBox;
    ImageView playIcon;
    public ItemViewHolder(final View parent) {
        super(parent);

        thumbnail = parent.findViewById(R.id.imageView);
        playIcon = parent.findViewById(R.id.playimage);
        titleText = parent.findViewById(R.id.textViewTitle);
        pathText = parent.findViewById(R.id.textViewPath);
        sizeText = parent.findViewById(R.id.textview_size);
        selectBox = parent.findViewById(R.id.checkBox);
    }
}
