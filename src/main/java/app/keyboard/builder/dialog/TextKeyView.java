/*
 * A layout key drawn as a text view. It is placed from its KeyBean, then given either its
 * play-mode touch listener or, in the editor, a drag listener. bind must run first: it stores the
 * KeyBean as the tag and adds the view to its parent with layout params, and onInitView and
 * applySize both read these.
 */
package app.keyboard.builder.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.stream.bean.KeyBean;

import app.keyboard.touch.DragTouchListener;
import app.keyboard.touch.GamepadTouchListener;
import app.keyboard.touch.HotKeyTouchListener;
import app.keyboard.touch.MouseButtonTouchListener;
import app.keyboard.touch.RepeatTouchListener;
import app.keyboard.view.KeyView;
import app.util.ScreenUtils;

import cloud.quanerel.R;

/**
 * A key of a layout: a keyboard key, mouse button or wheel, gamepad button
 * or hot key. Its id is the key code, its tag the KeyBean.
 */
@SuppressLint("AppCompatCustomView")
public class TextKeyView extends TextView implements KeyView {

    public TextKeyView(Context context) {
        super(context);
    }

    @Override
    public void bind(ViewGroup parent, KeyBean key) {
        setTag(key);
        // The key code doubles as the view id, so keys with the same code share an id.
        setId(key.getId());
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setText(TextUtils.isEmpty(key.getTitle()) ? key.getName() : key.getTitle());
        int background = 0;
        // The background name is looked up first as a drawable, then as a mipmap. If neither
        // exists, or no name is set, bg_key is used.
        if (key.getBgName() != null) {
            String pkg = getContext().getPackageName();
            background = getResources().getIdentifier(key.getBgName(), "drawable", pkg);
            if (background == 0)
                background = getResources().getIdentifier(key.getBgName(), "mipmap", pkg);
        }
        setBackgroundResource(background != 0 ? background : R.drawable.bg_key);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int width, height;
        float x, y;
        // X = 0 and Y = 0 means "not placed yet": a key of its size step, centred on screen.
        if (key.getX() == 0 && key.getY() == 0) {
            width = height = sideOf(key.getSize());
            // Centring divides as integers before the float assignment: a 2400-pixel-wide screen
            // and a 120-pixel key give x = 1140.
            x = (screenWidth - width) / 2;
            y = (screenHeight - height) / 2;
        } else {
            // Width and height are both fractions of the screen width, so a square key stays
            // square on any screen, while X is a fraction of the width and Y of the height. On a
            // 2400 by 1080 screen, W 0.05 gives 120 pixels, X 0.5 gives 1200 and Y 0.5 gives 540.
            width = (int) (key.getW() * screenWidth);
            height = (int) (key.getH() * screenWidth);
            x = key.getX() * screenWidth;
            y = key.getY() * screenHeight;
        }
        // The position is a translation from the parent's origin, not a margin, so the parent's
        // layout puts the key at 0,0 before this shift.
        setTranslationX(x);
        setTranslationY(y);
        setMaxLines(1);
        // The text height is a third of the key's height in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 3f);
        parent.addView(this, new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Play mode: the key sends its input.
     */
    public void onInitView() {
        // Types outside these ranges get no listener here; subclasses such as MouseSwitchKeyView
        // override this method.
        int type = ((KeyBean) getTag()).getType();
        if (type == 0) {
            setOnTouchListener(new RepeatTouchListener());
        } else if (type >= 1 && type <= 6) {
            setOnTouchListener(new MouseButtonTouchListener());
        } else if (type >= 101 && type <= 118) {
            setOnTouchListener(new GamepadTouchListener());
        } else if (type == 130) {
            setOnTouchListener(new HotKeyTouchListener());
        }
    }

    /**
     * Size 1..10 gives a side of 36..90 dp; the title replaces the shown text unless empty.
     */
    @Override
    public void applySize(int size, String title) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // This needs the layout params that bind created; before bind they are null.
        layoutParams.width = layoutParams.height = sideOf(size);
        setLayoutParams(layoutParams);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParams.height / 3f);
        setText(TextUtils.isEmpty(title) ? ((KeyBean) getTag()).getName() : title);
    }

    @Override
    public void setTouchListener(DragTouchListener listener) {
        setOnTouchListener(listener);
    }

    private int sideOf(int size) {
        // For example, size 5 gives dp2px(60), which is used for both the width and the height.
        return ScreenUtils.dp2px(30 + 6 * size, getContext());
    }
}
