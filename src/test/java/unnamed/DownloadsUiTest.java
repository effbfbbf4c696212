package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Downloads as the user meets them in the browser: a page's download is offered by the engine and
 * confirmed in the download dialog (name, folder, a clash with a file there, cancel, the
 * large-download question), then runs with its notification, and the downloads list shows it.
 */
@RunWith(AppTestRunner.class)
public class DownloadsUiTest {
    private static final int SIZE = 48 * 1024;
    private final byte[] body = new byte[SIZE];
    private HttpServer server;
    private final CountDownLatch testOver = new CountDownLatch(1);
    private final CountDownLatch more = new CountDownLatch(1);
    private String base;
    private ActivityController<MiniActivity> controller;
    private BrowserActivity activity;

    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < SIZE; i++) {
            body[i] = (byte) (i * 7);
        }
        server = Host.serve("/files/", exchange -> {
            // "big" files say they are larger than the engine lets through unasked.
            boolean big = exchange.getRequestURI().getPath().contains("big");
            boolean slow = exchange.getRequestURI().getPath().contains("slow");
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(big ? 16 << 20 : slow ? 2 * SIZE : SIZE));
                // A link ".../files/<name>/next" is saved under that name.
                exchange.getResponseHeaders().add("Content-Disposition",
                        "attachment; filename=\"" + exchange.getRequestURI().getPath().split("/")[2] + "\"");
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            if (big || slow) {
                // A large file comes slowly: the first part, then nothing until the test ends. A
                // slow one sends a third of the body, a second third when the test asks for more.
                exchange.sendResponseHeaders(200, big ? 16 << 20 : 2 * SIZE);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (slow) {
                        out.write(body, 0, SIZE / 3);
                        out.flush();
                        more.await(10, TimeUnit.SECONDS);
                    }
                    out.write(body, 0, slow ? SIZE / 3 : SIZE);
                    out.flush();
                    testOver.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException | IOException e) {
                    exchange.close();
                }
                return;
            }
            if (from >= SIZE) {
                // Nothing is left past the end: refused, as common web servers do.
                exchange.getResponseHeaders().add("Content-Range", "bytes */" + SIZE);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            if (from > 0) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
            }
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, SIZE - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, SIZE - from);
            }
        });
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void stopServer() {
        testOver.countDown();
        server.stop(0);
    }

    /** The browser on mobile data (not roaming), on which downloads run, to a folder of the test's. */
    private File start() throws InterruptedException {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl");
        App.getSettings().putString("downloads_location", folder.getPath());
        controller = Host.startBrowser();
        activity = controller.get();
        Host.network(ConnectivityManager.TYPE_MOBILE);
        return folder;
    }

    /** Opens a page beside the served file of that name and picks "Save link" in its link's menu. */
    private void pickSaveLink(String name) throws InterruptedException {
        UserActions.load(activity, base + name + "/");
        LinkMenuTest.item(LinkMenuTest.longPressLink(activity, activity.tabManager.getActiveTab()), ActionIds.DOWNLOAD_LINK)
                .performClick();
    }

    /** Saves a link and waits for the download dialog it brings. */
    private RenameDialogFragment saveLink(String name) throws InterruptedException {
        pickSaveLink(name);
        for (int i = 0; i < 100 && rename() == null; i++) {
            Host.idle(20);
        }
        return rename();
    }

    private RenameDialogFragment rename() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RenameDialogFragment && fragment.isResumed()) {
                return (RenameDialogFragment) fragment;
            }
        }
        return null;
    }

    private static void waitFor(Download download, int state) throws InterruptedException {
        for (int i = 0; i < 250 && download.getState() != state; i++) {
            Host.idle(20);
        }
    }

    @Test
    public void pageDownloadIsConfirmedRenamedOverAClashAndSaved() throws Exception {
        File folder = start();
        File taken = new File(folder, "taken.bin");
        folder.mkdirs();
        Files.write(taken.toPath(), new byte[] {1, 2, 3});

        RenameDialogFragment dialog = saveLink("report.bin");
        assertNotNull(dialog);
        Download download = dialog.download;
        assertEquals(Collections.singletonList(download), AppServices.getDownloadManager().downloads);
        EditText name = (EditText) dialog.getView().findViewById(IdRes.file_name);
        assertEquals("report.bin", name.getText().toString());
        assertEquals("dl", ((TextView) dialog.getView().findViewById(IdRes.folder_name)).getText().toString());
        // Held back while the user decides.
        assertFalse(download.isRunning());

        // A name taken by a file there asks first; Cancel keeps the dialog.
        name.setText("taken.bin");
        dialog.getView().findViewById(IdRes.save_button).performClick();
        Dialog clash = ShadowDialog.getLatestDialog();
        assertTrue(clash.isShowing());
        clash.findViewById(R.id.alertNegativeButton).performClick();
        Host.idle(100);
        assertNotNull(rename());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(taken.toPath()));

        // Replace: the download takes that name, starts, and says so.
        dialog.getView().findViewById(IdRes.save_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton).performClick();
        Host.idle(200);
        assertNull(rename());
        assertEquals(taken, download.file);
        assertEquals(activity.getString(ResourceIds.download_started), ShadowToast.getTextOfLatestToast());
        waitFor(download, DownloadState.COMPLETED);
        assertEquals(DownloadState.COMPLETED, download.getState());
        assertArrayEquals(body, Files.readAllBytes(taken.toPath()));
        assertFalse(new File(folder, "report.bin").exists());
    }

    @Test
    public void cancelDropsTheDownloadAndALargeOneIsAskedAbout() throws Exception {
        start();
        RenameDialogFragment dialog = saveLink("first.bin");
        Download first = dialog.download;
        dialog.getView().findViewById(IdRes.cancel_button).performClick();
        Host.idle(200);
        assertNull(rename());
        assertFalse(AppServices.getDownloadManager().downloads.contains(first));
        assertFalse(first.file.exists());

        // A large one, saved while the network is gone, with compression on: the large download
        // question comes before the dialog closes.
        App.getSettings().putBoolean("compression", true);
        Host.idle(500);
        dialog = saveLink("big.bin");
        Download big = dialog.download;
        assertEquals(16 << 20, big.totalBytes);
        Host.network(null);
        dialog.getView().findViewById(IdRes.save_button).performClick();
        Host.idle(200);
        assertNull(rename());
        LargeDownloadFragment question = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LargeDownloadFragment) {
                question = (LargeDownloadFragment) fragment;
            }
        }
        assertNotNull(question);
        question.getView().findViewById(R.id.large_download_continue).performClick();
        Host.idle(200);
        assertFalse(question.isAdded());
        assertTrue(AppServices.getDownloadManager().downloads.contains(big));
        assertEquals(activity.getString(ResourceIds.download_paused), ShadowToast.getTextOfLatestToast());
    }

    /** Saves a link whose download the user does not have to confirm, and waits for it. */
    private Download offer(String name) throws InterruptedException {
        int count = AppServices.getDownloadManager().downloads.size();
        pickSaveLink(name);
        for (int i = 0; i < 500 && AppServices.getDownloadManager().downloads.size() == count; i++) {
            Host.idle(20);
        }
        return (Download) AppServices.getDownloadManager().downloads.get(count);
    }

    private java.util.List<Notification> notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification notification(String title) {
        for (Notification notification : notifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void notificationsLeadToTheListWhichDeletesAndClears() throws Exception {
        App.getSettings().putInt2("downloads_disposition", DownloadsDisposition.AUTOMATIC - 1);
        start();
        // Started at once, without a dialog: the one that completes says so in its notification.
        Download done = offer("done.bin");
        assertNull(rename());
        waitFor(done, DownloadState.COMPLETED);
        assertEquals(DownloadState.COMPLETED, done.getState());
        Notification complete = notification("done.bin");
        assertEquals(activity.getString(StringIds.downloadComplete), complete.extras.getString(Notification.EXTRA_TEXT));
        // One still running shows its progress.
        Download running = offer("slow.bin");
        for (int i = 0; i < 100 && running.bytesDone < SIZE / 3; i++) {
            Host.idle(20);
        }
        assertTrue(running.isRunning());
        Notification progress = notification("slow.bin");
        assertNotNull(progress);
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Download again = offer("again.bin");
        waitFor(again, DownloadState.COMPLETED);

        // Its tap opens the browser's list of downloads, a row for each.
        controller.newIntent(shadowOf(complete.contentIntent).getSavedIntent());
        Host.idle(500);
        DownloadsFragment list = (DownloadsFragment) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.mainFragmentContainer);
        assertNotNull(list);
        ListView rows = (ListView) list.getView().findViewById(R.id.downloads_list);
        assertEquals(3, rows.getAdapter().getCount());
        // Its menu waits for the menu key; the running row follows the bytes (16384, then 32768
        // of 98304).
        assertFalse(list.getView().findViewById(Ids.clear_completed).isShown());
        assertEquals(16, ((ProgressBar) rows.getChildAt(1).findViewById(R.id.download_progress)).getProgress());
        more.countDown();
        for (int i = 0; i < 100 && running.bytesDone < 2 * SIZE / 3; i++) {
            Host.idle(20);
        }
        Host.idle(100);
        assertEquals(33, ((ProgressBar) rows.getChildAt(1).findViewById(R.id.download_progress)).getProgress());

        // Deleting a completed one adds no notification.
        int shown = notifications().size();
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        rows.getChildAt(2).findViewById(R.id.delete_button).performClick();
        UserActions.back(activity);
        assertEquals(2, rows.getAdapter().getCount());
        assertFalse(again.file.exists());
        assertEquals(shown, notifications().size());

        // A tap shows the running one's buttons; delete, then clear the completed ones from the
        // menu, and leave the list: the running one is gone with its file and notification, the
        // completed one leaves the list and keeps its file.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        View delete = rows.getChildAt(1).findViewById(R.id.delete_button);
        assertTrue(delete.isShown());
        delete.performClick();
        UserActions.menu(activity, Ids.clear_completed);
        // Back closes the undo bar first, then the list.
        UserActions.back(activity);
        UserActions.back(activity);
        assertNull(activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer));
        assertTrue(AppServices.getDownloadManager().downloads.isEmpty());
        assertFalse(running.file.exists());
        assertNull(notification("slow.bin"));
        assertArrayEquals(body, Files.readAllBytes(done.file.toPath()));
    }

    @Test
    public void aLinkSavedAgainOrAnotherOfTheSameNameGoesToAFileOfItsOwn() throws Exception {
        App.getSettings().putInt2("downloads_disposition", DownloadsDisposition.AUTOMATIC - 1);
        start();
        Download[] saved = {offer("same.bin"), offer("same.bin"), offer("same.bin/other")};
        java.util.Set<File> files = new java.util.HashSet<>();
        for (Download download : saved) {
            waitFor(download, DownloadState.COMPLETED);
            assertArrayEquals(body, Files.readAllBytes(download.file.toPath()));
            files.add(download.file);
        }
        assertEquals(3, files.size());
    }

    @Test
    public void aDownloadWhoseFileHoldsAllItsBytesWhenSavedEndsDone() throws Exception {
        start();
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        RenameDialogFragment dialog = saveLink("whole.bin");
        Download download = dialog.download;
        // The whole body came before the dialog paused the download.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("download".equals(thread.getName()) && !before.contains(thread)) {
                thread.join(5000);
            }
        }
        Files.write(download.file.toPath(), body);
        dialog.getView().findViewById(IdRes.save_button).performClick();
        waitFor(download, DownloadState.COMPLETED);
        controller.newIntent(new Intent("com.opera.android.action.SHOW_DOWNLOADS"));
        Host.idle(500);
        ListView rows = (ListView) activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer)
                .getView().findViewById(R.id.downloads_list);
        assertEquals(activity.getString(R.string.download_status_completed),
                ((TextView) rows.getChildAt(0).findViewById(R.id.download_status)).getText().toString());
        assertArrayEquals(body, Files.readAllBytes(download.file.toPath()));
    }

    @Test
    public void downloadSettingsStoreTheDispositionAndThePickedFolder() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl");
        File music = new File(folder, "music");
        music.mkdirs();
        App.getSettings().putString("downloads_location", folder.getPath());
        controller = Host.startBrowser();
        activity = controller.get();
        // The downloads list (as a download notification opens it), its menu, its settings item.
        controller.newIntent(new Intent("com.opera.android.action.SHOW_DOWNLOADS"));
        Host.idle(500);
        UserActions.menu(activity, Ids.download_settings);
        DownloadSettingsFragment settings = (DownloadSettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.mainFragmentContainer);
        View root = settings.getView();

        // "When a download starts": start at once.
        root.findViewById(Ids.disposition_button).performClick();
        Host.idle(300);
        RadioSettingFragment dialog = (RadioSettingFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewWithTag(DownloadsDisposition.AUTOMATIC - 1).performClick();
        Host.idle(300);
        assertEquals(DownloadsDisposition.AUTOMATIC - 1, App.getSettings().getInt("downloads_disposition"));
        TextView status = (TextView) ((ViewGroup) root.findViewById(Ids.disposition_button)).getChildAt(1);
        assertEquals(activity.getString(StringIds.downloadsAutomatic), status.getText().toString());

        // "Save downloads to": the picker opens at the present folder; a subfolder, then OK.
        TextView location = (TextView) root.findViewById(Ids.location_row).findViewById(Ids.row_value);
        assertEquals(folder.getPath(), location.getText().toString());
        root.findViewById(Ids.location_row).performClick();
        Host.idle(500);
        DownloadFolderBrowser picker = (DownloadFolderBrowser) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.mainFragmentContainer);
        ListView folders = (ListView) picker.getView().findViewById(IdRes.folder_list);
        int index = -1;
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if ("music".equals(((PickerEntry) folders.getAdapter().getItem(i)).getDisplayName(activity.getResources()))) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        folders.performItemClick(folders.getChildAt(index), index, index);
        picker.getView().findViewById(IdRes.folder_ok_button).performClick();
        Host.idle(500);
        assertEquals(music.getPath(), App.getSettings().getString("downloads_location"));
        assertEquals(music.getPath(), location.getText().toString());
        assertTrue(settings.isResumed());

        // Back from each sub-screen, its title and menu button show and "<" leaves it.
        assertEquals(activity.getString(Res.download_settings_title), title(settings));
        settings.getView().findViewById(Ids.back_button).performClick();
        Host.idle(500);
        Fragment list = activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer);
        assertTrue(list instanceof DownloadsFragment);
        assertEquals(activity.getString(Res.downloads_title), title(list));
        View menuButton = list.getView().findViewById(R.id.item_menu_button);
        assertTrue(menuButton.isShown());
        menuButton.performClick();
        Host.idle(500);
        assertTrue(list.getView().findViewById(Ids.clear_completed).isShown());
        list.getView().findViewById(Ids.back_button).performClick();
        Host.idle(500);
        assertNull(activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer));
    }

    private static String title(Fragment screen) {
        return ((TextView) screen.getView().findViewById(R.id.item_title)).getText().toString();
    }
}
