/*
 * Pop-up menu listing search engines from the registry, rebuilt through onChanged while the view
 * is attached to a window. Each row carries its engine as its tag, and a tap makes that engine
 * current and posts a CLOSE menu event. Rows for protected engines also get a touch handler:
 * dragging such a row right past half its width and releasing removes the engine, and a shorter
 * drag snaps it back. Back and Menu keys close the menu.
 */
package com.opera.android.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import unnamed.EventBus;
import unnamed.MenuEvent;
import unnamed.MenuEventType;
import unnamed.DrawableLoader;
import unnamed.SearchEngine;
import unnamed.SearchEngineRegistry;
import unnamed.RegistryListener;
import unnamed.MenuState;
import unnamed.Dimens;
import unnamed.IdRes;
import unnamed.ResourceIds;

public class SearchEngineMenu extends FrameLayout implements View.OnClickListener, View.OnTouchListener, RegistryListener {
  protected MenuState menuState;
  /**
   * Raw X of the last ACTION_DOWN, the baseline for drag distance.
   */
  private float downX;
  /**
   * Horizontal distance a drag must exceed before it counts as a swipe; read in onFinishInflate
   * and zero before then.
   */
  private float slideThreshold;
  /**
   * Row being swiped, or null; while set, touches on other rows are ignored.
   */
  private View swipingView;

  public SearchEngineMenu(Context context) {
    super(context);
    initState();
  }

  public SearchEngineMenu(Context context, AttributeSet attr) {
    super(context, attr);
    initState();
  }

  public SearchEngineMenu(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    initState();
  }

  private void initState() {
    this.menuState = new MenuState();
  }

  private static void resetSwipe(View view) {
    // Shifts the row back by its current left, e.g. left 40 gives offset -40, putting its left
    // edge at 0.
    view.offsetLeftAndRight(0 - view.getLeft());
    view.invalidate();
  }

  private static void chooseEngine(SearchEngine engine) {
    SearchEngineRegistry.getInstance().setCurrentEngine(engine);
    EventBus.post(new MenuEvent(MenuEventType.CLOSE));
  }

  public final void onChanged() {
    List engines = SearchEngineRegistry.getInstance().getEngines();

    LayoutInflater inflater = LayoutInflater.from(this.getContext());
    ViewGroup container = (ViewGroup) this.findViewById(IdRes.search_engine_list);
    // Old rows are cleared first so each change notification rebuilds the list rather than
    // appending to it.
    container.removeAllViews();

    for (Iterator it = engines.iterator(); it.hasNext();) {
      SearchEngine engine = (SearchEngine) it.next();
      if (!engine.isPrepopulated()) {
        // Add this engine to the menu.
        Context context = container.getContext();
        View engineLayout = LayoutInflater.from(context).inflate(ResourceIds.search_engine_menu_item, container, false);
        TextView nameView = (TextView) engineLayout.findViewById(IdRes.search_engine_name);
        nameView.setText(engine.getName());
        // Identity check against the registry's current engine; that row is bold and selected.
        if (engine == SearchEngineRegistry.getInstance().currentEngine) {
          nameView.setTypeface(null, Typeface.BOLD);
          engineLayout.setSelected(true);
        } else {
          engineLayout.setSelected(false);
        }
        Context itemContext = engineLayout.getContext();
        Resources resources = itemContext.getResources();

        Drawable icon = engine.getIcon(itemContext);
        if (icon == null) {
          icon = DrawableLoader.load(itemContext, ResourceIds.default_search_engine_icon);
        }
        int iconSize = resources.getDimensionPixelSize(Dimens.search_engine_icon_size);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to a square of the
        // dimen size first.
        icon.setBounds(0, 0, iconSize, iconSize);
        nameView.setCompoundDrawables(icon, null, null, null);
        int addIndex;
        // Active engines go to the top and others are appended; with two active engines, the later
        // one ends above the earlier.
        if (engine.isActive()) {
          addIndex = 0;
        } else {
          addIndex = container.getChildCount();
        }

        container.addView(engineLayout, addIndex);
        engineLayout.setOnClickListener(this);
        engineLayout.setTag(engine);
        if (engine.isProtected()) {
          engineLayout.setOnTouchListener(this);
        }

        if (it.hasNext()) {
          // Add a divider after the item, unless it is the last one.
          View div = inflater.inflate(ResourceIds.search_engine_menu_divider, container, false);
          // The divider goes right below its row: a row at 0 gets its divider at 1, and a row
          // appended at n gets one at n+1.
          addIndex++;
          container.addView(div, addIndex);
        }
      }
    }
  }

  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registered on attach and removed on detach, so onChanged rebuilds only while the menu is in
    // a window.
    SearchEngineRegistry.getInstance().addListener(this);
  }

  public void onClick(View view) {
    chooseEngine((SearchEngine) view.getTag());
  }

  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    SearchEngineRegistry.getInstance().removeListener(this);
  }

  public void onFinishInflate() {
    Resources res = this.getResources();
    // The swipe threshold is read after inflation, when resources for this view are set up.
    this.slideThreshold = res.getDimension(Dimens.search_engine_swipe_threshold);
  }

  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean consumed;

    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_MENU:
        consumed = true;
        EventBus.post(new MenuEvent(MenuEventType.CLOSE));
        break;
      default:
        consumed = super.onKeyUp(keyCode, event);
    }

    return consumed;
  }

  public boolean onTouch(View view, MotionEvent event) {
    // Always consume the event # don't pass it to list view or parents.
    if ((swipingView == null || swipingView == view) && view.getParent() != null) {
      float touchX = event.getRawX();
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          downX = touchX;
          view.setPressed(true);
          break;

        case MotionEvent.ACTION_MOVE:
          // The first move more than the threshold away, in either direction, starts the swipe;
          // the parent is then told not to intercept, so it cannot take over the gesture.
          if (swipingView == null && Math.abs(touchX - downX) > slideThreshold) {
            swipingView = view;
            view.getParent().requestDisallowInterceptTouchEvent(true);
          }

          if (swipingView != null) {
            // Moves the row so its left equals the rightward drag, never below 0: downX 100,
            // touchX 160, left 20 gives offset 40 and left 60.
            view.offsetLeftAndRight((int) (Math.max(0, touchX - downX) - view.getLeft()));
            view.invalidate();
          }

          break;

        case MotionEvent.ACTION_CANCEL:
          view.setPressed(false);
          if (swipingView != null) {
            swipingView = null;
            resetSwipe(view);
          }
          break;

        case MotionEvent.ACTION_UP:
          view.setPressed(false);
          if (swipingView != null) {
            swipingView = null;

            int deltaX = (int) (touchX - downX);
            // Integer half width: a 300 px row needs a drag of more than 150 px to remove the
            // engine.
            if (deltaX > view.getWidth() / 2) {
              SearchEngineRegistry.getInstance();
              SearchEngineRegistry.removeEngine((SearchEngine) view.getTag());
            } else {
              resetSwipe(view);
            }
          } else {
            // A touch that never became a swipe is handled as a tap here.
            chooseEngine((SearchEngine) view.getTag());
          }
          break;
      }
    }

    // Returning true keeps the view's own click handling from running, so for these rows the tap
    // is handled in ACTION_UP instead of onClick.
    return true;
  }
}
