/*
 * An ImageView that adds pressed, private and airy drawable states, applies an image colour at
 * every draw through ImageColorHelper, and loads images through DrawableLoader when it can. A
 * delayed source resource is set only once the view is attached, not GONE and still empty. Attach
 * and visibility callbacks retry that load. onDraw also snaps a fractional image translation back
 * to whole pixels.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.DrawableLoader;
import unnamed.UiUtils;
import unnamed.StyleableAttrs;
import unnamed.ImageColorHelper;
import unnamed.StyleHelper;
import unnamed.StyledView;
import unnamed.TintHelper;

/**
 * An {@link ImageView} with image color, delayed source, airy and private mode
 * drawable states.
 */
public class StylingImageView extends ImageView implements StyledView {

    /**
     * One-entry state sets that onCreateDrawableState merges in.
     */
    private static final int[] pressedStateSet = { UiUtils.attrStatePressed };
    private static final int[] privateStateSet = { UiUtils.attrStatePrivate };
    private static final int[] airyStateSet    = { UiUtils.attrStateAiry };

    private StyleHelper         styleHelper;
    /**
     * Applies the image colour to the drawable on each draw and follows drawable state and
     * configuration changes.
     */
    public final ImageColorHelper colorHelper = ImageColorHelper.create(this, 1);
    private TintHelper       tintHelper;
    private boolean attachedToWindow;
    /**
     * Resource id applied later by updateDelayedSrc; 0 means none.
     */
    private int delayedSrcResId;
    private boolean airy;
    private boolean privateMode;
    /**
     * Reused buffer for reading the image matrix in onDraw.
     */
    private float[] matrixValues;

    public StylingImageView(Context context) {
        this(context, null);
    }

    public StylingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        styleHelper = new StyleHelper(context, this, attrs);
        tintHelper = TintHelper.fromAttributes(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.StylingImageView);
        colorHelper.readColor(a, StyleableAttrs.StylingImageView_image_color);
        delayedSrcResId = a.getResourceId(StyleableAttrs.StylingImageView_delayed_src, 0);
        airy = a.getBoolean(StyleableAttrs.StylingImageView_airy, false);
        int resId = a.getResourceId(StyleableAttrs.StylingImageView_src, 0);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, StyleableAttrs.Private);
        privateMode = a.getBoolean(StyleableAttrs.Private_private_mode, false);
        a.recycle();

        // The src attribute is loaded through DrawableLoader instead of ImageView's own resource
        // loading.
        if (resId != 0) {
            setImageDrawable(DrawableLoader.load(getContext(), resId));
        }
    }

    private void updateDelayedSrc() {
        // If we're delaying setting the src resource id, try it now.
        if (delayedSrcResId != 0 && getDrawable() == null) {
            if (attachedToWindow && getVisibility() != View.GONE) {
                setImageResource(delayedSrcResId);
            }
        }
    }

    @Override
    public final void onStyleChanged(boolean isPrivate) {
        if (tintHelper != null) {
            // Re-applies the tint, then refreshes drawable states so onCreateDrawableState runs
            // again.
            tintHelper.apply(this);
        }
        refreshDrawableState();
    }

    @Override
    public final StyledView getParentStyledView() {
        return UiUtils.findParentStyledView(this);
    }

    public final void setPrivateMode(boolean privateMode) {
        if (privateMode != this.privateMode) {
            this.privateMode = privateMode;
            // Refreshes only on a real change; onCreateDrawableState reads this flag.
            refreshDrawableState();
        }
    }

    @Override
    @SuppressLint("WrongCall")
    public void draw(Canvas canvas) {
        Drawable drawable = getDrawable();
        ImageColorHelper colorHelper = this.colorHelper;
        if (drawable != null) {
            // Colour is applied from the current drawable state before every draw, so state
            // changes show without reloading the image.
            colorHelper.applyColor(colorHelper.view.getDrawableState(), 0, drawable);
        }
        super.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        colorHelper.onDrawableStateChanged();
    }

    @Override
    public final StyleHelper getStyleHelper() {
        return styleHelper;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.styleHelper.onAttachedToWindow();
        attachedToWindow = true;
        updateDelayedSrc();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.colorHelper.onConfigurationChanged();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        boolean pressed = UiUtils.isPressed(this);
        int extra = 0;
        if (pressed) {
            // Extra slots are counted before calling super so the returned array has room for each
            // merge. Pressed and airy together reserve 2 slots.
            extra += pressedStateSet.length;
        }
        if (privateMode) {
            extra += privateStateSet.length;
        }
        if (airy) {
            extra += airyStateSet.length;
        }
        int[] stateSet = super.onCreateDrawableState(extraSpace + extra);
        if (pressed) {
            stateSet = mergeDrawableStates(stateSet, pressedStateSet);
        }
        if (privateMode) {
            stateSet = mergeDrawableStates(stateSet, privateStateSet);
        }
        return airy ? mergeDrawableStates(stateSet, airyStateSet) : stateSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean shouldRestore = false;
        Drawable d = getDrawable();
        if (d != null) {
            if (matrixValues == null) {
                // Don't allocate the array unless needed.
                matrixValues = new float[9];
            }
            Matrix m = getImageMatrix();
            m.getValues(matrixValues);
            // For example, dx 10.4 becomes 0.4 and the canvas moves back 0.4, so the image lands
            // on 10. dx -3.6 becomes -0.6 and the canvas moves forward to -3.
            float dx = matrixValues[Matrix.MTRANS_X];
            float dy = matrixValues[Matrix.MTRANS_Y];
            // If the image has been translated by a fractional amount, undo the fractional part.
            dx -= (int) dx;
            dy -= (int) dy;
            if (dx != 0 || dy != 0) {
                shouldRestore = true;
                canvas.save();
                canvas.translate(-dx, -dy);
            }
        }

        super.onDraw(canvas);

        // Restores only when a save was made above.
        if (shouldRestore) {
            canvas.restore();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A visibility change may now allow the delayed source to load.
        updateDelayedSrc();
    }

    @Override
    public void setImageResource(int resId) {
        // DrawableLoader handles the ids it can load; all others fall back to ImageView.
        if (DrawableLoader.canLoad(getResources(), resId)) {
            setImageDrawable(DrawableLoader.load(getContext(), resId));
        } else {
            super.setImageResource(resId);
        }
    }
}
