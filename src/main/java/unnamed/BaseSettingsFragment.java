/*
 * Binds settings views to values in App.settings(), using each view's tag string as the settings
 * key, and creates the radio or icon dialogs that edit those values. A status button shows the
 * label for its stored option index. Clicking it opens a dialog through StatusButtonClickListener.
 * On tablets, postDialogPosition later ties that dialog's width to the settings view through
 * attachWidthAdjuster or the icon dialog's own adjuster.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Toast;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.StatusButton;

public class BaseSettingsFragment extends Fragment {
    protected static RadioSettingFragment createRadioSetting(String title, String key) {
        return RadioSettingFragment.create(title, key);
    }

    protected static void saveCheckBox(CheckBox checkBox) {
        // The tag is the settings key, so every check box saved here needs a tag.
        String key = checkBox.getTag().toString();
        App.settings().putBoolean(key, checkBox.isChecked());
    }

    protected static IconSettingFragment createIconSetting(String title, String key) {
        return IconSettingFragment.create2(title, key);
    }

    public final void bindStatusButton(StatusButton button) {
        String key = button.getTag().toString();
        int currentOption = App.settings().getInt(key);
        int[] choiceIds = App.settings().getOptionIds(key);
        // The stored int indexes the label array directly, so a stored value at or past
        // choiceIds.length throws here.
        button.setStatus((CharSequence) button.getResources().getString(choiceIds[currentOption]));
        button.setOnClickListener(new StatusButtonClickListener(this, key));
    }

    final View findSettingsView() {
        return getView().findViewById(IdRes.settingsView);
    }

    protected final void reloadContent() {
        // Pops the top back-stack entry synchronously; no new content is built here.
        getFragmentManager().popBackStackImmediate();
    }

    public final void showUnavailableToast() {
        Toast.makeText(getActivity(), ResourceIds.settingUnavailable, Toast.LENGTH_LONG).show();
    }

    /**
     * Sizes the dialog window to the settings view's width minus a padding, now and on every later
     * layout pass. Returns the Runnable that removes the layout listener. It returns null when
     * there is no dialog, or on tablets, where the removal is bound to the dialog's dismiss
     * listener instead.
     */
    public static Runnable attachWidthAdjuster(View settingsView, Dialog dialog, boolean isTablet) {
        if (dialog == null) {
            return null;
        }
        Window window = dialog.getWindow();
        ViewTreeObserver viewObserver = settingsView.getViewTreeObserver();
        int widthPadding = settingsView.getResources().getDimensionPixelSize(Dimens.dialogWidthPadding);
        DialogWidthListener widthListener = new DialogWidthListener(settingsView, widthPadding, window);
        LayoutListenerRemover removalTask = new LayoutListenerRemover(settingsView, widthListener);
        // On tablets the cleanup runs when the dialog is dismissed, so the caller receives null
        // and has nothing to run.
        if (isTablet) {
            dialog.setOnDismissListener(new DismissRunner(removalTask));
            removalTask = null;
        }
        // Applying once before registering sets the width even if no further layout pass follows.
        widthListener.onGlobalLayout();
        viewObserver.addOnGlobalLayoutListener(widthListener);
        return removalTask;
    }

    public static void postDialogPosition(View contentView, DismissListener2 dialog) {
        // Only tablets get positioning. The task runs on a later turn of the current thread's
        // message loop, after the code that posted the dialog event has returned.
        if (Dimens.isTablet()) {
            new Handler().post(new DialogPositionTask(dialog, contentView));
        }
    }
}
