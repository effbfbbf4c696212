package com.opera.android;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionCallback;
import unnamed.DimmerCallback;

/**
 * A view over the content that darkens it while anything asks it to. Each request is kept under
 * the token that made it, so that it is taken back by the same token; the newest request sets
 * the colour and the strips left undimmed at the top and bottom. A tap on the dimmed area is
 * reported to the requests that are callbacks (ActionCallback.onAction, DimmerCallback.onFinished).
 */
public class Dimmer extends View {
    /** The colour a request gets when it names none: black at 60 percent. */
    public int dimColor = 0x99000000;

    private static final int DEFAULT_DURATION = 200;

    private final Map<Object, Request> requests = new LinkedHashMap<Object, Request>();
    private final Paint paint = new Paint();
    private ValueAnimator fade;
    private float level;
    private boolean pressed;

    private static final class Request {
        final int color;
        final int duration;
        final int top;
        final int bottom;

        Request(int color, int duration, int top, int bottom) {
            this.color = color;
            this.duration = duration;
            this.top = top;
            this.bottom = bottom;
        }
    }

    public Dimmer(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public Dimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public Dimmer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(GONE);
    }

    /** Dims the whole view in the default colour. */
    public void dim(Object token) {
        add(token, new Request(dimColor, DEFAULT_DURATION, 0, 0));
    }

    /** Dims the whole view in the colour, fading in over duration ms. */
    public void dim(Object token, int color, int duration) {
        add(token, new Request(color, duration, 0, 0));
    }

    /** Dims all but a top and a bottom strip of the given heights, in the default colour. */
    public void dimWithOffset(Object token, int top, int bottom) {
        add(token, new Request(dimColor, DEFAULT_DURATION, top, bottom));
    }

    /** The same as dim(token): the callback hears of taps until it is removed. */
    public void addCallback(ActionCallback callback) {
        dim(callback);
    }

    /** The same as dimWithOffset for a callback that hears of taps. */
    public void addDimRequest(DimmerCallback callback, int top, int bottom) {
        dimWithOffset(callback, top, bottom);
    }

    public void removeDimRequest(DimmerCallback callback) {
        undim(callback);
    }

    /** Takes back the token's request; the dim fades out with the last one. */
    public void undim(Object token) {
        Request removed = requests.remove(token);
        if (removed == null) {
            return;
        }
        if (requests.isEmpty()) {
            animateTo(0.0f, removed.duration);
        } else {
            invalidate();
        }
    }

    public boolean isDimmed() {
        return !requests.isEmpty();
    }

    private void add(Object token, Request request) {
        requests.remove(token);
        requests.put(token, request);
        setVisibility(VISIBLE);
        animateTo(1.0f, request.duration);
    }

    private Request current() {
        Request last = null;
        for (Request request : requests.values()) {
            last = request;
        }
        return last;
    }

    private void animateTo(float target, int duration) {
        if (fade != null) {
            fade.cancel();
        }
        if (duration <= 0) {
            setLevel(target);
            return;
        }
        fade = ValueAnimator.ofFloat(level, target);
        fade.setDuration(duration);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setLevel((Float) animation.getAnimatedValue());
            }
        });
        fade.start();
    }

    private void setLevel(float value) {
        level = value;
        if (level <= 0.0f && requests.isEmpty()) {
            setVisibility(GONE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Request request = current();
        if (request == null && level <= 0.0f) {
            return;
        }
        int color = request != null ? request.color : dimColor;
        int top = request != null ? request.top : 0;
        int bottom = request != null ? request.bottom : 0;
        int alpha = Math.round(((color >>> 24) & 0xff) * level);
        paint.setColor((alpha << 24) | (color & 0xffffff));
        canvas.drawRect(0, top, getWidth(), getHeight() - bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Request request = current();
        if (request == null) {
            return false;
        }
        float y = event.getY();
        if (y < request.top || y > getHeight() - request.bottom) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed = false;
                    notifyTap();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                return true;
            default:
                return true;
        }
    }

    private void notifyTap() {
        List<Object> tokens = new ArrayList<Object>(requests.keySet());
        for (Object token : tokens) {
            if (token instanceof ActionCallback) {
                ((ActionCallback) token).onAction();
            } else if (token instanceof DimmerCallback) {
                ((DimmerCallback) token).onFinished();
            }
        }
    }
}
