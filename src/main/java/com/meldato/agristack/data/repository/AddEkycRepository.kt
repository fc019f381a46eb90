/*
 * Sends an eKYC request with an aadhaar photo and a captured photo, and returns the reply through
 * LiveData. addEkyData opens the progress dialog, enqueues the multipart call and returns an empty
 * MutableLiveData. The asynchronous callback closes the dialog and sets the LiveData only on HTTP
 * 200. Every other outcome is shown as a toast, and a 401 also resets the stored login flags and
 * restarts at MainActivity.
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

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every UI call casts context to BaseActivity, so this repository must be built with a
 * BaseActivity.
 */
class AddEkycRepository(var context: Context) {
    var client: ApiService = RetrofitBuilderNew.apiService
    /**
     * All three parts are nullable and are passed unchanged to addEkycRequest. Nothing here checks
     * them before the upload.
     */
    fun addEkyData(
        requestModel: MultipartBody.Part?,
        aadhaarPhoto:MultipartBody.Part?,
        capturePhoto:MultipartBody.Part?

    ):  MutableLiveData<BaseApiResponse?> {
        // A fresh LiveData is created per call, so observers of an earlier call never see this
        // call's result.
        val data = MutableLiveData<BaseApiResponse?>()
        (context as BaseActivity).showDialog()
        val call = client.addEkycRequest(requestModel,aadhaarPhoto,capturePhoto)
        call.enqueue(object : Callback<BaseApiResponse> {
            override fun onResponse(
                call: Call<BaseApiResponse>,
                response: Response<BaseApiResponse>
            ) {
                (context as BaseActivity).dissmissDialog()
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        // body() is stored as it is, so observers must accept a null
                        // BaseApiResponse.
                        data.value = response.body()
                    }
                } else if (response.code() == 500) {
                    (context as BaseActivity).showToast("something went wrong please try again late")
                } else if (response.code() == 401) {
                    // Session expired: tell the user, reset the stored login state and restart at MainActivity
                    (context as BaseActivity).showToast(context.resources.getString(R.string.sessionExpire))
                    // These flags are written before startActivity, so they are already reset when
                    // MainActivity starts.
                    mPrefs.isLogin = false
                    mPrefs.sessionOut = true
                    mPrefs.register = false
                    val intent = Intent(context, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else if (response.code() == 404) {
                    (context as BaseActivity).showToast(response.message().toString())
                } else {
                        (context as BaseActivity).showToast(
                            StringBuilder()
                                .apply {
                                    // Example: a 502 with the reason Bad Gateway becomes "502:Bad
                                    // Gateway".
                                    append(response.code())
                                    append(':')
                                    append(response.message())
                                }.toString())
                }
            }

            // Network errors and unparseable replies land here. The dialog is closed first so that
            // it never outlives the request.
            override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                (context as BaseActivity).showToast(t.message.toString())
            }
        })
        // Reading data.value right after this returns gives null, because the result arrives only
        // later through observers.
        return data
    }

}
