package unnamed;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.opera.android.OmniBar;
import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.mini.R;

/** What the content tests do as the user does: menus, the address field, the add-to popup, drags. */
public final class UserActions {
    private UserActions() {
    }

    /** Opens the main menu with the menu key and taps its item. */
    public static void menu(FragmentActivity activity, int itemId) throws InterruptedException {
        key(activity, KeyEvent.KEYCODE_MENU);
        activity.findViewById(itemId).performClick();
        Host.idle(500);
    }

    /** Presses and releases the key. */
    public static void key(FragmentActivity activity, int code) throws InterruptedException {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        Host.idle(500);
    }

    /** Presses and releases the back key. */
    public static void back(FragmentActivity activity) throws InterruptedException {
        key(activity, KeyEvent.KEYCODE_BACK);
    }

    /** Types the URL into the address field and presses enter, without waiting for the load. */
    public static void submit(FragmentActivity activity, String url) {
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        EditText field = omniBar.getUrlField();
        field.setText(url);
        omniBar.onEditorAction(field, EditorInfo.IME_NULL,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Types the URL into the address field, presses enter and lets the page load. */
    public static void load(FragmentActivity activity, String url) throws InterruptedException {
        submit(activity, url);
        Host.idle(500);
    }

    /** Taps the omnibar's menu button, which opens the "add to" popup of the page, then one of its rows. */
    public static void addTo(BrowserActivity activity, int rowId) throws InterruptedException {
        View button = ((OmniBar) activity.findViewById(R.id.omni_bar)).menuButton;
        if (!button.isShown()) {
            throw new AssertionError("the omnibar's menu button is not shown");
        }
        button.performClick();
        Host.idle(500);
        activity.findViewById(rowId).performClick();
        Host.idle(500);
    }

    /** Taps the item of the popup menu on screen (the last one shown), by its id. */
    static void popupMenuItem(int itemId) throws InterruptedException {
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.shadows.ShadowPopupMenu shown = org.robolectric.Shadows.shadowOf(popup);
        if (!shown.isShowing()) {
            throw new AssertionError("no popup menu on screen");
        }
        shown.getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        Host.idle(500);
    }

    /** The search engine button opens the engine panel; a tap on the engine's row chooses it. */
    static void chooseEngine(FragmentActivity activity, String name) throws InterruptedException {
        activity.findViewById(R.id.search_engine_button).performClick();
        Host.idle(300);
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.search_engine_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((android.widget.TextView) row.findViewById(R.id.search_engine_name)).getText().toString())) {
                row.performClick();
            }
        }
        Host.idle(300);
    }

    /** A quick stroke of the finger over the view, by dy pixels up or down from its middle. */
    static void flick(View view, int dy) throws InterruptedException {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f - dy / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Draws the window for each frame of the given time, as the screen does (Robolectric draws none). */
    static void frames(View view, long millis) throws InterruptedException {
        view = view.getRootView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        for (long spent = 0; spent < millis; spent += 50) {
            Host.idle(50);
            view.draw(new android.graphics.Canvas(bitmap));
        }
        bitmap.recycle();
    }

    /** The first view of the type in the tree below the view (itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen shown in the main fragment container. */
    public static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer);
    }

    public static FavoriteGridView startPageGrid(FragmentActivity activity) {
        return (FavoriteGridView) activity.findViewById(R.id.favorites_grid);
    }

    /** The grid's tile of the item with that title (a tile is described by its item's title). */
    public static View tile(FavoriteGridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (title.contentEquals(String.valueOf(child.getContentDescription()))) {
                return child;
            }
        }
        return null;
    }

    /**
     * Long-presses the view and drags it over the drag area onto the target, resting there (so the
     * grid can highlight what is under it) before the finger is lifted.
     */
    public static void drag(FragmentActivity activity, View view, View target) throws InterruptedException {
        View area = activity.findViewById(ViewIds.DRAG_AREA);
        view.performLongClick();
        Host.idle(500);
        rest(area, pointIn(target, area, 0.5f));
    }

    /**
     * As drag, but the finger rests near the left edge of the target tile where it was seen before
     * the press, so the view goes before it.
     */
    static void dragBefore(FragmentActivity activity, View view, View target) throws InterruptedException {
        View area = activity.findViewById(ViewIds.DRAG_AREA);
        float[] point = pointIn(target, area, 0.1f);
        view.performLongClick();
        Host.idle(500);
        rest(area, point);
    }

    private static void rest(View area, float[] point) throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            touch(area, MotionEvent.ACTION_MOVE, point);
            Host.idle(100);
        }
        touch(area, MotionEvent.ACTION_UP, point);
        Host.idle(1000);
    }

    private static float[] pointIn(View view, View area, float across) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        area.getLocationInWindow(origin);
        return new float[] {at[0] - origin[0] + view.getWidth() * across, at[1] - origin[1] + view.getHeight() / 2f};
    }

    private static void touch(View area, int action, float[] point) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        area.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The texts of the shown text views under the view. */
    public static java.util.List<String> shownTexts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view.isShown() && view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(shownTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
