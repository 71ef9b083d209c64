/*
 * Provides a full-screen editor in which the user builds an on-screen keyboard layout by adding
 * keys, mouse buttons, direction pads and joysticks to a container, then dragging them into place.
 * The layout is first built from the KeyboardListBean passed in the arguments. Each panel click
 * creates a KeyBean, binds a key view to keyboardConfigLayout, hands the view to the shared drag
 * listener and schedules its placement through showViewDelayed. The drag listener deletes a view
 * dropped in a strip at the top centre and opens EditKeyDialog after a short tap. Save and cancel
 * go through confirm dialogs and SaveKeyboardDialog, and refreshTipsVisibility keeps the tip text
 * and the cancel prompt in step with whether the container holds any child.
 */
package app.keyboard.edit

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.keyboard.builder.KeyboardBuilder
import app.keyboard.builder.dialog.MouseSwitchKeyView
import app.keyboard.builder.dialog.TextKeyView
import app.keyboard.dialog.EditKeyDialog
import app.keyboard.dialog.SaveKeyboardDialog
import app.keyboard.touch.DragTouchListener
import app.keyboard.view.KeyView
import app.stream.binding.KeyboardEditBaseBinding
import app.util.AppContext
import app.util.ToastUtils
import app.util.ViewVisibility
import cloud.quanerel.R
import com.cloud.common.bean.KeyboardListBean
import com.cloud.stream.bean.KeyBean
import com.cloud.stream.bean.KeyboardBean
import com.cloud.stream.ui.keyboard.view.DirectionView
import com.cloud.stream.ui.keyboard.view.TouchView
import com.cloud.stream.ui.view.VirtualKeyboard
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * Relies on BaseDialogFragment to inflate layoutRes and to show helper dialogs with showIn; the
 * fields set in init must be in place before onCreateView runs.
 */
class EditKeyboardDialog : BaseDialogFragment() {
    /**
     * Assigned in onCreateView and exposed as a plain field; it stays null until then, so every
     * access goes through ?. calls.
     */
    @JvmField
    var binding: KeyboardEditBaseBinding? = null

    /**
     * Replaced in onViewCreated by the "DATA_KEY" argument; bindKeyboard rebuilds the layout from
     * it and showNameDialog offers its name as the default.
     */
    private var bean = KeyboardListBean()
    /**
     * Drives the toolbar toggles: "more" shows the delete area on its own, while addKey, addRocker
     * and addMouse each open their panel and are kept mutually exclusive.
     */
    private val checkedListener = object : CompoundButton.OnCheckedChangeListener {
        // The last of the three exclusive toggles to change; it is null until one of them is first
        // used.
        private var lastButton: CompoundButton? = null
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            when (buttonView.id) {
                R.id.more -> binding?.deleteLayout?.let {
                    ViewVisibility.setVisible(it, isChecked)
                }

                R.id.addKey -> {
                    binding?.addHotKeyLayout?.let { ViewVisibility.setVisible(it, isChecked) }
                    setSingleChecked(buttonView)
                }

                R.id.addRocker -> {
                    binding?.rockerItemBinding?.root?.let {
                        ViewVisibility.setVisible(it, isChecked)
                    }
                    setSingleChecked(buttonView)
                }

                R.id.addMouse -> {
                    binding?.mouseItemBinding?.root?.let {
                        ViewVisibility.setVisible(it, isChecked)
                    }
                    setSingleChecked(buttonView)
                }

                else -> return
            }
        }

