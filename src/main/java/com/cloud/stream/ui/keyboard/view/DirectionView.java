/*
 * Shows a four-arm direction pad, placed on a parent container from a saved KeyBean. inflate
 * creates the view from its layout and keeps the binding, which bind needs to reach the four arm
 * images; bind then assigns key codes, sizes and positions the pad and adds it to the parent.
 * applySize and setTouchListener work on a pad that bind has already added, the former reading the
 * layout params bind supplied.
 */
package com.cloud.stream.ui.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.keyboard.touch.DragTouchListener;
import app.keyboard.view.KeyView;
import app.stream.binding.DirectionItemBinding;
import app.util.ScreenUtils;

import cloud.quanerel.R;

import com.cloud.stream.bean.KeyBean;

public class DirectionView  extends ConstraintLayout implements KeyView {


    /**
     * Set only by inflate; a view built straight from a constructor leaves it null, and bind would
     * then fail on the first arm access for types 11, 12 and 123.
     */
    public DirectionItemBinding binding;

    /**
     * Inflates with no parent and no attach, so the root carries no layout params until bind adds
     * it with explicit ones.
     */
    public static DirectionView inflate(Context context) {
        DirectionItemBinding directionItemBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_direction, null, false);
        DirectionView directionView= (DirectionView) directionItemBinding.getRoot();
        directionView.binding=directionItemBinding;
        return directionView;
    }

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * The key's type picks the arm set, its saved fractions give size and position, and the view
     * keeps the KeyBean as its tag for later reads.
     */
    @Override
    public void bind(ViewGroup parent, KeyBean keyBean) {
        setTag(keyBean);



        // type 11 uses the W/A/S/D keys, types 12 and 123 use the arrow keys
        switch (keyBean.getType()){
            case 12:
            case 123:
                // Each arm's view id becomes the KeyEvent key code it represents, alongside the
                // matching arrow image.
                binding.imageUp.setId(KeyEvent.KEYCODE_DPAD_UP);
                binding.imageRight.setId(KeyEvent.KEYCODE_DPAD_RIGHT);
                binding.imageDown.setId(KeyEvent.KEYCODE_DPAD_DOWN);
                binding.imageLeft.setId(KeyEvent.KEYCODE_DPAD_LEFT);
                binding.imageUp.setImageResource(R.drawable.ic_game_up);
                binding.imageRight.setImageResource(R.drawable.ic_game_right);
                binding.imageDown.setImageResource(R.drawable.ic_game_down);
                binding.imageLeft.setImageResource(R.drawable.ic_game_left);
                break;
            case 11:
                binding.imageUp.setId(KeyEvent.KEYCODE_W);
                binding.imageRight.setId(KeyEvent.KEYCODE_D);
                binding.imageDown.setId(KeyEvent.KEYCODE_S);
                binding.imageLeft.setId(KeyEvent.KEYCODE_A);
                binding.imageUp.setImageResource(R.drawable.ic_game_w);
                binding.imageRight.setImageResource(R.drawable.ic_game_d);
                binding.imageDown.setImageResource(R.drawable.ic_game_s);
                binding.imageLeft.setImageResource(R.drawable.ic_game_a);
                break;
            // Other types keep whatever ids and images the layout gave the arms.
            default:
                break;
        }
        int width, height;
        float x, y;
        // A key at 0,0 is treated as never placed: it gets a 160 dp square centered on screen.
        // Example: 1080 px wide at density 3 gives width 480 and x = (1080 - 480) / 2 = 300; the
        // division is integer, so an odd gap drops its half pixel.
        if (keyBean.getX() == 0 && keyBean.getY() == 0) {
            width = ScreenUtils.dp2px(160, getContext());
            height = ScreenUtils.dp2px(160, getContext());
            x = (ScreenUtils.getScreenWidth(getContext()) - width) / 2;
            y = (ScreenUtils.getScreenHeight(getContext()) - height) / 2;
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int screenHeight = ScreenUtils.getScreenHeight(getContext());
            // Saved values are fractions of the screen: x of 0.1 on a 2340 px wide screen gives
            // 234. Both w and h are multiplied by screen width, while y uses screen height.
            width = (int) (keyBean.getW() * screenWidth);
            height = (int) (keyBean.getH() * screenWidth);
            x = keyBean.getX() * screenWidth;
            y = keyBean.getY() * screenHeight;
        }
        // Each arm gets a third of the pad, truncated: a 480 px pad gives 158 px arms. The params
        // are edited in place and take effect when addView below lays out the pad.
        if(getChildCount()>0){
            for (int i = 0; i < getChildCount(); i++) {
                ViewGroup.LayoutParams lp=getChildAt(i).getLayoutParams();
                lp.width= (int) (width*0.33f);
                lp.height= (int) (height*0.33f);
            }
        }


        setTranslationX(x);
        setTranslationY(y);

        // The pad is added at its full size; the translation set above, not the layout params,
        // places it.
        parent.addView(this,new ViewGroup.LayoutParams(width,height));

    }

    /**
     * Maps size 2 to 10 to a square of 100 + 10 × size dp, so 5 gives 150 dp; any other value,
     * including 0 and 1, gives 110 dp, and title is not used. getLayoutParams must be non-null,
     * which holds once bind has added the view.
     */
    @Override
    public void applySize(int size, String title) {
        int width;
        switch (size) {
            case 2:
                width = ScreenUtils.dp2px(120, getContext());
                break;
            case 3:
                width = ScreenUtils.dp2px(130, getContext());
                break;
            case 4:
                width = ScreenUtils.dp2px(140, getContext());
                break;
            case 5:
                width = ScreenUtils.dp2px(150, getContext());
                break;
            case 6:
                width = ScreenUtils.dp2px(160, getContext());
                break;
            case 7:
                width = ScreenUtils.dp2px(170, getContext());
                break;
            case 8:
                width = ScreenUtils.dp2px(180, getContext());
                break;
            case 9:
                width = ScreenUtils.dp2px(190, getContext());
                break;
            case 10:
                width = ScreenUtils.dp2px(200, getContext());
                break;
            default:
                width = ScreenUtils.dp2px(110, getContext());
                break;
        }
        int height = width;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    /**
     * Switches the pad to editing: the whole pad takes the drag listener and shows its pressed
     * background.
     */
    @Override
    public void setTouchListener(DragTouchListener touchListener) {
        // the arms drop their play listeners, so that a touch on an arm drags the pad
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setOnTouchListener(null);
        setOnTouchListener(touchListener);
        setBackgroundResource(R.mipmap.bg_direction_pressed);
    }
}
