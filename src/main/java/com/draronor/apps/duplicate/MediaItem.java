/*
 * Data for one list row, built by one of three constructors. One form is for contacts, with
 * detail, label, extra and flag. The other two are for files, with path, title, size and,
 * optionally, a thumbnail. Fields that a constructor does not set stay null, so getFlag returns
 * null for file items. Selection is the only state with a setter.
 */
package com.draronor.apps.duplicate;

import android.graphics.Bitmap;

public class MediaItem {

    private Bitmap thumbnail;
    private String path;
    private String title;
    private String label;
    private String detail;
    private String extra;
    private String size;
    /**
     * Package-private, unlike the other fields. The adapters change it through setSelected when a
     * checkbox is clicked.
     */
    boolean selected;
    private Boolean flag;

    public MediaItem(String detail,String label,boolean selected,String extra,boolean flag) {
        this.detail=detail;
        this.label=label;
        this.selected=selected;
        this.extra=extra;
        this.flag=flag;

    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getExtra() {
        return extra;
    }

    public Boolean getFlag()
    {
        return flag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MediaItem(String path, String title, Bitmap thumb,boolean selected, String size) {
        this.path=path;
        this.title=title;
        this.thumbnail=thumb;
        this.selected=selected;
        this.size=size;
    }

    /**
     * Leaves thumbnail null, so an adapter that passes it to setImageBitmap clears the image view.
     */
    public MediaItem(String path, String title,boolean selected, String size) {
        this.path=path;
        this.title=title;
        this.selected=selected;
        this.size=size;
    }

}
