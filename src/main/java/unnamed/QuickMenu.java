package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The quick menu of large screens: the search engines, shown under the bar when the omnibar
 * gets the focus. Picking one makes it the current engine; the listener hears when the menu is
 * shown and hidden.
 */
final class QuickMenu implements PopupWindow.OnDismissListener {
    final View anchor;
    final SearchEngineRegistry engines;
    VisibilityListener listener;
    private final PopupWindow popup;

    QuickMenu(View anchor, SearchEngineRegistry engines) {
        this.anchor = anchor;
        this.engines = engines;
        LinearLayout content = new LinearLayout(anchor.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < engines.getEngineCount(); i++) {
            final SearchEngine engine = engines.getEngineAt(i);
            TextView row = new TextView(anchor.getContext());
            row.setText(engine.getName());
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuickMenu.this.engines.setCurrentEngine(engine);
                    dismiss(true);
                }
            });
            content.addView(row);
        }
        this.popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        this.popup.setOnDismissListener(this);
        if (anchor.getWindowToken() != null) {
            this.popup.showAsDropDown(anchor);
        }
    }

    /** Hides the menu, fading it out when animate is set. */
    final void dismiss(boolean animate) {
        this.popup.setAnimationStyle(animate ? android.R.style.Animation_Dialog : 0);
        this.popup.dismiss();
    }

    @Override
    public final void onDismiss() {
        if (this.listener != null) {
            this.listener.onVisibilityChanged(true);
        }
    }
}
