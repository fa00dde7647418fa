package com.draronor.apps.duplicate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

public class StoragePaths {

    @SuppressLint("NewApi")
    public static String resolveStoragePath(Context context, Uri treeUri) {
        // The document id must contain ':', or split(...)[1] throws. For example, "primary:DCIM"
        // becomes "/storage/primary/DCIM".
        String treeBase = DocumentsContract.getDocumentId(treeUri);
        String directory = treeBase.split(":")[1];
        return "/storage/" + treeBase.replace(':', '/');
    }

    @SuppressLint("NewApi")
    public static String toStoragePath(Context context, Uri uri) {
        // Every ':' in the id becomes '/'.
        return "/storage/" + DocumentsContract.getDocumentId(uri).replace(':', '/');
    }
}
