/*
 * Turns touches on the streamed video surface into remote mouse input and local zoom and pan of
 * the video picture. One finger moves the remote pointer by clamped relative steps. Holding still
 * for 300 ms starts a long press that shows a one-shot drag animation. Two fingers either
 * pinch-zoom through StreamClient.videoScale, scroll with the wheel argument of sendMouse, or pan
 * through videoTranslate when the gesture began on mouseMoveView while zoomed. ACTION_UP turns
 * short gestures into clicks, pulls the pan back inside the bounds for the current scale and
 * clears the per-gesture flags that the branches of onTouch share.
 */
package app.stream.touch;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cloud.quanerel.R;
import cloud.quanerel.stream.StreamAttrId;
import cloud.quanerel.stream.StreamClient;

import java.lang.ref.SoftReference;

import app.helper.AppHelper;
import app.util.ScreenUtils;
import app.stream.binding.StreamLayoutBaseBinding;
import app.stream.input.InputHub;
import app.stream.input.MouseSender;
import app.remote.control.AppSettings;
import app.remote.control.ScreenScaler;

/**
 * 任务：控制屏幕缩放与视频画面上下左右滚动
 * <p>
 * 1.点击重置视图
 * 2.单指移动鼠标
 * 3.双指拖动屏幕
 * 4.双指滚动屏幕
 */
public class ZoomPanController implements GestureHandler {
    /**
     * Supplies every view touched here; the constructor reads its sizes and its shadowLayout.
     */
    public StreamLayoutBaseBinding viewHolder;
    //鼠标事件发送
    public MouseSender remote = InputHub.instance.mouse;
    //上一个位置
    public float lastTouchX =0;
    public float lastTouchY =0;
    /**
     * Always the first pointer's raw y; the two-finger scroll measures against it.
     */
    public float prevTouchY =0;

    //手机宽
    public int screenWidth;
    //手机高
    public int screenHeight;

    /**
     * Soft reference to shadowLayout; the long press gives up if it has been cleared.
     */
    public SoftReference<ViewGroup> dragContainer;

    //双指上一次的距离
    public float lastPinchDistance;
    //第二个指头
    public float lastSecondX =0;
    /**
     * Zeroed on every pointer change, so the first two-finger pan move after it only records a
     * position.
     */
    public float lastSecondY =0;
    //已缩放倍数
    public float scale = 1.0f;
    //灵敏度
    public float sensitivity = 1.2f;
    //最大缩放倍数
    public float maxScale = 3f;
    //最小缩放倍数
    public float minScale = 1f;
    //移动范围
    public int maxPanX, maxPanY;
    //位移范围
    public int leftBound, rightBound, topBound, bottomBound;
    //视频放大时，滚动的位置
    public int panX, panY;
    /**
     * Per-gesture counters cleared on ACTION_UP. moveCount limits clicks to gestures under 10
     * moves and spaces scroll steps to every third move; tapCount counts single-finger moves of
     * under 1 px.
     */
    public int moveCount, tapCount;
    //第二个指头
    public boolean secondPointerDown;
    //长按
    public boolean longPressActive;
    //缩放
    public boolean scaled;
    //移动
    public boolean panned;
    //移动按钮
    public boolean touchedZoomButton;
    /**
     * Previous finger separation vector; zoom is applied only after it is known and has changed.
     * ACTION_UP does not clear it.
     */
    public float lastScaleX;
    public float lastScaleY;

