package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a copy of a tab's OBML page in a file of its own ("tab_<id>.obml"), so form input and the
 * page survive the engine dropping it. The engine writes the file on save().
 */
final class PageFileHelper {
    static final List instances = new ArrayList();
    static Handler handler;
    final ScrollableView view;
    final SaveTask saveTask = new SaveTask(this);
    private final int tabId;

    PageFileHelper(ScrollableView view, int tabId) {
        this.view = view;
        this.tabId = tabId;
        instances.add(this);
    }

    /** Must run before a helper schedules a save. */
    static void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    final File getFile() {
        return new File(AppServices.getContext().getFilesDir(), "tab_" + tabId + ".obml");
    }

    final void save() {
        view.c("save", getFile().getAbsolutePath());
    }
}
