package d.h.a;

import java.util.List;

/**
 * Stand-in for the section type of a sectioned RecyclerView library that no registry serves: a
 * section hands its rows to the adapter.
 */
public interface a_2<C> {
    List<C> b();
}
