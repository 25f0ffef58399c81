/*
 * Converts dp to whole pixels at the system density, rounding half up: 10dp at density 3 gives 30.
 */
package valmelor.mobile.framework.utils

import android.content.res.Resources

object AndroidUtils {
    fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5F).toInt()
}
