/*
 * A TextView in which touches on compound drawables can toggle items. Each touch event first goes
 * to the drawable DrawableTouchHelper already tracks. If none is active, it is offered to each
 * compound drawable until one claims it. While a drawable is active the event is consumed. A
 * release over a left or right drawable whose ToggleItem is toggleable sends the inverted checked
 * state to the target's listener. Any other event falls through to normal TextView handling.
 * pressedStateEnabled adds an extra drawable state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class DrawableTouchTextView extends TextView {
    private static final int[] pressedState = new int[] { IntegerIds.highlightState};
    public final DrawableTouchHelper drawableTouchHelper;
    public boolean pressedStateEnabled;

    public DrawableTouchTextView(Context context) {
        super(context);
        this.drawableTouchHelper = DrawableTouchHelper.create(this);
    }

    public DrawableTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.drawableTouchHelper = DrawableTouchHelper.create(this);
    }

    public DrawableTouchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.drawableTouchHelper = DrawableTouchHelper.create(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        DrawableTouchHelper helper = this.drawableTouchHelper;
        // With no target registered, the helper is skipped entirely.
        if (helper.target != null) {
            int index = 0;
            if (helper.isActive()) {
                helper.handleTouch(event, helper.drawable, helper.drawableSide);
            }

            Drawable[] drawables;
            // Each compound drawable is paired with the side at the same index in
            // DrawableSide.sides(); the loop stops at the first drawable that handles the event.
            if (!helper.isActive()) {
                drawables = helper.view.getCompoundDrawables();

                for (index = 0; index < drawables.length; ++index) {
                    Drawable drawable = drawables[index];
                    int side = DrawableSide.sides()[index];
                    if (drawable != null && helper.handleTouch(event, drawable, side)) {
                        break;
                    }
                }
            }

            if (helper.isActive()) {
                handled = true;
                // Only the up event can toggle; other events are consumed while a drawable is
                // active.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TouchTarget target = helper.target;
                    TextView view = helper.view;
                    Drawable drawable = helper.drawable;
                    int side = helper.drawableSide;
                    ToggleItem toggleItem;
                    // target.listener must be a ToggleListener here, or the cast throws
                    // ClassCastException.
                    if ((side == DrawableSide.LEFT || side == DrawableSide.RIGHT) && (toggleItem = ToggleItem.find(target
                            .id))
                            != null && toggleItem.isToggleable()) {
                        ((ToggleListener) target.listener).onToggle(toggleItem, !toggleItem.checked);
                    } else {
                        // A release on a top or bottom drawable, or on an item that is missing or
                        // cannot be toggled, is passed on to the TextView.
                        handled = false;
                    }
                }
            }
        }

        // The TextView's own dispatch runs only when the event was not handled above.
        return handled || super.dispatchTouchEvent(event);
    }

    /**
     * Reserves room for the extra state before merging it. The result applies when the drawable
     * state is next refreshed.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        if (this.pressedStateEnabled) {
            drawableState = super.onCreateDrawableState(pressedState.length + extraSpace);
            mergeDrawableStates(drawableState, pressedState);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }
        return drawableState;
    }
}
