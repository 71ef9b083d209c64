/*
 * Turns touches on the streamed video into remote mouse input and into local zoom and pan of the
 * picture. GestureHandler's onTouch(MotionEvent) reads a whole gesture: a 300 ms hold starts a
 * press-drag through longPressRunnable, one finger pans the zoomed video, two fingers pinch-zoom
 * or scroll, and a short lift is a tap. ACTION_UP and ACTION_CANCEL clamp the pan and clear the
 * gesture flags. Zoom, pan and the slack fields are shared state that sendMouseAbsolute uses to
 * map view points to fractions of the remote frame. The View.OnTouchListener onTouch follows the
 * draggable mouse layout in mouse mode, and onClick switches between that mode and the touch
 * controls.
 */
package app.stream.touch;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cloud.quanerel.R;
import cloud.quanerel.stream.IMouseEvent;
import cloud.quanerel.stream.StreamAttrId;
import cloud.quanerel.stream.StreamClient;

import app.helper.AppHelper;
import app.util.ScreenUtils;
import app.remote.control.AppSettings;
import app.remote.control.ScreenScaler;
import app.stream.binding.StreamLayoutBaseBinding;
import app.stream.input.InputHub;
import app.stream.input.MouseSender;

import java.lang.ref.SoftReference;

public class StreamTouchController implements GestureHandler, View.OnClickListener, View.OnTouchListener {

    public MouseSender inputSender;
    public StreamLayoutBaseBinding panel;

    /**
     * Holds the previous event's position, so each move works on the delta since the last event.
     * While two fingers are down it holds their x/y spacing instead, and (0, 0) is treated as
     * unset.
     */
    public float anchorX = 0, anchorY = 0; // 开始滑动的锚点
    public float cursorX, cursorY; // hid模式鼠标坐标

    /**
     * Each flag is set while the mouse layout is past a screen-edge threshold and the surface view
     * is shifted. The first pair is for display mode 4002, the second for 4001.
     */
    public boolean windowBottomEdge, windowRightEdge, fullBottomEdge, fullRightEdge; // hid模式鼠标贴边

    public float zoom = 1f; // 缩放倍率
    public float maxZoom = 3f, minZoom = 1f; // 最大和最小放大倍数
    public float zoomSensitivity = 1.2f; // 缩放灵敏度
    public int viewWidth = 0, viewHeight = 0; // 视频显示范围
    /**
     * Derived by updateBounds as half of the extra size at the current zoom; panX and panY are
     * kept within plus or minus these.
     */
    public int maxPanX, maxPanY; // 最大允许的平移量
    public boolean mouseEnabled; // 鼠标布局可拖动

    /**
     * All four last one gesture and are cleared at lift or cancel. dragged blocks zooming, scaled
     * and twoFingers block panning, and scrollTriggered blocks zooming after a scroll.
     */
    public boolean twoFingers = false, scrollTriggered, dragged, scaled; // 对不同事件不同处理
    public boolean longPressed = false; // 已经触发长按
    /**
     * Moves under 3 px on both axes count as taps and larger ones as moves; fewer than 10 moves at
     * lift still allows a tap.
     */
    public int moveCount, tapCount; //记录移动次数的总和

    public int panX, panY; // x、y平移
    /**
     * Distance from each visible edge to the matching edge of the zoomed video. With panX = 0 both
     * sides equal maxPanX, and a negative value means the view has gone past the video edge.
     */
    public int slackLeft, slackTop, slackRight, slackBottom; // 不贴边的间隙
    public float lastY, pinchPrevX, pinchPrevY, pinchPrevDistance; // 记录上次触摸坐标和手指间距，用于计算本次手势移动距离和放大
    public Handler handler; // 处理长按事件
    /**
     * When this is null or cleared, the tap and long-press animations are skipped.
     */
    public SoftReference<ViewGroup> container; // 触摸反馈
    public long lastTapTime; // 上次点击时间（短期内多次点击不会频繁发送鼠标点击）

