/*
 * Builds a form with title and URL fields for a favorite and keeps the save button enabled only
 * while the URL text passes validation. onCreate resolves the favorite from the id argument before
 * onCreateView fills the fields, so the favorite field is already set, or left null, when the view
 * is built. Both fields share one text watcher, which calls updateSaveButton on each change, and
 * onViewCreated runs the same check once for the starting text. Cancel dismisses the form, while
 * save reads back the fields, urlInfo and favorite from this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.opera.android.op.GURL;

/**
 * Dialog for editing a favorite's title and URL, or for a new favorite when the arguments hold no
 * id. The favorite is found by the id in the fragment arguments when onCreate runs.
 */
public final class FavoriteEditFragment extends BaseFragment {
    /**
     * Label and parsed form of the starting URL; its label fills the URL field, and the save
     * listener resolves the edited text against it.
     */
    ItemSpec2 urlInfo;

    /**
     * Favorite being edited, or null for a new entry; onCreate sets it from the id argument.
     */
    FavoriteItem2 favorite;
    protected final BookmarksModel favorites = AppServices.getBookmarksModel();

    EditText urlEdit;
    EditText titleEdit;

    private View saveButton;
    private View cancelButton;


    /**
     * One watcher serves both fields; the byte argument only selects a constructor.
     */
    private final TextWatcher textWatcher = new TextChangeWatcher(this, (byte) 0);

    public FavoriteEditFragment() {
        super(StringIds.dialog_container, StringIds.edit_favorite_title, false);
    }

    /**
     * Only the id goes into the arguments, so a recreated fragment looks the favorite up again.
     * A null favorite opens the form for a new entry.
     */
    static FavoriteEditFragment newInstance(FavoriteItem2 favorite) {
        FavoriteEditFragment fragment = new FavoriteEditFragment();
        Bundle bundle = new Bundle();
        // An id of 0 stands for no favorite, which is the value onCreate checks for.
        bundle.putLong("favorite-id", favorite != null ? favorite.getId() : 0L);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static boolean isValidUrl(String url) {
        return new GURL(url).is_valid();
    }

    /**
     * Only FixedUrlFavorite items keep their URL; a null favorite counts as editable because
     * instanceof is false for null.
     */
    final boolean isUrlEditable() {
        return !(favorite instanceof FixedUrlFavorite);
    }

    final void updateSaveButton() {
        saveButton.setEnabled(isInputValid());
    }

    final boolean isInputValid() {
        String value = urlEdit.getText().toString();
        return !TextUtils.isEmpty(value) && (!isUrlEditable() || (isValidUrl(value)) || (TextUtils.isEmpty(UrlUtils.extractScheme(value)) && isValidUrl("http://" + value)));
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);

        // Inflates the form into the content container that the base class view provides.
        paramLayoutInflater.inflate(StringIds.edit_favorite_content, contentContainer);

        titleEdit = ((EditText) contentContainer.findViewById(ViewIds.title_edit));
        titleEdit.setText(favorite != null ? favorite.getTitle() : "");
        titleEdit.addTextChangedListener(textWatcher);
        titleEdit.setHint(StringIds.title_hint);

        // A stored URL that parses gets its label from UiUtils.createUrlInfo; any other text is
        // wrapped unchanged.
        String current = favorite != null ? favorite.getUrl() : "";
        GURL url = new GURL(current);
        if (url.is_valid()) {
            urlInfo = UiUtils.createUrlInfo(url);
        } else {
            urlInfo = new ItemSpec2(current);
        }

        urlEdit = ((EditText) contentContainer.findViewById(ViewIds.url_edit));
        urlEdit.setText(urlInfo.label);
        // A fixed-URL favorite shows its URL but cannot change it.
        urlEdit.setEnabled(isUrlEditable());
        urlEdit.addTextChangedListener(textWatcher);
        urlEdit.setHint(StringIds.url_hint);

        cancelButton = contentContainer.findViewById(ViewIds.cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener2(this));
        saveButton = contentContainer.findViewById(ViewIds.save_button);
        saveButton.setOnClickListener(new SaveClickListener2(this));

        actionBar.setCheckVisible(false);
        return view;
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        // An id of 0 skips the lookup and leaves favorite null, so the form opens empty for a new
        // entry; otherwise the search starts at the root folder with an id filter.
        long localLong = getArguments().getLong("favorite-id", 0L);
        if (localLong != 0L) {
            favorite = ((FavoriteItem2) favorites.findFirstMatch(new IdFilter(favorites, localLong), favorites.getRootFolder()));
        }
    }

    @Override
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Sets the starting button state. Both fields got their text before the watcher was
        // attached, so no change event has checked it yet.
        updateSaveButton();
    }
}
