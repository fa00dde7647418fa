/*
 * Fills the rows and section headers of the list hosted by ShowVideosActivity. z shows the item's
 * title, path and size and loads a Glide image from the item's path into the thumbnail. B and C
 * inflate the row and header layouts, and A sets the header text. A checkbox click stores the
 * state in the item and calls the activity's updateDeleteButton. A row tap copies title, path and
 * size into FileDetailsHolder and opens FileDetailsActivity.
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
import java.util.List;

public class VideosAdapter extends d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder>
{
    String selectedTitle;
    String selectedPath;
    String selectedSize;
    Context context;
    String contextName;

    public VideosAdapter(Context c, List<Section> sectionList) {
        super(c, sectionList);
        context=c;
        contextName=context.getClass().getSimpleName();
    }

    @Override
    public void z(final ItemViewHolder holder, final int section, final int relativePosition, final MediaItem item) {
        holder.titleText.setText(item.getTitle());
        holder.pathText.setText(item.getPath());
        // The path goes straight to Glide. centerCrop fills the view, the vidicon drawable
        // replaces a failed load, and black is shown while loading.
        RequestBuilder<Drawable> builder = Glide.with(holder.thumbnail.getContext()).load(item.getPath());
        // Requests a 90%-scale thumbnail first, much closer to full size than the 10% used for
        // images.
        builder.thumbnail(0.9f);
        ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) builder.centerCrop()).error(R.drawable.vidicon)).placeholder(R.color.black))
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.thumbnail);
        holder.sizeText.setText(item.getSize());
        // Set from the item on every bind, so a recycled holder drops the previous video's tick.
        holder.selectBox.setChecked(item.isSelected());
        holder.selectBox.setTag(relativePosition);
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions are only logged, and the update below still runs. It needs the
                // context to be a ShowVideosActivity.
                try {
                    // The checkbox has already toggled, so isChecked gives the state the user just
                    // chose.
                    item.setSelected(holder.selectBox.isChecked());
                } catch (Exception e) {
                    Log.e("MYAPP", "exception", e);
                }
                ((ShowVideosActivity) context).updateDeleteButton();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTitle=item.getTitle();
                selectedPath=item.getPath();
                selectedSize=item.getSize();
                // Title, path and size map straight onto the holder's name, path and size fields,
                // replacing the values from any earlier tap.
                FileDetailsHolder.sourceName=contextName;
                FileDetailsHolder.selectedName=selectedTitle;
                FileDetailsHolder.selectedPath=selectedPath;
                FileDetailsHolder.selectedSize=selectedSize;
                // Started through the row view's context without a try block, so a failed launch
                // is not caught here.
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
        // video_itemlayout must contain every id that ItemViewHolder looks up, or z's setText
        // calls hit a null view.
        View v = LayoutInflater.from(context).inflate(R.layout.video_itemlayout, viewGroup, false);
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
