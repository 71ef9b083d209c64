/*
 * Shows one keyboard layout full screen inside a dialog, with its name, and lets the user close
 * it, apply it or open it in the editor. The keyboard arrives as a parcelable argument under
 * "DATA_KEY" and is read in onViewCreated once the binding exists. The click listener then either
 * posts it on the EventBus and stores it in KeyboardManager, or hands it to EditKeyboardDialog.
 * The binding is nullable, so each view access goes through safe calls.
 */
package app.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.keyboard.builder.KeyboardBuilder
import app.keyboard.builder.KeyboardManager
import app.keyboard.edit.EditKeyboardDialog
import app.stream.binding.SwitchItemBaseBinding
import app.util.ViewVisibility
import cloud.quanerel.R
import com.cloud.common.bean.KeyboardListBean
import com.cloud.stream.bean.KeyboardBean
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

class PreviewDialogFragment() : BaseDialogFragment() {

    private var binding: SwitchItemBaseBinding? = null
    private var keyboardBean: KeyboardListBean = KeyboardListBean()

    init {
        layoutRes = R.layout.dialog_preview_keyboard
        styleRes = R.style.dialog_fullscreen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the base class inflated a view from layoutRes, the binding attaches to it; otherwise
        // the layout is inflated here and its root layout is returned, so binding is set on both
        // paths.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = DataBindingUtil.bind(it)
        } ?: run {
            binding = DataBindingUtil.inflate(
                inflater,
                layoutRes,
                container,
                false
            )
            binding?.rootLayout
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the style in onCreate, before the dialog is built, makes the no-title fullscreen
        // theme apply to its window.
        setStyle(
            STYLE_NO_TITLE,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
    }

    override fun onStart() {
        super.onStart()
        val shownDialog = dialog
        val window = shownDialog?.window
        // Stretches the window to the whole screen and clears its background, so only the layout
        // itself draws; nothing happens when there is no dialog or window.
        if (shownDialog != null && window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        immersionBar.init()
        // The cast throws when the argument is missing, so the fragment must be given a
        // KeyboardListBean under this key.
        keyboardBean = arguments?.getParcelable("DATA_KEY") as KeyboardListBean
        binding?.setClickListener(clickListener)
        binding?.rootLayout?.let {
            val resources = requireContext().resources
            val statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
            // The status bar height is used as the left inset
            it.setPadding(statusBarHeight, it.paddingTop, it.paddingRight, it.paddingBottom)
        }
        binding?.summaryView?.text = keyboardBean.name
        binding?.rootLayout?.let {
            // KeyboardBean.get turns the list entry into the KeyboardBean that KeyboardBuilder
            // draws into the root layout.
            KeyboardBuilder.buildKeyboard(it, KeyboardBean.get(keyboardBean))
        }
    }

    private val clickListener = View.OnClickListener {
        when(it.id) {
            R.id.close -> {
                dismiss()
            }
            // Sends the keyboard to EventBus subscribers and makes it KeyboardManager's current
            // list, then closes.
            R.id.use -> {
                EventBus.getDefault().post(keyboardBean)
                val keyboardManager = KeyboardManager.instance
                keyboardManager.keyboardList = keyboardBean
                dismiss()
            }
            // The editor receives this fragment's listener and the same bean under "DATA_KEY", and
            // is shown on the host activity; this dialog closes even when there is no activity.
            R.id.edit -> {
                activity?.let {
                    val dialog = EditKeyboardDialog().apply {
                        listener = this@PreviewDialogFragment.listener
                        putArgument("DATA_KEY", keyboardBean)
                    }
                    dialog.showIn(it)
                }
                dismiss()
            }
            R.id.root -> {
                // Tapping the root switches the title bar between gone and visible.
                if (binding?.titleLayout?.visibility == View.VISIBLE) {
                    binding?.titleLayout?.let { titleLayout -> ViewVisibility.setGone(titleLayout, true) }
                } else {
                    binding?.titleLayout?.let { titleLayout -> ViewVisibility.setVisible(titleLayout, true) }
                }
            }
        }
    }
}