    public ZoomPanController(final StreamLayoutBaseBinding viewHolder) {
        this.viewHolder = viewHolder;
        // Device screen size is used until the layout pass has run.
        screenWidth = ScreenUtils.getScreenWidth(viewHolder.getRoot().getContext());
        screenHeight = ScreenUtils.getScreenHeight(viewHolder.getRoot().getContext());
        // Holds the same container the long-press animation is drawn into.
        dragContainer = new SoftReference<>(viewHolder.shadowLayout);
        StreamClient.getInstance().setAttribute(StreamAttrId.ATTRIBUTE_CURSOR_SHOW,2);
        AppHelper.logInfo("settings","cursor " + "开");
        StreamClient.getInstance().videoScale(1.0f);
        StreamClient.getInstance().videoTranslate(0,0);

        // Registers this controller with ScreenScaler, which takes a GestureHandler.
        ScreenScaler.instance.pushSize(this);

        viewHolder.hotkeyText.setOnClickListener(clickListener);
        // 关键处理：在布局完成后获取真实尺寸
        viewHolder.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // Posted to run after layout, when the surface has real dimensions; updateBounds
                // uses these values from then on.
                screenWidth = viewHolder.surfaceview.getWidth();
                screenHeight = viewHolder.surfaceview.getHeight();
            }
        });
        viewHolder.touchLayout.setVisibility(View.GONE);
        viewHolder.surfaceview.setTranslationY(0f);
        viewHolder.surfaceview.setTranslationX(0f);
    }




    /**
     * 点击重置按钮
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        // hotkeyText is only visible while zoomed and returns the view to scale 1.
        @Override
        public void onClick(View v) {
            reset();
        }
    };

    /**
     * 管理按住鼠标不放的操作
     */
    public Handler handler = new Handler();
    /**
     * Runs 300 ms after ACTION_DOWN unless movement or a second finger removes it first. It sends
     * code 1 and sets longPressActive so that ACTION_UP sends the matching code 2.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressActive = true;
            remote.sendMouse(0, 0, 0, 1);
            //显示水滴动画
            float px = lastTouchX;
            float py = lastTouchY;
            // Without the container the code is still sent, but no animation is shown.
            if (dragContainer == null || dragContainer.get() == null) return;
            //固定大小
            int dragSizePx = ScreenUtils.dp2px(132f);

            // 2. 创建并显示拖动视图
            ViewGroup group = dragContainer.get();
            ImageView dragImageView = new ImageView(group.getContext());
            dragImageView.setAlpha(0.65f);
            dragImageView.setImageResource(R.drawable.ic_dragger_list);

            //remove
            if (dragImageView.getParent() != null){
                group = (ViewGroup) dragImageView.getParent();
            }
            // Clears any earlier drag image from the container before the new one is added.
            group.removeAllViews();

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(dragSizePx, dragSizePx);
            // 调整位置使手指位于视图中心
            params.leftMargin = (int) (px - dragSizePx / 2);
            params.topMargin = (int) (py - dragSizePx / 2);
            group.addView(dragImageView, params);
            // 4. 取出帧动画
            AnimationDrawable drawable = (AnimationDrawable) dragImageView.getDrawable();
            drawable.setOneShot(true); // 确保只播放一次
            // 启动动画
            drawable.start();

            // 3. 计算动画总时长并设置移除定时器
            int animationDuration = 0;
            // The frame durations are summed, so ten 50 ms frames remove the image after 500 ms.
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                animationDuration += drawable.getDuration(i);
            }
            // 延迟移除动画视图
            dragImageView.postDelayed(new DragAnimationTask(ZoomPanController.this, dragImageView), animationDuration);
        }
    };

    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 88 ms after ACTION_UP, so a later move is not measured against the previous
            // gesture's finger.
            lastTouchX = 0;
            lastTouchY = 0;
            prevTouchY = 0;
        }
    };

    @Override
    public  boolean onTouch(MotionEvent event) {
        boolean consumed = false;
        float x = event.getX();
        float y = event.getY();
        //双指移动时，记录的是两指间距或第二个指头的位置
        float trackedY = y;
        // getAction is not masked, so only pointer events whose index matches the listed constants
        // reach the pointer cases.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handler.postDelayed(longPressRunnable, 300);
                // When zoomed, a touch that starts within the mouseMoveView-sized rectangle at the
                // event origin switches two-finger moves from pinch or scroll to panning.
                if (scale != 1f && x < viewHolder.mouseMoveView.getWidth() && y < viewHolder.mouseMoveView.getHeight()) {
                    touchedZoomButton = true;
                }
                consumed = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
            // Both adding and lifting a finger set this flag, and it stays set until ACTION_UP.
            // After a second finger lifts, one-finger moves no longer move the mouse.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                handler.removeCallbacks(longPressRunnable);
                secondPointerDown = true;
                lastSecondX = 0;
                lastSecondY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();
                switch (pointerCount) {
                    case 1:
                        if (!secondPointerDown) {
                            // Movement of under 1 px on both axes counts as a tap, not as a move.
                            if (Math.abs(x - lastTouchX) < 1 && Math.abs(y - lastTouchY) < 1) {
                                //用户点了速度很快的点击
                                tapCount++;
                            } else {
                                //屏幕和按键  防抖
                                if ((lastTouchX != 0 || lastTouchY != 0) && (lastTouchX != x || lastTouchY != y)) {
                                    int dxi = Math.round(x - lastTouchX);
                                    int dyi = Math.round(y - lastTouchY);
                                    //用户正在移动鼠标
                                    float oSensitivity = AppSettings.scale*1.15f;
                                    //限制最大移动距离
                                    if (dxi > 30) dxi = 30;
                                    else if (dxi < -30) dxi = - 30;
                                    if (dyi > 30) dyi = 30;
                                    else if (dyi < -30) dyi = - 30;

                                    int sdxi = (int) (dxi * oSensitivity);
                                    int sdyi = (int) (dyi * oSensitivity);
                                    remote.sendMouse(sdxi, sdyi, 0, 0);
                                }
                                lastTouchX = x;
                                lastTouchY = y;
                                // Any real movement ends the chance of a long press.
                                handler.removeCallbacks(longPressRunnable);
                                moveCount++;
                            }
                        }
                        break;
                    case 2:
                        //双指缩放
                        handler.removeCallbacks(longPressRunnable);
                        if (!touchedZoomButton) {
                            float dx = event.getX(0) - event.getX(1);
                            float dy = event.getY(0) - event.getY(1);
                            x = dx;
                            trackedY = dy;
                            // Distance in thousandths: fingers 300 by 400 px apart give 0.5.
                            float currentPinchDistance = (float) Math.sqrt(dx * dx + dy * dy) / 1000f;

                            if (lastPinchDistance != 0) {
                                float delta = currentPinchDistance - lastPinchDistance;
                                delta = 3 * delta * sensitivity;
                                // Rounds to hundredths. A growth of 0.02 becomes 0.072, then 0.07,
                                // and zooms; 0.01 becomes 0.04 and scrolls. lastPinchDistance
                                // changes only when a zoom is applied, so small changes add up
                                // against the older baseline.
                                delta = Math.round(delta * 100.0) / 100.0f;
                                if (Math.abs(delta) <= 0.05) {
                                    // 双指滚动
                                    if (y != prevTouchY) {
                                        int dyi = Math.round(y - prevTouchY);
                                        // Scroll steps go out only on every third move and only
                                        // when larger than 5 px. Setting panned then blocks
                                        // zooming and clicking for the rest of the gesture.
                                        if (moveCount % 3 == 0 && Math.abs(dyi) > 5) {
                                            if (dyi != 0) {
                                                remote.sendMouse(0, 0, dyi, 0);
                                                panned = true;
                                            }
                                        }
                                    }
                                } else {
                                    if (!panned) {
                                        // Clamped to between 1 and 3. From scale 1, a delta of
                                        // 0.07 gives 1.084.
                                        float newScale = scale + delta * sensitivity;
                                        newScale = newScale < minScale ? minScale : (newScale > maxScale ? maxScale : newScale);
                                        if (lastScaleX != 0 && lastScaleX != dx ||
                                                lastScaleY != 0 && lastScaleY != dy) {
                                            // Back at scale 1 the pan is zeroed, because there is
                                            // no longer any extra area to show.
                                            if (newScale == 1f) {
                                                //归还到原始位置
                                                StreamClient.getInstance().videoTranslate(0,0);
                                                panX = 0;
                                                panY = 0;
                                            }
                                            StreamClient.getInstance().videoScale(newScale);
                                            scaled = true;
                                            scale = newScale;
                                        }
                                        lastScaleX = dx;
                                        lastScaleY = dy;
                                        lastPinchDistance = currentPinchDistance;
                                    }
                                }
                            } else {
                                lastPinchDistance = currentPinchDistance;
                            }
                        } else {
                            // 双指拖动
                            float currentSecondX = event.getX(1);
                            float currentSecondY = event.getY(1);
                            x = currentSecondX;
                            trackedY = currentSecondY;

                            if (lastSecondX != 0 || lastSecondY != 0) {
                                float deltaX = currentSecondX - lastSecondX;
                                float deltaY = currentSecondY - lastSecondY;

                                // Truncated after scaling, so a 4.5 px finger step becomes 5.
                                int dx = (int) (deltaX * sensitivity);
                                int dy = (int) (deltaY * sensitivity);

                                // 更新当前平移位置，视频可滚动区域
                                panX += dx;
                                panY += dy;
                                // 计算正负双向滚动窗口
                                leftBound -= dx;
                                rightBound += dx;
                                topBound -= dy;
                                bottomBound += dy;

                                // 限制在可平移范围内
                                if (panX < -maxPanX) {
                                    //回弹实现
                                    panX = panX - dx;
                                    leftBound += dx;
                                    rightBound -= dx;
                                    dx = 0;
                                } else if (panX > maxPanX) {
                                    //回弹实现
                                    panX = panX - dx;
                                    leftBound += dx;
                                    rightBound -= dx;
                                    dx = maxPanX - panX;
                                    panX = panX + dx;
                                    leftBound -= dx;
                                    rightBound += dx;
                                }
                                if (panY < -maxPanY) {
                                    //回弹实现
                                    panY = panY - dy;
                                    topBound += dy;
                                    bottomBound -= dy;
                                    dy = 0;
                                } else if (panY > maxPanY) {
                                    //回弹实现
                                    panY = panY - dy;
                                    topBound += dy;
                                    bottomBound -= dy;
                                    dy = maxPanY - panY;
                                    panY = panY + dy;
                                    topBound -= dy;
                                    bottomBound += dy;
                                }
                                if (dx != 0 || dy != 0) {
                                    // Translation is sent as the step just applied, not as the
                                    // running panX and panY.
                                    StreamClient.getInstance().videoTranslate(dx,dy);
                                }
                            }

                            lastSecondX = currentSecondX;
                            lastSecondY = currentSecondY;
                        }
                        moveCount++;
                        break;
                }
                if (event.getPointerCount() == 1) {
                    //还没有移动过时，重新开始长按计时
                    if (moveCount == 0 && tapCount <= 1) {
                        handler.removeCallbacks(longPressRunnable);
                        handler.postDelayed(longPressRunnable, 300);
                    }
                    consumed = lastTouchX == x;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click needs fewer than 10 move events and no scroll or zoom. Long drags fail
                // this through moveCount alone.
                if (moveCount < 10 && !panned && !scaled) {
                    //放大用户想点击视频
                    if (secondPointerDown) {
                        // A two-finger tap uses the opposite code pair from a single tap for the
                        // same touchEnabled setting. The second code of each pair is sent 16 ms
                        // after the first.
                        remote.sendMouse(0,0,0, AppSettings.touchEnabled ? 1 : 4);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                remote.sendMouse(0,0,0, AppSettings.touchEnabled ? 2 : 8);
                            }
                        }, 16);
                    } else {
                        remote.sendMouse(0, 0, 0, AppSettings.touchEnabled ? 4 : 1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                remote.sendMouse(0, 0, 0, AppSettings.touchEnabled ? 8 : 2);
                            }
                        }, 16);
                    }
                }
                if (longPressActive) {
                    remote.sendMouse(0,0,0, 2);
                }
                // A negative bound means the pan is past the range for the current scale, for
                // example after zooming out. With width 1080 and scale 1.5, maxPanX is 270; panX
                // 400 gives leftBound -130, so the video is moved by -130 and panX becomes 270.
                updateBounds();
                //用户放大视频后，视频会留在刚才的位置  手指单单就应该一直移动到单前屏幕
                if (leftBound < 0) {
                    //左滚动
                    StreamClient.getInstance().videoTranslate(leftBound,0);
                    panX = panX + leftBound;
                    leftBound = 0;
                }else if (rightBound < 0) {
                    //右滚动
                    StreamClient.getInstance().videoTranslate(-rightBound,0);
                    panX = panX - rightBound;
                    rightBound = 0;
                }
                if (topBound < 0) {
                    //上滚动
                    StreamClient.getInstance().videoTranslate(0, topBound);
                    panY = panY + topBound;
                    topBound = 0;
                }else if (bottomBound < 0) {
                    //下滚动
                    StreamClient.getInstance().videoTranslate(0,-bottomBound);
                    panY = panY - bottomBound;
                    bottomBound = 0;
                }
                // Clears every per-gesture flag and counter so the next gesture starts clean.
                secondPointerDown = false;
                longPressActive = false;
                scaled = false;
                panned = false;
                touchedZoomButton = false;
                tapCount = 0;
                moveCount = 0;
                lastPinchDistance = 0;
                lastSecondX = 0;
                lastSecondY = 0;
                viewHolder.mouseMoveView.setPressed(false);

                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(resetRunnable);
                // Any earlier pending reset is removed, so only the last ACTION_UP's 88 ms delay
                // counts.
                handler.postDelayed(resetRunnable, 88);
                // mouseMoveView, the area that starts panning, and the reset button are shown only
                // while zoomed.
                viewHolder.mouseMoveView.setVisibility(scale == 1f ? View.INVISIBLE : View.VISIBLE);
                if (AppSettings.settings.getIsTouchPadTips())
                    viewHolder.mouseMoveTipsLayout.setVisibility(scale == 1f ? View.GONE : View.VISIBLE);
                viewHolder.hotkeyText.setVisibility(scale > 1f ? View.VISIBLE : View.GONE);
                break;
        }
        lastTouchX = x;
        // trackedY rather than y, so two-finger branches can leave the separation or second-finger
        // position here.
        lastTouchY = trackedY;
        prevTouchY = y;
        return consumed;
    }

    @Override
    public void setSize(int width, int height) {
        // Only stores the size; the limits change on the next updateBounds.
        screenWidth = width;
        screenHeight = height;
    }

    @Override
    public void reset() {
        // Restores scale 1 and no pan. The zeroed pan makes every bound equal to the zero maxPanX
        // values after updateBounds.
        scale = 1;
        panX = 0;
        panY = 0;
        StreamClient.getInstance().videoScale(scale);
        StreamClient.getInstance().videoTranslate(0,0);
        viewHolder.mouseMoveView.setVisibility(scale == 1f ? View.INVISIBLE : View.VISIBLE);
        updateBounds();
        viewHolder.hotkeyText.setVisibility(View.GONE);
    }


    public final void updateBounds() {
        // The cast applies before the halving. Width 1080 at scale 2 gives (2160 - 1080) / 2 = 540
        // px of room on each side.
        maxPanX = (int) (screenWidth * scale - screenWidth) / 2;
        maxPanY = (int) (screenHeight * scale - screenHeight) / 2;
        leftBound = maxPanX;
        rightBound = maxPanX;
        topBound = maxPanY;
        bottomBound = maxPanY;

        // Shifts the symmetric limits by the current pan, so a pan beyond the range gives a
        // negative bound.
        leftBound -= panX;
        rightBound += panX;
        topBound -= panY;
        bottomBound += panY;
    }


}
