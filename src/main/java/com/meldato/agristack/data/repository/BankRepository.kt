/*
 * Loads the bank list and adds a surveyor, and returns each reply through its own LiveData. Both
 * methods follow the same pattern: show the progress dialog, enqueue the call, return an empty
 * MutableLiveData, and let the callback close the dialog. The callback sets the LiveData on HTTP
 * 200 or otherwise shows a toast, and logs out on 401. The two methods share only context and
 * client, so they may be called in any order. Neither has a separate 404 branch.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.BankResponse
import com.meldato.agristack.data.apimodel.SurveyDetailResponse
import com.meldato.agristack.data.apimodel.addSurveyor.AddSurveyorReq
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both methods cast context to BaseActivity, so a plain Context throws ClassCastException on the
 * first call.
 */
class BankRepository(var context: Context) {
    /**
     * The service is read from RetrofitBuilderNew.apiService when the repository is constructed
     * and is reused by both methods.
     */
    var client: ApiService = RetrofitBuilderNew.apiService

    fun getBankList(): MutableLiveData<BankResponse?> {
        val data = MutableLiveData<BankResponse?>()
        (context as BaseActivity).showDialog()
        val call = client.getBankDetails()
        // The request runs asynchronously, and its callbacks arrive on the main thread after
        // getBankList has returned.
        call.enqueue(object : Callback<BankResponse> {
            override fun onResponse(
                call: Call<BankResponse>,
                response: Response<BankResponse>
            ) {
                println("get response")
                (context as BaseActivity).dissmissDialog()
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        // A 200 with an empty body stores null, which observers must tolerate.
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


                    // The two flags together clear the existing task, so MainActivity becomes the
                    // only activity.
                    val intent = Intent(context, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    (context as BaseActivity).showToast(StringBuilder().apply {
                        // Example: a 503 with the reason Service Unavailable is shown as
                        // "503:Service Unavailable".
                        append(response.code())
                        append(':')
                        append(response.message())
                    }.toString())
                }
            }

            // The dialog is dismissed before the toast, so it closes on network errors as well.
            override fun onFailure(call: Call<BankResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                (context as BaseActivity).showToast(t.message.toString())
            }
        })
        return data
    }

    /**
     * Posts an AddSurveyorReq and returns the SurveyDetailResponse through a new LiveData.
     * Repeated calls each get their own LiveData and their own dialog.
     */
    fun  addSurveyor(request: AddSurveyorReq): MutableLiveData<SurveyDetailResponse?> {
        val data = MutableLiveData<SurveyDetailResponse?>()
        (context as BaseActivity).showDialog()
        val call = client.addSurveyor(request)
        call.enqueue(object : Callback<SurveyDetailResponse> {
            override fun onResponse(
                call: Call<SurveyDetailResponse>,
                response: Response<SurveyDetailResponse>
            ) {
                println("get response")
                (context as BaseActivity).dissmissDialog()
                // Codes other than 200, including other 2xx codes, never set the LiveData and go
                // only to the toasts below.
                if (response.code() == 200) {
                    // Both branches assign body(), so every 200 reply reaches observers, possibly
                    // as null.
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = response.body()
                    }
                } else if (response.code() == 500) {
                    (context as BaseActivity).showToast("something went wrong please try again late")
                } else if (response.code() == 401) {
                    // Session expired: tell the user, reset the stored login state and restart at MainActivity
                    (context as BaseActivity).showToast(context.resources.getString(R.string.sessionExpire))
                    // The login flags are reset before MainActivity is started, so they already
                    // hold the logged-out state when it opens.
                    mPrefs.isLogin = false
                    mPrefs.register = false
                    mPrefs.sessionOut = true


                    val intent = Intent(context, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    (context as BaseActivity).showToast(StringBuilder().apply {
                        // Example: a 409 with the reason Conflict becomes "409:Conflict".
                        append(response.code())
                        append(':')
                        append(response.message())
                    }.toString())
                }
            }

            // A null t.message appears in the toast as the text "null".
            override fun onFailure(call: Call<SurveyDetailResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                (context as BaseActivity).showToast(t.message.toString())
            }
        })
        // The caller must observe this LiveData, because its value is still unset when it is
        // returned.
        return data
    }

}
