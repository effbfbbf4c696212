package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.opera.android.OmniBar;

/**
 * The suggestion list shown under the bar while the user types in the omnibar. It keeps the
 * anchor's width as the anchor is laid out again; the omnibar, when given, keeps the input focus.
 */
final class SuggestionPopup {
    final View anchorView;
    final SuggestionAdapter adapter;
    final SuggestionController suggestionManager;
    final PopupWindow popup;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    SuggestionPopup(View anchorView, SuggestionAdapter adapter, SuggestionController suggestionManager, OmniBar omniBar) {
        this.anchorView = anchorView;
        this.adapter = adapter;
        this.suggestionManager = suggestionManager;
        ListView list = new ListView(anchorView.getContext());
        list.setAdapter(adapter);
        this.popup = new PopupWindow(list, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The omnibar keeps the keyboard: the list never takes the input method.
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        this.popup.setFocusable(omniBar == null);
        this.popup.setOutsideTouchable(true);
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (SuggestionPopup.this.popup.isShowing()) {
                    SuggestionPopup.this.popup.update(SuggestionPopup.this.anchorView,
                            SuggestionPopup.this.anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        };
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        if (anchorView.getWindowToken() != null) {
            this.popup.showAsDropDown(anchorView);
        }
    }
}
