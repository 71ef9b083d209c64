/*
 * Shows an on-screen joystick built on the rocker TouchView superclass, placed from a saved
 * KeyBean. bind chooses images by the key's type, works out size, position and ring radii in
 * pixels, hands the resulting RockerConfig to applyConfig and then adds the view to the parent.
 * applySize later rewrites the size fields of the config the view already holds and applies it
 * again, so it expects bind to have run first. setTouchListener and applySize both return the
 * joystick to defaultState and redraw it.
 */
package com.cloud.stream.ui.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.keyboard.touch.DragTouchListener;
import app.keyboard.view.KeyView;
import app.rocker.config.RockerConfig;
import app.rocker.config.RockerMode;
import app.util.ScreenUtils;

import cloud.quanerel.R;

import com.cloud.stream.bean.KeyBean;

public class TouchView extends com.cloud.stream.ui.view.rocker.view.TouchView implements KeyView {
    /**
     * Places a view from its KeyBean tag: at 0,0 it centers using the held config size, otherwise
     * it scales the saved fractions by the screen size. Translation is set on this view, while the
     * tag and context come from v.
     */
    private void setTranslation(View v) {
        KeyBean key = (KeyBean) v.getTag();
        float x;
        float y;
        if (key.getX() == 0 && key.getY() == 0) {
            x = (ScreenUtils.getScreenWidth(getContext()) - config.width) / 2;
            y = (ScreenUtils.getScreenHeight(getContext()) - config.height) / 2;
        } else {

            int screenWidth = ScreenUtils.getScreenWidth(v.getContext());
            int screenHeight = ScreenUtils.getScreenHeight(v.getContext());
            x = screenWidth * key.getX();
            y = screenHeight * key.getY();
        }
        setTranslationX(x);
        setTranslationY(y);
    }

    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Stores the key as the tag before building the config, so anything reading the tag later sees
     * the same KeyBean.
     */
    @Override
    public void bind(ViewGroup parent, KeyBean key) {
        setTag(key);

        Context context = parent.getContext();
        RockerConfig rockerConfig;
        // Types 13, 15, 16 and 17 each get their own ring background; every other type gets the
        // plain wheel. All of them share the same knob image.
        switch (key.getType()) {

            case 13:
                rockerConfig = new RockerConfig(R.mipmap.bg_wheel_wasd,
                        R.mipmap.bg_wheel_wasd_pressed, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
            case 15:
                rockerConfig = new RockerConfig(R.mipmap.ic_add_key_rocker_mouse,
                        R.mipmap.ic_add_key_rocker_mouse, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
            case 16:
                rockerConfig = new RockerConfig(R.mipmap.ic_add_key_rocker_mouse_left,
                        R.mipmap.ic_add_key_rocker_mouse_left, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
            case 17:
                rockerConfig = new RockerConfig(R.mipmap.ic_add_key_rocker_mouse_right,
                        R.mipmap.ic_add_key_rocker_mouse_right, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
            default:
                rockerConfig = new RockerConfig(R.mipmap.bg_wheel,
                        R.mipmap.bg_wheel_pressed, R.mipmap.ic_wheel_control, R.mipmap.ic_wheel_control);
                break;
        }


        int width, height;
        float x, y;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // A key at 0,0 has never been placed: it becomes a 180 dp square centered on screen, with
        // the ring filling it. At density 3 that is 540 px, and on a 1080 px wide screen x = (1080
        // - 540) / 2 = 270.
        if (key.getX() == 0 && key.getY() == 0) {
            width = dpToPx(180, context);
            height = dpToPx(180, context);
            rockerConfig.width = width;
            rockerConfig.height = height;
            rockerConfig.ringMaxSize = rockerConfig.ringSize = dpToPx(180, context);
            x = (ScreenUtils.getScreenWidth(getContext()) - rockerConfig.width) / 2;
            y = (ScreenUtils.getScreenHeight(getContext()) - rockerConfig.height) / 2;
        } else {
            // Saved w and h are fractions of screen width; the ring diameter follows width only.
            width = (int) (key.getW() * screenWidth);
            height = (int) (key.getH() * screenWidth);
            rockerConfig.width = width;
            rockerConfig.height = height;
            rockerConfig.ringMaxSize = rockerConfig.ringSize = width;
            x = key.getX() * screenWidth;
            y = key.getY() * screenHeight;
        }

        setTranslationX(x);
        setTranslationY(y);
        // Ring radius is half the ring diameter, and the knob radius is that over 3.5, truncated:
        // a 540 px ring gives radius 270 and knob radius 77.
        int halfW = (int) (rockerConfig.ringSize / 2.0f);
        rockerConfig.radius = halfW;
        rockerConfig.centerRadius = (int) (halfW / 3.5);
        rockerConfig.centerImageRes = R.drawable.ui_pic_joystick_arrow;
        rockerConfig.hasArrow = true;
        rockerConfig.mode = RockerMode.FIXED;
        rockerConfig.variant = 2;
        rockerConfig.bgPadding = context.getResources().getDimensionPixelSize(R.dimen.ui_joystick_circle_bg_padding);

        // applyConfig runs before addView, so the config is set by the time the parent takes the
        // view.
        applyConfig(rockerConfig);
        parent.addView(this);
    }

    /**
     * Maps size 2 to 10 to 130 + 10 × size dp, so 5 gives 180 dp; any other value gives 140 dp,
     * and title is not used.
     */
    @Override
    public void applySize(int size, String title) {
        int width;
        switch (size) {
            case 2:
                width = ScreenUtils.dp2px(150, getContext());
                break;
            case 3:
                width = ScreenUtils.dp2px(160, getContext());
                break;
            case 4:
                width = ScreenUtils.dp2px(170, getContext());
                break;
            case 5:
                width = ScreenUtils.dp2px(180, getContext());
                break;
            case 6:
                width = ScreenUtils.dp2px(190, getContext());
                break;
            case 7:
                width = ScreenUtils.dp2px(200, getContext());
                break;
            case 8:
                width = ScreenUtils.dp2px(210, getContext());
                break;
            case 9:
                width = ScreenUtils.dp2px(220, getContext());
                break;
            case 10:
                width = ScreenUtils.dp2px(230, getContext());
                break;
            default:
                width = ScreenUtils.dp2px(140, getContext());
                break;
        }
        int height = width;

        // Edits the config object the view already holds rather than a new one; images, mode and
        // padding set in bind stay as they were.
        RockerConfig rockerConfig = config;
        rockerConfig.width = width;
        rockerConfig.height = height;
        // Width and height are equal here, so the ring diameter is simply width; radius and knob
        // radius follow the same rules as in bind.
        rockerConfig.ringMaxSize = rockerConfig.ringSize = Math.max(rockerConfig.width, rockerConfig.height);

        int halfW = (int) (rockerConfig.ringSize / 2.0f);
        rockerConfig.radius = halfW;
        rockerConfig.centerRadius = (int) (halfW / 3.5);
        applyConfig(rockerConfig);

        // Resetting to the default state drops any knob position left from before the resize, and
        // invalidate redraws with the new sizes.
        state = defaultState;
        invalidate();


    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: 180 dp at density 2.625 gives
     * 472.5 + 0.5 = 473. A null context gives a scale of 0, so the result is 0.
     */
    public static int dpToPx(float dpValue, Context context) {
        final float scale = context != null ? context.getResources().getDisplayMetrics().density : 0;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * In editing the drag listener becomes this view's touch listener, and the joystick is redrawn
     * in its default state.
     */
    @Override
    public void setTouchListener(DragTouchListener touchListener) {
        setOnTouchListener(touchListener);
        state = defaultState;
        invalidate();

    }


}
