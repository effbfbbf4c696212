package com.opera.android;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.IdRes;
import unnamed.SuggestionBase;
import unnamed.SuggestionListener;

/**
 * A row of the suggestion list: the suggestion's text (and, in some rows, its title) with the
 * typed query in bold. Tapping the row picks the suggestion; tapping its arrow puts the text in
 * the address field instead.
 */
public abstract class SuggestionView extends LinearLayout implements View.OnClickListener {
    private SuggestionBase suggestion;
    private SuggestionListener listener;

    public SuggestionView(Context context) {
        super(context);
    }

    public SuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected String getSuggestionText() {
        return suggestion.getText();
    }

    protected String getSuggestionTitle() {
        return suggestion.getTitle();
    }

    /** Shows the suggestion; picks go to the listener. */
    public void bind(SuggestionBase suggestion, SuggestionListener listener) {
        this.suggestion = suggestion;
        this.listener = listener;
        ((TextView) findViewById(IdRes.suggestionText)).setText(getSuggestionText());
        setOnClickListener(this);
        View arrow = findViewById(IdRes.suggestionArrow);
        if (arrow != null) {
            arrow.setOnClickListener(this);
        }
    }

    /** Marks the typed query in the row. */
    public abstract void setQuery(CharSequence query);

    protected final void highlightText(CharSequence query) {
        highlight((TextView) findViewById(IdRes.suggestionText), query);
    }

    protected final void highlightTitle(CharSequence query) {
        highlight((TextView) findViewById(IdRes.suggestionSubtitle), query);
    }

    /** Sets every occurrence of the query (any case) in the view's text in bold. */
    private static void highlight(TextView view, CharSequence query) {
        CharSequence text = view.getText();
        SpannableString marked = new SpannableString(text.toString());
        if (!TextUtils.isEmpty(query)) {
            String haystack = text.toString().toLowerCase(Locale.getDefault());
            String needle = query.toString().toLowerCase(Locale.getDefault());
            for (int at = haystack.indexOf(needle); at >= 0;
                    at = haystack.indexOf(needle, at + needle.length())) {
                marked.setSpan(new StyleSpan(Typeface.BOLD), at, at + needle.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(marked);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.suggestionArrow) {
            listener.onItemRemoved(suggestion);
        } else {
            listener.onItemAdded(suggestion);
        }
    }
}
