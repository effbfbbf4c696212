/*
 * Suggestion row whose text is the base suggestion text placed into a format string resource, and
 * whose query highlighting covers that text only.
 */
package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;

public class SearchForUrlSuggestionView extends SuggestionView implements View.OnClickListener {

    public SearchForUrlSuggestionView(Context context) {
        super(context);
    }

    public SearchForUrlSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchForUrlSuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final String getSuggestionText() {
        // The base text fills the format's argument.
        return getResources().getString(ResourceIds.searchForUrlFormat,
                super.getSuggestionText());
    }

    @Override
    public final void setQuery(CharSequence charSequence) {
        // Only the text line is highlighted; the title is not.
        highlightText(charSequence);
    }
}
