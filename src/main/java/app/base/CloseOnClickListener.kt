/*
 * Finishes the clicked view's activity when its context is an Activity; otherwise it does nothing.
 */
package app.base

import android.app.Activity
import android.view.View

object CloseOnClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context is Activity)
            (view.context as Activity).finish()
    }

}
