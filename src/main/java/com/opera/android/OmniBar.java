package com.opera.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingImageButton;

import java.util.regex.Pattern;

import unnamed.ActionMenuPopup;
import unnamed.BarCallbacks;
import unnamed.ButtonIconFactory;
import unnamed.ButtonMode;
import unnamed.SecurityLevel;
import unnamed.Dimens;
import unnamed.EditTextListener;
import unnamed.EmptySpan;
import unnamed.AnimationType;
import unnamed.OmniBarSwitchMaps;
import unnamed.OmniBarUpdater;
import unnamed.OnItemSelectedListener;
import unnamed.SearchCategory;
import unnamed.SearchEngine;
import unnamed.SearchEngineRegistry;
import unnamed.StringIds;
import unnamed.ToastMessage;
import unnamed.ToolbarState;
import unnamed.UiUtils;
import unnamed.UrlState;
import unnamed.UrlUtils;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import unnamed.WindowMode;
import unnamed.WindowUtils;

/**
 * The top bar holding the URL field, the search category label and the
 * action and menu buttons.
 */
public class OmniBar extends LayoutDirectionLinearLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, EditTextListener, OnItemSelectedListener {
  /**
   * Compared against ToolbarState values. While HIDDEN, each text change also requests a
   * mode-button refresh.
   */
  public int actionType;
  public boolean editable;
  public boolean suggestionsEnabled;
  /**
   * While a category is set, setUrlState forces this to DEFAULT.
   */
  public int urlState;
  public int buttonMode;
  public int buttonState;
  /**
   * True when the trimmed field text does not look like a URL. Enter then searches instead of
   * navigating.
   */
  public boolean hasText;
  public boolean isLoading;
  public View iconContainer;
  public StylingImageButton actionButton;
  public StylingImageButton menuButton;
  protected BarCallbacks callbacks;
  // Leading "javascript:" schemes, possibly repeated, after blanks and control characters
  private static Pattern javascriptPattern = Pattern.compile("^[\\p{Z}\\p{C}]*((?i)javascript(?-i):[\\p{Z}\\p{C}]*)+");
  protected UrlField urlField;
  private ButtonIconFactory dropdown;
  /**
   * Set by startEditing, and by display when it replaces the content.
   */
  private boolean selectAll;
  private SearchCategory category;
  /**
   * True between onInsertStarted and onInsertFinished. While true, onTextChanged widens the
   * spanKey span over each change.
   */
  private boolean deletePending;
  /**
   * Latches true once a single space character is inserted with nothing replaced during an insert.
   */
  private boolean spaceInserted;
  /**
   * Holds the field's input type while input is disabled as TYPE_NULL. It is 0 otherwise.
   */
  private int savedInputType = 0;
  /**
   * Used only as the key of a span marking the inserted text.
   */
  private final Object spanKey = new Object();
  /**
   * Built in a field initializer, so the updater receives this bar before the constructor body or
   * setListener runs.
   */
  protected final OmniBarUpdater stateUpdater = createStateUpdater();
  private final EmptySpan spanMarker = new EmptySpan((byte) 0);
  /**
   * Mirrors the label's visibility, so updateCategoryVisibility touches the views only when the
   * state actually changes.
   */
  private boolean categoryVisible;
  private TextView categoryLabel;
  private int cornerRadius;
  /** Whether the text in the field was typed rather than displayed by the browser. */
  private boolean typed;
  /** Whether the page shown is served over a secure connection. */
  public boolean secure;

  public OmniBar(Context context) {
    super(context);
  }

  public OmniBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OmniBar(Context context, AttributeSet attributeSet, int defStyle) {
    this(context, attributeSet);
  }

  /**
   * Static accessors take the bar as an argument and expose its state to outside code.
   */
  public static boolean isEditable(OmniBar omniBar) {
    return omniBar.editable;
  }

  public static Drawable getDefaultIcon() {
    // There is no default icon; callers always get null.
    return null;
  }

  public static boolean isSelectAll(OmniBar omniBar) {
    return omniBar.selectAll;
  }

