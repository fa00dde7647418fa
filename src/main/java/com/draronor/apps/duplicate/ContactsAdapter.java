/*
 * Fills contact rows and section headers. z shows an item's label and detail, blanks the size and
 * loads one fixed contact icon through Glide. B and C inflate the contact row and shared header
 * layouts, and A sets the header text. The checkbox writes its state into the MediaItem and then
 * calls updateDeleteButton on the hosting ContactsActivity. A row tap copies the item's detail,
 * label and extra into FileDetailsHolder, clears the stored size and opens FileDetailsActivity.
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

public class ContactsAdapter extends d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder>
{
    /**
     * Label, detail and extra of the last tapped item, which are copied on into FileDetailsHolder.
     */
    String selectedTitle;
    String selectedPath;
    String selectedDetail;
    Context context;
    String contextName;

    public ContactsAdapter(Context c, List<Section> sectionList) {
        super(c, sectionList);
        context = c;
        contextName=context.getClass().getSimpleName();
    }

    @Override
    public void z(final ItemViewHolder holder, final int section, final int relativePosition, final MediaItem item) {
        holder.titleText.setText(item.getLabel());
        holder.pathText.setText(item.getDetail());
        // Contact items carry no size, so the size text is cleared.
        holder.sizeText.setText("");
        // The same drawable is loaded for every row. Calling into on a reused ImageView makes
        // Glide drop any load still pending for it.
        RequestBuilder<Drawable> builder = Glide.with(holder.thumbnail.getContext()).load(R.drawable.contact_icon);
        // Requests a 10%-scale version to show before the full image is ready.
        builder.thumbnail(0.1f);
        ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) builder.placeholder(R.color.black)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.thumbnail);
        holder.selectBox.setChecked(item.isSelected());
        holder.selectBox.setTag(relativePosition);
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The checkbox has already toggled when this runs, so isChecked is the new
                    // state. The cast below requires the context to be a ContactsActivity.
                    item.setSelected(holder.selectBox.isChecked());
                } catch (Exception e) {
                    Log.e("MYAPP", "exception", e);
                }
                ((ContactsActivity) context).updateDeleteButton();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTitle=item.getLabel();
                selectedPath=item.getDetail();
                selectedDetail=item.getExtra();
                FileDetailsHolder.sourceName=contextName;
                // The names cross over here. The item's detail goes into selectedName and its
                // label into selectedPath.
                FileDetailsHolder.selectedName=selectedPath;
                FileDetailsHolder.selectedPath=selectedTitle;
                FileDetailsHolder.selectedExtra=selectedDetail;
                // Set to an empty string so that no size from an earlier tap in another list stays
                // in the shared field.
                FileDetailsHolder.selectedSize="";
                // A failed launch is caught and logged, so the tap then does nothing instead of
                // ending the app.
                try {
                    context.startActivity(new Intent(context, FileDetailsActivity.class));
                } catch (Exception e) {
                    Log.e("Error Recieved", "exception", e);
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
        View v = LayoutInflater.from(context).inflate(R.layout.contact_list_layout, viewGroup, false);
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
