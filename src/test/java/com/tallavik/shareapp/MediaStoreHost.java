package com.tallavik.shareapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part: the device's media store ("media" authority), answering queries with rows over
 * real files under Host.SDCARD. As on a device, a row stays listed after its file is gone until it
 * is deleted (by its DATA path); album art only where art() gave it.
 */
public class MediaStoreHost extends ContentProvider {
    private static final List<Map<String, Object>> ROWS = new ArrayList<>();

    /** Registers an empty media store; call after Host.device(). */
    public static void register() {
        ROWS.clear();
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    /**
     * A real file at SDCARD/relPath holding bytes, modified at epochSeconds, and its row in table
     * (e.g. MediaStore.Video.Media.EXTERNAL_CONTENT_URI) with the given extra column/value pairs.
     */
    public static File add(Uri table, String relPath, byte[] bytes, long epochSeconds, Object... extra) throws IOException {
        Path path = Host.SDCARD.resolve(relPath);
        Files.createDirectories(path.getParent());
        File file = Files.write(path, bytes).toFile();
        file.setLastModified(epochSeconds * 1000);
        Map<String, Object> row = new HashMap<>();
        row.put("table", table.toString());
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.SIZE, (long) bytes.length);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, epochSeconds);
        for (int i = 0; i < extra.length; i += 2) {
            row.put((String) extra[i], extra[i + 1]);
        }
        ROWS.add(row);
        return file;
    }

    /** The album art that content://media/external/audio/albumart/albumId opens to. */
    public static void art(long albumId, byte[] image) {
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        shadowOf(Host.app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (selection != null) {
            throw new IllegalArgumentException("selection not supported: " + selection);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : ROWS) {
            if (row.get("table").equals(uri.toString())) {
                rows.add(row);
            }
        }
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> byColumn = Comparator.comparingLong(r -> (Long) r.get(order[0]));
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * MediaStore.Images.Media.getBitmap as the platform does it: decodes what the resolver opens
     * (Robolectric's own returns a blank bitmap for any uri).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!(MediaStore.MediaColumns.DATA + "=?").equals(selection)) {
            throw new IllegalArgumentException("selection not supported: " + selection);
        }
        int before = ROWS.size();
        ROWS.removeIf(row -> row.get("table").equals(uri.toString()) && row.get(MediaStore.MediaColumns.DATA).equals(selectionArgs[0]));
        return before - ROWS.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
