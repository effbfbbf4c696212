/*
 * Supports a few DatabaseConnection operations over Android storage and throws RuntimeException
 * for the rest. The size of a content or file URI comes from the provider's "_size" column, and
 * hasTable counts a URI as present when that size is known. isOpen deletes a local file by path.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

final class ContentFileAccess extends DatabaseConnection {
  private final Context context;

  ContentFileAccess(Context context) {
    this.context = context;
  }

  @Override public final int getCount() {
    throw new RuntimeException("Invoke not implemented");
  }
  @Override public final int getColumnIndex(String dbName, String tablespace) {
    throw new RuntimeException("Invoke not implemented");
  }
  @Override public final int insert(String key, String value, boolean readonly, int result) {
    throw new RuntimeException("Invoke not implemented");
  }
  @Override public final long getLong(String tableName) {
    throw new RuntimeException("Invoke not implemented");
  }

  // Size reported by the content provider, or -1 when it is not known.
  @Override public final long getLongOrDefault(String tableName) {
    ContentResolver contentResolver = context.getContentResolver();

    Uri uri = Uri.parse(tableName);
    if (uri.getScheme() == null) {
      uri = Uri.parse("file://" + tableName);
    }
    Cursor cursor = contentResolver.query(uri, null, null, null, null);
    // A null cursor means the provider gave no answer, which is reported as an unknown size.
    if (cursor == null) {
      return -1;
    }
    try {
      int col = cursor.getColumnIndex("_size");
      // The result is -1 if the column is missing or there are no rows; otherwise only the first
      // row is read.
      if (col != -1 && cursor.moveToFirst()) {
        return cursor.getLong(col);
      }
    } finally {
      // Closing in finally also covers the early return of the size.
      cursor.close();
    }
    return -1;
  }

  @Override public final ScrollableView prepare(String sql, String arg) {
    throw new RuntimeException("Invoke not implemented");
  }
  @Override public final Cursor2 getCursor() {
    throw new RuntimeException("Invoke not implemented");
  }
  @Override public final boolean hasTable(String tableName) {
    // Any known size, including 0, counts as present.
    return getLongOrDefault(tableName) >= 0;
  }
  /**
   * Deletes the file if it exists and returns whether the delete worked; returns true when there
   * is no file.
   */
  @Override public final boolean isOpen(String dbName) {
    File file = new File(dbName);
    if (file.exists()) {
      return file.delete();
    }
    return true;
  }
  @Override public final boolean exists(String dbName) {
    throw new RuntimeException("Invoke not implemented");
  }
  @Override public final int deleteRows(String tableName) {
    throw new RuntimeException("Invoke not implemented");
  }
}
