/*
 * Measures an activity's system bar heights in pixels. get reads the status bar height from the
 * platform dimension resource. It then scans the decor view's children to decide whether a
 * navigation bar is present, and sets that bar's height from its own resource, or 0 when none is
 * found.
 */
package com.cloud.common.bean.h5

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

data class StatusBarBean(
    var statusBarHeight: Int? = null,
    var navigationBarHeight: Int? = null
) {
    companion object {
        fun get(activity: Activity): StatusBarBean {
            return StatusBarBean().also {
                var resources: Resources = activity.resources
                // getIdentifier returns 0 for an unknown name, and getDimensionPixelSize then
                // throws Resources.NotFoundException.
                var resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
                it.statusBarHeight = resources.getDimensionPixelSize(resourceId)
                val window = activity.window
                val decorView = window.decorView as ViewGroup
                // the navigation bar is shown when the decor view holds a child named navigationBarBackground
                var hasNavBar = false
                for (i in 0 until decorView.childCount) {
                    val childView = decorView.getChildAt(i)
                    // Children without an id are skipped, because looking up the entry name of
                    // NO_ID would throw.
                    if (childView.id != View.NO_ID && "navigationBarBackground" == activity.resources.getResourceEntryName(
                            childView.id
                        )
                    ) {
                        hasNavBar = true
                        break
                    }
                }
                if (hasNavBar) {
                    resources = activity.resources
                    resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    it.navigationBarHeight = resources.getDimensionPixelSize(resourceId)
                } else {
                    // A missing navigation bar is reported as 0 rather than null.
                    it.navigationBarHeight = 0
                }

            }
        }
    }
}
