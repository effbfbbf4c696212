/*
 * Runs the bar for finding text in a page. Each edit of the input posts a FIND request on the
 * EventBus, and the next, previous and close buttons post NEXT, PREVIOUS and CLOSE. All of these
 * posts reuse one SearchState, created in onFinishInflate next to the listeners, with its action
 * and query overwritten each time. matchIndex and matchCount can be set from outside through the
 * static accessors, and updateCounter turns them into enabled step buttons and a coloured counter.
 * In this class searchPending becomes true only through typing, and stepping clears it.
 */
package com.opera.android;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.bar.ActionBar;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.PrivateStateButton;

import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.FindInPageEvents;
import unnamed.SearchAction;
import unnamed.SearchState;
import unnamed.StringIds;
import unnamed.UiUtils;
import unnamed.ViewIds;
import unnamed.ViewUtils;

public class FindInPage extends LayoutDirectionLinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * Current match position. Above 0 it colours the counter as a match, and above 1 it makes the
     * editor action only hide the keyboard.
     */
    public int matchIndex;
    /**
     * Number of matches. updateCounter enables stepping only when this is above 1.
     */
    public int matchCount;
    public boolean hasResults;
    /** Whether the buttons have the dark (night) look; kept by the action bar. */
    public boolean dark;
    public ActionBar actionBar;
    public PrivateStateButton previousButton;
    public PrivateStateButton nextButton;
    public PrivateStateButton closeButton;
    /**
     * One shared request object, posted again on every action. It is null until onFinishInflate
     * creates it.
     */
    private SearchState searchState;
    /**
     * Set true by a search started from typing. Set false by NEXT, PREVIOUS or an editor-action
     * re-search.
     */
    public boolean searchPending = false;

    public FindInPage(Context context) {
        super(context);
    }

    public FindInPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindInPage(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet);
    }

    /**
     * Static accessors take the bar as an argument. The setters return the value they stored.
     */
    public static int setMatchIndex(FindInPage findInPage, int matchIndex) {
        findInPage.matchIndex = matchIndex;
        return matchIndex;
    }

    public static void refreshCounter(FindInPage findInPage) {
        findInPage.updateCounter();
    }

    /**
     * Writes the query and FIND into the shared state, records firstSearch in searchPending, then
     * posts the same object.
     */
    private void search(String query, boolean firstSearch) {
        this.searchState.query = query;
        this.searchState.action = SearchAction.FIND;
        this.searchPending = firstSearch;
        EventBus.post(this.searchState);
    }

    public static int setMatchCount(FindInPage findInPage, int matchCount) {
        findInPage.matchCount = matchCount;
        return matchCount;
    }

    public static boolean isSearchPending(FindInPage findInPage) {
        return findInPage.searchPending;
    }

    public static int getMatchIndex(FindInPage findInPage) {
        return findInPage.matchIndex;
    }

    private void hideKeyboard() {
        ViewUtils.hideSoftInput(findViewById(ViewIds.findInPageInput));
    }

    public static void hideKeyboardOf(FindInPage findInPage) {
        findInPage.hideKeyboard();
    }

    /**
     * Only the action changes, so the CLOSE post still carries the last query.
     */
    public final void closeSearch() {
        this.searchState.action = SearchAction.CLOSE;
        EventBus.post(this.searchState);
        hideKeyboard();
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // The text direction is applied to the input's container before isRtl reads it, so the
        // gravity matches the text just typed.
        LayoutDirectionLinearLayout searchField = (LayoutDirectionLinearLayout) findViewById(ViewIds.findInPageInputContainer);
        EditText input = (EditText) searchField.findViewById(ViewIds.findInPageInput);
        searchField.getDirectionController().setDirection(UiUtils.textDirectionOf(s.toString()));
        // 5, 3 and 16 are Gravity RIGHT, LEFT and CENTER_VERTICAL. For example, right-to-left text
        // aligns right, centred vertically.
        input.setGravity((UiUtils.isRtl(searchField) ? 5 : 3) | 16);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void updateCounter() {
        View nextButton = findViewById(ViewIds.findInPageNextButton);
        View previousButton = findViewById(ViewIds.findInPagePreviousButton);
        // Stepping needs more than one match.
        boolean enabled = this.matchCount > 1;
        nextButton.setEnabled(enabled);
        previousButton.setEnabled(enabled);
        // The match colour is used only when matchIndex is above 0. With 0, the no-match colour is
        // used.
        int color = this.matchIndex > 0 ? getResources().getColor(UiUtils.findInPageMatchColor) : getResources().getColor(UiUtils.findInPageNoMatchColor);
        EditText input = (EditText) findViewById(ViewIds.findInPageInput);
        TextView counterView = (TextView) findViewById(ViewIds.findInPageCounter);
        // The counter shows only while the input has text. An empty input hides it with GONE,
        // which takes no space.
        if (input.getText().length() > 0) {
            counterView.setVisibility(View.VISIBLE);
            // The format arguments are passed count first, then index. For example, 5 matches at
            // position 2 passes (5, 2).
            counterView.setText(getResources().getString(StringIds.findInPageCount, new Object[]{Integer.valueOf(this.matchCount), Integer.valueOf(this.matchIndex)}));
            counterView.setTextColor(color);
            return;
        }
        counterView.setVisibility(View.GONE);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Buttons are told apart by view id. Clicks from any other view are ignored.
        int id = v.getId();
        if (id == ViewIds.findInPageCloseButton) {
            closeSearch();
        } else if (id == ViewIds.findInPageNextButton) {
            this.searchState.action = SearchAction.NEXT;
            // Stepping through existing results is not a new search, so pending is cleared before
            // the post.
            this.searchPending = false;
            EventBus.post(this.searchState);
        } else if (id == ViewIds.findInPagePreviousButton) {
            this.searchState.action = SearchAction.PREVIOUS;
            this.searchPending = false;
            EventBus.post(this.searchState);
        }
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The re-search uses firstSearch false, so searchPending ends up false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
            // Reacts to the IME search action, or to the Enter key on release. With a match past
            // the first, it only hides the keyboard; otherwise it repeats the search for the
            // stored query. Other actions just hide the keyboard. Returning true always consumes
            // the action.
            if (this.matchIndex > 1) {
                hideKeyboard();
            } else {
                search(this.searchState.query, false);
            }
        } else {
            hideKeyboard();
        }
        return true;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looks up the three buttons and routes their clicks to onClick.
        this.previousButton = (PrivateStateButton) findViewById(ViewIds.findInPagePreviousButton);
        this.nextButton = (PrivateStateButton) findViewById(ViewIds.findInPageNextButton);
        this.closeButton = (PrivateStateButton) findViewById(ViewIds.findInPageCloseButton);
        this.previousButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // The input feeds text changes, editor actions and focus changes back to this bar.
        EditText searchField = (EditText) findViewById(ViewIds.findInPageInput);
        searchField.addTextChangedListener(this);
        searchField.setOnEditorActionListener(this);
        searchField.setOnFocusChangeListener(this);
        // Created only after the listeners are attached; none of them posts before the view is
        // inflated.
        this.searchState = new SearchState(SearchAction.FIND, "");
        // Subscribes a FindInPageEvents built with this bar on the main channel.
        EventBus.subscribe(new FindInPageEvents(this, (byte) 0), EventChannel.Main);
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus hides the soft keyboard. Gaining focus leaves it as it is.
        if (!hasFocus) {
            hideKeyboard();
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int i, int i2, int i3) {
        // Every text change posts a fresh FIND with firstSearch true, so an empty input also posts
        // an empty query.
        search(text.toString(), true);
    }
}
