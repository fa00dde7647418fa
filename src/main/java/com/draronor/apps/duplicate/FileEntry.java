/*
 * Plain holder for one file's title, path, Uri, size text, bitmap, flag and date, with getters for
 * four of them. Every field is public and starts as null.
 */
package com.draronor.apps.duplicate;

import android.graphics.Bitmap;
import android.net.Uri;

public class FileEntry{

    public String title;
    public String path;
    public Uri uri;
    public String size;
    public Bitmap thumbnail;
    public Boolean flag;
    public String date;

    public Boolean getFlag()
    {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

}
