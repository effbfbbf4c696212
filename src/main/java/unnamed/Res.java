/*
 * Copies layout and string resource ids into static int constants, one for each R field of the
 * same name, so renaming a resource means renaming its field here too; nothing runs beyond field
 * initialization.
 */
package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids under the names the code uses; each one set from R.
 */
public final class Res {
    /**
     * Layout ids and string ids share the int type here, so nothing stops one being passed where
     * the other is expected; the R.layout or R.string source on the right tells which kind each
     * field holds.
     */
    public static final int folder_item = R.layout.folder_item;
    public static final int titled_frame = R.layout.titled_frame;
    public static final int download_settings = R.layout.download_settings;
    public static final int download_settings_title = R.string.download_settings_title;
    public static final int download_location_title = R.string.download_location_title;
    public static final int downloads_view = R.layout.downloads_view;
    public static final int downloads_menu = R.layout.downloads_menu;
    public static final int downloads_title = R.string.downloads_title;
    public static final int folder_picker_title = R.string.folder_picker_title;
    public static final int root_folder_title = R.string.root_folder_title;
    public static final int aborting_title = R.string.aborting_title;
    public static final int clearing_title = R.string.clearing_title;
    public static final int deleting_title = R.string.deleting_title;
    /**
     * Pen and trash can each get a label, a description and a title.
     */
    public static final int pen_label = R.string.pen_label;
    public static final int pen_description = R.string.pen_description;
    public static final int pen_title = R.string.pen_title;
    public static final int trash_can_label = R.string.trash_can_label;
    public static final int trash_can_description = R.string.trash_can_description;
    public static final int trash_can_title = R.string.trash_can_title;
    public static final int folder_subtitle = R.string.folder_subtitle;
    public static final int new_folder_name = R.string.new_folder_name;
}