    /**
     * @brief 锚点不变时的长按事件
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 300 ms after ACTION_DOWN unless moves or a second finger remove it. It marks
            // the long press so later single-finger moves drag the remote cursor, and the lift
            // then sends the matching value 2.
            StreamTouchController.this.longPressed = true;
            sendMouseAbsolute(anchorX, anchorY);
            float x = anchorX, y = anchorY;
            if (container == null || container.get() == null) {
            } else {
                final int size = ScreenUtils.dp2px(132);
                ViewGroup parent = container.get();
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setAlpha(0.65f);
                imageView.setImageResource(R.drawable.ic_dragger_list);
                if (imageView.getParent() != null) {
                    parent = (ViewGroup) imageView.getParent();
                }
                // Clears earlier feedback so only this marker stays in the layer.
                parent.removeAllViews();
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
                // Centres the marker on the anchor point: each margin is the point minus half of
                // the 132 dp size in px.
                lp.leftMargin = (int) (x - size / 2);
                lp.topMargin = (int) (y - size / 2);
                parent.addView(imageView, lp);
                AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
                drawable.setOneShot(true);
                drawable.start();
                // Sums every frame's duration so DragAnimationTask runs once the one-shot
                // animation has played.
                int duration = 0;
                for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                    duration += drawable.getDuration(i);
                }
                imageView.postDelayed(new DragAnimationTask(StreamTouchController.this, imageView), duration);
            }
            // Sent after positioning, so it applies at the anchor point.
            inputSender.sendMouse(0, 0, 0, 1);
        }
    };

    /**
     * @brief 初始化触摸控制
     */
    public StreamTouchController(StreamLayoutBaseBinding panel) {
        this.panel = panel;
        inputSender = InputHub.getInstance().mouse;
        handler = new Handler();
        // Screen size is the mapping range until setSize supplies the video area.
        viewWidth = ScreenUtils.getScreenWidth(panel.getRoot().getContext());
        viewHeight = ScreenUtils.getScreenHeight(panel.getRoot().getContext());
        container = new SoftReference<>(panel.shadowLayout);

        // Puts the remote video at zoom 1 with no offset, matching the initial zoom and pan
        // fields.
        StreamClient.getInstance().videoScale(1.0f);
        StreamClient.getInstance().videoTranslate(0, 0);

        ScreenScaler.instance.pushSize(this);
        panel.mouseMoveView.setVisibility(View.GONE);
        panel.hotkeyText.setVisibility(View.GONE);
        panel.touchLayout.setVisibility(View.GONE);//鼠标模式里面功能
        panel.setClickListener(this);
        // Starts in mouse mode: the mouse layout is shown and mouseEnabled is true, so the View
        // touch listener set below follows it.
        showControls(false);
        panel.touchLayout.setOnTouchListener(this);
    }

