package com.draronor.apps.duplicate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

public class StoragePaths {

    @SuppressLint("NewApi")
    public static String resolveStoragePath(Context context, Uri treeUri) {
        // The same path as toStoragePath: "ABCD-1234:DCIM" becomes "/storage/ABCD-1234/DCIM".
        return toStoragePath(context, treeUri);
    }

    @SuppressLint("NewApi")
    public static String toStoragePath(Context context, Uri uri) {
        // Every ':' in the id becomes '/', so a volume's root ends in '/'; the primary volume lies
        // under the external storage directory.
        String documentId = DocumentsContract.getDocumentId(uri);
        if (documentId.startsWith("primary:"))
            return Environment.getExternalStorageDirectory() + "/" + documentId.substring("primary:".length());
        return "/storage/" + documentId.replace(':', '/');
    }
}
