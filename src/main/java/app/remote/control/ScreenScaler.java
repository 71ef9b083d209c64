/*
 * Sizes the stream surface and its overlay views to fit the screen while keeping the stream
 * resolution's aspect ratio, then gives the new size to the gesture handler. A shared instance
 * keeps the binding and handler passed to attach, and applyResolution depends on that call having
 * happened.
 */
package app.remote.control;

import android.view.ViewGroup;

import app.util.ScreenUtils;

import app.stream.binding.StreamLayoutBaseBinding;
import app.stream.touch.GestureHandler;

public class ScreenScaler {
    public GestureHandler listener;
    /**
     * Replaced by the screen size in attach and by the fitted size in fitToScreen; pushSize sends
     * these values to the handler.
     */
    public int width = 1920;
    public int height = 1080;

    public StreamLayoutBaseBinding binding;

    public static ScreenScaler instance = new ScreenScaler();

    public void attach(GestureHandler listener, StreamLayoutBaseBinding binding) {
        this.listener = listener;
        this.binding = binding;
        // 屏幕尺寸
        width  = ScreenUtils.getScreenWidth(binding.getRoot().getContext());
        height = ScreenUtils.getScreenHeight(binding.getRoot().getContext());
        // 4002: display mode that keeps the stream resolution's aspect ratio
        if(AppSettings.settings.getDisplayMode() == 4002) {
            applyResolution();
        }
    }

    public void applyResolution() {
        if(binding == null) return;

        // Mode 2001 fits 1280x720, 2003 fits 2560x1440, and any other code, including 0, fits
        // 1920x1080.
        switch (AppSettings.settings.getResolutionMode()) {
            case 2001: {
                fitToScreen(1280, 720);
            }break;
            case 2003: {
                fitToScreen(2560, 1440);
            }break;
            default: fitToScreen(1920, 1080);
        }
        pushSize(listener);
    }

    public void fitToScreen(int rw, int rh) {
        int win = ScreenUtils.getScreenWidth(binding.getRoot().getContext());
        int hin = ScreenUtils.getScreenHeight(binding.getRoot().getContext());

        // Width the stream would need at full screen height. On a 2400x1080 screen, a 1920x1080
        // stream gives 1920, which fits, so the surface is 1920x1080. On a 1920x1200 screen it
        // gives 2133, which is too wide, so the width is 1920 and the height 1080.
        int wspan = (int)((float)hin * 1.0f/rh * rw);
        if(wspan <= win) {
            width = wspan; height = hin;
        } else {
            width = win;
            height = (int)(1.0f * win / rw * rh);
        }

        // One LayoutParams object is set on all five views, so they all take the same size.
        ViewGroup.LayoutParams layoutParams = binding.surfaceview.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        binding.surfaceview.setLayoutParams(layoutParams);
        binding.cursor.setLayoutParams(layoutParams);
        binding.shadowLayout.setLayoutParams(layoutParams);
        binding.mouseMoveLayout.setLayoutParams(layoutParams);
        binding.touchLayout.setLayoutParams(layoutParams);
        binding.frameLayout.requestLayout();
    }

    public void pushSize(GestureHandler listener) {
        listener.reset();
        listener.setSize(width, height);
    }

}
