/*
 * Shows a four-column grid of remote-desktop hotkeys inside a RemoteControlDialog and sends the
 * chosen one. HotkeyAdapter builds a fixed list of four beans, and HotkeyViewHolder binds each
 * bean's name and icon and handles its clicks. On a click the holder checks the bean's icon:
 * shutdown and reboot first ask for confirmation in a child dialog, and any other hotkey runs at
 * once. Either way the owning RemoteControlDialog is dismissed before bean.doClick() runs, so the
 * `dialog` field must be assigned before any item is tapped.
 */
package app.remote.control

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import app.base.BindingAdapter
import app.base.BindingAdapter.BindingViewHolder
import app.base.BindingFragment
import app.stream.binding.HotkeyFragmentBinding
import app.stream.binding.HotkeyItemBinding
import app.stream.input.InputHub
import cloud.quanerel.R
import com.cloud.stream.bean.SettingsPowerHotkeyBean
import com.cloud.stream.bean.SettingsHotkeyBean

class HotkeyFragment : BindingFragment<HotkeyFragmentBinding>() {

    /**
     * Owning remote-control dialog, closed before each hotkey action runs; reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: RemoteControlDialog

    inner class HotkeyAdapter(context: Context) : BindingAdapter<HotkeyViewHolder>(context) {

        init {
            // The item order is the grid order; with four items and four columns this fills
            // exactly one row.
            items = arrayListOf(
                SettingsPowerHotkeyBean(
                    SettingsPowerHotkeyBean.SHUTDOWN,
                    R.drawable.ic_settings_exit_stream_selector,
                    getString(R.string.shutdown)
                ),
                SettingsHotkeyBean(
                    getString(R.string.lock),
                    R.drawable.ic_settings_lock_selector,
                    arrayListOf(KeyEvent.KEYCODE_WINDOW, KeyEvent.KEYCODE_L)
                ),
                SettingsPowerHotkeyBean(
                    SettingsPowerHotkeyBean.REBOOT,
                    R.drawable.ic_settings_reboot_selector,
                    getString(R.string.reboot)
                ),
                SettingsHotkeyBean(
                    getString(R.string.back_desk),
                    R.drawable.ic_settings_desktop_selector,
                    arrayListOf(KeyEvent.KEYCODE_WINDOW, KeyEvent.KEYCODE_D)
                )

            )

        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every position uses the same layout, so viewType is ignored.
            return HotkeyViewHolder(group, R.layout.item_hot_key)
        }

    }

    inner class HotkeyViewHolder(
        group: ViewGroup,
        layoutId: Int
    ) : BindingViewHolder<HotkeyItemBinding>(group, layoutId) {

        /**
         * Reassigned on every bind, so a recycled holder always acts on the bean it currently
         * shows.
         */
        lateinit var bean: SettingsHotkeyBean

        init {
            val keyboardSender = InputHub.getInstance().keyboard
        }

        override fun onBind(position: Int) {
            // The cast needs every item, including the SettingsPowerHotkeyBean entries, to be a
            // SettingsHotkeyBean.
            bean = getItem(position) as SettingsHotkeyBean

            binding.name.text = bean.name
            // The icon goes in the top slot, so it sits above the label.
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                bean.iconRes,
                0,
                0
            )

            binding.root.setOnClickListener(clickListener)
        }

        /**
         * Built once per holder but reads `bean` only when tapped, so it follows whatever the
         * latest onBind set.
         */
        private val clickListener: View.OnClickListener = View.OnClickListener { v: View? ->
            when (bean.iconRes) {
                // The icon resource doubles as the action key, so changing an item's icon changes
                // which branch it takes.
                R.drawable.ic_settings_exit_stream_selector -> {
                    val dialog = BaseDialogFragment()
                    dialog.content =
                        this@HotkeyFragment.getString(R.string.are_you_sure_you_want_to_turn_it_off)
                    dialog.listener = object : BaseDialogFragment.ButtonListener() {
                        override fun onConfirm() {
                            // The local `dialog` shadows the fragment field, so the qualified
                            // reference is needed to reach the RemoteControlDialog.
                            this@HotkeyFragment.dialog.dismiss()
                            bean.doClick()
                        }
                    }
                    // Shown through the child fragment manager, so the confirmation is tied to
                    // this fragment's lifecycle.
                    dialog.show(childFragmentManager)
                }
                R.drawable.ic_settings_reboot_selector -> {
                    val dialog = BaseDialogFragment()
                    dialog.content =
                        this@HotkeyFragment.getString(R.string.are_you_sure_you_want_to_restart)
                    dialog.listener = object : BaseDialogFragment.ButtonListener() {
                        override fun onConfirm() {
                            this@HotkeyFragment.dialog.dismiss()
                            bean.doClick()
                        }
                    }
                    dialog.show(childFragmentManager)
                }
                else -> {
                    // Ordinary key combinations need no confirmation: the dialog closes and the
                    // keys are sent right away.
                    this@HotkeyFragment.dialog.dismiss()
                    bean.doClick()
                }
            }
        }

    }

    override fun getLayoutId() = R.layout.fragment_hot_key

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 4)
        binding.recyclerView.adapter = HotkeyAdapter(binding.root.context)
    }

}
