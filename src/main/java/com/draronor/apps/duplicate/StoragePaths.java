package com.draronor.apps.duplicate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

public class StoragePaths {

    @SuppressLint("NewApi")
    public static String resolveStoragePath(Context context, Uri treeUri) {
        // The directory is what follows the first ':', empty for a volume's root. For example,
        // "ABCD-1234:DCIM" becomes "/storage/ABCD-1234/DCIM", and "primary:DCIM" becomes DCIM
        // under the external storage directory.
        String treeBase = DocumentsContract.getDocumentId(treeUri);
        String directory = treeBase.substring(treeBase.indexOf(':') + 1);
        if (treeBase.startsWith("primary:"))
            return Environment.getExternalStorageDirectory() + "/" + directory;
        return "/storage/" + treeBase.replace(':', '/');
    }

    @SuppressLint("NewApi")
    public static String toStoragePath(Context context, Uri uri) {
        // Every ':' in the id becomes '/'; the primary volume lies under the external storage
        // directory.
        String documentId = DocumentsContract.getDocumentId(uri);
        if (documentId.startsWith("primary:"))
            return Environment.getExternalStorageDirectory() + "/" + documentId.substring("primary:".length());
        return "/storage/" + documentId.replace(':', '/');
    }
}
