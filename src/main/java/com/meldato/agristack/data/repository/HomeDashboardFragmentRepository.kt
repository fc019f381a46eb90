/*
 * Loads the dashboard's data: the farmer photo for a given request, and the info details, which
 * need no request body. Each method enqueues its own call on the shared ApiService and returns a
 * new LiveData at once; a value is set only when the server answers with 200. The two callbacks
 * differ only in their types. In both, dissmissDialog runs first, 500 shows a toast and 401 is
 * ignored, while any other code or a transport failure goes to ApiHelper. The Context must be a
 * BaseActivity, or every cast throws ClassCastException.
 */
package com.meldato.agristack.data.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.RequestFarmerPhotoModel
import com.meldato.agristack.data.apimodel.ViewFarmerPhotoModel
import com.meldato.agristack.data.apimodel.ViewMyInfoResponseModel
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.utils.ApiHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeDashboardFragmentRepository(var context: Context) {

    var client: ApiService = RetrofitBuilderNew.apiService
    /**
     * Separate calls put their results in separate LiveData objects, so a screen that calls this
     * twice must observe both results or drop the first.
     */
    fun getViewFarmerPhoto(req: RequestFarmerPhotoModel): MutableLiveData<ViewFarmerPhotoModel> {
        val responseData: MutableLiveData<ViewFarmerPhotoModel> =
            ApiHelper.createLiveData(context as BaseActivity)
        client.getViewFarmerPhoto(req).enqueue(object : Callback<ViewFarmerPhotoModel> {
            override fun onFailure(call: Call<ViewFarmerPhotoModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, (context as BaseActivity))
            }

            override fun onResponse(
                call: Call<ViewFarmerPhotoModel>, response: Response<ViewFarmerPhotoModel>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")

                (context as BaseActivity).dissmissDialog()
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            responseData.value = response.body()
                        }
                    }

                    500 -> {
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }

                    // On 401 no value is published, no toast is shown and the session is left
                    // unchanged, so observers receive nothing.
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


    /**
     * Takes no arguments, so nothing from this class goes into the request. A 200 with an empty
     * body still publishes null, so observers must handle a null value.
     */
    fun getViewMyInfoDetails(): MutableLiveData<ViewMyInfoResponseModel> {
        val responseData: MutableLiveData<ViewMyInfoResponseModel> =
            ApiHelper.createLiveData(context as BaseActivity)

        client.getViewMyInfoDetails().enqueue(object : Callback<ViewMyInfoResponseModel> {
            override fun onFailure(call: Call<ViewMyInfoResponseModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, (context as BaseActivity))
            }

            override fun onResponse(
                call: Call<ViewMyInfoResponseModel>, response: Response<ViewMyInfoResponseModel>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")

                (context as BaseActivity).dissmissDialog()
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
