/*
 * Stores the application as KPServices.context at startup so preference() can open its file.
 */
package com.valmelor.birthday

import android.app.Application

import valmelor.mobile.framework.preferences.KPServices

class BirthDayApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        KPServices.context = this
    }
}
