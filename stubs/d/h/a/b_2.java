package d.h.a;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for the adapter of a sectioned RecyclerView library that no registry serves. It lists
 * each section as a header row followed by that section's rows; subclasses create and bind both
 * kinds of holder.
 */
public abstract class b_2<S extends a_2<C>, C, SVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_CHILD = 1;

    private List<S> sections;

    public b_2(Context context, List<S> sections) {
        this.sections = sections;
    }

    /** Binds the row at relativePosition of the given section. */
    public abstract void z(CVH holder, int section, int relativePosition, C child);

    /** Binds the header of the given section. */
    public abstract void A(SVH holder, int section, S sectionItem);

    public abstract CVH B(ViewGroup parent, int viewType);

    public abstract SVH C(ViewGroup parent, int viewType);

    public void setGroups(List<S> sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    public void removeItem(int section, int index) {
        sections.get(section).b().remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (S section : sections) {
            count += 1 + section.b().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_SECTION : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_SECTION ? C(parent, viewType) : B(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        S section = sections.get(place[0]);
        if (place[1] < 0) {
            A((SVH) holder, place[0], section);
        } else {
            z((CVH) holder, place[0], place[1], section.b().get(place[1]));
        }
    }

    /** Section index and row index of an adapter position; row -1 is the section's header. */
    private int[] locate(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = sections.get(i).b().size();
            if (position <= size) {
                return new int[]{i, position - 1};
            }
            position -= size + 1;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }
}
