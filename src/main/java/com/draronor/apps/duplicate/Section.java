package com.draronor.apps.duplicate;

import java.util.List;

public class Section implements d.h.a.a_2<MediaItem>, Comparable<Section> {

    List<MediaItem> items;
    //Header of the section
    String title;
    int order;

    public Section(List<MediaItem> list, String title, int order) {
        this.items = list;
        this.title = title;
        this.order=order;

    }

    //Items of the section
    @Override
    public List<MediaItem> b() {
        return items;
    }


    @Override
    public int compareTo(Section another) {
        // Higher order sorts first: order 5 against 3 gives -1, and equal orders give 0.
        return Integer.compare(another.order, this.order);
    }
}
