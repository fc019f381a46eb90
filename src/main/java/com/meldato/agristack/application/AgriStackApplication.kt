package com.meldato.agristack.application

import android.app.Application

/** The app's settings, ready once the application has been created. */
lateinit var mPrefs: Prefs

class AgriStackApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        mPrefs = Prefs(this)
    }
}
