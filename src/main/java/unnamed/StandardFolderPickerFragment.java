package unnamed;

/**
 * The bookmark folder picker that BookmarkFolderFragment.create makes without flag 2.
 */
public final class StandardFolderPickerFragment extends BookmarkFolderFragment {
    public StandardFolderPickerFragment() {
        super(ResourceIds.folder_picker_layout);
    }
}
