package com.meldato.agristack.utils

import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.ui.base.DialogHolder
import retrofit2.Call
import retrofit2.Response

/**
 * The steps every repository callback shares: the result holder, the failure toast, the response
 * log, the session-expired dialog and the toast for a code no branch handles.
 */
object ApiHelper {

    /** Shows the progress dialog and returns the empty holder the callback fills. */
    fun <T> createLiveData(activity: BaseActivity): MutableLiveData<T> {
        activity.showDialog()
        return MutableLiveData<T>()
    }

    /** Toasts why the request could not be sent or its reply not read. */
    fun handleFailure(t: Throwable, activity: BaseActivity) {
        activity.showToast(t.message.toString())
    }

    fun logResponse(call: Call<*>, callName: String, response: Response<*>, responseName: String, tag: String) {
        Log.e(tag, "$callName: ${call.request().url} $responseName: ${response.code()}")
    }

    /** Logs like [logResponse] and returns the HTTP status code. */
    fun logAndGetCode(call: Call<*>, callName: String, response: Response<*>, responseName: String, tag: String): Int {
        logResponse(call, callName, response, responseName, tag)
        return response.code()
    }

    /** Shows the string [id] in the activity's error dialog. */
    fun createSessionDialog(resources: Resources, id: Int, description: String, activity: BaseActivity, register: Boolean): DialogHolder {
        return activity.ErrorDialog(resources.getString(id), register)
    }

    /** Toasts the status code and reason phrase, joined by [separator], e.g. "404:Not Found". */
    fun handleUnexpectedResponse(response: Response<*>, builder: StringBuilder, separator: Char, activity: BaseActivity) {
        activity.showToast(builder.append(response.code()).append(separator).append(response.message()).toString())
    }
}
