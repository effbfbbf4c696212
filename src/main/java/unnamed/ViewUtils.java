package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Helpers for views: the soft keyboard, walking view trees, full screen, backgrounds.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the keyboard from the window the view is in. */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
        }
    }

    public static void hideSoftInput(Fragment fragment) {
        hideSoftInput(fragment.getView());
    }

    public static boolean isCanvasHardwareAccelerated(Canvas canvas) {
        return canvas.isHardwareAccelerated();
    }

    /** Raises the child over its siblings and redraws the parent. */
    public static void bringToFrontAndRefresh(View child, View parent) {
        child.bringToFront();
        parent.requestLayout();
        parent.invalidate();
    }

    /** Visits the direct children of the group that are of the given class. */
    public static void forEachChild(ViewGroup group, Class type, ViewVisitor visitor) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                visitor.visit(child);
            }
        }
    }

    /** Visits the view and every view below it. */
    public static void forEachView(View view, ViewVisitor visitor) {
        forEachViewOfType(view, View.class, visitor);
    }

    /** Visits the view and every view below it that is of the given class. */
    public static void forEachViewOfType(View view, Class type, ViewVisitor visitor) {
        if (type.isInstance(view)) {
            visitor.visit(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                forEachViewOfType(group.getChildAt(i), type, visitor);
            }
        }
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /** Stops the view's animation without its listener hearing the end. */
    public static void cancelAnimation(View view, Animation.AnimationListener listener) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            if (listener != null) {
                animation.setAnimationListener(null);
            }
            view.clearAnimation();
        }
    }

    public static void enterFullscreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void exitFullscreen(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Immersive mode (bars that come back with a swipe) exists from Android 4.4. */
    public static boolean supportsImmersiveMode(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Runs the task once, after the view's next layout. */
    public static void runOnLayout(final View view, final Runnable task) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        task.run();
                    }
                });
        view.requestLayout();
    }

    /** The view's top left corner in the coordinates of an ancestor. */
    public static Point getOffsetInGroup(View view, View ancestor) {
        Point offset = new Point();
        View current = view;
        while (current != null && current != ancestor) {
            offset.x += current.getLeft() - current.getScrollX();
            offset.y += current.getTop() - current.getScrollY();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return offset;
    }

    /**
     * Sets the text of templateId, with placeholder replaced by the text of linkId made into the
     * tappable span.
     */
    public static void linkifyText(TextView view, ClickableSpan span, String placeholder,
            int templateId, int linkId) {
        String template = view.getResources().getString(templateId);
        String link = view.getResources().getString(linkId);
        SpannableStringBuilder text = new SpannableStringBuilder(template);
        int start = template.indexOf(placeholder);
        if (start >= 0) {
            text.replace(start, start + placeholder.length(), link);
            text.setSpan(span, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Takes the view out of its parent, if it has one; an adapter view (a grid recycling its
     * children) removes them itself.
     */
    public static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup && !(parent instanceof android.widget.AdapterView)) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