    /**
     * @brief 触摸事件，返回true代表事件已处理
     */
    @Override
    public boolean onTouch(MotionEvent event) {
        final float x = event.getX(), y = event.getY(); // 获取坐标
        // The next anchor defaults to this event's point; the pinch branch replaces it with the
        // finger spacing.
        float nextAnchorX = x, nextAnchorY = y; // 双指缩放时记录为手指间距
        boolean handled = true; // 事件已经被处理
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Arms the long press; every cancelling branch removes this same runnable.
                handler.postDelayed(longPressRunnable, 300);
                Log.e("lyyy","---ACTION_DOWN---1111111-------");

                break;

            case MotionEvent.ACTION_MOVE:
                int pointerNum = event.getPointerCount();
                if (pointerNum == 1) {
                    // At zoom 1 a single finger never pans; it only drags the remote cursor once
                    // the long press has fired.
                    if (this.zoom == 1) {
                        // Skips an unset anchor and an event with no movement.
                        if ((anchorX != 0 || anchorY != 0) && !(anchorX == x && anchorY == y)) {
                            if (longPressed) {
                                sendMouseAbsolute(x, y);
                                Log.e("lyyy","---ACTION_MOVE--if---222222-------");
                            }
                        }
                        Log.e("lyyy","---ACTION_MOVE---3333333-------");
                    } else if (moveCount > 2 && !scaled && !twoFingers) {// 移动视频
                        if (anchorX != 0 || anchorY != 0) {
                            // The step since the last event, scaled by zoomSensitivity: a 10 px
                            // finger move at 1.2 gives 12 px.
                            int xDiff = (int) ((x - anchorX) * zoomSensitivity);
                            int yDiff = (int) ((y - anchorY) * zoomSensitivity);
                            panX += xDiff;
                            panY += yDiff;
                            // The slack fields move opposite each other, so slackLeft + slackRight
                            // stays 2 * maxPanX.
                            slackLeft -= xDiff;
                            slackRight += xDiff;
                            slackTop -= yDiff;
                            slackBottom += yDiff;
                            // Past the lower limit the whole step is undone and dropped. Past the
                            // upper limit it is undone and trimmed so panX lands on maxPanX, e.g.
                            // maxPanX 100, panX 95 and step 12 give step 5 and panX 100.
                            if (panX < -maxPanX) {
                                panX -= xDiff;
                                slackLeft += xDiff;
                                slackRight -= xDiff;
                                xDiff = 0;
                            } else if (panX > maxPanX) {
                                panX -= xDiff;
                                slackLeft += xDiff;
                                slackRight -= xDiff;
                                xDiff = maxPanX - panX;
                                panX += xDiff;
                                slackLeft -= xDiff;
                                slackRight += xDiff;
                            }
                            // Same clamping for the vertical axis.
                            if (panY < -maxPanY) {
                                panY -= yDiff;
                                slackTop += yDiff;
                                slackBottom -= yDiff;
                                yDiff = 0;
                            } else if (panY > maxPanY) {
                                panY -= yDiff;
                                slackTop += yDiff;
                                slackBottom -= yDiff;
                                yDiff = maxPanY - panY;
                                panY += yDiff;
                                slackTop -= yDiff;
                                slackBottom += yDiff;
                            }
                            // The stream is moved by the step, not to a position, so panX and panY
                            // must match the sum of every translate call.
                            if (xDiff != 0 || yDiff != 0) {
                                StreamClient.getInstance().videoTranslate(xDiff, yDiff);
                            }
                            // Marks a pan, so this gesture can no longer pinch-zoom or count as a
                            // tap.
                            dragged = true;
                        }
                        Log.e("lyyy","------4444444-------");
                    }
                    // Compared with the previous event, not with the down point.
                    if (Math.abs(x - anchorX) < 3 && Math.abs(y - anchorY) < 3) {
                        ++this.tapCount;
                    } else {
                        ++this.moveCount;
                    }
                    // After more than five real moves the hold can no longer become a long press.
                    if (this.moveCount > 5) {
                        this.handler.removeCallbacks(this.longPressRunnable);
                    }
                    // While the finger has only jittered (no moves, fewer than 5 tap samples), the
                    // 300 ms countdown restarts from this event.
                    if (this.moveCount == 0 && this.tapCount < 5) {
                        this.handler.removeCallbacks(this.longPressRunnable);
                        this.handler.postDelayed(this.longPressRunnable, 300L);
                    }
                } else if (pointerNum == 2) {
                    //缩放
                    twoFingers = true;
                    // A second finger always cancels the long press.
                    this.handler.removeCallbacks(this.longPressRunnable);
                    // Once a pan has happened, the two fingers are ignored for zoom and scroll.
                    if (!this.dragged) {
                        float xDiff = event.getX(0) - event.getX(1);
                        float yDiff = event.getY(0) - event.getY(1);
                        // Spacing divided by 1000, e.g. 400 px apart gives 0.4.
                        float distance = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff) / 1000;
                        // Spacing going from 400 to 450 px gives (0.45 - 0.4) * 3 * 1.2 = 0.18,
                        // which passes the 0.05 threshold below.
                        float zoomDiff = (distance - pinchPrevDistance) * 3f * zoomSensitivity;
                        zoomDiff = Math.round(zoomDiff * 100.0) / 100f; // 减小精度

                        // A zero previous distance means this is the first two-finger sample,
                        // which only records the baseline in the else branch.
                        if (pinchPrevDistance != 0) {
                            if (Math.abs(zoomDiff) > 0.05) {// 双指放大：双指间距改变量大于阈值
                                if (!scrollTriggered) { // 在此次触摸事件中没有触发翻页
                                    // zoomSensitivity applies a second time: 0.18 becomes 0.216,
                                    // so zoom 1 goes to 1.216 before clamping to minZoom..maxZoom.
                                    float targetZoom = zoom + zoomDiff * zoomSensitivity;
                                    if (targetZoom < minZoom) { // 限制放大倍数
                                        targetZoom = minZoom;
                                    } else if (targetZoom > maxZoom) {
                                        targetZoom = maxZoom;
                                    }
                                    // The scale applies only when a recorded spacing component is
                                    // nonzero and has changed. pinchPrevX and pinchPrevY are not
                                    // cleared at gesture end, so they carry over from the last
                                    // pinch.
                                    if ((pinchPrevX != 0 && pinchPrevX != xDiff) || (pinchPrevY != 0 && pinchPrevY != yDiff)) {
                                        // Back at zoom 1 the video is recentred and the pan
                                        // zeroed, since there is no extra size to pan over.
                                        if (targetZoom == 1) {
                                            StreamClient.getInstance().videoTranslate(0, 0); // 重置位移
                                            panX = panY = 0;
                                        }
                                        StreamClient.getInstance().videoScale(targetZoom); // 实现缩放
                                        scaled = true; // 标记缩放已经发生
                                        zoom = targetZoom; // 更新缩放倍率
                                    }
                                    pinchPrevX = xDiff;
                                    pinchPrevY = yDiff; // 记录上一次手指的间距，用于比较下一次的移动距离
                                    // The baseline moves only when a zoom step is taken, so small
                                    // changes add up against it until they pass the threshold.
                                    pinchPrevDistance = distance;
                                }
                            } else if (y != lastY) { // 双指翻页
                                int yScroll = Math.round(y - lastY);
                                // Sends only on every third counted move and only for steps over 5
                                // px; y going from 300 to 292 gives -8, which is sent when
                                // moveCount is a multiple of 3.
                                if (moveCount % 3 == 0 && Math.abs(yScroll) > 5 && yScroll != 0) {// 限制频率
                                    inputSender.sendMouse(0, 0, yScroll, 0); // 滚轮
                                    // From here on this gesture cannot zoom.
                                    scrollTriggered = true; // 标记已经触发滚动
                                }
                                moveCount++;
                            }
                        } else {
                            pinchPrevDistance = distance;
                        }
                        // The anchor now stores spacing components, not a position.
                        nextAnchorX = xDiff;
                        nextAnchorY = yDiff;
                    }
                    handled = false;
                } else {
                    handled = false;
                }
                break;