  public static boolean isSuggestionsEnabled(OmniBar omniBar) {
    return omniBar.suggestionsEnabled;
  }

  public static SearchCategory getCategory(OmniBar omniBar) {
    return omniBar.category;
  }

  public static ButtonIconFactory getDropdown(OmniBar omniBar) {
    return omniBar.dropdown;
  }

  private void updateCategoryVisibility(boolean canDraw) {
    // canDraw true always hides the category. With false, it shows only when the field is focused,
    // the category has a label, and the current search engine equals the category's engine.
    // isUrlFocused is false when category is null, so category.engine is never read then.
    boolean hasCategory = false;
    if (!canDraw) {
      boolean hasCategoryText = hasCategoryText();
      SearchEngine engine = SearchEngineRegistry.getInstance().currentEngine;
      boolean canDrawCategory = isUrlFocused() && hasCategoryText && engine.equals(this.category.engine);
      hasCategory = canDrawCategory;
    }
    if (hasCategory != this.categoryVisible) {
      // Showing the label clears the hint and attaches the CategorySpan. Hiding it restores the
      // hint and detaches the span.
      if (hasCategory) {
        this.categoryVisible = true;
        this.categoryLabel.setVisibility(View.VISIBLE);
        this.urlField.setHint("");
        UrlField.CategorySpan.attach(this.urlField.getEditableText());
      } else {
        this.categoryVisible = false;
        this.categoryLabel.setVisibility(View.GONE);
        this.urlField.setHint(StringIds.omnibarHint);
        UrlField.CategorySpan.detach(this.urlField.getEditableText());
      }
    }
  }

  public static int getCornerRadius(OmniBar omniBar) {
    return omniBar.cornerRadius;
  }

  private OmniBarUpdater createStateUpdater() {
    return new OmniBarUpdater(this);
  }

  private void updateUrlSpan() {
    Editable edit = this.urlField.getText();
    if (!this.urlField.isFocused() && edit.toString().startsWith("https://")) {
      edit.removeSpan(this.spanMarker);
      edit.setSpan(this.spanMarker, 0, 8, 33);
      return;
    }
    edit.removeSpan(this.spanMarker);
  }

  /**
   * A full update refreshes the mode, action and extra buttons. requestUpdate refreshes only the
   * mode button, and requestUpdateNoFull only the action button.
   */
  private void requestFullUpdate() {
    OmniBarUpdater stateUpdater = this.stateUpdater;
    stateUpdater.refreshModeButton = true;
    stateUpdater.refreshActionButton = true;
    stateUpdater.refreshExtraButton = true;
    // The flags are set before schedule, so the scheduled refresh sees all three.
    stateUpdater.schedule();
  }

  private void requestUpdate() {
    OmniBarUpdater stateUpdater = this.stateUpdater;
    stateUpdater.refreshModeButton = true;
    stateUpdater.schedule();
  }

  private boolean isUrlFocused() {
    // Focus alone is not enough; a category must also be set.
    return this.urlField.hasFocus() && this.category != null;
  }

  private boolean hasCategoryText() {
    return this.category != null && !TextUtils.isEmpty(this.category.label);
  }

  public final ObservableEditText getUrlField() {
    return this.urlField;
  }

  public final void setActionType(int value) {
    // Acts only on a change of value. hasText is recomputed from the current trimmed text, so the
    // next Enter matches the new type.
    if (this.actionType != value) {
      this.actionType = value;
      String value2 = ((EditText) findViewById(ViewIds.urlField)).getText().toString().trim();
      this.hasText = !UrlUtils.looksLikeUrl(value2);
      requestFullUpdate();
    }
  }

