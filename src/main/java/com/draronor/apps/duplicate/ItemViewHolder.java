package com.draronor.apps.duplicate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Shared by every row layout. findViewById leaves a field null when the inflated layout lacks that
 * id, and binding that field then throws.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    TextView pathText;
    TextView sizeText;
    RoundedImageView thumbnail;
    CheckBox selectBox;
    ImageView playIcon;
    public ItemViewHolder(final View parent) {
        super(parent);

        thumbnail = (RoundedImageView) parent.findViewById(R.id.imageView);
        playIcon = (ImageView) parent.findViewById(R.id.playimage);
        titleText = (TextView) parent.findViewById(R.id.textViewTitle);
        pathText = (TextView) parent.findViewById(R.id.textViewPath);
        sizeText = (TextView) parent.findViewById(R.id.textview_size);
        selectBox = (CheckBox) parent.findViewById(R.id.checkBox);
    }
}
