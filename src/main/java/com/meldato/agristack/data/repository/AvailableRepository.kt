/*
 * Fetches the season list and returns it through LiveData. getSeasonList shows the progress
 * dialog, enqueues a parameterless call and returns an empty MutableLiveData at once. The callback
 * closes the dialog and fills the LiveData on HTTP 200. Any other status or a failure becomes a
 * toast, and a 401 also ends the session.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.SeasonResponse
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * context is cast to BaseActivity for every dialog and toast, so it must be one.
 */
class AvailableRepository(var context: Context) {
    var client: ApiService = RetrofitBuilderNew.apiService

    fun getSeasonList(): MutableLiveData<SeasonResponse?> {
        val data = MutableLiveData<SeasonResponse?>()
        (context as BaseActivity).showDialog()
        val call = client.getSeason()
        // Retrofit delivers this callback on the Android main thread after the method has already
        // returned.
        call.enqueue(object : Callback<SeasonResponse> {
            override fun onResponse(
                call: Call<SeasonResponse>,
                response: Response<SeasonResponse>
            ) {
                println("get response")
                (context as BaseActivity).dissmissDialog()
                // There is no 404 branch here, so a 404 with the reason Not Found reaches the
                // generic toast as "404:Not Found".
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        // A null body is passed on too, so observers must handle a null
                        // SeasonResponse.
                        data.value = response.body()
                    }
                } else if (response.code() == 500) {
                    (context as BaseActivity).showToast("something went wrong please try again late")
                } else if (response.code() == 401) {
                    // Session expired: tell the user, reset the stored login state and restart at MainActivity
                    (context as BaseActivity).showToast(context.resources.getString(R.string.sessionExpire))
                    mPrefs.isLogin = false
                    mPrefs.register = false
                    mPrefs.sessionOut = true


                    // NEW_TASK with CLEAR_TASK drops the current back stack, so the user cannot go
                    // back into the expired screens.
                    val intent = Intent(context, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    (context as BaseActivity).showToast(StringBuilder().apply {
                        append(response.code())
                        append(':')
                        append(response.message())
                    }.toString())
                }
            }

            // If t.message is null, the toast shows the text "null".
            override fun onFailure(call: Call<SeasonResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                (context as BaseActivity).showToast(t.message.toString())
            }
        })
        // The LiveData is still empty here and is filled later only on a 200.
        return data
    }

}
