/*
 * Sends a logout request through the shared Retrofit ApiService and returns the parsed reply as
 * LiveData that is filled in later. The constructor keeps a Context, and getLogout casts it to
 * BaseActivity to show and dismiss a progress dialog and to show error toasts. getLogout returns
 * its LiveData at once, and the asynchronous callback fills it afterwards.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.LogOutApiResponse
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.ui.custom_model.UserLogoutModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogoutRepository {
    var client: ApiService

    var context: Context

     constructor(context: Context) {
        client = RetrofitBuilderNew.apiService
        this.context = context

    }

    /**
     * The returned LiveData gets a value only when the server answers 200, so observers see
     * nothing after a network failure, a 500 or any other code.
     */
    fun getLogout(request: UserLogoutModel): MutableLiveData<LogOutApiResponse> {
        (context as BaseActivity).showDialog()
        val liveData = MutableLiveData<LogOutApiResponse>()
        client.userLogout(request).enqueue(object : Callback<LogOutApiResponse> {
            override fun onFailure(call: Call<LogOutApiResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                (context as BaseActivity).showToast(t.message.toString())
            }

            override fun onResponse(
                call: Call<LogOutApiResponse>,
                response: Response<LogOutApiResponse>
            ) {
                Log.e("get response", response.code().toString())
                (context as BaseActivity).dissmissDialog()
                // Matches the exact status code. For example, a 404 with message Not Found falls
                // to else and shows the toast 404:Not Found.
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            liveData.value = response.body()
                        }
                    }

                    500 -> {
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }
                    else -> {
                        (context as BaseActivity).showToast("${response.code()}:${response.message()}")
                    }
                }
            }
        })
        return liveData
    }

}
