/*
 * Holds mutable user profile fields with defaults: DataBean() gives empty strings, vipGrade "0"
 * and no photo.
 */
package com.valmelor.realsdk.http.bean

class BeanUser {
    class DataBean(
        var userid: String = "",
        var nickname: String = "",
        var photo: String? = null,
        var vipGrade: String = "0",
        var vipPercent: String = "",
        var vipMoney: String = ""
    )
}
