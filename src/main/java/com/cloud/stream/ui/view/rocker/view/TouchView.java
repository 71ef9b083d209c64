/*
 * applyConfig supplies the size and the ring, knob and optional arrow images. Until it is called,
 * the view measures as a plain View, draws nothing and refuses touches. A down starts tracking and
 * calls onStart and then onPress. Each move clamps the finger's offset from the centre to
 * config.radius and reports it as a fraction, and an up or cancel calls onRelease. The view counts
 * as pressed whenever state differs from defaultState; this picks the images and decides whether
 * the knob is drawn off centre.
 */
package com.cloud.stream.ui.view.rocker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.client.stream.ui.widget.stick.listener.StickInputListener;
import app.rocker.config.RockerConfig;

/**
 * A rocker: a ring with a knob that follows the finger within the ring's radius. It reports the
 * knob's offset to its StickInputListener, x to the right and y up, each from -1 to 1.
 */
public class TouchView extends View {
    public static final int STATE_RELEASED = 0, STATE_PRESSED = 1;

    protected RockerConfig config;
    /**
     * A down sets state to STATE_PRESSED and a release sets it back to defaultState; both fields
     * are protected, so subclasses can change them.
     */
    protected int state, defaultState = STATE_RELEASED;
    private StickInputListener listener;
    private Drawable bg, bgPressed, center, centerPressed, arrow;
    private float knobX, knobY;
    /**
     * True only between a down this view took and the matching up or cancel; move and up events
     * arriving without it are refused.
     */
    private boolean tracking;

    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyConfig(RockerConfig config) {
        this.config = config;
        Context context = getContext();
        bg = context.getDrawable(config.bgRes);
        bgPressed = context.getDrawable(config.bgPressedRes);
        center = context.getDrawable(config.centerRes);
        centerPressed = context.getDrawable(config.centerPressedRes);
        // The arrow is loaded only when the config asks for one and names an image, since a
        // resource id of 0 cannot be loaded.
        arrow = config.hasArrow && config.centerImageRes != 0 ? context.getDrawable(config.centerImageRes) : null;
        // The measured size comes from the config, so a new config needs a layout pass as well as
        // a redraw.
        requestLayout();
        invalidate();
    }

    public void setListener(StickInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (config == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The config's size takes precedence over whatever the parent offers in the measure
            // specs.
            setMeasuredDimension(config.width, config.height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (config == null) return;
        int cx = getWidth() / 2, cy = getHeight() / 2;
        boolean pressed = state != defaultState;
        // This is half the ring's side: a ringSize of 200 with bgPadding 10 gives 90, so the ring
        // fills a 180 pixel square around the centre.
        int ring = config.ringSize / 2 - config.bgPadding;
        Drawable ringImage = pressed ? bgPressed : bg;
        ringImage.setBounds(cx - ring, cy - ring, cx + ring, cy + ring);
        ringImage.draw(canvas);
        // While pressed, the knob sits on the last clamped offset, truncated to whole pixels;
        // otherwise it sits in the centre.
        int kx = cx + (pressed ? (int) knobX : 0), ky = cy + (pressed ? (int) knobY : 0);
        int r = config.centerRadius;
        Drawable knob = pressed ? centerPressed : center;
        knob.setBounds(kx - r, ky - r, kx + r, ky + r);
        knob.draw(canvas);
        if (arrow != null && pressed) {
            // The arrow is half the knob's size and centred on it.
            arrow.setBounds(kx - r / 2, ky - r / 2, kx + r / 2, ky + r / 2);
            arrow.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (config == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                state = STATE_PRESSED;
                // The knob starts centred, so a press without any move reports no offset.
                knobX = knobY = 0;
                if (listener != null) {
                    listener.onStart();
                    listener.onPress();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) return false;
                float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
                // Kept at least 1 so the divisions below never divide by zero when the config's
                // radius is 0.
                float radius = Math.max(config.radius, 1);
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                // the knob stays inside the ring
                if (d > radius) {
                    // Scaling both parts by radius / d keeps the direction. With radius 100 and
                    // the finger 300 to the right, dx becomes 100 and onMove receives (1, 0).
                    dx = dx * radius / d;
                    dy = dy * radius / d;
                }
                knobX = dx;
                knobY = dy;
                // y is negated because screen y grows downwards: with radius 100, a finger 50
                // above the centre gives onMove(0, 0.5).
                if (listener != null) listener.onMove(dx / radius, -dy / radius);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // an up without our own down (the editor drags the rocker) is not a release
                if (!tracking) return false;
                tracking = false;
                state = defaultState;
                if (listener != null) listener.onRelease();
                invalidate();
                return true;
        }
        // Any other action, such as a second pointer going down, is not handled.
        return false;
    }
}
