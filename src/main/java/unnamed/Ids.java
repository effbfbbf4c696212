/*
 * Callers read these constants in place of R; each holds the same int as its R field, so a
 * findViewById with one of them finds the view that carries that id.
 */
package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids under the names the code uses; each one set from R.
 */
public final class Ids {
    public static final int trash_can = R.id.trash_can;
    public static final int pen = R.id.pen;
    public static final int content = R.id.content;
    /**
     * Holds the item_container id, so a lookup by back_button finds the view with that id.
     */
    public static final int back_button = R.id.item_container;
    public static final int disposition_button = R.id.disposition_button;
    public static final int location_row = R.id.location_row;
    public static final int row_title = R.id.row_title;
    public static final int row_value = R.id.row_value;
    public static final int clear_completed = R.id.clear_completed;
    public static final int download_settings = R.id.download_settings;
    public static final int delete_button = R.id.delete_button;
}
