/*
 * Plain record of one phone number of a contact, filled directly through its public fields. Each
 * getter returns its field as is, and getFlag boxes flagged into a Boolean.
 */
package com.draronor.apps.duplicate;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One phone number of a contact. flagged is set once the number is put into a duplicate group.
 */
public class RawContact {
    public String id;
    public String displayName;
    public String number;
    public String normalizedNumber;
    public Bitmap photo;
    public Uri photoUri;
    public boolean flagged;

    public String getId() {
        return id;
    }

    public String getName() {
        return displayName;
    }

    public String getNumber() {
        return number;
    }

    public Boolean getFlag() {
        return flagged;
    }
}
