package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Tab;
import unnamed.TabManager;
import unnamed.TabMenuListener;
import unnamed.TabSource;

/**
 * Row of tab buttons shown above the action bar on tablets: one button per open tab, the active
 * one selected, and a button that opens a new tab (a long press offers more).
 */
public class TabBar extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private static TabBar shown;
    private boolean detachedWhileShown;

    /** The tabs shown, in order. */
    public final List<Tab> tabs = new ArrayList<Tab>();
    /** Tabs selected through the bar, the most recent first. */
    public final List<Tab> selectionHistory = new ArrayList<Tab>();
    public TabMenuListener listener;
    private Button addButton;

    public TabBar(Context context) {
        super(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detachedWhileShown && shown == null) {
            shown = this;
        }
        detachedWhileShown = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        detachedWhileShown = shown == this;
        if (detachedWhileShown) {
            shown = null;
        }
        super.onDetachedFromWindow();
    }

    /** Whether the tab bar on screen shows the tab. */
    public static boolean hasTab(Tab tab) {
        return shown != null && shown.tabs.contains(tab);
    }

    /** Shows the bar with the tabs of the manager. */
    public void show(TabManager manager) {
        shown = this;
        tabs.clear();
        removeAllViews();
        Tab active = manager.getActiveTab();
        for (Object item : manager) {
            Tab tab = (Tab) item;
            tabs.add(tab);
            Button button = new Button(getContext());
            String title = tab.getTitle();
            button.setText(title != null && title.length() > 0 ? title : tab.getUrl());
            button.setSingleLine(true);
            button.setSelected(tab == active);
            button.setTag(tab);
            button.setOnClickListener(this);
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        addButton = new Button(getContext());
        addButton.setText("+");
        addButton.setOnClickListener(this);
        addButton.setOnLongClickListener(this);
        addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == addButton) {
            listener.openTab(TabSource.NORMAL, null);
            return;
        }
        Tab tab = (Tab) view.getTag();
        selectionHistory.remove(tab);
        selectionHistory.add(0, tab);
        listener.onTabSelected(tab);
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            listener.onAddTabLongClick(view);
            return true;
        }
        return false;
    }
}