  public final void setListener(BarCallbacks callbacks) {
    // Must run before any method that uses urlField, the label or the buttons. It resets the
    // action type to SHOWN, both button fields to 0 and the URL state to DEFAULT.
    this.callbacks = callbacks;
    this.urlField = (UrlField) findViewById(ViewIds.urlField);
    this.categoryLabel = (TextView) findViewById(ViewIds.categoryLabel);
    this.menuButton = (StylingImageButton) findViewById(ViewIds.menuButton);
    this.actionButton = (StylingImageButton) findViewById(ViewIds.actionButton);
    this.iconContainer = findViewById(ViewIds.iconContainer);
    this.actionType = ToolbarState.SHOWN;
    this.buttonMode = 0;
    this.buttonState = 0;
    this.urlState = UrlState.DEFAULT;
    this.urlField.listener = this;
    this.urlField.setOnEditorActionListener(this);
    this.urlField.addTextChangedListener(this);
    this.menuButton.setOnClickListener(this);
    this.actionButton.setOnClickListener(this);
    this.cornerRadius = getResources().getInteger(UiUtils.omnibarCornerRadius);
    // The dropdown icons are sized by the bar's top plus bottom padding.
    this.dropdown = new ButtonIconFactory(getContext(), getPaddingTop() + getPaddingBottom());
  }

  public final void setUrl(CharSequence value) {
    // Passes replace false, so the category and selectAll stay as they are.
    display(value, false, false, null);
  }

  /** Shows the URL of the page, marked secure or not; selectAll selects it for editing. */
  public final void setDisplayUrl(CharSequence url, boolean replace, boolean selectAll, SecurityLevel level) {
    // Only the SECURE level counts as secure.
    this.secure = level == SecurityLevel.SECURE;
    // A page shown (not the empty start page) can be added to bookmarks and the like.
    this.editable = url.length() > 0;
    display(url, replace, selectAll, null);
  }

  /** Puts the text in the field as if typed, with the cursor at its end. */
  public final void setText(CharSequence text) {
    this.urlField.setText(text);
    Selection.setSelection(this.urlField.getText(), this.urlField.length());
  }

  public final boolean isTyped() {
    return this.typed;
  }

  /** Readies the field for typing; select selects its whole text, else the cursor goes last. */
  public final void startEditing(boolean select) {
    this.selectAll = select;
    setInputEnabled(true);
    if (select) {
      this.urlField.selectAll();
    } else {
      Selection.setSelection(this.urlField.getText(), this.urlField.length());
    }
    requestFullUpdate();
  }

  public final void display(CharSequence url, boolean replace, boolean selectAll, SearchCategory newCategory) {
    CharSequence value;
    // Only a replacing display changes the category. With a category, its text is shown instead of
    // url, and the label reads "<label>:".
    if (replace) {
      this.selectAll = selectAll;
      this.category = newCategory;
      if (this.category != null) {
        value = newCategory.getText();
        String categoryText = newCategory.label;
        this.categoryLabel.setText(categoryText + ":");
        setUrlState(UrlState.DEFAULT);
      } else {
        value = url;
      }
      updateCategoryVisibility(false);
      url = value;
    }
    UrlField urlField = this.urlField;
    String urlText = url.toString();
    urlField.setText(urlText.startsWith("http://") ? urlText.substring(7) : urlText);
    // setText fires onTextChanged, which sets typed to true, so typed must be reset after it.
    this.typed = false;
    updateUrlSpan();
    if (this.urlField.isFocused()) {
      Selection.setSelection(this.urlField.getText(), this.urlField.length());
    }
    requestFullUpdate();
  }

  @Override
  public final void onItemSelected(Object object) {
    // Any object other than a ToastMessage throws ClassCastException here.
    ToastMessage message = (ToastMessage) object;
    Toast.makeText(getContext(), message.text, Toast.LENGTH_SHORT).show();
  }

  // TextWatcher, direct update of text while typing
  @Override
  public void afterTextChanged(Editable s) {
    // If the CategorySpan was removed along with the text, canDraw true hides the category.
    if (!UrlField.CategorySpan.isAttached(this.urlField.getEditableText())) {
      updateCategoryVisibility(true);
    }
    getDirectionController().setDirection(UiUtils.textDirectionOf(s.toString()));
    boolean rtl = UiUtils.isRtl(this);
    this.urlField.setGravity((rtl ? 5 : 3) | 16);
    // Horizontal scrolling stays on, except when the field is empty and the layout is
    // right-to-left.
    this.urlField.setHorizontallyScrolling(!TextUtils.isEmpty(s) || !rtl);
  }

