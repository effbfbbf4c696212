/*
 * Reads one store's records from the "rms" table of operamini.db in the app's database directory.
 * Each record blob holds its data followed by a key, and UiUtils helpers split the two. readBytes
 * and openStream find one record by scanning the store for a matching key and then fetch it by id,
 * while readAll passes the data of every keyed record to a callback. Each public read opens the
 * database itself and closes it in finally.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class RmsStore {
  private final String storeName;
  private final StoreId storeId;

  public RmsStore(StoreId storeId) {
    this.storeId = storeId;
    // The store column value is derived from the numeric code and used in every query.
    this.storeName = UiUtils.getStoreName(storeId.code);
  }

  private int findRecordId(SQLiteDatabase db, String label) {
    Cursor cursor = null;
    try {
      // The lookup key combines the store code and the label, and is compared with the key stored
      // at the end of each record.
      String key = UiUtils.getRecordKey(storeId.code, label);
      cursor = db.query("rms", new String[]{"record_id", "record"},
          "store = ? AND record NOT NULL",
          new String[]{this.storeName}, null, null, null);

      if (cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          int recordId = cursor.getInt(0);
          byte[] record = cursor.getBlob(1);
          // Rows that carry no key cannot match and are skipped.
          if (UiUtils.hasRecordKey(record)) {
            int dataLength = UiUtils.getDataLength(record);
            String recordKey = UiUtils.readRecordKey(record, dataLength);
            // The first match wins, so a later record with the same key is never returned.
            if (TextUtils.equals(key, recordKey)) {
              return recordId;
            }
          }
          cursor.moveToNext();
        }
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // -1 means no row of this store matched the key.
    return -1;
  }

  private static IOException notFound() {
    return new IOException("No record found");
  }

  private byte[] readRecord(SQLiteDatabase database, int recordId) throws IOException {
    Cursor cursor = null;
    try {
      cursor = database.query("rms", new String[]{"record"},
          "store=? AND record_id=?", new String[]{storeName, String.valueOf(recordId)},
          null, null, null);
      if (!cursor.moveToFirst()) {
        throw notFound();
      }
      // The whole blob is returned, trailing key included, unlike readAll, which copies only the
      // data part.
      return cursor.getBlob(0);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  public final InputStream openStream(Context context, String key) throws IOException {
    byte[] bytes = readBytes(context, key);
    // A null result is turned into the same "No record found" IOException.
    if (bytes == null) {
      throw notFound();
    }
    return new ByteArrayInputStream(bytes);
  }

  public final void readAll(Context context, RecordCallback callback) throws IOException {
    SQLiteDatabase database = null;
    File databasePath = context.getDatabasePath("operamini.db");
    // A missing database file fails with FileNotFoundException before any open is tried.
    if (!databasePath.exists()) {
      throw new FileNotFoundException();
    }
    try {
      // The flags hold no OPEN_READONLY, so the database opens read-write; NO_LOCALIZED_COLLATORS
      // skips setting up the locale collator.
      database = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(),
                null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
      Cursor cursor = null;
      try {
        cursor = database.query("rms", new String[]{"record_id", "record"},
            "store = ? AND record NOT NULL",
            new String[]{this.storeName}, null, null, null);

        if (cursor.moveToFirst()) {
          while (!cursor.isAfterLast()) {
            byte[] record = cursor.getBlob(1);
            if (UiUtils.hasRecordKey(record)) {
              // The record data comes first, its key follows it.
              int dataLength = UiUtils.getDataLength(record);
              String recordKey = UiUtils.readRecordKey(record, dataLength);
              // The key's first character is dropped: a stored key "xabc" reaches the callback as
              // "abc".
              String fileName = recordKey.substring(1);
              // Only the bytes before the key are copied, so the callback gets the data alone.
              callback.onRecord(storeId, fileName, Arrays.copyOfRange(record, 0, dataLength));
            }
            cursor.moveToNext();
          }
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    } catch (SQLiteException e) {
      // The SQLiteException is wrapped so that callers deal only with IOException.
      throw new IOException(e);
    } finally {
      if (database != null) {
        database.close();
      }
    }
  }

  public final byte[] readBytes(Context context, String label) throws IOException {
    SQLiteDatabase database = null;
    File databasePath = context.getDatabasePath("operamini.db");
    if (!databasePath.exists()) {
      throw new FileNotFoundException();
    }
    try {
      database = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(),
          null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

      int recordId = findRecordId(database, label);
      // An id of 0 or below counts as not found, covering the -1 from findRecordId.
      if (recordId <= 0) {
        throw notFound();
      }
      return readRecord(database, recordId);
    } catch (SQLiteException e) {
      throw new IOException(e);
    } finally {
      if (database != null) {
        database.close();
      }
    }
  }

}
