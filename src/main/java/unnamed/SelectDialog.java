/*
 * Shows a page's select box as an AlertDialog and reports the outcome through SelectCallback: a
 * tapped row in single mode, the checked rows when OK is pressed in multiple mode, or a cancel.
 * The static current dialog is dismissed by dismissCurrent, and each ending path clears it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a page's select box, one or several to pick. Only one is open at a time
 * (current).
 */
final class SelectDialog implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnCancelListener {
    static SelectDialog current;
    final AlertDialog dialog;
    private final SelectCallback callback;
    private final boolean[] checked;
    private boolean answered;

    /**
     * Indices in selected outside 0 to items.length-1 are skipped, so they cannot overflow
     * checked.
     */
    SelectDialog(Context context, String[] items, boolean multiple, int[] selected, SelectCallback callback) {
        this.callback = callback;
        this.checked = new boolean[items.length];
        if (selected != null) {
            for (int index : selected) {
                if (index >= 0 && index < checked.length) {
                    checked[index] = true;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (multiple) {
            builder.setMultiChoiceItems(items, checked, this);
            builder.setPositiveButton(android.R.string.ok, this);
        } else {
            // Single mode marks only the first selected index; -1 marks no row when none is given.
            int checkedItem = selected != null && selected.length > 0 ? selected[0] : -1;
            builder.setSingleChoiceItems(items, checkedItem, this);
        }
        builder.setOnCancelListener(this);
        dialog = builder.create();
    }

    static void dismissCurrent() {
        if (current != null) {
            current.dialog.dismiss();
            current = null;
        }
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // Once an answer is given, answered keeps onCancel from reporting a cancel as well.
        answered = true;
        // A row index of 0 or more comes only from a single-choice tap. The OK button arrives as a
        // negative button id, so it collects every checked row; for example, checked {true, false,
        // true} gives {0, 2}.
        if (which >= 0) {
            callback.onSelected(new int[] {which});
        } else {
            List picked = new ArrayList();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    picked.add(i);
                }
            }
            int[] result = new int[picked.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (Integer) picked.get(i);
            }
            callback.onSelected(result);
        }
        d.dismiss();
        current = null;
    }

    @Override
    public final void onClick(DialogInterface d, int which, boolean isChecked) {
        // Keeps checked in step with the boxes, so OK reports the current ticks.
        checked[which] = isChecked;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        if (!answered) {
            callback.onCancel();
        }
        current = null;
    }
}
