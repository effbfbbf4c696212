package com.opera.android;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;

import com.opera.android.custom_views.ObservableEditText;

/**
 * The omnibar's address field.
 */
public class UrlField extends ObservableEditText {
    public UrlField(Context context) {
        super(context);
    }

    public UrlField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks text that belongs to a search category: while the mark stays on the field's text the
     * category label shows; new text (setText) comes without it.
     */
    public static final class CategorySpan {
        private static final CategorySpan MARK = new CategorySpan();

        private CategorySpan() {
        }

        public static void attach(Spannable text) {
            text.setSpan(MARK, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        public static void detach(Spannable text) {
            text.removeSpan(MARK);
        }

        public static boolean isAttached(Spanned text) {
            return text.getSpanStart(MARK) >= 0;
        }
    }
}
