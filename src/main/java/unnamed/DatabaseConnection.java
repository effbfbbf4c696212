package unnamed;

/**
 * Access to stored files and tables for native code, under the names the native side calls.
 */
abstract class DatabaseConnection {
    public abstract int getCount();

    public abstract int getColumnIndex(String dbName, String tablespace);

    public abstract int insert(String key, String value, boolean readonly, int result);

    public abstract long getLong(String tableName);

    public abstract long getLongOrDefault(String tableName);

    public abstract ScrollableView prepare(String sql, String arg);

    public abstract Cursor2 getCursor();

    public abstract boolean hasTable(String tableName);

    public abstract boolean isOpen(String dbName);

    public abstract boolean exists(String dbName);

    public abstract int deleteRows(String tableName);
}