        // Unchecking the previous button fires this listener again for that button, which hides
        // its panel and records it here; the outer call then stores the new button. Example: with
        // addKey on, checking addMouse unchecks addKey, which hides the hot-key panel, and the
        // call ends with lastButton = addMouse.
        private fun setSingleChecked(button: CompoundButton) {
            lastButton?.let {
                if (button !== it) {
                    it.isChecked = false
                }
            }
            lastButton = button
        }
    }

    /**
     * Handles the bottom bar: save, tips, restore and cancel.
     */
    private val dialogClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val confirmDialog: BaseDialogFragment
            when (v.id) {
                R.id.save -> showNameDialog(this@EditKeyboardDialog)
                R.id.addTips -> {
                    binding?.keyCheckBox?.isChecked = false
                    binding?.mouseCheckBox?.isChecked = false
                    binding?.addHotKeyText?.let { ViewVisibility.setVisible(it, true) }
                }

                // Restore asks for confirmation first; on confirm the container is emptied and
                // rebuilt from bean, so every unsaved addition is lost.
                R.id.addRestore -> {
                    confirmDialog = BaseDialogFragment()
                    confirmDialog.content =
                        AppContext.context?.getString(R.string.revert_tips)!!
                    confirmDialog.confirmText =
                        AppContext.context?.getString(R.string.revert)!!
                    confirmDialog.listener = object : BaseDialogFragment.ButtonListener() {
                        override fun onConfirm() {
                            // 还原
                            binding?.keyboardConfigLayout?.removeAllViews()
                            bindKeyboard()
                            refreshTipsVisibility(this@EditKeyboardDialog)
                            // 重置TouchPoint
                            lastTouchPoint = null
                        }
                    }
                    confirmDialog.showIn(activity)
                }

                // refreshTipsVisibility returns false when the container has no child, so an empty
                // layout closes at once without a save prompt; otherwise the user is asked to
                // save, and declining dismisses the editor.
                R.id.cancel -> {
                    if (!refreshTipsVisibility(this@EditKeyboardDialog)) {
                        dismiss()
                        return
                    }
                    confirmDialog = BaseDialogFragment()
                    confirmDialog.content =
                        AppContext.context?.getString(R.string.save_tips)!!
                    confirmDialog.confirmText =
                        AppContext.context?.getString(R.string.save)!!
                    confirmDialog.listener = object : BaseDialogFragment.ButtonListener() {
                        override fun onConfirm() {
                            showNameDialog(this@EditKeyboardDialog)
                        }

                        override fun onCancel() {
                            dismiss()
                        }
                    }
                    confirmDialog.showIn(activity)
                }

                else -> {}
            }
        }
    }

    /**
     * Handles the hot-key panel and every key tap in it. While rockerLayout is gone, a tap places
     * one key directly; while it is shown, taps build up a combination in hotKey, which
     * addHotKeySave then places as a single key.
     */
    private var hotKeyClickListener = object : View.OnClickListener {
        // The combination being built; it is created on the first tap in combination mode and
        // cleared after it is placed.
        private var hotKey : KeyBean? = null
        override fun onClick(v: View) {
            when (v.id) {
                // Opening the combination editor swaps the keyboard name label for rockerLayout,
                // which switches the else branch below into combination mode.
                R.id.addHotKey -> {
                    binding?.keyboardNameText?.visibility = View.GONE
                    binding?.rockerLayout?.visibility = View.VISIBLE
                }

                // Nothing is placed if no key was tapped since hotKey was last cleared; the panel
                // is closed in both cases.
                R.id.addHotKeySave -> {
                    hotKey?.let {
                        val view = TextKeyView(activity)
                        binding?.keyboardConfigLayout?.let { layout -> view.bind(layout, it) }
                        view.setTouchListener(dragTouchListener)
                        showViewDelayed(this@EditKeyboardDialog, view)
                        refreshTipsVisibility(this@EditKeyboardDialog)
                        hotKey = null
                        binding?.rockerNameText?.visibility = View.GONE
                        binding?.rockerNameText?.text = ""
                    }
                    binding?.keyboardNameText?.visibility = View.VISIBLE
                    binding?.rockerLayout?.visibility = View.GONE
                    binding?.rockerNameText?.text = ""
                    binding?.rockerNameText?.visibility = View.GONE
                    hotKey?.cancel()
                }

                R.id.addHotKeyCancel -> {
                    binding?.keyboardNameText?.visibility = View.VISIBLE
                    binding?.rockerLayout?.visibility = View.GONE
                    binding?.rockerNameText?.text = ""
                    binding?.rockerNameText?.visibility = View.GONE
                    hotKey?.cancel()
                }

                else -> {
                    // Each key view carries its VirtualKeyboard.KeyboardBean as its tag; the cast
                    // requires every other id reaching this branch to be such a key.
                    if (v is TextView) {
                        var bean = v.getTag() as VirtualKeyboard.KeyboardBean
                        // A numpad key is replaced by cloneNumpad, and the clone's id and tag are
                        // written back to the tapped view, so the id used below and on later taps
                        // comes from the clone.
                        if (bean.isNumpad) {
                            bean = bean.cloneNumpad()
                            v.setId(bean.id)
                            v.setTag(bean)
                        }

                        if (binding?.rockerLayout?.visibility == View.GONE) {
                            val keyBean = KeyBean(v.id, bean.name)
                            keyBean.title = bean.name
                            val view = TextKeyView(activity)
                            binding?.keyboardConfigLayout?.let { layout -> view.bind(layout, keyBean) }
                            view.setTouchListener(dragTouchListener)
                            showViewDelayed(this@EditKeyboardDialog, view)
                            refreshTipsVisibility(this@EditKeyboardDialog)
                        } else if ("Back" == bean.name) {
                            if(hotKey != null) {
                                hotKey!!.removeHotKey()
                                binding?.rockerNameText?.text = hotKey?.name
                                if (hotKey?.name == null) {
                                    binding?.rockerNameText?.let { ViewVisibility.setGone(it, true) }
                                }
                            }
                        } else {
                            val id = v.id
                            val name = bean.name
                            if (hotKey == null) {
                                // KeyBean is created with 130 as given and then receives each
                                // tapped key through addHotKey.
                                hotKey = KeyBean(130)
                            }
                            // When canAddHotKey refuses another key, a toast is shown instead of
                            // adding it.
                            if (hotKey?.canAddHotKey() == true) {
                                hotKey?.addHotKey( id, name)
                                binding?.rockerNameText?.visibility = View.VISIBLE
                                binding?.rockerNameText?.text = hotKey?.name
                            }else {
                                val toast = AppContext.context?.getString(R.string.toast_add_key_error)!!
                                if (!TextUtils.isEmpty(toast)) {
                                    val thisToast = ToastUtils.getToast()
                                    thisToast.setText(toast)
                                    // The vertical offset is 60 dp converted to pixels and
                                    // rounded: at density 2.0 it is (120 + 0.5).toInt() = 120 px;
                                    // without metrics the density is 0 and the offset becomes 0.
                                    val displayMetrics =
                                        ToastUtils.getContext()?.getResources()?.displayMetrics
                                    val density = if (displayMetrics != null) {
                                        displayMetrics.density
                                    } else {
                                        0f
                                    }
                                    thisToast.setGravity(
                                        Gravity.BOTTOM,
                                        0,
                                        (60 * density + 0.5f).toInt()
                                    )
                                    thisToast.show()
                                }
                            }
                        }
                    }
                    refreshTipsVisibility(this@EditKeyboardDialog)
                }
            }
        }
    }

    /**
     * Adds mouse buttons and wheel keys; each key code, icon name and label is passed straight
     * into a KeyBean.
     */
    private val mouseClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.mouse_left -> addMouseKey(1, AppContext.context?.getString(R.string.mouse_left)!!, "ic_key_mouse_left")
                R.id.mouse_middle -> addMouseKey(3, AppContext.context?.getString(R.string.mouse_middle)!!, "ic_key_mouse_middle")
                R.id.mouse_right -> addMouseKey(2, AppContext.context?.getString(R.string.mouse_right)!!, "ic_key_mouse_right")

                R.id.mouse_switch -> {
                    val name = AppContext.context?.getString(R.string.mouse_switch)!!
                    val bean = KeyBean(4, "ic_key_mouse_switch", name)

                    // The mouse switch uses MouseSwitchKeyView; the other mouse buttons go through
                    // TextKeyView in addMouseKey.
                    val view = MouseSwitchKeyView(activity)
                    binding?.keyboardConfigLayout?.let { view.bind(it, bean) }
                    view.setTouchListener(dragTouchListener)
                    showViewDelayed(this@EditKeyboardDialog, view)
                }

                R.id.ic_mouse_scroll_up -> addMouseKey(5, AppContext.context?.getString(R.string.wheel_up)!!, "ic_mouse_scroll_up")
                R.id.ic_mouse_scroll_down -> addMouseKey(6, AppContext.context?.getString(R.string.wheel_down)!!, "ic_mouse_scroll_down")

                // Closing the mouse panel only unchecks mouseCheckBox; nothing is added.
                R.id.close -> binding?.mouseCheckBox?.isChecked = false

                else -> {}
            }
            // Runs after every click, including those that add nothing, so the tip stays in step
            // with the container.
            refreshTipsVisibility(this@EditKeyboardDialog)
        }

        // Builds the key as a TextKeyView bound to a bean carrying iconName, attaches the shared
        // drag listener and schedules placement.
        private fun addMouseKey(keyCode: Int, name: String, iconName: String) {
            val bean = KeyBean(keyCode, iconName, name)

            val view = TextKeyView(activity)
            binding?.keyboardConfigLayout?.let { view.bind(it, bean) }
            view.setTouchListener(dragTouchListener)
            showViewDelayed(this@EditKeyboardDialog, view)
        }
    }

    /**
     * Adds direction pads and joysticks, and pages between the two halves of the rocker panel.
     */
    private var directionClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.key_wasd -> {
                    addDirection(AppContext.context?.getString(R.string.key_wasd)!!, 11)
                }

                R.id.key_direction -> {
                    addDirection(AppContext.context?.getString(R.string.key_direction)!!, 12)
                }

                R.id.close -> binding?.keyCheckBox?.isChecked = false

                R.id.rocker_wasd -> addTouch(AppContext.context?.getString(R.string.rocker_wasd)!!, 13)
                R.id.rocker_direction -> addTouch(AppContext.context?.getString(R.string.rocker_direction)!!, 14)
                R.id.rocker_mouse -> addTouch(AppContext.context?.getString(R.string.rocker_mouse)!!, 15)
                R.id.rocker_mouse_left -> addTouch(AppContext.context?.getString(R.string.rocker_mouse_left)!!, 16)
                R.id.rocker_mouse_right -> addTouch(AppContext.context?.getString(R.string.rocker_mouse_right)!!, 17)

                // next and previous each show one page of the panel and hide the other.
                R.id.next -> {
                    binding?.rockerItemBinding?.previousLayout?.let { ViewVisibility.setVisible(it, true) }
                    binding?.rockerItemBinding?.nextLayout?.let { ViewVisibility.setGone(it, true) }
                }

                R.id.previous -> {
                    binding?.rockerItemBinding?.previousLayout?.let { ViewVisibility.setGone(it, true) }
                    binding?.rockerItemBinding?.nextLayout?.let { ViewVisibility.setVisible(it, true) }
                }

                else -> {}
            }
            refreshTipsVisibility(this@EditKeyboardDialog)
        }

        // The joysticks here are all TouchView instances told apart only by the type code, 13 to
        // 17.
        private fun addTouch(name: String, type: Int) {
            val bean = KeyBean()
            bean.name = name
            bean.type = type

            val view = TouchView(activity)
            binding?.keyboardConfigLayout?.let { view.bind(it, bean) }
            view.setTouchListener(dragTouchListener)
            showViewDelayed(this@EditKeyboardDialog, view)
        }

        // Direction pads come from DirectionView.inflate with type 11 or 12; like every added view
        // they are wired to the drag listener.
        private fun addDirection(name: String, type: Int) {
            val bean = KeyBean()
            bean.name = name
            bean.type = type

            val view = DirectionView.inflate(activity)
            binding?.keyboardConfigLayout?.let { view.bind(it, bean) }
            view.setTouchListener(dragTouchListener)
            showViewDelayed(this@EditKeyboardDialog, view)
        }
    }

    /**
     * Shared by every placed key view, both those added here and those passed to
     * KeyboardBuilder.bindListeners. It shows a delete strip while dragging, removes a view
     * dropped in it, and treats a touch with little movement as a tap that opens the key editor.
     */
    private var dragTouchListener: DragTouchListener = object : DragTouchListener() {
        // Bounds of the delete strip in pixels; all three stay 0 until the first ACTION_DOWN
        // computes them, and deleteMinX == 0 is the test for that.
        private var deleteMinX = 0
        private var deleteMaxX = 0
        private var deleteMaxY = 0
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (deleteMinX == 0) {
                        val context: Context = v.context
                        val wm = context.applicationContext
                            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val outMetrics = DisplayMetrics()
                        wm.defaultDisplay.getMetrics(outMetrics)
                        val width = outMetrics.widthPixels
                        // Derived from the screen width: at 1920 px, deleteMaxY = 96, deleteMinX =
                        // 960 - 384 = 576 and deleteMaxX = 1344, a strip 768 px wide centred at
                        // the top.
                        deleteMaxY = (width * 0.05f).toInt()
                        deleteMinX = width / 2 - 4 * deleteMaxY
                        deleteMaxX = width / 2 + 4 * deleteMaxY
                    }

                    binding?.keyLayout?.setVisibility(View.VISIBLE)
                    binding?.deleteLayout?.setVisibility(View.GONE)
                }

                // The strip turns red while the dragged view is over it and black otherwise.
                MotionEvent.ACTION_MOVE -> {
                    binding?.keyLayout?.setBackgroundResource(if (isInDeleteArea(v)) R.drawable.bg_edit_key_delete_red else R.drawable.bg_edit_key_delete_black)
                }

                // A drop in the strip removes the view from its parent and refreshes the tip,
                // since the container may now be empty.
                MotionEvent.ACTION_UP -> {
                    if (isInDeleteArea(v)) {
                        val parent = v.parent as ViewGroup
                        parent.removeView(v)
                        binding?.keyLayout?.setVisibility(View.INVISIBLE)
                        refreshTipsVisibility(this@EditKeyboardDialog)
                    }

                    // moveCount and stillCount come from DragTouchListener; fewer than 5 moves and
                    // fewer than 10 still samples count as a tap. The tag must be the KeyBean
                    // bound to the view, and the view must be a KeyView for applySize.
                    if (this.moveCount < 5 && this.stillCount < 10) {
                        val keyBean = v.tag as KeyBean
                        val dialog: EditKeyDialog = EditKeyDialog()
                        dialog.key = keyBean
                        dialog.listener = object: EditKeyDialog.EditKeyListener() {
                            override fun onSave(size: Int, title: String) {
                                (v as KeyView).applySize(size, title)
                            }
                        }
                        dialog.showIn(activity)
                    }

                    binding?.keyLayout?.setVisibility(View.GONE)
                    binding?.deleteLayout?.setVisibility(View.VISIBLE)
                }

                else -> {}
            }
            // Delegating to the base class keeps the dragging itself and the counters working; its
            // result is returned unchanged.
            return super.onTouch(v, event)
        }

        // Uses the view's position within its parent: the top edge must be above deleteMaxY and
        // the view must overlap the strip horizontally. With the 1920 px bounds, a view 100 px
        // wide qualifies for x from 477 up to 1343.
        private fun isInDeleteArea(v: View): Boolean {
            val y = v.y.toInt()
            val x = v.x.toInt()
            val width = v.width
            return y < deleteMaxY && x > deleteMinX - width && x < deleteMaxX
        }
    }

    /**
     * Shows the tip text only when the container has at least one child and returns that same
     * flag, which the cancel button uses to decide whether to prompt.
     */
    private fun refreshTipsVisibility(dialog: EditKeyboardDialog): Boolean {
        val childCount = dialog.binding?.keyboardConfigLayout?.childCount ?: 0
        val visible = childCount > 0
        dialog.binding?.addHotKeyText?.let { ViewVisibility.setVisible(it, visible) }
        return visible
    }

    /**
     * The save dialog starts with the current keyboard name, and ActivityKeyNameListener receives
     * the editor to handle the chosen name.
     */
    private fun showNameDialog(dialog: EditKeyboardDialog) {
        val nameDialog = SaveKeyboardDialog()
        nameDialog.content = dialog.bean.getName()
        nameDialog.listener = ActivityKeyNameListener(dialog)
        nameDialog.showIn(dialog.activity)
    }

    /**
     * ActivityViewPlacer runs on the view's message queue about 3 ms later, outside the click
     * handler that created the view.
     */
    private fun showViewDelayed(dialog: EditKeyboardDialog, view: View) {
        view.postDelayed(ActivityViewPlacer(dialog, view), 3L) // 稍微延后
    }

    /**
     * Rebuilds the keys from bean, attaches the drag listener to all of them and shows the tip
     * text; restore empties the container before calling this.
     */
    private fun bindKeyboard() {
        binding?.keyboardConfigLayout?.let {
            KeyboardBuilder.buildKeyboard(
                it,
                KeyboardBean.get(bean)
            )
        }

        binding?.keyboardConfigLayout?.let { KeyboardBuilder.bindListeners(it, dragTouchListener) }
        binding?.addHotKeyText?.let { ViewVisibility.setVisible(it, true) }
    }

    /**
     * Read by BaseDialogFragment when it creates the view, so both are set at construction.
     */
    init {
        layoutRes = R.layout.dialog_edit_keyboard
        styleRes = R.style.dialog_fullscreen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // When the base class yields no view, the layout is inflated here through data binding and
        // only keyboardConfigLayout is returned; otherwise the base view is bound to create
        // binding.
        if (view == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                layoutRes,
                container,
                false
            )
            return binding?.keyboardConfigLayout
        } else {
            binding = DataBindingUtil.bind(view)
            return view
        }
    }

    /**
     * Exposed as a plain field; restore clears it to null.
     */
    @JvmField
    var lastTouchPoint: Point?= null
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (dialog != null && window != null) {
            // The editor fills the screen with no dialog frame.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Order matters here: bean must be read from the arguments before the keyboard is built, and
     * binding must already exist from onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        immersionBar.init()

        val arguments = getArguments()
        bean = arguments?.getParcelable<KeyboardListBean?>("DATA_KEY") ?: KeyboardListBean()
        binding?.setRockerListener(dialogClickListener)
        binding?.setMouseListener(hotKeyClickListener)
        binding?.setCheckedListener(checkedListener)
        binding?.mouseItemBinding?.setClickListener(mouseClickListener)
        binding?.rockerItemBinding?.setClickListener(directionClickListener)
        // The keyboardView content is disabled so that it takes no input while the layout is being
        // edited.
        binding?.keyboardView?.content?.setEnabled(false)

        val resources = requireContext().resources
        // The system status_bar_height dimension is applied as the container's left padding, and
        // the other paddings are kept as they were.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = resources.getDimensionPixelSize(resourceId)

        binding?.keyboardConfigLayout?.let {
            it.setPadding(statusBarHeight, it.paddingTop, it.paddingRight, it.paddingBottom)
        }

        binding?.keyboardConfigLayout?.let { KeyboardBuilder.buildKeyboard(it, KeyboardBean.get(bean)) }
        bindKeyboard()
    }

    /**
     * Sets a title-less full-screen theme; onStart then stretches the window and clears its
     * background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }
}