  public final void setUrlState(int newState) {
    // A category overrides any requested state with DEFAULT. Only a real change schedules an
    // extra-button refresh.
    if (this.category != null) {
      newState = UrlState.DEFAULT;
    }
    if (this.urlState != newState) {
      this.urlState = newState;
      OmniBarUpdater stateUpdater = this.stateUpdater;
      stateUpdater.refreshExtraButton = true;
      stateUpdater.schedule();
    }
  }

  public final void setLoading(boolean value) {
    // Loading affects both the mode and action buttons, so both refreshes are requested.
    this.isLoading = value;
    requestUpdate();
    requestUpdateNoFull();
  }

  @Override // android.text.TextWatcher
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public final void setInputEnabled(boolean enabled) {
    if (!enabled) {
      // The type is saved only while it is not already TYPE_NULL, so repeated disabling keeps the
      // original. For example, text type is saved and then restored on enabling.
      if (this.urlField.getInputType() != InputType.TYPE_NULL) {
        this.savedInputType = this.urlField.getInputType();
        this.urlField.setInputType(InputType.TYPE_NULL);
        this.urlField.setCursorVisible(false);
      }
    } else if (this.urlField.getInputType() == InputType.TYPE_NULL) {
      this.urlField.setInputType(this.savedInputType);
      this.savedInputType = 0;
      this.urlField.setCursorVisible(true);
    }
  }

  public final void showKeyboard() {
    setInputEnabled(true);
    ViewUtils.showSoftInput(this.urlField);
    this.urlField.setCursorVisible(true);
  }

  @Override
  public final void setEditing(boolean value) {
    // The context must be an Activity, or the cast throws.
    Activity context = (Activity) getContext();
    if (value) {
      // Entering editing switches the window mode before any other step. Leaving restores DEFAULT
      // only after the callbacks have been told.
      WindowUtils.enterEditingMode(context.getWindow());
    }
    // The cursor goes to the end when editing starts and to position 0 when it stops.
    Selection.setSelection(this.urlField.getText(), value ? this.urlField.length() : 0);
    updateCategoryVisibility(false);
    updateUrlSpan();
    this.callbacks.setEditing(value);
    if (!value) {
      WindowUtils.setMode(context.getWindow(), WindowMode.DEFAULT);
    }
  }

  @Override
  public final void onShowMenuRequested() {
    this.callbacks.showMenu();
  }

  @Override
  public final void onInsertStarted() {
    this.deletePending = true;
  }

  // Strips "javascript:" schemes from the text inserted since onInsertStarted
  @Override
  public final void onInsertFinished() {
    // The flag is copied before both fields are cleared. deletePending goes false before any
    // replace, so the replace's own text change does not widen the span.
    boolean spaceInserted = this.spaceInserted;
    this.deletePending = false;
    this.spaceInserted = false;
    Editable text = this.urlField.getText();
    int spanStart = text.getSpanStart(this.spanKey);
    int spanEnd = text.getSpanEnd(this.spanKey);
    // With no span, both ends are -1 and equal, so nothing is checked.
    if (spanStart != spanEnd) {
      CharSequence inserted = text.subSequence(spanStart, spanEnd);
      CharSequence candidate = inserted;
      // A leading space typed during the insert is left out of the candidate. For example, "
      // javascript:x" becomes candidate "javascript:x", stripped "x", and the range is replaced by
      // "x".
      if (spaceInserted && Character.isSpaceChar(inserted.charAt(0)) && inserted.length() > 1) {
        candidate = inserted.subSequence(1, inserted.length());
      }
      // For example, "\tJavaScript: javascript:x" loses both schemes and the blanks around them,
      // leaving "x".
      CharSequence stripped = javascriptPattern.matcher(candidate).replaceAll("");
      // A length difference shows that something was removed. Only then is the text rewritten.
      if (inserted.length() != stripped.length()) {
        text.replace(spanStart, spanEnd, stripped, 0, stripped.length());
      }
    }
    // Dropping the span lets the next insert start a new range.
    text.removeSpan(this.spanKey);
    this.callbacks.hideKeyboard();
  }

