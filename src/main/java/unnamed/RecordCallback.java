/*
 * Receives each keyed record that RmsStore.readAll finds: its store, its key minus the first
 * character, and its data bytes.
 */
package unnamed;

public interface RecordCallback extends PageRequest {
  void onRecord(StoreId storeId, String key, byte[] data);
}
