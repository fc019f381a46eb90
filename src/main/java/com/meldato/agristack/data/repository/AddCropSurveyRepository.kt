/*
 * Uploads a crop survey, made of one request part and an array of image parts, and returns the
 * server's reply through LiveData. getAddCropSurveyData shows the host activity's progress dialog,
 * enqueues the call and returns an empty MutableLiveData at once. The Retrofit callback later
 * closes the dialog. It then fills that LiveData on HTTP 200, or reports the outcome by toast and
 * logs the user out on 401.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.AddCropSurveyResponse
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context must be a BaseActivity because every dialog and toast call casts it. Any other
 * Context makes the cast throw ClassCastException.
 */
class AddCropSurveyRepository(var context: Context) {
    var client: ApiService = RetrofitBuilderNew.apiService
    fun getAddCropSurveyData(
        requestModel: MultipartBody.Part?,
        imageData: Array<MultipartBody.Part>
    ): MutableLiveData<AddCropSurveyResponse?> {
        val data = MutableLiveData<AddCropSurveyResponse?>()
        (context as BaseActivity).showDialog()
        val call = client.addCropSurveyData(requestModel, imageData)
        // enqueue is asynchronous, so the method returns before any response arrives. On Android,
        // Retrofit runs these callbacks on the main thread, so they can set data.value and touch
        // the UI directly.
        call.enqueue(object : Callback<AddCropSurveyResponse> {
            override fun onResponse(
                call: Call<AddCropSurveyResponse>,
                response: Response<AddCropSurveyResponse>
            ) {
                (context as BaseActivity).dissmissDialog()
                // Only a 200 ever sets the LiveData. Other codes and onFailure leave it unset, so
                // observers get no value and the toast is the only feedback.
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    }
                } else if (response.code() == 500) {
                    (context as BaseActivity).showToast("something went wrong please try again late")
                } else if (response.code() == 401) {
                    // Session expired: tell the user, reset the stored login state and restart at MainActivity
                    (context as BaseActivity).showToast(context.resources.getString(R.string.sessionExpire))
                    mPrefs.isLogin = false
                    mPrefs.sessionOut = true
                    mPrefs.register = false
                    val intent = Intent(context, MainActivity::class.java)
                    // CLEAR_TASK works only together with NEW_TASK. Together they remove the
                    // task's existing activities, so MainActivity starts as the new root.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else if (response.code() == 404) {
                    (context as BaseActivity).showToast(response.message().toString())
                } else {
                    (context as BaseActivity).showToast(
                        java.lang.StringBuilder().apply {
                            // Example: a 403 with the reason phrase Forbidden is shown as
                            // "403:Forbidden".
                            append(response.code())
                            append(':')
                            append(response.message())
                        }.toString()
                    )
                }
            }

            // t.message may be null, and Kotlin's toString() then shows the text "null".
            override fun onFailure(call: Call<AddCropSurveyResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                (context as BaseActivity).showToast(t.message.toString())
            }
        })
        return data
    }

}
