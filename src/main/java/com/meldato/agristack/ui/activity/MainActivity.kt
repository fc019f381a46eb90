package com.meldato.agristack.ui.activity

import android.os.Bundle
import com.meldato.agristack.R
import com.meldato.agristack.ui.base.BaseActivity

/** The launcher; a 401 anywhere restarts the app here over a cleared task. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
