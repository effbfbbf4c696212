package com.opera.android.startpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.StartPageController2;

/**
 * The column of start page sections inside the scroll view. After each layout the owner lays
 * its sections out again for the current scroll position.
 */
public class StartPageContentLayout extends LinearLayout {
    public StartPageController2 owner;

    public StartPageContentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StartPageContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (owner != null) {
            View scroller = (View) getParent();
            int scrollY = scroller.getScrollY();
            owner.layoutSections(0, scrollY, 0, scrollY);
        }
    }
}
