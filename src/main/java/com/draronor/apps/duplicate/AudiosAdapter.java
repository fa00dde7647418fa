/*
 * Fills the rows and section headers of the list hosted by ShowAudiosActivity. z copies an item's
 * title, path, bitmap thumbnail, size and selection into an ItemViewHolder. B and C inflate the
 * row and header layouts, and A sets the header text. The row checkbox writes its state back into
 * the MediaItem and then asks the activity to refresh its delete count. A tap on the row stores
 * the item's details in FileDetailsHolder's static fields and then starts FileDetailsActivity.
 */
package com.draronor.apps.duplicate;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AudiosAdapter extends d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder>
{
    String selectedName;
    String selectedPath;
    String selectedSize;
    Context context;
    /**
     * Simple class name of the hosting context, such as "ShowAudiosActivity". It is written to
     * FileDetailsHolder.sourceName on each row tap.
     */
    String contextName;

    public AudiosAdapter(Context c, List<Section> sectionList) {
        super(c, sectionList);
        context=c;
        contextName=context.getClass().getSimpleName();

    }

    @Override
    public void z(final ItemViewHolder holder, final int section, final int relativePosition, final MediaItem item) {
        holder.titleText.setText(item.getTitle());
        holder.pathText.setText(item.getPath());
        holder.thumbnail.setImageBitmap(item.getThumbnail());
        holder.sizeText.setText(item.getSize());
        // Holders are reused for other items, so the checkbox is set from the item on every bind.
        // Otherwise a recycled row would keep the previous item's tick.
        holder.selectBox.setChecked(item.isSelected());
        holder.selectBox.setTag(relativePosition);
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while reading the tag or storing the state is only logged. The
                // delete count is refreshed either way, and that cast requires the context to be a
                // ShowAudiosActivity.
                try {
                    int pos = (int) holder.selectBox.getTag();
                    // A checkbox has already toggled itself when its click listener runs, so
                    // isChecked gives the new state.
                    item.setSelected(holder.selectBox.isChecked());
                }
                catch(Exception e)
                {
                    Log.e("MYAPP","exception", e);
                }
                ((ShowAudiosActivity)context).updateDeleteCount();
            }});

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedName=item.getTitle();
                selectedPath=item.getPath();
                selectedSize=item.getSize();
                Intent intent = new Intent(context, FileDetailsActivity.class);
                // The details travel through static fields rather than Intent extras, so they stay
                // set until the next tap overwrites them.
                FileDetailsHolder.sourceName=contextName;
                FileDetailsHolder.selectedName=selectedName;
                FileDetailsHolder.selectedPath=selectedPath;
                FileDetailsHolder.selectedSize=selectedSize;
                // The activity is started through the row view's own context. A failed start is
                // not caught here.
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), FileDetailsActivity.class));
            }
        });
    }

    @Override
    public void A(SectionViewHolder holder, int section, Section title) {
        holder.sectionHeader.setText(title.title);
    }

    @Override
    public ItemViewHolder B(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.audiolist_layout, viewGroup, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        return holder;
    }

    @Override
    public SectionViewHolder C(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.section_item, viewGroup, false);
        SectionViewHolder holder = new SectionViewHolder(v);
        return holder;
    }

}
