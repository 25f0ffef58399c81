package com.valmelor.realsdk

object YDelegateSdk {
    private val values = HashMap<String, Any>()

    /** The sign-in puts the user, a BeanUser.DataBean, under "userinfo". */
    fun delegate() = values

    /** As BirthDayTipActivity records "birthtm". */
    fun today(): Long = System.currentTimeMillis() / 24 / 60 / 60 / 1000 * 24 * 60 * 60 * 1000
}
