/*
 * Keeps the recently closed pages in one lazily created instance and stores them in an app-private
 * file. ensureLoaded must run before instance is used; it creates the instance and reads the file
 * only that once. save writes the whole list back, replacing the file, in the layout load expects:
 * an int count, then a UTF title and a UTF URL per page.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;

/**
 * The list of recently closed pages (MenuAction, newest first), kept in the file
 * "recently_closed" so it survives a restart. The tab switcher reopens from it.
 */
public class MenuController {
    private static final String FILE_NAME = "recently_closed";
    public static MenuController instance;
    public final LinkedList recentItems = new LinkedList();

    /** Reads the list on first use. */
    public static void ensureLoaded() {
        // Later calls find the instance set and read nothing, so pages added in memory are not
        // overwritten by the file.
        if (instance == null) {
            instance = new MenuController();
            instance.load();
        }
    }

    /** Whether there is nothing to reopen. */
    public static boolean isEmpty() {
        ensureLoaded();
        return instance.recentItems.isEmpty();
    }

    private void load() {
        Context context = AppServices.getContext();
        try {
            DataInputStream in = new DataInputStream(context.openFileInput(FILE_NAME));
            try {
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    String title = in.readUTF();
                    String url = in.readUTF();
                    // Pages are appended in file order, and save writes them in list order, so the
                    // newest-first order is kept across a restart.
                    recentItems.add(new MenuAction(this, title, url));
                }
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            // Nothing closed yet.
        } catch (IOException e) {
            // If reading fails partway, the pages read before the error stay in the list and the
            // rest are lost.
            UiUtils.logError("MenuController", "Cannot read closed pages", e);
        }
    }

    public final void save() {
        Context context = AppServices.getContext();
        try {
            DataOutputStream out = new DataOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));
            try {
                out.writeInt(recentItems.size());
                for (Object item : recentItems) {
                    MenuAction action = (MenuAction) item;
                    // writeUTF cannot take a null, so a missing title is stored as an empty string
                    // and comes back as one.
                    out.writeUTF(action.title != null ? action.title : "");
                    out.writeUTF(action.url);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            UiUtils.logError("MenuController", "Cannot write closed pages", e);
        }
    }
}