  /** The tabs were restored: the bar is brought up to date with the tab shown. */
  public final void onTabsRestored() {
    requestFullUpdate();
  }

  /** The menu's state changed: the mode (menu) button is brought up to date. */
  public final void refreshMenu() {
    requestUpdate();
  }

  public final void requestUpdateNoFull() {
    OmniBarUpdater stateUpdater = this.stateUpdater;
    stateUpdater.refreshActionButton = true;
    stateUpdater.schedule();
  }

  public final void resetCategory() {
    updateCategoryVisibility(false);
  }

  public final boolean shouldShowCategory() {
    // True when the field is focused with a category and either the label is showing or the
    // category has no label text. The search call passes this value.
    return isUrlFocused() && (this.categoryVisible || !hasCategoryText());
  }

  @Override
  public void onClick(View v) {
    Rect anchorRect;
    int id = v.getId();
    if (id == ViewIds.actionButton) {
      // buttonState indexes the table one-based. Case 1 stops loading, 2 reloads, 3 clears the
      // field, and any other value does nothing.
      switch (OmniBarSwitchMaps.buttonStates[this.buttonState - 1]) {
        case 1:
          this.callbacks.stopLoading();
          return;
        case 2:
          this.callbacks.reloadCurrentTab();
          return;
        case 3:
          this.urlField.setText("");
          return;
        default:
          return;
      }
    } else if (id == ViewIds.menuButton && this.buttonMode == ButtonMode.CLEAR) {
      // While editing, the mode button clears the field.
      this.urlField.setText("");
    } else if (id == ViewIds.menuButton && this.buttonMode == ButtonMode.BACK) {
      // In BACK mode, the menu is anchored to the button's screen rectangle with its right edge
      // pulled in by menuButtonOffset. Other modes ignore the click.
      anchorRect = ActionMenuPopup.getScreenRect(this.menuButton);
      anchorRect.right -= getContext().getResources().getDimensionPixelSize(Dimens.menuButtonOffset);
      this.callbacks.setAnchorRect(anchorRect);
    }
  }

  @Override // android.widget.TextView.OnEditorActionListener
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only key events for Enter are handled. IME actions with a null event, or other keys, return
    // false and keep their default handling.
    if (event != null) {
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_ENTER:
          // The text is sent on key release. Enter's press is also consumed, so the field does
          // nothing on it.
          if (event.getAction() == KeyEvent.ACTION_UP) {
            if (this.hasText) {
              this.callbacks.search(v.getText().toString().trim(), shouldShowCategory());
            } else {
              this.callbacks.setUrlInternal(v.getText().toString().trim(), AnimationType.TYPED);
            }
            return true;
          }
          return true;
        default:
          break;
      }
    }
    return false;
  }

  // TextWatcher, sent to the call back OnTextChanged
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    int newEnd;
    int newStart;
    // Widens the insert range over each change. For example, 5 characters inserted at 10 give
    // 10..15, and a further 1 at 15 gives 10..16.
    if (this.deletePending) {
      if (!this.spaceInserted) {
        this.spaceInserted = count == 1 && before == 0 && Character.isSpaceChar(s.charAt(start));
      }
      Editable text = (Editable) s;
      int spanStart = text.getSpanStart(this.spanKey);
      int spanEnd = text.getSpanEnd(this.spanKey);
      if (spanStart == -1) {
        newStart = start;
      } else {
        newStart = Math.min(spanStart, start);
      }
      if (spanEnd == -1) {
        newEnd = start + count;
      } else {
        newEnd = Math.max(spanEnd, start + count);
      }
      text.removeSpan(this.spanKey);
      text.setSpan(this.spanKey, newStart, newEnd, 33);
    }
    // Any change marks the text typed. display resets this afterwards for URLs it sets itself.
    this.typed = true;
    boolean looksLikeUrl = UrlUtils.looksLikeUrl(s.toString().trim());
    this.hasText = !looksLikeUrl;
    if (this.actionType == ToolbarState.HIDDEN) {
      requestUpdate();
    }
    // Every change, typed or set, is forwarded to the callbacks as the new URL text.
    this.callbacks.setUrlInternal(s);
  }
}
