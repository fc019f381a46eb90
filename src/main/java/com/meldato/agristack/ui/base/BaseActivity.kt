package com.meldato.agristack.ui.base

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.widget.Toast

/**
 * The activity every screen extends; repositories cast their context to it for the progress
 * dialog, toasts and the error dialog.
 */
open class BaseActivity : Activity() {
    private var progressDialog: ProgressDialog? = null

    fun showDialog() {
        if (progressDialog?.isShowing != true) {
            progressDialog = ProgressDialog.show(this, null, "Please wait...", true)
        }
    }

    fun dissmissDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun ErrorDialog(message: String, register: Boolean): DialogHolder {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK") { d, _ -> d.dismiss() }
            .show()
        return DialogHolder(register)
    }
}
