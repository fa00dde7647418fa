/*
 * Fills the rows and section headers of the list hosted by ShowImagesActivity. z shows each item's
 * title, path and size and loads the image at the item's path through Glide. B and C inflate the
 * row and header layouts, and A sets the header text. A checkbox click stores the state in the
 * item and calls the activity's updateDeleteButton. A row tap puts the item's details in
 * FileDetailsHolder and opens FileDetailsActivity, catching any launch failure.
 */
package com.draronor.apps.duplicate;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder>
{
    String selectedName;
    String selectedPath;
    String selectedSize;
    Context context;
    /**
     * Simple class name of the hosting context, which becomes FileDetailsHolder.sourceName on a
     * row tap.
     */
    String contextName;

    public ImagesAdapter(Context c, List<Section> sectionList) {
        super(c, sectionList);
        List<String> titles = new ArrayList<>();
        context = c;
        contextName=context.getClass().getSimpleName();
    }

    @Override
    public void z(final ItemViewHolder holder, final int section, final int relativePosition, final MediaItem item) {
        holder.titleText.setText(item.getTitle());
        holder.pathText.setText(item.getPath());
        // The item's path is passed straight to Glide, so it must be something Glide can load,
        // such as a file path.
        RequestBuilder<Drawable> builder = Glide.with(holder.thumbnail.getContext()).load(item.getPath());
        // A 10%-scale thumbnail is requested first. A black placeholder fills the view until an
        // image arrives, and DiskCacheStrategy.ALL caches both the source and the resized result.
        builder.thumbnail(0.1f);
        ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) builder.placeholder(R.color.black)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.thumbnail);
        holder.sizeText.setText(item.getSize());
        // Reset from the item on every bind so that recycled holders do not keep another image's
        // selection.
        holder.selectBox.setChecked(item.isSelected());
        holder.selectBox.setTag(relativePosition);
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An exception here is only logged, and updateDeleteButton still runs. The cast
                // requires the context to be a ShowImagesActivity.
                try {
                    int pos = (int) holder.selectBox.getTag();
                    // isChecked already reflects the toggle by the time the listener runs.
                    item.setSelected(holder.selectBox.isChecked());
                }
                catch(Exception e)
                {
                    Log.e("MYAPP","exception", e);
                }
                ((ShowImagesActivity)context).updateDeleteButton();
            }});
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedName=item.getTitle();
                selectedPath=item.getPath();
                selectedSize=item.getSize();
                // The shared static fields are overwritten on every tap, so only the most recent
                // selection is kept.
                FileDetailsHolder.sourceName=contextName;
                FileDetailsHolder.selectedName=selectedName;
                FileDetailsHolder.selectedPath=selectedPath;
                FileDetailsHolder.selectedSize=selectedSize;
                // Launch errors are logged instead of being thrown out of the click handler.
                try {
                    context.startActivity(new Intent(context, FileDetailsActivity.class));}
                catch(Exception e)
                {
                    Log.e("Error Recieved","exception", e);
                }
            }
        });
    }

    @Override
    public void A(SectionViewHolder holder, int section, Section title) {
        holder.sectionHeader.setText(title.title);
    }

    @Override
    public ItemViewHolder B(ViewGroup viewGroup, int i) {
        // list_layout must contain the ids that ItemViewHolder looks up, or the setText calls in z
        // fail on a null view.
        View v = LayoutInflater.from(context).inflate(R.layout.list_layout, viewGroup, false);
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