            // 监听触摸事件结束
            // A cancel lets a held long press go and clears the gesture, but is no tap.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.handler.removeCallbacks(this.longPressRunnable);
                // A fired long press ends with value 2, pairing the 1 it sent, and is never also a
                // tap.
                if (this.longPressed) {
                    inputSender.sendMouse(0, 0, 0, 2);
                } else if (event.getAction() == MotionEvent.ACTION_UP && moveCount < 10 && !scaled && !dragged) { // 没有移动、缩放或拖动时视为点击
                    if (twoFingers) {//双指抬起
                        // A two-finger tap sends the opposite value of a single tap (below),
                        // whichever way touchEnabled is set.
                        inputSender.sendMouse(0, 0, 0, AppSettings.touchEnabled ? 1 : 4);//单击
                        // Schedules TwoFingerTapRelease 16 ms later on the same handler.
                        this.handler.postDelayed(new TwoFingerTapRelease(StreamTouchController.this), 16);
                    } else {//点击处理
                        // Only the repositioning is skipped within 500 ms of the last one; the
                        // click below is still sent, at the previous position.
                        if (System.currentTimeMillis() - lastTapTime > 500) { // 阻止点击过于频繁
                            lastTapTime = System.currentTimeMillis();
                            sendMouseAbsolute(x, y);
                        }

                        //防止弹出异常
                        if (container == null || container.get() == null) {
                        } else {

                            // Same feedback as the long press, but smaller at 70 dp and centred on
                            // the lift point.
                            final int size = ScreenUtils.dp2px(70);
                            ViewGroup parent = container.get();
                            ImageView imageView = new ImageView(parent.getContext());
                            imageView.setAlpha(0.8f);
                            imageView.setImageResource(R.drawable.ic_click_list);

                            // 反复点击的时候需要移除上一个ImageView
                            if (imageView.getParent() != null) {
                                parent = (ViewGroup) imageView.getParent();
                            }
                            parent.removeAllViews();
                            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
                            lp.leftMargin = (int) (x - size / 2);
                            lp.topMargin = (int) (y - size / 2);
                            parent.addView(imageView, lp);

                            AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
                            drawable.setOneShot(true);
                            drawable.start();


                            int duration = 0;

                            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                                duration += drawable.getDuration(i);
                            }

                            imageView.postDelayed(new DragAnimationTask(StreamTouchController.this, imageView), duration);
                        }
                        Log.e("lyyy","---ACTION_UP----555555555-------");
                        // Value 4 when touchEnabled is on, else 1; TapRelease runs 16 ms later.
                        inputSender.sendMouse(0, 0, 0, AppSettings.touchEnabled ? 4 : 1);//单击
                        this.handler.postDelayed(new TapRelease(StreamTouchController.this), 16);
                    }
                }

                // Lift and cancel are reported as not handled even after sending a tap.
                handled = false;
                panel.hotkeyText.setVisibility(this.zoom > 1 ? View.VISIBLE : View.GONE);

                // 收缩锚点间隙和平移量
                updateBounds();
                // After updateBounds, a negative slack means the pan exceeds the new limit, and
                // the video is shifted back by that amount. Example: width 1000 and zoom dropping
                // from 2 to 1.5 with panX 400 give maxPanX 250 and slackLeft -150, so the stream
                // moves by -150 and panX becomes 250.
                if (slackLeft < 0) {
                    StreamClient.getInstance().videoTranslate(slackLeft, 0);
                    panX += slackLeft;
                    slackLeft = 0;
                } else if (slackRight < 0) {
                    StreamClient.getInstance().videoTranslate(-slackRight, 0);
                    panX -= slackRight;
                    slackRight = 0;
                }
                // The vertical axis works the same way. Because the two slacks of an axis sum to 2
                // * maxPanY, which is not negative, at most one side can be negative.
                if (slackTop < 0) {
                    StreamClient.getInstance().videoTranslate(0, slackTop);
                    panY += slackTop;
                    slackTop = 0;
                } else if (slackBottom < 0) {
                    StreamClient.getInstance().videoTranslate(0, -slackBottom);

                    panY -= slackBottom;
                    slackBottom = 0;
                }

                // Only per-gesture state is cleared; zoom, pan and the pinch spacing persist.
                moveCount = 0;
                tapCount = 0;
                pinchPrevDistance = 0;
                twoFingers = false;
                longPressed = false;
                dragged = false;
                scaled = false;
                scrollTriggered = false;
                break;

            default:
                handled = false;
                break;
        }
        // Runs for every action, so the next event measures from this one.
        anchorX = nextAnchorX;
        anchorY = nextAnchorY;
        lastY = y;
        return handled;
    }

    /**
     * 展示列表
     */
    public final void showControls(boolean show) {
        // true shows the touch controls: imageRight is visible, touchEnabled is 1, the mouse
        // layout is hidden and mouse dragging is off. false does the reverse.
        panel.imageRight.setVisibility(show ? View.VISIBLE : View.GONE);
        panel.touchLayout.touchEnabled = show ? 1 : 0;
        panel.mouseLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mouseEnabled = !show;
    }

    /**
     * 发送鼠标绝对位置
     */
    public final void sendMouseAbsolute(float x, float y) {
        // Maps a view point to a fraction of the whole zoomed video, since slackLeft is how far
        // the visible left edge sits inside it. Width 1000, zoom 2 and no pan give slackLeft 500,
        // so x 0 maps to 500 / 2000 = 0.25 and x 1000 to 0.75. At zoom 1 it is simply x / width.
        float xPerc = (x + slackLeft) / (viewWidth * zoom),
                yPerc = (y + slackTop) / (viewHeight * zoom);

        IMouseEvent mouseEvent = new IMouseEvent();
        mouseEvent.setAbsoluteX(xPerc);
        mouseEvent.setAbsoluteY(yPerc);

        Log.e("sendMouseAbsoluteXY",xPerc+"_______,"+yPerc);
        StreamClient.getInstance().getEventManager().mouseEvent(mouseEvent);
        AppHelper.logInfo("touch", "sendMouseAbsolute x:" + xPerc + ",y:" + yPerc);
    }

    /**
     * 实现点击浮空布局的效果
     */
    @Override
    public void onClick(View v) {
        // reset undoes zoom and pan.
        if (v.getId() == R.id.scale_recover) {
            reset();
        } else if (v.getId() == R.id.iv_fl_default) {
            showControls(false);
        } else if (v.getId() == R.id.iv_close) {
            showControls(true);
            // Clears any edge offset left on the video surface.
            panel.surfaceview.setTranslationY(0);
            panel.surfaceview.setTranslationX(0);
        } else if (v.getId() == R.id.iv_left) {
            // Positions at the last cursorX/cursorY from the dragged mouse layout, then sends 1
            // and 2 back to back.
            sendMouseAbsolute(cursorX, cursorY);
            inputSender.sendMouse(0, 0, 0, 1);
            inputSender.sendMouse(0, 0, 0, 2);
        } else if (v.getId() == R.id.iv_right) {
            // Sends 4 then 8 without repositioning, so it acts at the last sent position.
            inputSender.sendMouse(0, 0, 0, 4);
            inputSender.sendMouse(0, 0, 0, 8);
        }
    }


    /**
     * 设置视频显示范围
     */
    @Override
    public void setSize(int width, int height) {
        // updateBounds isn't called here, so the pan limits refresh at the next lift or reset.
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * 还原缩放视角
     */
    @Override
    public void reset() {
        // updateBounds then sets every limit and slack to 0, since zoom is 1 and the pan is zero.
        zoom = 1;
        panX = panY = 0;
        StreamClient.getInstance().videoScale(zoom);
        StreamClient.getInstance().videoTranslate(0, 0);
        updateBounds();
        panel.hotkeyText.setVisibility(View.GONE);
    }

    /**
     * 更新锚点
     */
    public final void updateBounds() {
        // The int cast happens before the halving: width 1000 at zoom 1.5 gives (int) 500.0 / 2 =
        // 250.
        maxPanX = (int) (viewWidth * zoom - viewWidth) / 2;
        maxPanY = (int) (viewHeight * zoom - viewHeight) / 2;
        // Slack starts centred at maxPanX on both sides, then the pan shifts it, e.g. panX 100
        // with maxPanX 250 gives slackLeft 150 and slackRight 350.
        slackLeft = slackRight = maxPanX;
        slackTop = slackBottom = maxPanY;
        slackLeft -= panX;
        slackRight += panX;
        slackTop -= panY;
        slackBottom += panY;
    }

    /**
     * @brief 拖动鼠标布局时发送鼠标位置
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on moves while mouse mode is on; the constructor attaches this listener to
        // touchLayout.
        if (event.getAction() == MotionEvent.ACTION_MOVE && mouseEnabled) {
            // A display mode of 0 is replaced with 4002, so it takes the 4002 branch.
            if (AppSettings.settings.getDisplayMode() == 0) {
                AppSettings.settings.setDisplayMode(4002);
            }
            // Sets the remote cursor-show attribute to 0 on each move.
            StreamClient.getInstance().setAttribute(StreamAttrId.ATTRIBUTE_CURSOR_SHOW, 0);

            switch (AppSettings.settings.getDisplayMode()) {
                case 4002:
                    // The cursor follows the layout's own position, not the touch point, unless an
                    // edge shift is active.
                    cursorX = panel.mouseLayout.getX();
                    cursorY = panel.mouseLayout.getY();
                    if (!windowBottomEdge && !windowRightEdge) {
                        sendMouseAbsolute(cursorX, cursorY);
                    }
                    Log.e("real--mouseLayout ", cursorX +"-------"+cursorY+ " // event  :" + event.getX() +"-------"+ event.getY());
                    // Past the threshold the surface view moves up 220 px and the cursor takes the
                    // touch y. At exactly 800 neither this nor the restore runs.
                    if (event.getY() > 800) {
                        panel.surfaceview.setTranslationY(-220);
                        cursorY = event.getY();
                        sendMouseAbsolute(cursorX, cursorY);
                        windowBottomEdge = true;
                    }
                    // Crossing back restores the surface view and returns the cursor to the layout
                    // position; it is sent again on the next move.
                    if (event.getY() < 800 && windowBottomEdge) {
                        panel.surfaceview.setTranslationY(0);
                        cursorY = panel.mouseLayout.getY();
                        windowBottomEdge = false;
                    }
                    // The right edge works the same way, shifting left 480 px past x 1500.
                    if (event.getX() > 1500) {
                        panel.surfaceview.setTranslationX(-480);
                        cursorX = event.getX();
                        sendMouseAbsolute(cursorX, cursorY);
                        windowRightEdge = true;
                    }
                    if (event.getX() < 1500 && windowRightEdge) {
                        panel.surfaceview.setTranslationX(0);
                        cursorX = panel.mouseLayout.getX();
                        windowRightEdge = false;
                    }
                    break;
                // Same flow with thresholds 900 and 1800, but the right shift clears only below
                // 1500, so between 1500 and 1800 it stays as it is.
                case 4001:
                    cursorX = panel.mouseLayout.getX();
                    cursorY = panel.mouseLayout.getY();
                    if (!fullBottomEdge && !fullRightEdge) {
                        sendMouseAbsolute(cursorX, cursorY);
                    }
                    Log.e("full--mouseLayout ", cursorX +"-------"+cursorY+ " // event  :" + event.getX() +"-------"+ event.getY());
                    if (event.getY() > 900) {
                        panel.surfaceview.setTranslationY(-220);
                        cursorY = event.getY();
                        sendMouseAbsolute(cursorX, cursorY);
                        fullBottomEdge = true;
                    }
                    if (event.getY() < 900 && fullBottomEdge) {
                        panel.surfaceview.setTranslationY(0);
                        cursorY = panel.mouseLayout.getY();
                        fullBottomEdge = false;
                    }
                    if (event.getX() > 1800) {
                        panel.surfaceview.setTranslationX(-480);
                        cursorX = event.getX();
                        sendMouseAbsolute(cursorX, cursorY);
                        fullRightEdge = true;
                    }
                    if (event.getX() < 1500 && fullRightEdge) {
                        panel.surfaceview.setTranslationX(0);
                        cursorX = panel.mouseLayout.getX();
                        fullRightEdge = false;
                    }
                    break;
            }
        }
        // Returning false lets the view still get the event for its own handling.
        return false;
    }
}
