/*
 * Opens the private "kp" preferences file through context, which must be assigned before the first
 * call.
 */
package valmelor.mobile.framework.preferences

import android.content.Context

object KPServices {
    lateinit var context: Context

    fun preference() = context.getSharedPreferences("kp", Context.MODE_PRIVATE)
}
