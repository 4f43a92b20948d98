// Stand-in for the device's media store as an app that targets SDK 28 sees it. Robolectric's own
// fake provider follows scoped storage and refuses the _data column, which such an app still
// writes when it adds a saved video to the gallery. Registered for the start and the tests.
package com.lansarix.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowContentResolver;

public class LegacyMediaStore extends ContentProvider {
    private final List<ContentValues> mRows = new ArrayList<>();

    public static void register() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mRows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, mRows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
