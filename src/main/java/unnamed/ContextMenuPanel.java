/*
 * Drop-down panel listing the registry's non-prepopulated search engines. It slides in when built
 * and slides out when closed. The constructor registers it as registry listener, bus subscriber
 * and drag listener; close undoes these once and starts the hide animation, whose end reports
 * closeRequested to dismissCallback. onChanged rebuilds the rows, tagging each with its registry
 * index. onClick uses that index to make an engine current, and onLongClick uses it to start a
 * drag. Every input handler does nothing but clear the pressed state once close has disabled root.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.doffman.dragarea.DragArea;

public final class ContextMenuPanel implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, RegistryListener, DragListener {
    private BusSubscriber2 busSubscriber;
    private DragHelper dragController;
    /**
     * Must be set before the close animation ends, because PanelHideListener calls it then.
     */
    public PanelDismissCallback dismissCallback;
    private final ViewGroup itemContainer;
    /**
     * Row being dragged. It is hidden while the drag is over the panel and shown again on drop.
     * Set in onLongClick; cleared in onDrop and by BusSubscriber2.
     */
    View draggedView;
    final SearchEngineRegistry menuModel;
    /**
     * Row background marked pressed on touch down; clearPressed resets it.
     */
    private View pressedView;
    /**
     * Becomes true once close(true) is called and never goes back to false.
     */
    boolean closeRequested;
    final View root;

    public ContextMenuPanel(View host, SearchEngineRegistry model) {
        this.menuModel = model;
        View panelView = host.getRootView().findViewById(IdRes.menuPanel);
        // On first use the panel may still be a ViewStub; inflating replaces it in the tree with
        // the real view.
        this.root = panelView instanceof ViewStub ? ((ViewStub) panelView).inflate() : panelView;
        this.root.setEnabled(true);
        this.itemContainer = (ViewGroup) this.root.findViewById(IdRes.menuItems);
        this.menuModel.addListener(this);
        // An UNSPECIFIED spec gives the container's natural height before layout, so the open
        // animation can start exactly one panel height above its resting place.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.itemContainer.measure(measureSpec, measureSpec);
        int durationMs = this.root.getResources().getInteger(IntegerIds.menuAnimationDuration);
        int startOffset = -this.itemContainer.getMeasuredHeight();
        Animation openAnimation = new TranslateAnimation(0.0f, 0.0f, (float) startOffset, 0.0f);
        openAnimation.setDuration((long) durationMs);
        this.root.setVisibility(View.VISIBLE);
        this.root.startAnimation(openAnimation);
        this.busSubscriber = new BusSubscriber2(this);
        // Matched by the unregister in close, which runs only once.
        EventBus.register(this.busSubscriber);
        this.dragController = DragHelper.create(this.root, (DragArea) host.getRootView().findViewById(IdRes.dragArea));
        this.dragController.listener = this;
    }

    private void clearPressed() {
        if (this.pressedView != null) {
            this.pressedView.setPressed(false);
            this.pressedView = null;
        }
    }

    @Override
    public final void onPress(DragHelper controller, Object dragObject, View draggedView) {
    }

    @Override
    public final void onPressAt(DragHelper controller, Object dragObject, View dropTarget, float dropX, float dropY) {
        // The action is posted each time the drag enters the panel, not only the first. The
        // source item stays hidden until the drag ends.
        if (dragObject instanceof SearchEngine) {
            EventBus.post(ActionOption.createSearchEngine());
            this.draggedView.setVisibility(View.INVISIBLE);
        }
    }

    public final void close(boolean applySelection) {
        // OR-ing keeps a true from an earlier close(true) when a later call passes false.
        this.closeRequested |= applySelection;
        // dragController doubles as the open flag. Only the first close tears down and animates;
        // later calls only update closeRequested.
        if (!(this.dragController == null)) {
            this.dragController.cancel();
            this.dragController = null;
            EventBus.unregister(this.busSubscriber);
            this.busSubscriber = null;
            // Disabling root makes the click, long-click and touch handlers ignore input during
            // the hide animation.
            this.root.setEnabled(false);
            this.menuModel.removeListener(this);
            int durationMs = this.root.getResources().getInteger(IntegerIds.menuAnimationDuration);
            // Uses the laid-out height here, whereas opening used the measured height.
            int endOffset = -this.itemContainer.getHeight();
            Animation closeAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) endOffset);
            closeAnimation.setDuration((long) durationMs);
            closeAnimation.setAnimationListener(new PanelHideListener(this));
            this.root.startAnimation(closeAnimation);
        }
    }

    @Override
    public final void onRelease(DragHelper controller, Object dragObject, View dropTarget) {
    }

    @Override
    public final void onMove(DragHelper controller, Object dragObject, View dropTarget, float dropX, float dropY) {
    }

    @Override
    public final void onDrop(DragHelper controller, Object dragObject, View dropTarget) {
        if (dragObject instanceof SearchEngine) {
            EventBus.post(ActionOption.createHidden());
            // The null check covers the case where BusSubscriber2 has already cleared the dragged
            // row.
            if (this.draggedView != null) {
                this.draggedView.setVisibility(View.VISIBLE);
                this.draggedView = null;
            }
            clearPressed();
        }
    }

    @Override
    public final void onDrag(DragHelper controller, Object dragObject, View dropTarget, float dropX, float dropY) {
    }

    @Override
    public final void onChanged() {
        // Example: registry [A prepopulated, B, C] and container [header, old1, footer], so
        // childCount is 3. A is skipped. B reuses old1, which is removed and re-added at index 1,
        // and childCount drops to 2. C is inflated at index 2. The trim loop removes nothing. The
        // result is [header, B, C, footer] with tags 1 and 2.
        int entryCount = this.menuModel.getEngineCount();
        int currentIndex = 1;
        // The first and the last child are fixed; the item views between them are reused.
        int childCount = this.itemContainer.getChildCount();
        for (int i = 0; i < entryCount; i++) {
            if (!this.menuModel.getEngineAt(i).isPrepopulated()) {
                View recycledView;
                // childCount counts only the old rows not yet reused plus the two fixed children,
                // so rows are recycled until the old ones run out.
                if (childCount > 2) {
                    recycledView = this.itemContainer.getChildAt(currentIndex);
                    recycledView.setVisibility(View.VISIBLE);
                    this.itemContainer.removeViewAt(currentIndex);
                    childCount--;
                } else {
                    recycledView = null;
                }
                ViewGroup parent = this.itemContainer;
                Context context = parent.getContext();
                View itemView = recycledView != null ? recycledView : LayoutInflater.from(context).inflate(ResourceIds.menuItemLayout, parent, false);
                ImageView iconView = (ImageView) itemView.findViewById(IdRes.menuItemIcon);
                TextView labelView = (TextView) itemView.findViewById(IdRes.menuItemLabel);
                ImageView checkIcon = (ImageView) itemView.findViewById(IdRes.menuItemCheck);
                SearchEngine engine = this.menuModel.getEngineAt(i);
                iconView.setImageDrawable(engine.getLargeIcon(context));
                labelView.setText(engine.getUrl());
                checkIcon.setVisibility(engine.equals(this.menuModel.currentEngine) ? View.VISIBLE : View.GONE);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                itemView.setOnTouchListener(this);
                // The tag is the registry index, not the row position, because prepopulated
                // engines are skipped.
                itemView.setTag(i);
                this.itemContainer.addView(itemView, currentIndex);
                currentIndex++;
            }
        }
        // Removes old rows left over when there are fewer engines than before; they sit at
        // currentIndex, just after the new rows.
        while (childCount > 2) {
            this.itemContainer.removeViewAt(currentIndex);
            childCount--;
        }
    }

    @Override
    public final void onClick(View v) {
        if (!this.root.isEnabled()) {
            clearPressed();
            return;
        }
        int itemIndex = (Integer) v.getTag();
        ViewGroup parent = this.itemContainer;
        SearchEngine selectedEngine = this.menuModel.getEngineAt(itemIndex);
        // close(true) sets closeRequested, which is reported once the panel finishes hiding.
        this.menuModel.setCurrentEngine(selectedEngine);
        close(true);
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!this.root.isEnabled()) {
            clearPressed();
            return false;
        }
        int itemIndex = (Integer) v.getTag();
        SearchEngine targetEngine = this.menuModel.getEngineAt(itemIndex);
        // Only engines whose isProtected is true start a drag; for others the pressed state is
        // cleared. Returning true in both cases keeps a click from following the long press.
        if (targetEngine.isProtected()) {
            this.draggedView = v;
            this.dragController.startDrag(v, targetEngine);
        } else {
            clearPressed();
        }
        return true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!this.root.isEnabled()) {
            clearPressed();
            return false;
        }
        int action = event.getAction();
        // 0 is ACTION_DOWN; 1 and 3 below are ACTION_UP and ACTION_CANCEL, which end the pressed
        // look. Returning false always leaves click and long-click handling to the view.
        if (action == 0) {
            // The row's background child gets the pressed state, so every row layout must contain
            // it.
            this.pressedView = v.findViewById(IdRes.menuItemBackground);
            this.pressedView.setPressed(true);
            return false;
        } else if (action != 1 && action != 3) {
            return false;
        } else {
            clearPressed();
            return false;
        }
    }
}
