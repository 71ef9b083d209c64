/*
 * Converts dp values to whole pixels and reads the default display's width and height in pixels.
 * The two size methods go through the application context's window manager. dp2px needs appContext
 * to be set whenever it is called without an explicit context.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

class ScreenUtils {

    companion object {

        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Application

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        @JvmStatic
        @JvmOverloads
        fun dp2px(dpValue: Float, context: Context? = appContext): Int {
            // A null context gives a density of 0, so the result is then 0.
            val scale = context?.resources?.displayMetrics?.density ?: 0F
            // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values,
            // e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * 获得屏幕高度
         *
         * @param context Context 上下文
         * @return Int 屏幕高度
         */
        @JvmStatic
        fun getScreenHeight(context: Context): Int {
            val wm: WindowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            return outMetrics.heightPixels
        }


        /**
         * 获得屏幕宽度
         *
         * @param context Context 上下文
         * @return Int 屏幕宽度
         */
        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            val wm: WindowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            return outMetrics.widthPixels
        }


    }

}
