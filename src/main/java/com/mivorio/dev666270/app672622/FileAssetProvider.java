/*
 * Read-only content provider that serves files from the app's assets, mapping a URI path to an
 * asset name by dropping its leading slash. openAssetFile and openTypedAssetFile open the asset
 * with AssetManager.openFd and turn failures into a FileNotFoundException with a localized
 * message. query returns one metadata row for the same asset. Every type is reported as
 * image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev666270.app672622;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A very simple file content provider that provide access to files within the APK assets folder.
 */
public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String errorMessageFor(Uri uri) {
        // Relies on the resources that MivorioApplication.onCreate stores in a static field.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The asset manager is fetched once here, and the other methods read this field.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName;
        String path = uri.getPath();
        if (path != null) {
            // Drops the leading slash, so the path /img/a.jpg becomes the asset name img/a.jpg; an
            // empty path is kept as it is.
            fileName = path.isEmpty() ? path : path.substring(1);
        } else {
            throw new FileNotFoundException(errorMessageFor(uri));
        }

        try {
            // openFd throws an IOException for assets it cannot open as a descriptor, such as
            // compressed ones, and that becomes the FileNotFoundException below.
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String fileName;
        String path = uri.getPath();
        if (path != null) {
            fileName = path.isEmpty() ? path : path.substring(1);
        } else {
            throw new FileNotFoundException(errorMessageFor(uri));
        }

        try {
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String fileName;
        // The length stays 0 when the path is null, the asset cannot be opened or the asset is
        // empty, and then the size column is left out.
        long length = 0;
        String path = uri.getPath();
        if (path != null) {
            fileName = path.isEmpty() ? path : path.substring(1);
            try {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(fileName);
                if (assetFileDescriptor != null) {
                    length = assetFileDescriptor.getLength();
                    // The descriptor is opened only to read its length and is closed right away.
                    assetFileDescriptor.close();
                }
            } catch (IOException e) {
                // The size column is left out when the length stays unknown
            }
        }

        String[] columns;
        if (length != 0) {
            columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
        } else {
            columns = new String[]{"_display_name", "mime_type", "_data"};
        }
        MatrixCursor result = new MatrixCursor(columns);
        if (length == 0) {
            // The display name and _data both use the last path segment, so /img/a.jpg yields
            // a.jpg.
            result.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            result.addRow(new Object[] {uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
