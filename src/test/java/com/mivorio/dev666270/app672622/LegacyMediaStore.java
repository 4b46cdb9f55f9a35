package com.mivorio.dev666270.app672622;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The device's media store as the app's platforms answer it: it takes a new row for a file path.
 * Robolectric's own media store refuses the _data column, as scoped storage does.
 */
final class LegacyMediaStore extends ContentProvider {
    /**
     * Last row id handed out; ids start at 1.
     */
    int rows;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only an insert with _data gets a row, numbered in order; any other insert returns null.
        return values.containsKey("_data") ? ContentUris.withAppendedId(uri, ++rows) : null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
