/*
 * Turns a KeyboardBean layout into child views of a container, and turns those views back into
 * JSON. buildKeyboard clears the container and creates one view per KeyBean. The key type picks
 * the view class and, for direction and touch views, the touch listener. bindListeners later gives
 * every child the same drag listener, so keys can be moved. exportKeyboard reads each child's
 * KeyBean tag and on-screen geometry into a new key list and serializes it with the shared Gson
 * instance. Both directions depend on each view carrying its KeyBean as its view tag.
 */
package app.keyboard.builder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.stream.bean.KeyBean;
import com.cloud.stream.bean.KeyboardBean;
import com.cloud.stream.ui.keyboard.view.DirectionView;
import com.cloud.stream.ui.keyboard.view.TouchView;

import app.client.stream.ui.keyboard.touch.AxisTouchListener;
import app.client.stream.ui.keyboard.touch.ButtonTouchListener;
import app.keyboard.touch.DragTouchListener;
import app.keyboard.touch.GamepadTouchListener;
import app.keyboard.touch.LeftThumbStick;
import app.keyboard.touch.RepeatTouchListener;
import app.keyboard.touch.RightThumbStick;

import app.keyboard.builder.dialog.TextKeyView;
import app.keyboard.view.KeyView;
import app.keyboard.builder.dialog.MouseSwitchKeyView;
import com.google.gson.Gson;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按键布局生成器
 *
 */
public class KeyboardBuilder {
    /**
     * One Gson instance, held statically, that exportKeyboard uses to serialize the rebuilt
     * KeyboardBean.
     */
    public static Gson gson = new Gson();

    /**
     * 显示按键的UI配置
     */
    public static void buildKeyboard(ViewGroup container, KeyboardBean keyboard) {
        // Clearing comes before the null checks, so a null keyboard or key list leaves the
        // container empty instead of keeping the previous layout.
        container.removeAllViews();
        if (keyboard == null) return;
        List<KeyBean> list = keyboard.getKeys();
        if (list == null) return;
        TouchView touchView = null;
        TextKeyView keyView;
        MouseSwitchKeyView mouseSwitchView;
        for (KeyBean item : list) {
            // Each key type picks its view. 4 (the mouse switch) gets a mouse switch view; 11, 12
            // and 123 get a direction view; 13 to 17, 121 and 122 get a touch view; any other type
            // gets a text key view.
            switch (item.getType()) {
                case 4:
                    mouseSwitchView = new MouseSwitchKeyView(container.getContext());
                    mouseSwitchView.bind(container, item);
                    mouseSwitchView.onInitView();
                    break;
                case 11:
                case 12:
                case 123:
                    DirectionView dv = DirectionView.inflate(container.getContext());
                    dv.bind(container, item);
                    // The type is read back from the tag that bind set. The inner switch runs once
                    // per child, so each arrow of the pad gets its own listener instance. For 11
                    // and 12 that is a RepeatTouchListener, which sends the child's view id as a
                    // key code; for 123 it is a GamepadTouchListener.
                    KeyBean view1Tag = (KeyBean) dv.getTag();
                    for (int j = 0; j < dv.getChildCount(); j++) {
                        View viewItem = dv.getChildAt(j);
                        switch (view1Tag.getType()) {
                            case 11:
                            case 12:
                                viewItem.setOnTouchListener(new RepeatTouchListener());
                                break;
                            case 123:
                                viewItem.setOnTouchListener(new GamepadTouchListener());
                                break;
                        }
                    }
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 121:
                case 122:
                    touchView = new TouchView(container.getContext());
                    touchView.bind(container, item);
                    // The listener is chosen from the tag's type: 121 the right stick, 122 the
                    // left stick, 13 and 14 a button listener, and 15 to 17 an axis listener. The
                    // button and axis listeners receive the type itself.
                    int tagType = ((KeyBean) touchView.getTag()).getType();
                    switch (tagType) {
                        case 121:
                            touchView.setListener(new RightThumbStick());
                            break;
                        case 122:
                            touchView.setListener(new LeftThumbStick());
                            break;
                        case 13:
                        case 14:
                            touchView.setListener(new ButtonTouchListener(tagType));
                            break;
                        case 15:
                        case 16:
                        case 17:
                            touchView.setListener(new AxisTouchListener(tagType));
                            break;
                    }
                    break;
                default:
                    keyView = new TextKeyView(container.getContext());
                    keyView.bind(container, item);
                    keyView.onInitView();
                    break;
            }
        }
    }

    /**
     * 设置拖动监听器
     */
    public static void bindListeners(ViewGroup container, DragTouchListener listener) {
        // Every child is cast to KeyView, so a child of any other class throws ClassCastException
        // here. The child count is read once, into k.
        for (int i = 0, k = container.getChildCount(); i < k; i++) {
            ((KeyView) container.getChildAt(i)).setTouchListener(listener);
        }
    }

    /**
     * 导出键盘按键UI数据
     */
    public static String exportKeyboard(ViewGroup container, String title) {
        Context context = container.getContext();
        // Screen width and height are read once and passed to the setters that derive each key's
        // width and position.
        int width = ScreenUtils.getScreenWidth(context), height = ScreenUtils.getScreenHeight(context);
        int count = container.getChildCount();
        KeyboardBean result = new KeyboardBean();
        List<KeyBean> list = new ArrayList<>();
        KeyBean tag;
        View item;
        for (int i = 0; i < count; i++) {
            item = container.getChildAt(i);
            // A child without a tag gets a fresh KeyBean. Otherwise the bean already stored in the
            // view's tag is cleared and refilled in place, so exporting also rewrites the live
            // tags.
            if ((tag = (KeyBean) item.getTag()) == null)
                tag = new KeyBean();
            tag.clear();
            tag.setId(item.getId());
            tag.setW(item, width);
            tag.setH(item);
            tag.setTitle(item);
            tag.setXAndY(item, width, height);
            list.add(tag);
        }
        // The JSON holds the given title and one key entry per child, in child order.
        result.setTitle(title);
        result.setKeys(list);
        return gson.toJson(result);
    }
}
