/*
 * Inflates the edit-keyboard layout as the activity content and wires each binding variable to a
 * handler from the presenter, which must be an EditKeyboardPresenter or every cast throws.
 */
package app.keyboard.edit

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.base.BaseView
import app.stream.binding.EditKeyboardBinding
import cloud.quanerel.R

class EditKeyboardView : BaseView() {

    lateinit var binding: EditKeyboardBinding

    override fun bindPresenter(activity: FragmentActivity) {
        // setContentView inflates the layout and installs it in one step, so binding is set before
        // any field below is assigned.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_edit_keyboard)
        binding.titleHandler = (presenter as EditKeyboardPresenter).titleHandler
        binding.keyboardHandler = (presenter as EditKeyboardPresenter).keyboardHandler
        binding.listener = (presenter as EditKeyboardPresenter).listener
        binding.itemAddKeyMouse.listener = (presenter as EditKeyboardPresenter).mouseHandler
        binding.itemAddKeyRocker.listener = (presenter as EditKeyboardPresenter).rockerHandler
        // Save starts out disabled whenever the view is bound.
        binding.saveBar.saveButton.isEnabled = false
    }
}
