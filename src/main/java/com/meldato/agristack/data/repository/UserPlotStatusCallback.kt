/*
 * Turns the reply to a plot status request into either a value in liveData or a message to the
 * user. Only HTTP 200 fills liveData. A transport failure, a 500 or any unlisted code gives a
 * toast, and a 401 gives the session dialog plus a restart. The progress dialog is dismissed at
 * the start of each callback. Because Retrofit runs these callbacks on the main looper,
 * liveData.value is set directly rather than posted.
 */
package com.meldato.agristack.data.repository

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.apimodel.UsePlotStatusResponse
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.utils.ApiHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pushes the plot status body into liveData. Every path casts repository.context to BaseActivity
 * with !!, so it must be a non-null BaseActivity.
 */
internal class UserPlotStatusCallback(
    private val liveData: MutableLiveData<UsePlotStatusResponse>,
    private val repository: LoginFragmentRepository
) : Callback<UsePlotStatusResponse> {


    override fun onFailure(call: Call<UsePlotStatusResponse>, t: Throwable) {
        (repository.context!! as BaseActivity).dissmissDialog()
        ApiHelper.handleFailure(t, repository.context!! as BaseActivity)
    }
    override fun onResponse(
        call: Call<UsePlotStatusResponse>, response: Response<UsePlotStatusResponse>
    ) {
        (repository.context!! as BaseActivity).dissmissDialog()
        // logAndGetCode logs the request URL and status at error level under the tag "get
        // response" and returns response.code(), so responseCode and response.code() below are the
        // same value.
        val responseCode = ApiHelper.logAndGetCode(call, "call", response, "response", "get response")
        if (responseCode == 200) {
            if (response.isSuccessful) liveData.value = response.body()
        } else {
            if (response.code() == 500) {
                (repository.context!! as BaseActivity).showToast("something went wrong please try again late")
            } else {
                if (response.code() == 401) {
                    // Session expired: tell the user and restart at MainActivity.
                    ApiHelper.createSessionDialog(repository.context!!.resources, R.string.sessionExpire, "getString(...)", repository.context!! as BaseActivity, false)
                        .setRegister(false)
                    // The flag is stored in the app-wide Prefs before MainActivity is started.
                    mPrefs.sessionOut = true
                    val intent = Intent(repository.context, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    repository.context!!.startActivity(intent)
                } else {
                    ApiHelper.handleUnexpectedResponse(response, StringBuilder(), ':', repository.context!! as BaseActivity)
                }
            }
        }
    }
}
