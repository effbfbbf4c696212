/*
 * Draws a horizontally scrolling strip of tab thumbnails on a circular arc: the tab at the scroll
 * position sits centred at full size, and its neighbours, 40 degrees apart, shrink and slide
 * aside, each with a mirrored, shaded reflection below it. Touch input splits into a horizontal
 * scroll through the tabs and a vertical drag of one tab. The gesture handler's fling scroller,
 * TabAnimation and ScrollAnimation carry these motions on, and onDraw advances them every frame. A
 * drag or fling past the threshold starts a ScrollAnimation; when it finishes, the tab at its
 * targetIndex is reported to the listener's onTabClosed. onFinishInflate must run before
 * measuring, drawing or touch handling, since it creates the gesture handler, indicator and draw
 * slots.
 */
package com.opera.android;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import unnamed.UiUtils;
import unnamed.ImageCache;
import unnamed.BitmapSource;
import unnamed.SlotComparator;
import unnamed.AngleInterpolator;
import unnamed.RedrawRunnable;
import unnamed.TabIndicator;
import unnamed.TouchMode;
import unnamed.TabMenuCallbacks;
import unnamed.Slot;
import unnamed.ScrollAnimation;
import unnamed.FlingAnimation;
import unnamed.TabAnimation;
import unnamed.TelephonyHelper;
import unnamed.TabSelection;
import unnamed.TabSource;
import unnamed.Tab;
import unnamed.TabManager;
import unnamed.DebugLogger;
import unnamed.Snapshot;
import unnamed.FlingGestureListener;
import unnamed.ScrollTarget;
import unnamed.FlingScroller2;
import unnamed.ScrollStateIndex;
import unnamed.FlingMotion;
import unnamed.FlingCurve;
import unnamed.ScrollState;
import unnamed.ViewUtils;
import unnamed.Dimens;
import unnamed.IdRes;
import unnamed.ThumbnailEntry;

public class TabContainer extends FrameLayout implements ScrollTarget {
    /**
     * Angle in degrees between neighbouring tabs on the arc, and the unit by which slot angles
     * advance.
     */
    private static final int SCROLL_STEP_SIZE = 40;

    /**
     * One of TouchMode's PENDING, SCROLL or DRAG while a touch is in progress, and 0 after
     * clearTouchState. PENDING becomes DRAG or SCROLL once the finger leaves the touch slop.
     */
    private int touchMode;
    /**
     * Tab hit by the last ACTION_DOWN, or -1. Only this tab is drawn with dragOffset.
     */
    private int pressedIndex;
    /**
     * Vertical drag of the pressed tab in pixels. onDraw negates it, so a positive value lifts the
     * tab upward.
     */
    private int dragOffset;
    private final Point touchDown;
    private boolean touchActive;
    /**
     * Tab whose vertical fling from a released drag is running, or -1. While it is set, onDraw
     * takes that tab's offset from the fling's currY and does not feed the fling into the
     * horizontal scroll.
     */
    private int animatingIndex;

    public List tabs;
    public TabManager tabManager;
    /**
     * While this runs, onDraw multiplies every slot angle and the alpha by its animated value.
     */
    ValueAnimator overlayAnimation;
    /**
     * Animates the vertical offset of the tab at targetIndex back to rest or up to the thumbnail
     * height. onDraw clears it once it stops running.
     */
    TabAnimation animation;
    /**
     * Runs after a tab is swiped. Its step drives currentAngle, and its targetIndex overrides the
     * selection and is drawn with its alpha. When it finishes, onDraw reports the targetIndex tab
     * through onTabClosed if that index is not negative.
     */
    public ScrollAnimation scroller;
    private FlingGestureListener gestureHandler;
    private GestureDetector gestureDetector;
    public TabMenuCallbacks listener;
    private final Comparator slotComparator;
    public final ImageCache thumbnailCache;

    private View rootView;
    /**
     * Set when only one tab is swiped. onDraw then returns right after reporting it instead of
     * drawing.
     */
    public boolean needsRedraw;
    private final Runnable redrawTask;

    private DebugLogger debugLogger;

    /**
     * Measured width of the whole view, not of a tab. tabWidthFor takes a third of it as the tab
     * width, and half of it is the horizontal centre of the arc.
     */
    public int tabWidthPx;
    /**
     * One tab width per tab after the first, plus the view width, so the scroll range is exactly
     * tab width times (count - 1).
     */
    private int contentWidth;
    private int paddingPx;
    /**
     * Horizontal scroll in pixels, from 0 to getScrollRange(). A multiple of the tab width puts
     * that tab in the centre.
     */
    public int scrollOffset;
    public boolean dragging;

    private final int touchSlop;
    /**
     * Radius of the arc, set in onMeasure; arcX multiplies it by the sine of a tab's angle.
     */
    private double arcRadius;

    /**
     * Index of the centred tab. It follows the ScrollAnimation's targetIndex, or else the rounded
     * scroll position.
     */
    public int selectedIndex = -1;
    public TabIndicator indicator;
    /**
     * Tab index of a running scrollTo(index, true), or -1. When that scroll ends, onDraw reports
     * the tab through onTabClosed.
     */
    int pendingSelect;

    private int borderWidth;
    private int bottomBorderHeight;
    private int colorNormal;
    private int colorSelected;

