/*
 * Suggestion row for URLs: the main line shows the URL with any password masked and the web prefix
 * removed, the subtitle shows the title, and query highlighting covers both lines.
 */
package com.opera.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.IdRes;
import unnamed.SuggestionBase;
import unnamed.SuggestionListener;
import unnamed.UrlUtils;

public class URLSuggestionView extends SuggestionView {

  public URLSuggestionView(Context context) {
    super(context);
  }

  public URLSuggestionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public URLSuggestionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected final String getSuggestionText() {
    // Masking runs on the raw base text before the prefix is removed.
    return UrlUtils.stripWebPrefix(UrlUtils.maskPassword(super.getSuggestionText()));
  }

  @Override public final void bind(SuggestionBase suggestion, SuggestionListener listener) {
    // The subtitle is set after super.bind, so the newly bound suggestion supplies the title.
    super.bind(suggestion, listener);
    ((TextView)findViewById(IdRes.suggestionSubtitle)).setText(getSuggestionTitle());
  }

  @Override public final void setQuery(CharSequence charSequence) {
    highlightTitle(charSequence);
    highlightText(charSequence);
  }

  @Override protected final String getSuggestionTitle() {
    final String bookmarkTitle = super.getSuggestionTitle();
    // When the title is null or empty, a text resolved from the raw, unmasked URL is used instead.
    return TextUtils.isEmpty(bookmarkTitle) ? UrlUtils.resolveText(super.getSuggestionText()) : bookmarkTitle;
  }
}
