/*
 * Fills the rows and section headers of the list hosted by ShowDocsActivity. z shows each item's
 * title, path, bitmap thumbnail, size and selection. B and C inflate the row and header layouts,
 * and A sets the header text. A checkbox click stores the new state in the item and calls the
 * activity's updateDeleteButton. A row tap fills FileDetailsHolder with the item's title, path and
 * size and starts FileDetailsActivity.
 */
package com.draronor.apps.duplicate;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DocsAdapter extends d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder>
{
    String selectedTitle;
    String selectedPath;
    String selectedSize;
    Context context;
    String contextName;

    public DocsAdapter(Context c, List<Section> sectionList) {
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
        // Set on every bind because a recycled holder would otherwise show another item's tick.
        holder.selectBox.setChecked(item.isSelected());
        holder.selectBox.setTag(relativePosition);
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions while storing the state are only logged. updateDeleteButton still
                // runs, and it needs the context to be a ShowDocsActivity.
                try {
                    item.setSelected(holder.selectBox.isChecked());
                }
                catch(Exception e)
                {
                    Log.e("MYAPP","exception", e);
                }
                ((ShowDocsActivity)context).updateDeleteButton();
            }});

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTitle=item.getTitle();
                selectedPath=item.getPath();
                selectedSize=item.getSize();
                // Title, path and size map straight onto selectedName, selectedPath and
                // selectedSize, together with the host's class name.
                FileDetailsHolder.sourceName=contextName;
                FileDetailsHolder.selectedName=selectedTitle;
                FileDetailsHolder.selectedPath=selectedPath;
                FileDetailsHolder.selectedSize=selectedSize;
                // The launch goes through the row view's context and is not wrapped in a try
                // block.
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
        View v = LayoutInflater.from(context).inflate(R.layout.doclist_layout, viewGroup, false);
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
