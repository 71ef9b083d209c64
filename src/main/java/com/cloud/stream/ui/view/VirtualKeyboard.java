package com.cloud.stream.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keyboard.touch.RepeatTouchListener;

import cloud.quanerel.R;

/**
 * The on-screen keyboard of the stream screen and the layout editor. Each key is a TextView whose
 * id is its Android key code and whose tag is its KeyboardBean. While content is enabled, touching
 * a key sends it to the stream (down, repeat while held, up); the editor disables content and
 * takes the keys' clicks instead.
 */
public class VirtualKeyboard extends FrameLayout {
    /** Rows of name and key code; "Back" is the backspace key. */
    private static final Object[][] ROWS = {
            {"Esc", KeyEvent.KEYCODE_ESCAPE, "1", KeyEvent.KEYCODE_1, "2", KeyEvent.KEYCODE_2, "3", KeyEvent.KEYCODE_3,
                    "4", KeyEvent.KEYCODE_4, "5", KeyEvent.KEYCODE_5, "6", KeyEvent.KEYCODE_6, "7", KeyEvent.KEYCODE_7,
                    "8", KeyEvent.KEYCODE_8, "9", KeyEvent.KEYCODE_9, "0", KeyEvent.KEYCODE_0, "-", KeyEvent.KEYCODE_MINUS,
                    "=", KeyEvent.KEYCODE_EQUALS, "Back", KeyEvent.KEYCODE_DEL},
            {"Tab", KeyEvent.KEYCODE_TAB, "Q", KeyEvent.KEYCODE_Q, "W", KeyEvent.KEYCODE_W, "E", KeyEvent.KEYCODE_E,
                    "R", KeyEvent.KEYCODE_R, "T", KeyEvent.KEYCODE_T, "Y", KeyEvent.KEYCODE_Y, "U", KeyEvent.KEYCODE_U,
                    "I", KeyEvent.KEYCODE_I, "O", KeyEvent.KEYCODE_O, "P", KeyEvent.KEYCODE_P, "[", KeyEvent.KEYCODE_LEFT_BRACKET,
                    "]", KeyEvent.KEYCODE_RIGHT_BRACKET, "\\", KeyEvent.KEYCODE_BACKSLASH},
            {"Caps", KeyEvent.KEYCODE_CAPS_LOCK, "A", KeyEvent.KEYCODE_A, "S", KeyEvent.KEYCODE_S, "D", KeyEvent.KEYCODE_D,
                    "F", KeyEvent.KEYCODE_F, "G", KeyEvent.KEYCODE_G, "H", KeyEvent.KEYCODE_H, "J", KeyEvent.KEYCODE_J,
                    "K", KeyEvent.KEYCODE_K, "L", KeyEvent.KEYCODE_L, ";", KeyEvent.KEYCODE_SEMICOLON,
                    "'", KeyEvent.KEYCODE_APOSTROPHE, "Enter", KeyEvent.KEYCODE_ENTER},
            {"Shift", KeyEvent.KEYCODE_SHIFT_LEFT, "Z", KeyEvent.KEYCODE_Z, "X", KeyEvent.KEYCODE_X, "C", KeyEvent.KEYCODE_C,
                    "V", KeyEvent.KEYCODE_V, "B", KeyEvent.KEYCODE_B, "N", KeyEvent.KEYCODE_N, "M", KeyEvent.KEYCODE_M,
                    ",", KeyEvent.KEYCODE_COMMA, ".", KeyEvent.KEYCODE_PERIOD, "/", KeyEvent.KEYCODE_SLASH,
                    "Up", KeyEvent.KEYCODE_DPAD_UP, "Del", KeyEvent.KEYCODE_FORWARD_DEL},
            {"Ctrl", KeyEvent.KEYCODE_CTRL_LEFT, "Win", KeyEvent.KEYCODE_META_LEFT, "Alt", KeyEvent.KEYCODE_ALT_LEFT,
                    "Space", KeyEvent.KEYCODE_SPACE, "Left", KeyEvent.KEYCODE_DPAD_LEFT, "Down", KeyEvent.KEYCODE_DPAD_DOWN,
                    "Right", KeyEvent.KEYCODE_DPAD_RIGHT},
    };

    /** The keys' container. */
    public final LinearLayout content;

    @SuppressLint("ClickableViewAccessibility")
    public VirtualKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xCC1F2A44);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int keyHeight = getResources().getDimensionPixelSize(R.dimen.virtual_key_height);
        for (Object[] row : ROWS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < row.length; i += 2) {
                KeyboardBean bean = new KeyboardBean((Integer) row[i + 1], (String) row[i], false);
                TextView key = new TextView(context);
                key.setId(bean.id);
                key.setTag(bean);
                key.setText(bean.name);
                key.setGravity(Gravity.CENTER);
                key.setSingleLine(true);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                key.setTextColor(Color.WHITE);
                key.setBackgroundResource(R.drawable.bg_key);
                final RepeatTouchListener sender = new RepeatTouchListener();
                key.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return content.isEnabled() && sender.onTouch(v, event);
                    }
                });
                // the space bar is four keys wide
                float weight = "Space".equals(bean.name) ? 4 : 1;
                line.addView(key, new LinearLayout.LayoutParams(0, keyHeight, weight));
            }
            content.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sets l on every key, so that a click tells which key it was.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        for (int i = 0; i < content.getChildCount(); i++) {
            LinearLayout line = (LinearLayout) content.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                line.getChildAt(j).setOnClickListener(l);
            }
        }
    }

    /**
     * A key: its Android key code, its name and whether it is a key of the number pad.
     */
    public static class KeyboardBean {
        public int id;
        public String name;
        public boolean isNumpad;

        public KeyboardBean(int id, String name, boolean isNumpad) {
            this.id = id;
            this.name = name;
            this.isNumpad = isNumpad;
        }

        /**
         * The same digit as a key of the number pad.
         */
        public KeyboardBean cloneNumpad() {
            int code = id >= KeyEvent.KEYCODE_0 && id <= KeyEvent.KEYCODE_9
                    ? id - KeyEvent.KEYCODE_0 + KeyEvent.KEYCODE_NUMPAD_0 : id;
            return new KeyboardBean(code, name, false);
        }
    }
}
