/*
 * Keeps a TextView's horizontal gravity in step with whether its text contains right-to-left
 * characters. That state is kept in enabled, computed on creation and again by refreshState.
 * refreshState reapplies gravity in modes 2 and 3 and then notifies listeners. Mode 1 leaves
 * gravity untouched.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class GravityHelper {
    private final TextView view;

    public int mode = 1;
    public boolean enabled;
    public final List<ChangeListener> listeners = new ArrayList();

    private GravityHelper(TextView view) {
        this.view = view;
        enabled = evaluateEnabled();
    }

    public static GravityHelper create(TextView view) {
        return new GravityHelper(view);
    }

    private boolean evaluateEnabled() {
        boolean enabled;
        // Password fields always count as not enabled, so their content never affects alignment.
        if ((this.view.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            enabled = false;
        } else {
            String text = this.view.getText().toString();
            enabled = UiUtils.containsRtlCharacter(view.getContext(), text);
        }
        return enabled;
    }

    // Modes 2 and 3 resolve to mode 5 or 6 depending on whether the view direction matches the text state.
    public final int adjustGravity(int gravity) {
        if (mode == 1) {
            return gravity;
        }
        // The view must implement DirectionProvider, or this cast throws ClassCastException.
        boolean rtl = ((DirectionProvider) view).isRtl();
        // 0x800007 is Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK, so the vertical bits survive and
        // the horizontal ones are replaced below.
        int remaining = gravity & ~0x800007;
        int resolvedMode = this.mode;
        if (resolvedMode == 2) {
            resolvedMode = rtl == enabled ? 5 : 6;
        } else if (resolvedMode == 3) {
            resolvedMode = rtl == enabled ? 6 : 5;
        }
        int horizontal;
        // Mode 5 aligns to the view's start side and mode 6 to its end side; any other mode clears
        // horizontal gravity. For example, in mode 2 with an LTR view and RTL text, the two
        // differ, giving 6 and Gravity.RIGHT.
        switch (resolvedMode) {
            case 5:
                horizontal = rtl ? Gravity.RIGHT : Gravity.LEFT;
                break;
            case 6:
                horizontal = rtl ? Gravity.LEFT : Gravity.RIGHT;
                break;
            default:
                horizontal = 0;
                break;
        }
        return remaining | horizontal;
    }

    public final void refreshState() {
        boolean currentState = evaluateEnabled();
        if (currentState == this.enabled) {
            return;
        }
        this.enabled = currentState;

        if (mode == 2 || mode == 3) {
            applyGravity();
        }

        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    public final void applyGravity() {
        if (mode == 1) {
            return;
        }
        view.setGravity(adjustGravity(this.view.getGravity()));
    }
}
