/*
 * Requests an OTP and returns the answer as LiveData that is set only on a 200 response. The
 * network call runs asynchronously, so getOTP returns before any result exists and the caller must
 * observe the returned object. Both callbacks call dissmissDialog first. The Context given to the
 * constructor must be a BaseActivity, or every cast throws.
 */
package com.meldato.agristack.data.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.RequestOTPModel
import com.meldato.agristack.data.apimodel.RequestOTPResponse
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.utils.ApiHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactDetailsFragmentRepository(var context: Context) {

    var client: ApiService = RetrofitBuilderNew.apiService

    fun getOTP(request: RequestOTPModel): MutableLiveData<RequestOTPResponse> {
        val responseData: MutableLiveData<RequestOTPResponse> =
            ApiHelper.createLiveData(context as BaseActivity)

        client.getOTP(request).enqueue(object : Callback<RequestOTPResponse> {
            override fun onFailure(call: Call<RequestOTPResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, (context as BaseActivity))
            }

            override fun onResponse(
                call: Call<RequestOTPResponse>, response: Response<RequestOTPResponse>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")
                (context as BaseActivity).dissmissDialog()

                // Only 200 publishes a value and 500 shows a toast. Unlike the password
                // repositories, a 401 does not end the session here; observers simply never
                // receive a value.
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            responseData.value = response.body()
                        }
                    }

                    500 -> {
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }

                    401 -> {
                        // 401 is ignored here
                    }

                    else -> {
                        ApiHelper.handleUnexpectedResponse(
                            response, StringBuilder(), ':', (context as BaseActivity)
                        )
                    }
                }
            }

        })
        return responseData
    }


}
