package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The list of the engine panel: a row per search engine; tapping one makes it the current engine
 * and, if asked, closes the panel.
 */
public final class SearchEngineSelector implements View.OnClickListener {
    /** Only one row is marked selected at a time. */
    public boolean singleChoice;
    private final SearchEnginePanel panel;
    private final boolean closeOnSelect;
    private ViewGroup list;
    private LayoutInflater inflater;

    private SearchEngineSelector(SearchEnginePanel panel, boolean closeOnSelect) {
        this.panel = panel;
        this.closeOnSelect = closeOnSelect;
    }

    /** style is reserved for the look of the rows (0: the engine menu rows). */
    public static SearchEngineSelector create(int style, SearchEnginePanel panel, boolean closeOnSelect) {
        return new SearchEngineSelector(panel, closeOnSelect);
    }

    /** Takes the list container of the panel view and fills it. */
    public void bind(View view, LayoutInflater inflater) {
        this.list = (ViewGroup) view.findViewById(IdRes.search_engine_list);
        this.inflater = inflater;
        refresh();
    }

    /** Rebuilds the rows from the registry, the current engine selected. */
    public void refresh() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        Context context = list.getContext();
        List engines = SearchEngineRegistry.getInstance().getEngines();
        int iconSize = context.getResources().getDimensionPixelSize(Dimens.search_engine_icon_size);
        for (Object item : engines) {
            SearchEngine engine = (SearchEngine) item;
            View row = inflater.inflate(ResourceIds.search_engine_menu_item, list, false);
            TextView name = (TextView) row.findViewById(IdRes.search_engine_name);
            name.setText(engine.getName());
            Drawable icon = engine.getIcon(context);
            if (icon != null) {
                icon.setBounds(0, 0, iconSize, iconSize);
                name.setCompoundDrawables(icon, null, null, null);
            }
            row.setTag(engine);
            row.setOnClickListener(this);
            row.setActivated(panel.isPrivate);
            list.addView(row);
        }
        select(SearchEngineRegistry.getInstance().currentEngine);
    }

    /** Marks the row of the engine selected. */
    public void select(SearchEngine engine) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getTag() == engine) {
                row.setSelected(true);
            } else if (singleChoice) {
                row.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        SearchEngine engine = (SearchEngine) view.getTag();
        SearchEngineRegistry.getInstance().setCurrentEngine(engine);
        select(engine);
        if (closeOnSelect) {
            EventBus.post(new SearchEngineButtonEvent());
        }
    }
}
