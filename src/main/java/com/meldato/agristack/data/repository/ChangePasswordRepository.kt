/*
 * Sends a change-password request through the shared ApiService and hands the result back as
 * LiveData. getChangePassword enqueues the call and returns at once, so the caller must observe
 * the returned object, which is filled only when the server answers with status 200. Every
 * callback first calls dissmissDialog on the activity and then branches on the status code. A 401
 * ends the session and restarts MainActivity. The Context passed in must be a BaseActivity,
 * because each cast to it throws ClassCastException otherwise.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.BaseApiResponse
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.ui.custom_model.ChangePasswodModel
import com.meldato.agristack.utils.ApiHelper

import retrofit2.Call
import retrofit2.Callback

class ChangePasswordRepository(var context: Context) {

    var client: ApiService = RetrofitBuilderNew.apiService


    /**
     * Each call creates its own LiveData and its own request, so two calls give two independent
     * results. The return value is never null despite the nullable type.
     */
    fun getChangePassword(request: ChangePasswodModel): MutableLiveData<BaseApiResponse>? {
        val responseData: MutableLiveData<BaseApiResponse> =
            ApiHelper.createLiveData(context as BaseActivity)

        client.userChangePassword(request).enqueue(object : Callback<BaseApiResponse> {
            override fun onResponse(
                call: Call<BaseApiResponse>, response: retrofit2.Response<BaseApiResponse>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")
                (context as BaseActivity).dissmissDialog()
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            // A 200 with an empty body publishes null, which observers must
                            // handle. Setting value rather than posting it relies on Retrofit
                            // delivering the callback on the main thread.
                            responseData.value = response.body()
                        }
                    }
                    500 -> {
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }
                    401 -> {
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).register = false
                        mPrefs.sessionOut = true

                        val i = Intent(context, MainActivity::class.java)
                        // CLEAR_TASK only takes effect together with NEW_TASK. Together they drop
                        // the activities of the current task and start MainActivity as the root of
                        // a fresh one.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)

                    }

                    else -> {
                        ApiHelper.handleUnexpectedResponse(
                            response,
                            StringBuilder(),
                            ':',
                            (context as BaseActivity)
                        )
                    }
                }
            }
            override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, (context as BaseActivity))
            }

        })
        return responseData
    }


}