    /**
     * Scratch rect, matrix and paint shared by every tab drawn in a frame. Each drawing step sets
     * them again before use.
     */
    private final Rect tmpRect = new Rect(0, 0, 0, 0);
    private final Matrix tmpMatrix = new Matrix();
    private final Paint paint = new Paint();
    /**
     * Shades a tab's reflection, going from translucent black at its top to opaque black at its
     * bottom.
     */
    private final GradientDrawable shadowDrawable =
            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                    0xd0000000, 0xff000000
            });

    /**
     * Seven slots: the centred tab and three on each side. slotIndices holds each slot's tab
     * index, which may be out of range. slotAngles holds its angle in degrees, and drawSlots holds
     * the visible slots in paint order.
     */
    private final int[] slotIndices = new int[7];
    private final float[] slotAngles = new float[7];
    private final Slot[] drawSlots = new Slot[7];


    /**
     * All three constructors set the same final fields. The gesture handler, indicator, dimensions
     * and draw slots come later, from onFinishInflate.
     */
    public TabContainer(Context context) {
        super(context);
        touchDown = new Point();
        pendingSelect = -1;
        animatingIndex = -1;
        thumbnailCache = new ImageCache();
        touchSlop = context.getResources().getDimensionPixelSize(Dimens.tab_touch_slop);
        slotComparator = new SlotComparator(this);
        redrawTask = new RedrawRunnable(this, (byte) 0);
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchDown = new Point();
        pendingSelect = -1;
        animatingIndex = -1;
        thumbnailCache = new ImageCache();
        touchSlop = context.getResources().getDimensionPixelSize(Dimens.tab_touch_slop);
        slotComparator = new SlotComparator(this);
        redrawTask = new RedrawRunnable(this, (byte) 0);
    }

    public TabContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchDown = new Point();
        pendingSelect = -1;
        animatingIndex = -1;
        thumbnailCache = new ImageCache();
        touchSlop = context.getResources().getDimensionPixelSize(Dimens.tab_touch_slop);
        slotComparator = new SlotComparator(this);
        redrawTask = new RedrawRunnable(this, (byte) 0);
    }

    public static int getPaddingPx(TabContainer container) {
        return container.paddingPx;
    }

    public static ScrollAnimation setScroller(TabContainer container, ScrollAnimation scroller) {
        container.scroller = scroller;
        return scroller;
    }

    public static boolean setNeedsRedraw(TabContainer container, boolean needsRedraw) {
        container.needsRedraw = needsRedraw;
        return needsRedraw;
    }

    public static FlingGestureListener getGestureHandler(TabContainer container) {
        return container.gestureHandler;
    }

    /** Whether the fade of "close all tabs" is on. */
    public static boolean isFading(TabContainer container) {
        return container.overlayAnimation != null;
    }

    public static ValueAnimator clearOverlayAnimation(TabContainer container) {
        container.overlayAnimation = null;
        return null;
    }

    public static TabMenuCallbacks getListener(TabContainer container) {
        return container.listener;
    }

    /**
     * Returns one tab's width, a third of the view width, rather than the raw tabWidthPx.
     */
    public static int getTabWidth(TabContainer container) {
        return tabWidthFor(container.tabWidthPx);
    }

    public static int getThumbHeight(TabContainer container) {
        return container.thumbHeight();
    }

    public static TabManager getTabGroup(TabContainer container) {
        return container.tabManager;
    }

    public static boolean getNeedsRedraw(TabContainer container) {
        return container.needsRedraw;
    }

    /**
     * A third of the given width, bumped up to an even number so tw/2 divides exactly: 1080 gives
     * 360, and 1000 gives 333 and then 334.
     */
    public static int tabWidthFor(int width) {
        int result = width / 3;
        if ((result & 1) == 1) result++;
        return result;
    }

    /**
     * Scale of a tab at an angle in radians: 1 at 0, about 0.93 at 40 degrees and about 0.71 at 90
     * degrees.
     */
    private static float arcScale(float angle) {
        return (float) (2.5 + Math.cos(angle)) / 3.5F;
    }

    /**
     * Horizontal offset of a tab's centre from the view centre at an angle in radians.
     */
    private float arcX(float angle) {
        return (float) (arcRadius * Math.sin(angle));
    }

    /**
     * Angle in degrees of the selected tab. Without a ScrollAnimation, it is the selected index
     * minus the fractional scroll position. With tab width 360, five tabs, range 1440 and
     * scrollOffset 500, the fraction gives 500/1440*4 ≈ 1.39 and selectedIndex is 1, so the angle
     * is (1 - 1.39)*40 ≈ -15.6 degrees. It stays within ±20 because selectedIndex is the rounded
     * position. With one tab or none it is 0.
     */
    private float currentAngle() {
        float result = 0.0F;
        int tabCount = tabCount();
        if (tabCount > 1) {
            if (scroller != null) {
                // During a ScrollAnimation the angle comes from its step instead, and is mirrored
                // when the animation runs in reverse.
                result = ScrollAnimation.stepToAngle(scroller.getStep()) * SCROLL_STEP_SIZE;
                if (scroller.reverse) result = -result;
            } else {
                int maxIndex = tabCount - 1;
                float scrollFraction = 0.0F;
                int range = getScrollRange();
                if (range > 0) scrollFraction = (float) scrollOffset / range;
                result = (selectedIndex - scrollFraction * maxIndex) * SCROLL_STEP_SIZE;
            }
        }

        return result;
    }

    /**
     * Pins slots to fixed angles 40 degrees apart, starting at startOffset and going up to slot 6
     * when fillForward, otherwise down to slot 0. Pinned tabs ignore the rotation from
     * currentAngle.
     */
    private void fillSlotAngles(float startAngle, int startOffset, boolean fillForward) {
        if (fillForward) {
            for (int i = startOffset; i < 7; i++) {
                slotAngles[i] = startAngle;
                startAngle += SCROLL_STEP_SIZE;
            }
        } else {
            for (int i = startOffset; i >= 0; i--) {
                slotAngles[i] = startAngle;
                startAngle -= SCROLL_STEP_SIZE;
            }
        }
    }

    /**
     * Screen rect of a tab on the arc, placed as in onDraw but without drag offsets. Null gives
     * the centred tab at full size, which handleTap uses to locate the indicator.
     */
    public final Rect tabRect(Tab tab) {
        int tw = tabWidthFor(tabWidthPx);
        int th = thumbHeight();
        int ps = tabWidthPx/2;
        Rect r;
        if (tab == null) {
            int tx = ps - tw/2;
            int ty = paddingPx;
            r = new Rect(tx, ty, tx + tw, ty + th);
        } else {
            // Each index step away from the selected tab adds 40 degrees to currentAngle.
            float ra = currentAngle() + SCROLL_STEP_SIZE*(indexOfTab(tab) - selectedIndex);
            ra = ra * (float) Math.PI/180.0F;
            float arcX = arcX(ra);
            float scaleF = arcScale(ra);
            float tx = ps + arcX
                - scaleF*tw/2.0F;
            // Centres the shrunken tab vertically within the full thumbnail height, below the top
            // padding.
            float ty = (float) paddingPx + (th - scaleF * th)/2.0F;
            r = new Rect((int) tx,
                    (int) ty,
                    (int) (tx + scaleF*tw),
                    (int) (ty + scaleF*th));
        }
        return r;
    }

    /**
     * Draws a frame of the given width just inside tmpRect as four strips. The top and bottom
     * strips sit between the side strips, so the corners are not painted twice. tmpRect is left
     * holding the bottom strip, so callers set it again before reuse.
     */
    private void drawBorder(Canvas canvas, int borderWidth) {
        int l = tmpRect.left;
        int t = tmpRect.top;
        int r = tmpRect.right;
        int b = tmpRect.bottom;
        tmpRect.right = l + borderWidth;
        canvas.drawRect(tmpRect, paint);
        tmpRect.left = r - borderWidth;
        tmpRect.right = r;
        canvas.drawRect(tmpRect, paint);
        tmpRect.left = l + borderWidth;
        tmpRect.right = r - borderWidth;
        tmpRect.top = t;
        tmpRect.bottom = t + borderWidth;
        canvas.drawRect(tmpRect, paint);
        tmpRect.top = b - borderWidth;
        tmpRect.bottom = b;
        canvas.drawRect(tmpRect, paint);
    }

    /**
     * Each frame first advances whichever motion is running (fling, TabAnimation, ScrollAnimation,
     * fade) and handles its end. It then lays the seven slots on the arc and paints the visible
     * tabs in the order slotComparator gives.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (DebugLogger.enabled) {
            if (debugLogger == null) debugLogger = new DebugLogger("TabContainer", this);
            debugLogger.dump();
        }
        // Bitmap filtering is switched on once a hardware canvas is seen, so scaled thumbnails are
        // smoothed.
        if (ViewUtils.isCanvasHardwareAccelerated(canvas)) paint.setFilterBitmap(true);

        Tab removedTab = null;
        // Captured before the fling advances, because pendingSelect is cleared below when the
        // scroll ends.
        boolean pendingSelectScheduled = pendingSelect >= 0;
        boolean scrollFinished = false;
        FlingScroller2 s = gestureHandler.scroller;
        if (!s.isFinished()) {
            // Advance the running scroll to the current frame time.
            FlingMotion motion = s.fling;
            if (motion.state != ScrollState.FINISHED) {
                // At or past the duration the motion finishes with progress 1. Otherwise progress
                // is the elapsed fraction, which the indicator later uses as its alpha.
                int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - motion.startTime);
                if (elapsed >= motion.duration) {
                    motion.state = ScrollState.FINISHED;
                    motion.splineX = null;
                    motion.splineY = null;
                    motion.progress = 1.0F;
                } else {
                    motion.progress = (float) elapsed / motion.duration;
                }
                // The state, mapped through ScrollStateIndex, picks one of three behaviours. The
                // position either jumps to the end, follows the interpolator from origin to final,
                // or follows the two spline curves.
                switch (ScrollStateIndex.mapping[motion.state - 1]) {
                    case 1:
                        motion.currX = motion.finalX;
                        motion.currY = motion.finalY;
                        break;
                    case 2: {
                        float interpolation =
                                motion.interpolator.getInterpolation((float) elapsed / motion.duration);
                        motion.currX = motion.originX + (int) ((motion.finalX - motion.originX) * interpolation);
                        motion.currY = (int) (interpolation * (motion.finalY - motion.originY)) + motion.originY;
                        break;
                    }
                    case 3:
                        motion.currX = motion.originX + motion.splineX.getPositionAt(elapsed);
                        motion.currY = motion.splineY.getPositionAt(elapsed) + motion.originY;
                        break;
                    default:
                        break;
                }
            }
            // While a released tab is flying vertically, the fling drives only that tab, and the
            // horizontal scroll is left alone.
            if (animatingIndex >= 0) {
                invalidate();
            } else {
                // setScrollPosition hides the indicator. It is shown again once the landing index
                // is within two tabs of the indicator's tab and no pending selection waits.
                int newScrollOffset = s.fling.currX;
                setScrollPosition(newScrollOffset, 0);
                if (!indicator.dirty
                        && Math.abs(indexToScroll(newScrollOffset) - indicator.selected) <= 2
                        && !pendingSelectScheduled) {
                    indicator.dirty = true;
                }
            }
            // When the fling ends, a scroll started by scrollTo(index, true) reports its tab
            // below. Any other scroll marks the motion finished, so the listener is re-enabled at
            // the end of the frame.
            if (s.isFinished()) {
                if (pendingSelectScheduled) {
                    removedTab = tabAt(pendingSelect);
                    pendingSelect = -1;
                } else {
                    scrollFinished = true;
                }
            }
        } else if (animation != null) {
            // The TabAnimation keeps requesting frames until it stops, then it is dropped.
            if (animation.isRunning()) {
                invalidate();
            } else {
                animation = null;
                if (!pendingSelectScheduled) scrollFinished = true;
            }
        }

        // When the ScrollAnimation ends, its target offset is applied. It is cleared before
        // updateSelection, so the selection falls back to the scroll position. The swiped tab is
        // then reported closed.
        if (scroller != null && scroller.animation.isFinished()) {
            resetTouch();
            if (scroller.targetOffset >= 0) scrollOffset = scrollOffsetFor(scroller.targetOffset);
            int previewIndex = scroller.targetIndex;
            scroller = null;
            updateSelection();
            if (previewIndex >= 0) {
                listener.onTabClosed(tabAt(previewIndex));
                // Swiping the only tab set needsRedraw, so drawing stops here.
                if (needsRedraw) return;
            }
        }

        if (removedTab != null) listener.onTabClosed(removedTab);

        int tabCount = tabCount();
        // With no tabs, the bottom line and the fade handling are skipped as well.
        if (tabCount == 0) return;

        int tw = tabWidthFor(tabWidthPx);
        int th = thumbHeight();
        int scaledThumbHeight = scaledThumbHeight();
        int ps = tabWidthPx/2;
        float ra = currentAngle();
        // -1 unless a ScrollAnimation runs. If one runs, its targetIndex tab gets the animation's
        // alpha and the pinned angles below.
        int scrollIndex = scroller != null ? scroller.targetIndex : -1;
        int roundIndex = selectedIndex;
        float da = 0.0F;
        // While closing, the slot centre shifts one index down. Unless that index is the last tab,
        // the pinned angles also start one step to the left.
        if (scroller != null && tabCount > 1 && scroller.closing) {
            int maxIndex = tabCount - 1;
            if (roundIndex < maxIndex) da = -SCROLL_STEP_SIZE;
            roundIndex--;
        }
        // Slots start three steps left of the selected angle. With currentAngle 0, the seven slots
        // get -120, -80, -40, 0, 40, 80 and 120 degrees.
        ra -= 3*SCROLL_STEP_SIZE;

        int firstIndex = roundIndex - 3;
        int lastIndex = roundIndex + 3;
        int selectedAtOffset = scrollIndex >= 0 ? scrollIndex - firstIndex : -1;
        int offset = 0;
        for (int index = firstIndex; index <= lastIndex; index++) {
            slotIndices[offset] = index;
            slotAngles[offset] = ra;
            offset++;
            ra += SCROLL_STEP_SIZE;
        }

        int alpha = 255;
        // The targetIndex slot and the tabs on one side of it keep whole-step angles from
        // selectedAngle, while the rest rotate with the ScrollAnimation. At either end of the list
        // only that slot is pinned, and only while a TabAnimation or vertical fling still runs.
        if (scrollIndex >= 0) {
            float selectedAngle = da + SCROLL_STEP_SIZE*(scrollIndex - roundIndex);
            if (scroller.closing || scrollIndex == roundIndex) {
                if (scrollIndex == 0 || scrollIndex == tabCount - 1) {
                    if (animation != null || animatingIndex >= 0) {
                        slotAngles[selectedAtOffset] = selectedAngle;
                    }
                } else {
                    fillSlotAngles(selectedAngle, selectedAtOffset, true);
                }
            } else if (scrollIndex < roundIndex) {
                fillSlotAngles(selectedAngle, selectedAtOffset, true);
            } else {
                fillSlotAngles(selectedAngle, selectedAtOffset, false);
            }
        } else if (overlayAnimation != null) {
            float animAlpha = (Float) overlayAnimation.getAnimatedValue();
            for (int i = 0; i < slotAngles.length; i++) slotAngles[i] *= animAlpha;
            alpha = (int) (255F * animAlpha);
        }

        int ss = 0;
        for (int i = 0; i < slotIndices.length; i++) {
            int index = slotIndices[i];
            // Slots outside the tab list, and angles past 100 degrees either way, are not drawn.
            // Each drawSlot records its slot and scaled width for sorting.
            if (index < 0 || index >= tabCount) continue;
            ra = slotAngles[i];
            if (Math.abs(ra) > 100.0F) continue;
            float scaleF = arcScale(ra*(float) Math.PI/180F);
            drawSlots[ss].index = i;
            drawSlots[ss].width = (int) (scaleF*tw);
            ss++;
        }

        // Later entries paint over earlier ones, so slotComparator decides which tabs cover which.
        Arrays.sort(drawSlots, 0, ss, slotComparator);

        for (int i = 0; i < ss; i++) {
            int ao = drawSlots[i].index;
            int index = slotIndices[ao];
            ra = slotAngles[ao];
            float rr = ra*(float) Math.PI/180F;
            float scaleF = arcScale(rr);
            float arcX = arcX(rr);
            float tx = ps + arcX - scaleF*tw/2.0F;
            float ty = (float) paddingPx + (th - scaleF * th)/2.0F;
            int tabDragOffset = 0;
            // The offset comes from the finger drag, the TabAnimation or the vertical fling,
            // checked in that order. It is negated so a positive drag moves the tab up.
            if (index == pressedIndex) {
                tabDragOffset = dragOffset;
            } else if (animation != null && animation.targetIndex == index) {
                tabDragOffset = (Integer) animation.getValue();
            } else if (animatingIndex == index) {
                tabDragOffset = s.fling.currY;
            }
            tabDragOffset = -tabDragOffset;
            canvas.save();
            Tab tab = tabAt(index);
            Snapshot s1 = tab.getSnapshot();
            // hasSelection means the tab already had a snapshot. A snapshot that is missing, or
            // not exactly tw by th, is rebuilt from the thumbnail cache by scaling into a new
            // bitmap, or else comes from TelephonyHelper.createBitmap. The result replaces the
            // tab's snapshot, and if one existed, the tab's selection is cleared.
            boolean hasSelection = s1 != null;
            int w = hasSelection ? s1.bitmap.getWidth() : 0;
            int h = hasSelection ? s1.bitmap.getHeight() : 0;
            boolean createdSnapshot = false;
            if (w != tw || h != th) {
                ThumbnailEntry e = thumbnailCache.getCachedImage(tab);
                if (e != null) {
                    BitmapSource bs = e.getBitmap();
                    if (bs != null) {
                        s1 = Snapshot.create(tw, th, e.getConfig());
                        if (s1 != null) {
                            createdSnapshot = true;
                            bs.drawScaledInto(s1.bitmap);
                        }
                    }
                    e.recycle();
                } else {
                    s1 = null;
                }
                if (s1 == null) {
                    s1 = TelephonyHelper.createBitmap(tw, th);
                    createdSnapshot = true;
                }
                if (s1 != null) {
                    tab.setSnapshot(s1, false, true);
                }
                if (hasSelection) tab.setSelection((TabSelection) null);
            }
            // Tab space: the origin is the tab's top-left on the arc, lifted by the drag and
            // scaled so tw by th covers the shrunken tab. The rest of the slot draws in these
            // units.
            tmpMatrix.setTranslate(tx, tabDragOffset + ty);
            tmpMatrix.preScale(scaleF, scaleF);
            canvas.concat(tmpMatrix);
            // The targetIndex tab fades with the ScrollAnimation's alpha. Other tabs use the fade
            // alpha, which is 255 when no fade runs.
            int a = scrollIndex == index ? scroller.getAlpha() : Math.min(alpha, 255);
            tmpRect.set(0, 0, tw, th);
            paint.setARGB(a, 255, 255, 255);
            if (s1 != null) canvas.drawBitmap(s1.bitmap, null, tmpRect, paint);
            else canvas.drawRect(tmpRect, paint);
            // The black strip between thumbnail and reflection is drawn only while the tab rests.
            if (tabDragOffset == 0) {
                tmpRect.set(0, th, tw, th + bottomBorderHeight);
                paint.setARGB(a, 0, 0, 0);
                canvas.drawRect(tmpRect, paint);
            }

            // Flipping y and pre-translating by twice the offset mirrors the thumbnail about the
            // strip. For a centred tab, rising by D pixels makes the reflection sink by D.
            canvas.save();
            tmpMatrix.setScale(1.0F, -1.0F);
            tmpMatrix.preTranslate(0.0F, 2*tabDragOffset);
            canvas.concat(tmpMatrix);
            tmpRect.set(0, -(th + bottomBorderHeight + th), tw,
                    -(th + bottomBorderHeight));
            paint.setARGB(a, 255, 255, 255);
            if (s1 != null) canvas.drawBitmap(s1.bitmap, null, tmpRect, paint);
            else canvas.drawRect(tmpRect, paint);
            canvas.restore();
            // The border colour marks tabs whose source is TabSource.USER.
            paint.setColor(tab.getSource() == TabSource.USER ? colorSelected : colorNormal);
            paint.setAlpha(a);
            tmpRect.set(0, 0, tw, th);
            drawBorder(canvas, borderWidth);

            // bt matches the reflection's shift, so its border, shading and dimming follow it.
            int bt = 2*tabDragOffset;
            tmpRect.set(0, th + bottomBorderHeight - bt,
                    tw, th + th + bottomBorderHeight - bt);
            drawBorder(canvas, borderWidth);
            paint.setARGB(a, 0, 0, 0);
            // Hardware canvases draw the gradient in tab space. Software canvases restore to
            // screen space and draw it in a rect rounded outward to whole pixels, then reapply the
            // same transform for the remaining steps.
            if (ViewUtils.isCanvasHardwareAccelerated(canvas)) {
                tmpRect.set(0, th + bottomBorderHeight - bt,
                        tw, scaledThumbHeight - bt);
                shadowDrawable.setBounds(tmpRect);
                shadowDrawable.draw(canvas);
            } else {
                canvas.restore();
                canvas.save();
                float scaledDrag = tabDragOffset*scaleF;
                tmpRect.set(Math.round(tx),
                        (int) Math.floor((bottomBorderHeight + th - scaledDrag)*scaleF + ty),
                        Math.round(tw*scaleF + tx),
                        (int) Math.ceil((scaledThumbHeight - scaledDrag)*scaleF + ty));
                shadowDrawable.setBounds(tmpRect);
                shadowDrawable.draw(canvas);
                tmpMatrix.setTranslate(tx, tabDragOffset + ty);
                tmpMatrix.preScale(scaleF, scaleF);
                canvas.concat(tmpMatrix);
            }
            // An opaque band starting at 1.3 thumbnail heights covers the rest of the reflection,
            // so only its upper part shows.
            tmpRect.set(0, scaledThumbHeight - bt - 1,
                    tw, scaledThumbHeight - bt + th - 1);
            paint.setARGB(255, 0, 0, 0);
            canvas.drawRect(tmpRect, paint);
            // Dimming grows with angle and lift, capped at about half opacity. A resting tab at 40
            // degrees with a at 255 gets 128*0.5 = 64. The centred resting tab gets 0, so no
            // overlay is drawn.
            a = a*(0 + (int) (128F*Math.min(1.0F, (float) Math.abs(tabDragOffset)
                                        /th + (float) Math.abs(ra)/(2*SCROLL_STEP_SIZE)))) / 255;
            if (a > 0) {
                paint.setARGB(a, 0, 0, 0);
                tmpRect.set(0, 0, tw, th);
                canvas.drawRect(tmpRect, paint);
                tmpRect.offset(0, th - bt);
                canvas.drawRect(tmpRect, paint);
            }
            
            TabIndicator _indicator;
            // The indicator icon is drawn on the indicator's tab only while dirty. Its alpha ramps
            // in with the TabAnimation's elapsed fraction, the fling's progress or the
            // ScrollAnimation's alpha, and is 255 when nothing runs.
            boolean draw = indicator.dirty && index == indicator.selected;
            if (draw) {
                _indicator = indicator;
                draw = true;
            } else {
                _indicator = null;
            }
            if (draw) {
                TabIndicator indicator = _indicator;
                int indicatorAlpha = 255;
                Paint indicatorPaint = indicator.paint;
                if (indicator.owner.animation != null) {
                    TabAnimation animation = indicator.owner.animation;
                    long duration = animation.duration;
                    float factor = 1.0F;
                    if (duration > 0L) {
                        factor = (float) animation.getElapsed()/duration;
                        if (factor > 1.0F) factor = 1.0F;
                    }
                    indicatorAlpha = (int) (factor*255F);
                } else if (!indicator.owner.gestureHandler.scroller.isFinished()) {
                    indicatorAlpha = (int) (indicator.owner.gestureHandler.scroller.fling.progress * 255F);
                } else if (indicator.owner.scroller != null) {
                    indicatorAlpha = indicator.owner.scroller.getAlpha();
                }

                indicatorPaint.setARGB(indicatorAlpha, 255, 255, 255);
                // bounds are in tab space; onMeasure places them at the tab's top-right corner.
                canvas.drawBitmap(indicator.icon, null, indicator.bounds,
                        indicator.paint);
            }
            // Snapshots made during this frame are released once drawn.
            if (createdSnapshot && s1 != null) s1.release();
            canvas.restore();
        }

        // A one-pixel black line closes off the bottom of the content area.
        paint.setARGB(255, 0, 0, 0);
        int border = contentHeight();
        tmpRect.set(0, border - 1, getWidth(), border);
        canvas.drawRect(tmpRect, paint);

        // The fade keeps requesting frames while it runs; once it ends, redrawTask is posted to
        // the view.
        if (overlayAnimation != null) {
            if (overlayAnimation.isRunning()) invalidate();
            else post(redrawTask);
        }

        // Re-enables the listener's controls, which scrollToIndex and startScroll disabled, once
        // the fling or TabAnimation has ended.
        if (scrollFinished) {
            animatingIndex = -1;
            listener.setEnabledAll(true);
        }
    }

    /**
     * Stops any fling at once and clears both the touch state and the vertical-fling index.
     */
    public final void resetTouch() {
        gestureHandler.scroller.finish();
        clearTouchState();
        animatingIndex = -1;
    }

    final void clearTouchState() {
        touchActive = false;
        touchMode = 0;
        pressedIndex = -1;
        dragOffset = 0;
    }

    /**
     * Creates what onMeasure, onDraw and onTouchEvent rely on: gestureHandler, indicator and the
     * draw slots, plus dimensions and colours. It must therefore run before any of them.
     */
    @Override
    public void onFinishInflate() {
        getContext();
        gestureHandler = new FlingGestureListener(this);
        gestureDetector = new GestureDetector(getContext(), gestureHandler);
        setWillNotDraw(false);
        Resources resources = getResources();
        borderWidth = resources.getDimensionPixelSize(Dimens.tab_border);
        bottomBorderHeight = resources.getDimensionPixelSize(Dimens.tab_bottom_border);
        paddingPx = resources.getDimensionPixelSize(Dimens.tab_padding_top);
        colorNormal = resources.getColor(UiUtils.tab_border_normal);
        colorSelected = resources.getColor(UiUtils.tab_border_selected);
        indicator = new TabIndicator(this);
        for (int i = 0; i < drawSlots.length; i++) drawSlots[i] = new Slot((byte) 0);
    }

    /**
     * The measured width becomes tabWidthPx and rescales the scroll offset. The height is forced
     * to 1.3 thumbnail heights plus the top padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        tabWidthPx = View.MeasureSpec.getSize(widthMeasureSpec);
        updateScrollBounds(true);
        thumbHeight();
        TabIndicator indicator = this.indicator;
        int tw = tabWidthFor(tabWidthPx);
        // Places the indicator so it overhangs the tab's top-right corner by its margin.
        indicator.bounds.offsetTo(tw - indicator.bounds.width() + indicator.margin, -indicator.margin);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(contentHeight(),
                        View.MeasureSpec.EXACTLY));
        // 0.349... rad is 20 degrees, half the angle between neighbouring tabs
        arcRadius = tabWidthFor(tabWidthPx) / 2.0F / Math.sin(0.3490658700466156) *
                (Math.cos(0.3490658700466156) + 2.5) / 3.5;
    }

    /**
     * Finds the tab under x by walking from the selected tab toward x one index at a time,
     * recomputing each tab's span on the arc. It returns -1 once it leaves the range of selected
     * ±2 or the list. At angle 0, x just past the centred tab's right edge moves on to the next
     * index at 40 degrees.
     */
    private int indexAt(float x) {
        int tw = tabWidthFor(tabWidthPx);
        int ps = tabWidthPx/2;
        int index = selectedIndex;
        int l = Math.max(0, index - 2);
        int r = Math.min(tabCount() - 1, index + 2);
        float angle = currentAngle();
        while (index >= l && index <= r) {
            float rr = angle*(float) Math.PI/180F;
            float arcX = arcX(rr);
            float scaleF = arcScale(rr);
            float w = scaleF*tw;
            float tx = ps + arcX - w/2.0F;
            if (x < tx) {
                angle -= SCROLL_STEP_SIZE;
                index--;
                continue;
            }
            if (x < tx + w) break;
            angle += SCROLL_STEP_SIZE;
            index++;
        }
        if (index < l || index > r) index = -1;
        return index;
    }

    /**
     * Starts a ScrollAnimation for the swiped index with a target and a closing flag. Swiping
     * selected tab 3 gives target 2, and swiping selected tab 0 gives 0 with closing set. A tab
     * left of the selection gives selected - 1; one right of it keeps the selection, with closing
     * set. The indicator moves to the target unless index is 0.
     */
    private void scrollToIndex(int index) {
        listener.setEnabledAll(false);
        boolean closing;
        int target;
        if (index == selectedIndex) {
            closing = index == 0;
            target = index > 0 ? index - 1 : 0;
        } else if (index < selectedIndex) {
            closing = false;
            target = selectedIndex - 1;
        } else {
            closing = true;
            target = selectedIndex;
        }
        FlingAnimation base = animation != null ? animation : gestureHandler.scroller;
        scroller = new ScrollAnimation(index, target, base, closing);
        if (index != 0) indicator.selected = target;
        // Swiping the only tab sets needsRedraw, so onDraw stops right after reporting it.
        if (tabCount() == 1) {
            needsRedraw = true;
            invalidate();
        }
    }

    /**
     * A tap while idle on the centred tab's indicator only sets tapped, which onTouchEvent acts on
     * after the gesture detector returns. Otherwise, an idle tap on the current tab or a neighbour
     * reports onTabChanged. A tap during a fling or touch, or on any tab but the current one,
     * scrolls to that tab.
     */
    @Override
    public final void handleTap(float x, float y) {
        boolean wasTracking = !gestureHandler.scroller.isFinished() || touchActive;
        int currentIndex = currentIndex();
        if (!wasTracking) {
            Rect r = tabRect(null);
            TabIndicator i = indicator;
            if (i.bounds.contains((int) x - r.left, (int) y - r.top)) {
                indicator.tapped = true;
                return;
            }
        }

        int index = indexAt(x);
        if (index >= 0) {
            if (!wasTracking && Math.abs(index - currentIndex) <= 1 && listener != null) {
                listener.onTabChanged(tabAt(index));
            }
            if (wasTracking || index != currentIndex) scrollTo(index, false);
        }
    }

    /**
     * Jumps straight to the tab with no animation and shows the indicator on it.
     */
    public final void selectTab(int index) {
        resetTouch();
        setScrollPosition(scrollOffsetFor(index), 0);
        indicator.selected = index;
        indicator.dirty = true;
    }

    @Override
    public final void requestRedraw() {
        invalidate();
    }

    /**
     * Animates the scroll from the current offset to the tab's offset using the gesture handler's
     * fling scroller, which onDraw advances. With setSelected, the tab is held in pendingSelect
     * and reported through onTabClosed when the scroll ends; otherwise the indicator shows at
     * once.
     */
    public final void scrollTo(int index, boolean setSelected) {
        int offset = scrollOffsetFor(index);
        FlingScroller2 s = gestureHandler.scroller;
        int currentOffset = scrollOffset;
        s.finish();
        s.fling.startScroll(currentOffset, 0, offset - currentOffset, 0);
        invalidate();
        pendingSelect = setSelected ? index : -1;
        indicator.selected = index;
        if (!setSelected) indicator.dirty = true;
    }

    /**
     * Settles a vertical drag of pressedIndex. The tab is either lifted to the thumbnail height
     * and handed to scrollToIndex, or returned to rest. release is true when the gesture detector
     * turned the release into a fling.
     */
    private void startScroll(boolean release) {
        int th = thumbHeight();
        float scrollF = (float) dragOffset / (float) th;
        boolean select;
        if (release) {
            animatingIndex = pressedIndex;
            FlingScroller2 vs = gestureHandler.scroller;
            // A fling heading toward larger drag offsets selects the tab.
            select = vs.fling.finalY > vs.fling.currY;
            if (select) {
                // Retarget the vertical fling so that it ends at the thumbnail height.
                FlingGestureListener handler = gestureHandler;
                int position = handler.target.getDragOffset();
                int extent = handler.target.getViewExtent();
                FlingMotion motion = handler.scroller.fling;
                int duration = motion.splineY.duration * 2;
                int distance = motion.splineY.getDuration();
                // The curve is rebuilt when it lasts over 180 ms or its getDuration() value
                // differs from th, with createWithDistance aiming it at th - position. A result
                // under 90 ms falls back to a plain FlingCurve, ending where that curve says. One
                // over 180 ms becomes a FlingCurve built with 90; otherwise finalY is pinned to
                // th.
                if (duration > 180 || distance != th) {
                    float velocity = motion.splineY.distance;
                    int remaining = th - position;
                    int min = 0 - position;
                    int max = extent - position;
                    if (th != distance) {
                        motion.splineY = FlingCurve.createWithDistance(remaining, velocity, min, max);
                    }
                    if (motion.splineY.duration * 2 < 90) {
                        motion.splineY = new FlingCurve(velocity, min, max);
                        motion.originY = position;
                        motion.finalY = motion.splineY.getDuration() + position;
                        motion.duration = motion.splineY.duration * 2;
                    } else {
                        if (motion.splineY.duration * 2 > 180) {
                            motion.splineY = new FlingCurve(90, velocity,
                                    0.022222223F - remaining * 2.0F / (90.0F * velocity * 90.0F), min, max);
                        }
                        motion.originY = position;
                        motion.finalY = th;
                        motion.duration = motion.splineY.duration * 2;
                    }
                }
            } else {
                // Otherwise the fling is dropped, and a TabAnimation brings the tab from
                // dragOffset back to 0. It is timed by an AngleInterpolator built from the curve's
                // distance field.
                gestureHandler.scroller.finish();
                animatingIndex = -1;
                AngleInterpolator i = AngleInterpolator.create(
                        vs.fling.splineY.distance, dragOffset);
                int d = i.duration;
                animation = new TabAnimation(d, dragOffset, 0,
                        pressedIndex, i);
            }
        } else {
            // Without a fling, a drag of more than three quarters of th selects. With th at 200, a
            // drag of 160 animates to 200 over 180 ms, and a drag of 100 animates back to 0.
            select = scrollF > 0.75F;
            int ss = select ? Math.max(dragOffset, th) : 0;
            Interpolator i1;
            int d;
            if (select) {
                i1 = new AccelerateDecelerateInterpolator();
                d = 180;
            } else {
                AngleInterpolator i = AngleInterpolator.create();
                i1 = i;
                d = i.duration;
            }
            animation = new TabAnimation(d, dragOffset, ss,
                        pressedIndex, i1);
        }

        // Both outcomes disable the listener's controls until onDraw sees the motion end. The
        // indicator is shown unless tabManager holds one tab or fewer.
        if (select) {
            scrollToIndex(pressedIndex);
            if (tabManager.getTabCount() > 1) indicator.dirty = true;   
        } else {
            listener.setEnabledAll(false);
            indicator.dirty = true;
            invalidate();
        }
    }

    /**
     * Recomputes contentWidth from the tab count; with no tabs it equals the view width, giving
     * range 0. With update, the old offset is scaled to the new width, so going from 1800 to 2160
     * turns 720 into 864. The offset is then clamped to the range and the selection refreshed.
     */
    public final void updateScrollBounds(boolean update) {
        int tabWidth = tabWidthFor(tabWidthPx);
        int currentSize = tabCount();
        int ss = update ? contentWidth : 0;
        currentSize = currentSize <= 0 ? tabWidthPx : tabWidth * (currentSize - 1) + tabWidthPx;
        contentWidth = currentSize;
        if (ss > 0) scrollOffset = scrollOffset * currentSize/ss;
        int maxOffset = getScrollRange();
        if (scrollOffset > maxOffset) scrollOffset = maxOffset;
        else if (scrollOffset < 0) scrollOffset = 0;
        updateSelection();
    }

    /**
     * Drops the tab from the list and its cached thumbnails from both caches, keyed by its
     * hashCode, and forgets any touch in progress.
     */
    public final void removeTab(Tab tab) {
        tabs.remove(tab);
        ImageCache cache = thumbnailCache;
        Integer key = tab.hashCode();
        cache.memoryCache.remove(key);
        cache.diskCache.remove(key);
        clearTouchState();
    }

    /**
     * Copies the list, clamps the scroll offset to the new range without rescaling it, and snaps
     * to the selected tab.
     */
    public final void setTabs(List tabs) {
        this.tabs = new Vector(tabs);
        updateScrollBounds(false);
        invalidate();
        selectTab(selectedIndex);
    }

    @Override
    public final int getScrollRange() {
        // Equals tab width times (count - 1), which is 0 with one tab or none.
        return contentWidth - tabWidthPx;
    }

    private int tabCount() {
        return tabs.size();
    }

    @Override
    public final int getViewExtent() {
        // Vertical room for a drag: two thumbnail heights.
        return thumbHeight() << 1;
    }

    @Override
    public final int getScrollPosition() {
        return scrollOffset;
    }

    @Override
    public final int getDragOffset() {
        return dragOffset;
    }

    /**
     * In DRAG mode the item size is 1 horizontally and a thumbnail height vertically; otherwise it
     * is a tab width horizontally and 1 vertically.
     */
    @Override
    public final int getItemWidth() {
        return touchMode == TouchMode.DRAG ? 1 : tabWidthFor(tabWidthPx);
    }

    @Override
    public final int getItemHeight() {
        return touchMode == TouchMode.DRAG ? thumbHeight() : 1;
    }

    public final int indexOfTab(Tab tab) {
        return tabs.indexOf(tab);
    }

    public final Tab currentTab() {
        return tabAt(currentIndex());
    }

    public final int currentIndex() {
        return indexToScroll(scrollOffset);
    }

    public final Tab tabAt(int index) {
        return (Tab) tabs.get(index);
    }

    /**
     * Rounds a scroll offset to the nearest tab: with tab width 360, 539 gives 1 and 540 gives 2.
     * With one tab or none it returns 0.
     */
    private int indexToScroll(int scroll) {
        int result = 0;
        if (tabCount() > 1) {
            int tabWidth = tabWidthFor(tabWidthPx);
            if (tabWidth > 0)
                result = (tabWidth/2 + scroll) / tabWidth;
        }
        return result;
    }

    /**
     * Inverse of indexToScroll for whole tabs. It returns 0 with one tab or none, matching a zero
     * scroll range.
     */
    private int scrollOffsetFor(int index) {
        return tabCount() <= 1 ? 0 : index * tabWidthFor(tabWidthPx);
    }

    /**
     * In DRAG mode only the drag offset moves; otherwise only the scroll offset does. Every move
     * hides the indicator, and onDraw shows it again as a fling nears its target.
     */
    @Override
    public final void setScrollPosition(int position, int dragOffset) {
        if (touchMode == TouchMode.DRAG) this.dragOffset = dragOffset;
        else scrollOffset = position;
        indicator.dirty = false;
        updateSelection();
        invalidate();
    }

    /**
     * Keeps the main content view's aspect ratio at tab width: 360 wide against a 1080 by 1920
     * view gives 640. It is 0 until that view is measured. The view is looked up once and kept.
     */
    private int thumbHeight() {
        if (rootView == null) rootView = getRootView().findViewById(IdRes.main_content);
        int tabBarWidth = rootView.getMeasuredWidth();
        return tabBarWidth != 0 ?
                (tabWidthFor(tabWidthPx) * rootView.getMeasuredHeight())/tabBarWidth :
                0;
    }

    private void updateSelection() {
        // While a ScrollAnimation runs, its targetIndex wins over the scroll position. The
        // listener hears only of actual changes.
        int newIndex = scroller != null ? scroller.targetIndex : currentIndex();
        if (newIndex != selectedIndex) {
            selectedIndex = newIndex;
            if (listener != null && tabCount() > 0) listener.onTabTitleChanged(tabAt(selectedIndex));
        }
    }

    /**
     * The view is 1.3 thumbnail heights tall plus the top padding, leaving room for the
     * reflection: th 640 and padding 20 give 852.
     */
    private int contentHeight() { return scaledThumbHeight() + paddingPx; }

    private int scaledThumbHeight() { return (int) (1.3F*thumbHeight()); }

    /**
     * Scales a length measured against the view width down to tab scale: view 1080 and length 540
     * give 540*360/1080 = 180.
     */
    public static int scaledWidth(int viewWidth, int contentWidth) {
        return contentWidth*tabWidthFor(viewWidth)/viewWidth;
    }

    /**
     * A press picks the tab under the finger. A press on the selected tab or a neighbour waits in
     * PENDING; anywhere else it scrolls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            resetTouch();
            touchDown.set((int) event.getX(), (int) event.getY());
            pressedIndex = indexAt((float) touchDown.x);
            touchMode = pressedIndex >= 0 && Math.abs(pressedIndex - selectedIndex) <= 1 ?
                    TouchMode.PENDING : TouchMode.SCROLL;
            dragOffset = 0;
            touchActive = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchActive = false;
        } else if (touchMode == TouchMode.PENDING) {
            int dx = Math.abs((int) event.getX() - touchDown.x);
            int dy = Math.abs((int) event.getY() - touchDown.y);
            if (dx > touchSlop || dy > touchSlop) {
                touchMode = dy > dx ? TouchMode.DRAG : TouchMode.SCROLL;
            } else {
                return true;
            }
        }

        boolean handled = gestureDetector.onTouchEvent(event);
        // A tap on the indicator, flagged by handleTap during the detector call, scrolls to the
        // indicator's tab, or to tab 1 when that tab is 0. It then starts scrollToIndex for the
        // indicator's tab.
        if (indicator.tapped) {
            clearTouchState();
            TabIndicator indicator = this.indicator;
            int indexToScroll = indicator.selected;
            indicator.tapped = false;
            TabContainer view = indicator.owner;
            view.scrollTo(indexToScroll == 0 ? 1 : indexToScroll, false);
            view.scrollToIndex(indexToScroll);
        } else if (handled) {
            if (!gestureHandler.scroller.isFinished()) {
                if (touchMode == TouchMode.DRAG) {
                    startScroll(true);
                } else {
                    int position = gestureHandler.scroller.fling.finalX;
                    indicator.selected = indexToScroll(position);
                }
            }
            if (!touchActive) clearTouchState();        
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchMode == TouchMode.DRAG) startScroll(false);
            else scrollTo(currentIndex(), false);            
            clearTouchState();
        } else {
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Enabling shows the indicator on the selected tab; disabling hides it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            indicator.selected = selectedIndex;
            indicator.dirty = true;
        } else {
            indicator.dirty = false;
        }
    }
}
