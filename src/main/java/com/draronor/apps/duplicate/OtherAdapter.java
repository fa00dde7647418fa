/*
 * Fills the rows and section headers of the list hosted by ShowOtherActivity. z shows the item's
 * title, path and size with a fixed folder icon. B and C inflate the row and header layouts, and A
 * sets the header text. A checkbox click stores the state in the item and calls updateSummary on
 * the activity. A row tap fills FileDetailsHolder from the item and starts FileDetailsActivity.
 */
package com.draronor.apps.duplicate;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class OtherAdapter extends d.h.a.b_2<Section, MediaItem, SectionViewHolder, ItemViewHolder>
{
    String selectedTitle;
    String selectedPath;
    String selectedSize;
    Context context;
    String contextName;

    public OtherAdapter(Context c, List<Section> sectionList) {
        super(c, sectionList);
        context=c;
        contextName=context.getClass().getSimpleName();
    }

    @Override
    public void z(final ItemViewHolder holder, final int section, final int relativePosition, final MediaItem item) {
        holder.titleText.setText(item.getTitle());
        holder.pathText.setText(item.getPath());
        holder.sizeText.setText(item.getSize());
        // Every row gets the same folder drawable from resources, whatever the item is.
        holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.foldericon));
        // Re-set on each bind so that recycled holders match their new item.
        holder.selectBox.setChecked(item.isSelected());
        holder.selectBox.setTag(relativePosition);
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors are only logged, and updateSummary runs afterwards regardless. It needs
                // the context to be a ShowOtherActivity.
                try {
                    int pos = (int) holder.selectBox.getTag();
                    item.setSelected(holder.selectBox.isChecked());
                }
                catch(Exception e)
                {
                    Log.e("MYAPP","exception", e);
                }
                ((ShowOtherActivity)context).updateSummary();
            }});

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTitle=item.getTitle();
                selectedPath=item.getPath();
                selectedSize=item.getSize();
                // The source name and the item's title, path and size replace whatever the last
                // tap in any list left in the static fields.
                FileDetailsHolder.sourceName=contextName;
                FileDetailsHolder.selectedName=selectedTitle;
                FileDetailsHolder.selectedPath=selectedPath;
                FileDetailsHolder.selectedSize=selectedSize;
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
        // newlist_layout must hold every id that ItemViewHolder looks up.
        View v = LayoutInflater.from(context).inflate(R.layout.newlist_layout, viewGroup, false);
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
