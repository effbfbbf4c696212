package unnamed;

/**
 * The bookmark folder picker that BookmarkFolderFragment.create makes for flag 2.
 */
public final class ExtendedFolderPickerFragment extends BookmarkFolderFragment {
    public ExtendedFolderPickerFragment() {
        super(ResourceIds.folder_picker_layout);
    }
}
