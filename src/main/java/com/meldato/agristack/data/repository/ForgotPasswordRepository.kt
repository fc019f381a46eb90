/*
 * Backs the forgot-password flow with two server calls, both taking the same ForgotPaaswordModel:
 * one checks whether a mobile number exists and the other submits the forgot-password request.
 * Each method creates a fresh LiveData, enqueues its call and returns immediately, so results
 * arrive later and only on a 200 response. Their callbacks handle outcomes the same way:
 * dissmissDialog first, a toast on 500, session expiry on 401, and ApiHelper for any other code or
 * a transport failure. The Context given to the constructor must be a BaseActivity, because each
 * callback casts it.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.CheckMobileExistResponse
import com.meldato.agristack.data.apimodel.ForgotPasswordApiResponse
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.ui.custom_model.ForgotPaaswordModel
import com.meldato.agristack.utils.ApiHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordRepository(var context: Context) {
    /**
     * Being a var, the client can be replaced after construction. Requests made afterwards use the
     * new instance, while calls already enqueued keep the old one.
     */
    var client: ApiService = RetrofitBuilderNew.apiService

    /**
     * The caller observes the returned LiveData. On 500, 401, any other code or a failure, this
     * code sets no value.
     */
    fun getCheckMobilleexistRepository(request: ForgotPaaswordModel): MutableLiveData<CheckMobileExistResponse> {
        val responseData: MutableLiveData<CheckMobileExistResponse> =
            ApiHelper.createLiveData(context as BaseActivity)

        client.usercheckMobileExist(request).enqueue(object : Callback<CheckMobileExistResponse> {
            override fun onResponse(
                call: Call<CheckMobileExistResponse>,
                response: retrofit2.Response<CheckMobileExistResponse>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")

                (context as BaseActivity).dissmissDialog()
                // Only an exact 200 counts as success; 201 or 204 go to handleUnexpectedResponse. A 200
                // with no body publishes null.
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
                        // On 401 the session-expired dialog is created with register set to false
                        // and mPrefs.sessionOut becomes true. MainActivity is then started with
                        // CLEAR_TASK plus NEW_TASK, which removes the activities of the current
                        // task, this one included.
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).register = false
                        mPrefs.sessionOut = true

                        val i = Intent(context, MainActivity::class.java)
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

            // Runs when no HTTP response arrives, such as after a network error. The dialog is
            // dismissed before ApiHelper.handleFailure receives the Throwable, and the LiveData
            // stays unset.
            override fun onFailure(call: Call<CheckMobileExistResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, (context as BaseActivity))
            }


        })
        return responseData
    }


    /**
     * Nothing here ties this call to getCheckMobilleexistRepository. Either can be called alone or
     * in any order, and each returns its own LiveData.
     */
    fun getForgotPassword(request: ForgotPaaswordModel): MutableLiveData<ForgotPasswordApiResponse> {
        val responseData: MutableLiveData<ForgotPasswordApiResponse> =
            ApiHelper.createLiveData(context as BaseActivity)

        client.userForgotPassword(request).enqueue(object : Callback<ForgotPasswordApiResponse> {
            override fun onFailure(call: Call<ForgotPasswordApiResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, (context as BaseActivity))
            }

            override fun onResponse(
                call: Call<ForgotPasswordApiResponse>,
                response: Response<ForgotPasswordApiResponse>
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
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).register = false
                        // This flag is set after the dialog is created and before MainActivity
                        // starts, so it is already true when the new task begins.
                        mPrefs.sessionOut = true

                        val i = Intent(context, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)

                    }

                    else -> {
                        // A fresh StringBuilder is passed for each response, so nothing is shared
                        // between calls.
                        ApiHelper.handleUnexpectedResponse(
                            response,
                            StringBuilder(),
                            ':',
                            (context as BaseActivity)
                        )
                    }
                }
            }

        })
        return responseData
    }

}
