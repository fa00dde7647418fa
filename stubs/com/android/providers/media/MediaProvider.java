package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android's media provider (authority "media"), which Robolectric lacks; a run or
 * test registers it. It keeps the files that callers record (path and MIME type) in SQLite and
 * answers queries, inserts and deletes on the images, image thumbnails, audio, video and files
 * tables by their selections. The files table holds the rows of every table.
 */
public class MediaProvider extends ContentProvider {
    private static final String FILES = "file";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT, media_table TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        return db.query("files", projection, where(uri, selection, selectionArgs, args), args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("media_table", table(uri));
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        return db.delete("files", where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** external/images/media, external/images/thumbnails, external/audio/media, external/video/media or external/file. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.get(1).equals("images") && segments.get(2).equals("thumbnails")) {
            return "thumbnails";
        }
        return segments.get(1);
    }

    /** The caller's selection, narrowed to the URI's table and to the row id that ends the URI. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> clauses = new ArrayList<>();
        String table = table(uri);
        if (!table.equals(FILES)) {
            clauses.add("media_table = ?");
            args.add(table);
        }
        String last = uri.getLastPathSegment();
        if (last.matches("\\d+")) {
            clauses.add("_id = ?");
            args.add(last);
        }
        if (selection != null && !selection.trim().isEmpty()) {
            clauses.add("(" + selection + ")");
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    args.add(arg);
                }
            }
        }
        return clauses.isEmpty() ? null : String.join(" AND ", clauses);
    }
}
